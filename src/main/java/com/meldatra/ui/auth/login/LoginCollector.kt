/*
 * Turns login results into the view model's login state: Idle and Error are passed on as new
 * values, and any other result is ignored. On Success the state is published first. Then the
 * token, head image and id are cached, and notification settings are requested.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class LoginCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<UiResult<ResponseLoginData>> {

    override suspend fun emit(result: UiResult<ResponseLoginData>) {
        when (result) {
            is UiResult.Idle -> {
                viewModel._loginState.emit(UiResult.Idle)
            }

            is UiResult.Success -> {
                viewModel._loginState.emit(UiResult.Success(result.data))
                result.data.apply {
                    // A null token or head image is stored as an empty string rather than being
                    // skipped.
                    CacheUtils.putString("token", token ?: "")
                    CacheUtils.putString("headImage", headImg ?: "")
                    CacheUtils.putString("id", uid.toString())
                }
                // This request starts only after the state emit and the three cache writes above
                // have returned.
                viewModel.getNotificationSettings()
            }

            is UiResult.Error -> {
                viewModel._loginState.emit(UiResult.Error(result.message))
            }

            else -> {}
        }
    }
}
