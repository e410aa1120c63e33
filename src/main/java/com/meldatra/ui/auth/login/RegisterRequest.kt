package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.RequestPhoneRegister
import com.meldatra.ui.base.asUiStateWithCodeCheck
import timber.log.Timber

// 註冊請求
suspend fun registerRequest(countryCode: String, phone: String, code: String, model: LoginViewModel) {
    try {
        // Every '+' is removed, so "+44" becomes "44".
        val formatCountryCode = countryCode.replace("+", "")
        // Argument order differs from login: phone, SMS code, then country code.
        val requestData = RequestPhoneRegister(phone, code, formatCountryCode)

        model.networkRepository.phoneRegister(requestData)
            .asUiStateWithCodeCheck()  // 轉換為 UiStateFlow，含開始加載及錯誤處理
            .collect(RegisterStateCollector(model))
    } catch (e: Exception) {
        // 頂層異常處理
        Timber.e(e, "註冊失敗")
    }
}
