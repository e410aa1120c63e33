/*
 * Wraps the notification-settings flow so that each response goes through
 * NotificationSettingsUiStateCollector, and the given collector receives UiResult values instead
 * of raw responses.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsUiStateFlow(
	val flow: Flow<ResponseNotificationSettingsData>
) : Flow<UiResult<*>> {
	override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
		flow.collect(NotificationSettingsUiStateCollector(collector))
	}
}
