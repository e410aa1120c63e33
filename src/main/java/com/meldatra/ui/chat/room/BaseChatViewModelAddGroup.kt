/*
 * Sends one join request and reads only its first response, then publishes Success or Error on the
 * add-group status.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun BaseChatViewModel.doAddGroup(isApply: Boolean, groupId: Long, userId: Long) {
    val result = if (!isApply) {
        networkRepository.joinGroup(
            RequestGroupInfo(groupID = groupId, inviterUserId = userId)
        ).firstOrNull()
    } else {
        networkRepository.applyJoinGroup(
            RequestGroupInfo(groupID = groupId, inviterUserId = userId)
        ).firstOrNull()
    }

    if (result != null && result.isSuccess()) {
        _addGroupStatus.value = UiResult.Success(Unit)
    } else {
        // If the flow ends without emitting, the result is null and is reported as an Error with
        // an empty message.
        _addGroupStatus.value = UiResult.Error(result?.msg ?: "")
    }
}
