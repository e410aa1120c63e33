/*
 * Error callback for password updates: only a token-invalid failure reaches the password state,
 * and any other throwable is ignored.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.api.TokenInvalidException
import com.meldatra.ui.base.UiResult

internal class PasswordErrorHandler(
    private val model: LoginViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is TokenInvalidException) {
            model._updatePasswordState.tryEmit(UiResult.Error(error.message ?: "Token失效,请重新登录"))
        }
    }
}
