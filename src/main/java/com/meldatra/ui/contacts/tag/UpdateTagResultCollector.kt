/*
 * Converts each rename response to a UiResult, Success when code is 0 and Error otherwise, then
 * forwards it downstream.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UpdateTagResultCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as BaseResponseData
        val result = if (data.code == 0) {
            UiResult.Success(value)
        } else {
            // A null msg becomes an empty string, and the response travels with the error.
            UiResult.Error(data.msg ?: "", value)
        }
        collector.emit(result)
    }
}
