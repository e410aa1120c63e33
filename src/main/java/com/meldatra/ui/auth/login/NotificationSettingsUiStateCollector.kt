/*
 * Maps each raw notification-settings response to a UiResult: code 0 becomes Success, and any
 * other code becomes Error with msg, or with an empty string when msg is null.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsUiStateCollector(
	val collector: FlowCollector<UiResult<*>>
) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		value as ResponseNotificationSettingsData
		val state: UiResult<ResponseNotificationSettingsData> = when (value.code) {
			0 -> UiResult.Success(value)
			else -> UiResult.Error(value.msg ?: "", value)
		}
		collector.emit(state)
	}
}
