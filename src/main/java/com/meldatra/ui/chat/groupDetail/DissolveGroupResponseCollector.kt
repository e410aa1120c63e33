/*
 * Collects dissolve-group responses and reports each to the view model's dissolve-response flow as
 * a success flag plus the server message, with a null msg sent as an empty string.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData

import kotlinx.coroutines.flow.FlowCollector

class DissolveGroupResponseCollector(private val viewModel: GroupDetailViewModel,
     private val groupId: Long) : FlowCollector<BaseResponseData> {

    override suspend fun emit(response: BaseResponseData) {
        handleDissolveResponse(response)
    }

    suspend fun handleDissolveResponse(response: BaseResponseData) {
        // Only a successful dissolve deletes the local session for this group, and that finishes
        // before the result is emitted.
        if (response.isSuccess){
            viewModel.messageSessionRepository.deleteSession(0, groupId, true)
        }
        viewModel._dissolveGroupResponse.emit(Pair(response.isSuccess, response.msg.orEmpty()))
    }
}
