/*
 * Turns each add-collect response into a UiResult on the view model's collect status and logs the
 * outcome. A success emits Success with Unit, and a failure emits Error with the response message.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.ResponseAddCollect
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 消息收藏收集器
 */
class AddCollectCollector(
    private val model: BaseChatViewModel
) : FlowCollector<ResponseAddCollect> {

    override suspend fun emit(value: ResponseAddCollect) {
        handleAddCollectResult(value)
    }

    private suspend fun handleAddCollectResult(result: ResponseAddCollect) {
        if (result.isSuccess()) {
            model._collectStatus.emit(UiResult.Success(Unit))
            Timber.d("消息收藏成功")
        } else {
            // A null msg is reported as an empty error string.
            model._collectStatus.emit(UiResult.Error(result.msg ?: ""))
            Timber.d("消息收藏失敗: ${result.msg}")
        }
    }
}
