/*
 * Turns each UiResult of the phone-code check into an update of the view model's check state; on
 * Success it first caches the returned token and user id, then publishes the state.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseCheckPhoneCode
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CheckPhoneCodeCollector(
	val model: LoginViewModel
) : FlowCollector<UiResult<*>> {
	override suspend fun emit(value: UiResult<*>) {
		handleState(value)
	}

	private suspend fun handleState(state: UiResult<*>) {
		when (state) {
			is UiResult.Idle -> {
				model._checkPhoneCodeState.emit(UiResult.Idle)
			}
			is UiResult.Success<*> -> {
				val response = state.data as ResponseCheckPhoneCode
				// A null token is cached as an empty string.
				val token = response.token ?: ""

				CacheUtils.putString("token", token)
				CacheUtils.putString("id", response.uid.toString())

				model._checkPhoneCodeState.emit(state)
			}
			is UiResult.Error -> {
				// A new Error is built from the message alone before it is published.
				model._checkPhoneCodeState.emit(UiResult.Error(state.message))
			}
			else -> {
				Timber.d("LoginViewModel: checkPhoneCode 其他狀態: $state")
			}
		}
	}
}
