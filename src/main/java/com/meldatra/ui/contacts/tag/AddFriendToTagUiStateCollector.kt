/*
 * Maps each add-friend-to-tag response to a UI result and passes it to the wrapped collector.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 為朋友添加標籤UI狀態收集器
 */
class AddFriendToTagUiStateCollector(private val collector: FlowCollector<UiResult<*>>) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        // Only code 0 is success; any other code, e.g. 1, yields an error that keeps the response.
        val uiResult = if (value.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(value.msg ?: "Failed to add friend to tag", value)
        }
        collector.emit(uiResult)
    }
}
