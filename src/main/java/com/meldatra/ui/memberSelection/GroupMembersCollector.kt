/*
 * Converts each member of a successful group-info response into a ShareTarget stored in the view
 * model's _allMembers. Any response clears isLoading in _uiState, and a failed one also sets an
 * error message.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.TimestampParser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * FlowCollector that turns the group members response into share targets and updates the UI state.
 * Handles success/error responses from group members API
 */
internal class GroupMembersCollector(
    private val viewModel: MemberSelectionViewModel
) : FlowCollector<ResponseGroupInfo> {

    override suspend fun emit(response: ResponseGroupInfo) {
        if (response.isSuccess) {
            // A null members list yields an empty list, which still replaces any earlier members.
            // Missing nickname, avatar or group name become empty strings, and every row starts
            // unselected.
            val targets = response.members?.map { member ->
                // Pre-selected members and the current user cannot be picked
                val selectable =
                    member.userId !in viewModel.preSelectedUserIds && member.userId != CacheUtils.getUserId()
                ShareTarget(
                    id = member.userId,
                    name = member.userNickName ?: "",
                    avatar = member.userHeadImg ?: "",
                    isGroup = false,
                    remarkName = member.groupMemberName ?: "",
                    selected = false,
                    isRecentChat = false,
                    joinTime = TimestampParser.parseTimestamp(member.joinTime),
                    enable = selectable
                )
            } ?: emptyList()
            viewModel._allMembers.value = targets
            viewModel._uiState.update { it.copy(isLoading = false) }
        } else {
            // The previous member list is left as it was. The error is the response message, or a
            // fixed fallback text when that is null.
            viewModel._uiState.update {
                it.copy(
                    isLoading = false,
                    error = response.msg ?: "獲取群成員失敗"
                )
            }
        }
    }
}
