/*
 * Wraps a flow of raw nickname responses so that, once collected, each one arrives as a UI result.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NickNameFlow(
    private val flow: Flow<BaseResponseData>
) : Flow<UiResult<Any?>> {
    override suspend fun collect(collector: FlowCollector<UiResult<Any?>>) {
        // Each call to collect subscribes to the upstream again.
        flow.collect(NickNameFlowCollector(collector))
    }
}
