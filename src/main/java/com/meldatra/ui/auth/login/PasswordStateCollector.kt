/*
 * Logs each password-update UI result and republishes it to the view model's password state.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class PasswordStateCollector(
    private val model: LoginViewModel
) : FlowCollector<UiResult<BaseResponseData>> {

    override suspend fun emit(value: UiResult<BaseResponseData>) {
        Timber.d("LoginViewModel: updatePassword 回應: $value")
        // Success is forwarded unchanged, and Error is rebuilt from its message alone, dropping
        // the attached response. Idle resets the state, while Loading is ignored and leaves the
        // state as it was.
        when (value) {
            is UiResult.Success -> {
                Timber.d("LoginViewModel 2: updatePassword 回應: $value")
                model._updatePasswordState.emit(value)
            }

            is UiResult.Error -> {
                Timber.d("LoginViewModel 3: updatePassword 回應: $value")
                model._updatePasswordState.emit(UiResult.Error(value.message))
            }

            is UiResult.Idle -> {
                Timber.d("LoginViewModel 1: updatePassword 回應: $value")
                model._updatePasswordState.emit(UiResult.Idle)
            }

            is UiResult.Loading -> Unit
        }
    }
}
