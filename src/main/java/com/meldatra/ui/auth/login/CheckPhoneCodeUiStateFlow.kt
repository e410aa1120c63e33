/*
 * Wraps the response flow so that collecting it routes every response through
 * CheckPhoneCodeUiStateCollector into UiResult values.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseCheckPhoneCode
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckPhoneCodeUiStateFlow(
	val flow: Flow<ResponseCheckPhoneCode>
) : Flow<UiResult<*>> {
	override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
		flow.collect(CheckPhoneCodeUiStateCollector(collector))
	}
}
