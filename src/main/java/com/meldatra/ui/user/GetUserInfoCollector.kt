/*
 * Applies basic user-info UI results to the view model. Only a success is stored, followed by
 * recomputing the combined user info. Errors are only logged and leave the earlier state in place.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class GetUserInfoCollector(
    private val model: OtherUserInfoViewModel
) : FlowCollector<UiResult<Any?>> {
    override suspend fun emit(value: UiResult<Any?>) = handleState(value)

    private fun handleState(state: UiResult<Any?>) {
        when (state) {
            is UiResult.Success -> {
                model._userInfoState.value = state
                model.updateCombinedUserInfo()
            }
            is UiResult.Error -> {
                Timber.e("Failed to load basic user info: ${state.message}")
            }
            else -> {}
        }
    }
}
