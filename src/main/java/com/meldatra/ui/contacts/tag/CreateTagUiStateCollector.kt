/*
 * Maps each create-tag response to a UI result for the wrapped collector.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.ResponseCreateTag
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 創建標籤UI狀態收集器
 */
class CreateTagUiStateCollector(private val collector: FlowCollector<UiResult<*>>) : FlowCollector<ResponseCreateTag> {
    override suspend fun emit(value: ResponseCreateTag) {
        // Only code 0 succeeds; another code, e.g. 2, gives an error keeping the response and its
        // message.
        val uiResult = if (value.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(value.msg ?: "Failed to create tag", value)
        }
        collector.emit(uiResult)
    }
}
