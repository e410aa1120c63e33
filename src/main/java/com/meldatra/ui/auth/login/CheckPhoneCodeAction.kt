/*
 * Checks an SMS code for a phone number by wrapping the repository's response flow into UiResult
 * values, attaching start and error actions, and collecting them with CheckPhoneCodeCollector.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.RequestCheckPhoneCode
import com.meldatra.ui.base.UiStateErrorAction
import com.meldatra.ui.base.UiStateStartAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * 驗證驗證碼
 */
suspend fun checkPhoneCodeRequest(
	countryCode: String,
	phoneNumber: String,
	smsCode: String,
	model: LoginViewModel
) {
	try {
		// Removes every plus sign, so a country code of "+886" is sent as "886".
		val nCode = countryCode.replace("+", "")
		val requestData = RequestCheckPhoneCode(
			phone = phoneNumber,
			code = smsCode,
			telCode = nCode
		)

		val uiStateFlow = CheckPhoneCodeUiStateFlow(model.networkRepository.checkPhoneCode(requestData))
			.onStart(UiStateStartAction())
			.catch(UiStateErrorAction(null))

		uiStateFlow.collect(CheckPhoneCodeCollector(model))

	} catch (e: Exception) {
		// Exceptions thrown while collecting, which the catch operator does not handle, end up
		// here and are only logged.
		Timber.e(e, "驗證驗證碼失敗")
	}
}
