package com.meldatra.ui.auth.login

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every state, errors included, replaces the country list state.
 */
class CountryListCollector(
	val model: LoginViewModel
) : FlowCollector<UiResult<*>> {
	override suspend fun emit(value: UiResult<*>) {
		updateState(value)
	}

	private suspend fun updateState(state: UiResult<*>) {
		model._countryListState.value = state
	}
}
