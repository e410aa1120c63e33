/*
 * Sends a password update built from the new password, its confirmation and the code through the
 * view model's network repository, turns the response flow into UI results checked by
 * PasswordErrorHandler, and collects them into PasswordStateCollector, all inside the caller's
 * coroutine.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdatePassword
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.flow.Flow

suspend fun updatePasswordRequest(password: String, confirmPassword: String, code: String, model: LoginViewModel) = try {
    val requestUpdatePassword = RequestUpdatePassword(password, confirmPassword, code)

    val itemFlow: Flow<BaseResponseData> = model.networkRepository.updatePassword(requestUpdatePassword)
    val updatePasswordErrorHandler = PasswordErrorHandler(model)
    val successFlow: Flow<UiResult<BaseResponseData>> = itemFlow.asUiStateWithCodeCheck(updatePasswordErrorHandler)
    successFlow.collect(PasswordStateCollector(model))

} catch (e: Exception) {
}
