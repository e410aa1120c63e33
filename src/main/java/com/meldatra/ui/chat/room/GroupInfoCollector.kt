/*
 * Receives each group-info response from a flow and applies it to the chat view model. On success
 * it publishes the response, then updates the session's group name and image, the member cache,
 * the ban status, the leave option by role and the announcement, in that order; missing fields
 * fall back to empty strings or role 0. On failure it sets the invalid-chat message, unless the
 * code is the rate-limit code.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * groupInfo Flow 收集器
 */
class GroupInfoCollector(
    private val viewModel: BaseChatViewModel
) : FlowCollector<ResponseGroupInfo> {

    override suspend fun emit(value: ResponseGroupInfo) {
        handleGroupInfo(value)
    }

    private suspend fun handleGroupInfo(response: ResponseGroupInfo) {
        if (response.isSuccess) {
            // Published before the suspending repository writes below, so observers can see the
            // new info before those writes finish.
            viewModel._groupInfo.value = response

            // 更新会话中的群名称和群头像
            viewModel.messageSessionRepository.updateInfo(
                0,
                viewModel.roomGroupId,
                response.groupData?.groupName ?: "",
                response.groupData?.groupImg ?: ""
            )

            // 缓存群成员信息
            viewModel.updateGroupMembersMap(response.members)

            // 更新全群禁言状态和个人禁言状态
            val isAllBanned = response.groupData?.allBan == 1
            val isPersonalBanned = response.self?.status == 0 // status=0 表示被禁言
            viewModel.messageSessionRepository.setGroupBanStatus(
                viewModel.roomGroupId,
                isAllBanned,
                isPersonalBanned,
                response.self?.role ?: 0
            )
            // Uses the same role fallback of 0 as the ban-status call, so a missing self entry
            // counts as role 0 in both places.
            viewModel.messageManager.setShowGroupLeave(response.self?.role ?: 0)

            // 更新群公告
            viewModel.messageSessionRepository.updateGroupAnnouncement(
                viewModel.roomGroupId,
                response.groupData?.info ?: ""
            )

            Timber.d("成功更新群組資訊: ${response.groupData?.groupName}, 成員數: ${response.members?.size}")
        } else {
            // code=99 时不更新失效提示
            if (response.code != Config.NET_RATE_LIMIT) {
                viewModel._invalidChatMessage.value = response.msg
                    ?: "聊天室已失效"
                Timber.d("獲取群組資訊失敗: ${response.msg}")
            }
        }
    }
}
