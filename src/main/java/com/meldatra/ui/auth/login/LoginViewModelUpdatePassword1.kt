package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdatePassword
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.flow.Flow

/**
 * Any exception thrown while building or collecting the flow is caught here, and the call returns
 * without rethrowing it.
 */
private suspend fun LoginViewModel.updatePassword1(oldPassword: String, newPassword: String, confirmPassword: String) = try {
    val requestUpdatePassword = RequestUpdatePassword(oldPassword, newPassword, confirmPassword)

    val itemFlow: Flow<BaseResponseData> = networkRepository.updatePassword(requestUpdatePassword)
    val updatePasswordErrorHandler = UpdatePasswordErrorHandler(this)
    // Each response is checked by the update-password error handler before PasswordStateCollector
    // receives the resulting state.
    val successFlow: Flow<UiResult<*>> = itemFlow.asUiStateWithCodeCheck(updatePasswordErrorHandler)
    successFlow.collect(PasswordStateCollector(this))

} catch (e: Exception) {
}
