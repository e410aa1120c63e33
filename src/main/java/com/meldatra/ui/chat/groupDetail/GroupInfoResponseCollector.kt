/*
 * Collects group info responses for one group id and passes each successful one, with that id, to
 * the view model's handleGroupInfoResponse.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ResponseGroupInfo

import kotlinx.coroutines.flow.FlowCollector

class GroupInfoResponseCollector(private val viewModel: GroupDetailViewModel, private val groupId: Long) : FlowCollector<ResponseGroupInfo> {
    override suspend fun emit(responseGroupInfo: ResponseGroupInfo) {
        // emit only delegates, so handleGroupInfo can also be called directly with a single
        // response.
        handleGroupInfo(responseGroupInfo)
    }
    suspend fun handleGroupInfo(responseGroupInfo: ResponseGroupInfo){
        // Unsuccessful responses are dropped with no log and no emission, like
        // GroupInfoErrorHandler.
        if (responseGroupInfo.isSuccess) {
            viewModel.handleGroupInfoResponse(responseGroupInfo, groupId)
        }
    }
}
