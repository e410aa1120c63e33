/*
 * Adapts the country response flow into a UiResult flow by routing each collected item through
 * CountryListUiStateCollector once collect is called.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountryListUiStateFlow(
	val flow: Flow<ResponseCountry>
) : Flow<UiResult<ResponseCountry>> {
	override suspend fun collect(collector: FlowCollector<UiResult<ResponseCountry>>) {
		flow.collect(CountryListUiStateCollector(collector))
	}
}
