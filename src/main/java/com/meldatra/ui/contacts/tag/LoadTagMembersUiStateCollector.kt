package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.TagMemberResponse
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

// Wraps each response as Success when its code is 0, otherwise as Error.
class LoadTagMembersUiStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-TagMemberResponse value throws ClassCastException.
        val baseResponse = value as TagMemberResponse
        val state = if (baseResponse.code == 0) {
            UiResult.Success(value)
        } else {
            // When msg is null, the error message is empty rather than a fixed fallback.
            UiResult.Error(baseResponse.msg ?: "", value)
        }
        collector.emit(state)
    }
}
