/*
 * Flow collector for logout API responses. It logs each response's code and message at debug level
 * and stores nothing.
 */
package com.meldatra.core.core

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object LogoutResponseCollector : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        logResponse(value)
    }

    private fun logResponse(value: BaseResponseData) {
        Timber.d("Logout API response: code=${value.code}, msg=${value.msg}")
    }
}
