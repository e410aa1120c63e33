package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class RemoveFriendFromTagCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream values must be BaseResponseData, and null throws. Code 0 maps to Success; any
        // other code maps to Error with a fallback message.
        val response = value as BaseResponseData
        val result = if (response.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(
                response.msg ?: "Failed to remove friend from tag",
                value
            )
        }
        collector.emit(result)
    }
}
