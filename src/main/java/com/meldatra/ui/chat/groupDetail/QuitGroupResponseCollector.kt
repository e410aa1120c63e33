/*
 * Collects quit-group responses and reports each to the view model's quit-response flow as a
 * success flag plus message, with a null msg sent as an empty string.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData

import kotlinx.coroutines.flow.FlowCollector

class QuitGroupResponseCollector(private val viewModel: GroupDetailViewModel,
    private val groupId: Long) : FlowCollector<BaseResponseData> {
    override suspend fun emit(response: BaseResponseData) {
        handleQuitResponse(response)
    }

    suspend fun handleQuitResponse(response: BaseResponseData) {
        // Only a successful quit deletes the local session for this group, and that finishes
        // before the result is emitted.
        if (response.isSuccess){
            viewModel.messageSessionRepository.deleteSession(0, groupId, true)
        }
        viewModel._quitGroupResponse.emit(Pair(response.isSuccess, response.msg.orEmpty()))
    }
}
