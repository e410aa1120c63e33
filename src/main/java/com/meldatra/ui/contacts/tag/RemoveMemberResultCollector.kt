/*
 * Maps each raw removal response to a UiResult and forwards it downstream: code 0 becomes Success
 * and any other code becomes Error.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class RemoveMemberResultCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as BaseResponseData
        val result = if (response.code == 0) {
            UiResult.Success(value)
        } else {
            // A null msg becomes an empty message, and the raw response travels with the error.
            UiResult.Error(
                response.msg ?: "",
                value
            )
        }
        collector.emit(result)
    }
}
