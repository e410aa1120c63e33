/*
 * Pushes each delete-friend UI result into the view model's state. A success then refreshes the
 * friend list and clears the friend flag and common groups. Errors are only logged, and other
 * states change nothing beyond the stored state.
 */
package com.meldatra.ui.user

import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DeleteFriendCollector(
    private val model: OtherUserInfoViewModel
) : FlowCollector<UiResult<Any?>> {
    override suspend fun emit(value: UiResult<Any?>) = handleState(value)

    private fun handleState(state: UiResult<Any?>) {
        model._deleteFriendState.value = state
        when (state) {
            is UiResult.Success -> {
                model.friendRepository.getFriendList(CacheUtils.getUserId(), true)

                model._isFriend.value = false
                model._commonGroups.value = emptyList()
                // Runs after both fields are cleared so the combined info reflects the removed
                // friendship.
                model.updateCombinedUserInfo()
            }
            is UiResult.Error -> {
                Timber.e("Delete friend error: ${state.message}")
            }
            else -> {}
        }
    }
}
