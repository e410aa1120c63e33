/*
 * Turns each logout state from the view model into UI on the given MyFragment. An error hides the
 * loading indicator and shows an error snackbar with the state's message. A success hides it and
 * calls the core logout with the user-logout reason.
 */
package com.meldatra.ui.my

import com.meldatra.core.core.VChatCore
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class LogoutStateCollector(
    private val fragment: MyFragment
) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        when (value) {
            is UiResult.Error -> {
                fragment.hideLoading()
                SnackbarHelper.show(
                    context = fragment.requireContext(),
                    message = value.message,
                    type = SnackType.ERROR
                )
            }

            is UiResult.Success<*> -> {
                fragment.hideLoading()
                // Loading is hidden first, so the indicator is cleared before control passes to
                // the core logout.
                VChatCore.instance.logout(LogoutReason.USER_LOGOUT, trigger = false)
            }

            is UiResult.Idle -> {
                fragment.showLoading()
            }

            else -> {
                // Any state not matched above only clears the loading indicator.
                fragment.hideLoading()
            }
        }
    }
}
