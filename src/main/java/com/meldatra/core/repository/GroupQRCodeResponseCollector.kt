package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
import kotlinx.coroutines.flow.FlowCollector

class GroupQRCodeResponseCollector<T>(private val collector: FlowCollector<ResponseGroupQRCode>) :
    FlowCollector<T> {
        /**
         * Wraps each QR code string (which may be `null`) in a [ResponseGroupQRCode] and emits it.
         */
        override suspend fun emit(value: T) {
            // The cast is unchecked at compile time; a non-String value fails here with
            // ClassCastException.
            val response = ResponseGroupQRCode(@Suppress("UNCHECKED_CAST") (value as String?))
            collector.emit(response)
        }
    }
