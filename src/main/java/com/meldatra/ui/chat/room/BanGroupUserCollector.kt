/*
 * Maps each ban-user response to Success or Error on the view model's ban status, with a null
 * message becoming an empty string.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 群組禁言收集器
 */
class BanGroupUserCollector(
    private val model: BaseChatViewModel
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(value: BaseResponseData) {
        handleBanResult(value)
    }

    private suspend fun handleBanResult(result: BaseResponseData) {
        if (result.isSuccess()) {
            model._banStatus.value = UiResult.Success(Unit)
        } else {
            model._banStatus.value = UiResult.Error(result.msg ?: "")
        }
        // The group info refresh runs after the status is set, on both the success and failure
        // paths.
        model.updateGroupInfo()
    }
}
