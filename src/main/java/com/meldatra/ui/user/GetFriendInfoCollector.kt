/*
 * Applies friend-detail UI results to the view model. Every state is stored. A success also copies
 * the response's common groups when present and recomputes the combined user info, while an error
 * is only logged.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class GetFriendInfoCollector(
    private val model: OtherUserInfoViewModel
) : FlowCollector<UiResult<Any?>> {
    override suspend fun emit(value: UiResult<Any?>) = handleState(value)

    private fun handleState(state: UiResult<Any?>) {
        model._friendUserInfoState.value = state
        when (state) {
            is UiResult.Success -> {
                // Relies on GetFriendInfoUiStateFlowCollector putting the FriendDetailResponse in
                // the success data; any other type throws here.
                val response = state.data as FriendDetailResponse
                Timber.d("getFriendInfo success")
                // A null list leaves the previous common groups unchanged.
                response.commonGroup?.let {
                    model._commonGroups.value = it
                }
                model.updateCombinedUserInfo()
            }
            is UiResult.Error -> {
                Timber.e("Failed to load friend info: ${state.message}")
            }
            else -> {}
        }
    }
}
