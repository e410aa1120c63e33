/*
 * Loads friend detail for one user and resets the friend-info state to Idle first. The network
 * flow is wrapped into UI results, and GetFriendInfoCollector writes them back into the view
 * model. Upstream failures become an Error result through catch.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

internal suspend fun OtherUserInfoViewModel.getFriendInfo(userId: Long) {
    Timber.d("getFriendInfo started for userId: $userId")
    _friendUserInfoState.value = UiResult.Idle

    try {
        Timber.d("getFriendInfo called for userId: $userId")

        // Wraps the response as UI state before collecting it
        GetFriendInfoUiStateFlow(
            networkRepository.getFriendDetail(RequestApplyFriend(userId))
        ).onStart {
            // Goes through the collector, so the state is set to Idle again before the first
            // response.
            emit(UiResult.Idle)
        }.catch { e ->
            emit(UiResult.Error(e.message ?: ""))
        }.collect(GetFriendInfoCollector(this))

    } catch (e: Exception) {
        // Handles exceptions that catch does not see, such as ones thrown inside the collector,
        // and still recomputes the combined info.
        _friendUserInfoState.value = UiResult.Error(e.message ?: "Unknown error")
        Timber.e(e, "Error loading friend info")
        updateCombinedUserInfo()
    }
}
