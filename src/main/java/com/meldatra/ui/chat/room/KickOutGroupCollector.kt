/*
 * Handles each kick-out response by first refreshing the group info and checking for deleted
 * messages. It then publishes Success or Error on the kick-out status, and both refresh calls run
 * whatever the result.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 踢出群組收集器
 */
class KickOutGroupCollector(
    private val model: BaseChatViewModel
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(value: BaseResponseData) {
        handleKickOutResult(value)
    }

    private suspend fun handleKickOutResult(result: BaseResponseData) {
        model.updateGroupInfo()
        model.checkDeletedMessages()

        if (result.isSuccess()) {
            model._kickOutGroupStatus.value = UiResult.Success(Unit)
        } else {
            model._kickOutGroupStatus.value = UiResult.Error(result.msg ?: "")
        }
    }
}
