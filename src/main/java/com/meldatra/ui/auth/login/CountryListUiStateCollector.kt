/*
 * Converts each raw country-list response into a UiResult for the wrapped collector: code 0 gives
 * Success, and any other code gives Error with msg or an empty string.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class CountryListUiStateCollector(
	val collector: FlowCollector<UiResult<ResponseCountry>>
) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		value as ResponseCountry

		val state: UiResult<ResponseCountry> = when (value.code) {
			0 -> UiResult.Success(value)
			else -> UiResult.Error(value.msg ?: "", value)
		}

		collector.emit(state)
	}
}
