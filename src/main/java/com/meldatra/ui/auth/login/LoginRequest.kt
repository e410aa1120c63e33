package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.RequestPhoneLoginData
import com.meldatra.ui.base.asUiStateWithCodeCheck
import timber.log.Timber

// 登入請求
suspend fun LoginViewModel.loginWithPhone(phone: String, countryCode: String, pwd: String, deviceId: String) {
    try {
        // Every '+' is removed, so "+886" becomes "886" before it goes into the request.
        val formatCountryCode = countryCode.replace("+", "")
        val requestData = RequestPhoneLoginData(phone, formatCountryCode, pwd, deviceId)

        // Suspends here until the flow completes.
        networkRepository.phoneLogin(requestData)
            .asUiStateWithCodeCheck()  // 轉換為 UiStateFlow，含開始加載及錯誤處理
            .collect(LoginStateCollector(this))  // 使用具名collector
    } catch (e: Exception) {
        // 頂層異常處理
        Timber.e(e, "登入失敗")
    }
}
