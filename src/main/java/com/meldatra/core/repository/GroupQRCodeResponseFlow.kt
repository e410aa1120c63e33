/*
 * Turns a flow of nullable QR code strings into a flow of QR code responses by collecting upstream
 * through a collector that wraps each value.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupQRCodeResponseFlow(
    private val upstream: Flow<String?>
) : Flow<ResponseGroupQRCode> {
        /**
         * Collects the upstream [String] flow, converting each event to
         * [ResponseGroupQRCode].
         */
        override suspend fun collect(collector: FlowCollector<ResponseGroupQRCode>) {
            upstream.collect(GroupQRCodeResponseCollector(collector))
        }
    }
