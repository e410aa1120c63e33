/*
 * Writes each country-list UiResult unchanged into the view model's _countryListState by assigning
 * its value, with no mapping or side effects.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class CountryListCollector(
	val model: LoginViewModel
) : FlowCollector<UiResult<ResponseCountry>> {
	override suspend fun emit(value: UiResult<ResponseCountry>) {
		updateState(value)
	}

	private suspend fun updateState(state: UiResult<ResponseCountry>) {
		model._countryListState.value = state
	}
}
