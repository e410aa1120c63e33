/*
 * Requests a registration phone code and feeds loading, result and error states into the view
 * model through RegisterPhoneCodeStateCollector.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.PhoneCodeType
import com.meldatra.core.entity.kotlin.RequestPhoneCodeData
import com.meldatra.core.utils.AppUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

suspend fun sendRegisterPhoneCodeRequest(
    phone: String,
    code: String,
    model: LoginViewModel
) {
    try {
        val requestPhoneCodeData = RequestPhoneCodeData(
            phone,
            code.replace("+", ""),
            PhoneCodeType.REGISTER.value,
            AppUtils.encryptAes(phone + ":" + System.currentTimeMillis())
        )
        RegisterPhoneCodeFlow(model.networkRepository.getPhoneCode(requestPhoneCodeData))
            .onStart { emit(UiResult.Loading) }
            .catch { emit(UiResult.Error(it.message ?: "")) }
            .collect(RegisterPhoneCodeStateCollector(model))
    } catch (e: Exception) {
        Timber.e(e, "發送註冊驗證碼失敗")
    }
}
