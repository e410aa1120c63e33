/*
 * Sends a phone login request and passes each resulting UI state to a LoginCollector bound to the
 * view model. Any exception thrown while building, sending or collecting is logged and not
 * rethrown.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.RequestPhoneLoginData
import com.meldatra.ui.base.asUiStateWithCodeCheck
import timber.log.Timber

// 登入請求（密碼模式帶 password，驗證碼模式帶 code）
suspend fun loginRequest(phone: String, countryCode: String, pwd: String?, code: String?, model: LoginViewModel) {
    try {
        // Every plus sign is removed, so "+886" becomes "886" in the request.
        val formatCountryCode = countryCode.replace("+", "")
        val requestData = RequestPhoneLoginData(phone, formatCountryCode, pwd, code)

        model.networkRepository.phoneLogin(requestData)
            .asUiStateWithCodeCheck()  // 轉換為 UiStateFlow，含開始加載及錯誤處理
            .collect(LoginCollector(model))  // 使用具名collector
    } catch (e: Exception) {
        // 頂層異常處理
        Timber.e(e, "登入失敗")
    }
}
