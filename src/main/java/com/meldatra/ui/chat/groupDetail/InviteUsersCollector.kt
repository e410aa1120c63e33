/*
 * Turns invite-users responses into a success flag and message on the view model's API-response
 * flow, and refreshes the group info after a successful invite.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ResponseCheckGroup

import kotlinx.coroutines.flow.FlowCollector

class InviteUsersCollector(private val viewModel: GroupDetailViewModel, private val groupId: Long) : FlowCollector<ResponseCheckGroup> {
    suspend fun handleCheckGroupResponse(responseCheckGroup: ResponseCheckGroup) {
        // 邀請用戶加入群組成功
        if (responseCheckGroup.isSuccess) {
            // A null msg falls back to a fixed success text, and the result is emitted before the
            // group-info refresh starts.
            viewModel._apiResponse.emit(Pair(true, responseCheckGroup.msg ?: "邀請成功"))
            // 刷新群組信息
            viewModel.fetchGroupInfo(groupId)
        } else {
            // 邀請用戶加入群組失敗
            viewModel._apiResponse.emit(Pair(false, responseCheckGroup.msg ?: "邀請失敗"))
        }
    }

    override suspend fun emit(responseCheckGroup: ResponseCheckGroup) {
        handleCheckGroupResponse(responseCheckGroup)
    }
}
