/*
 * Requests an SMS code for login or password reset. The resulting states go to
 * PhoneCodeStateCollector, which publishes them on the view model's _phoneCodeState. Exceptions
 * are swallowed without being logged.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.PhoneCodeType
import com.meldatra.core.entity.kotlin.RequestPhoneCodeData
import com.meldatra.core.utils.AppUtils
import com.meldatra.ui.base.asUiStateWithCodeCheck

// 發送驗證碼(登入或忘記密碼)
suspend fun sendPhoneCodeRequest(phone: String, countryCode: String, model: LoginViewModel) {
    try {
        val formatCountryCode = countryCode.replace("+", "")
        // The last field is the AES-encrypted "phone:current millis" string, so its plaintext
        // changes on every call.
        val requestData = RequestPhoneCodeData(
            phone,
            formatCountryCode,
            PhoneCodeType.LOGIN_OR_FORGOT_PASSWORD.value,
            AppUtils.encryptAes("$phone:${System.currentTimeMillis()}")
        )

        model.networkRepository.getPhoneCode(requestData)
            .asUiStateWithCodeCheck()
            .collect(PhoneCodeStateCollector(model))
    } catch (e: Exception) {
        // 錯誤被忽略
    }
}
