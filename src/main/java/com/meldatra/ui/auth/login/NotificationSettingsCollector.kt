/*
 * Publishes every notification-settings UiResult to the view model. On Success it then saves the
 * returned settings, and on Error it still goes on to fetch system settings.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsCollector(
	val model: LoginViewModel
) : FlowCollector<UiResult<*>> {
	override suspend fun emit(value: UiResult<*>) {
		handleNotificationState(value)
	}

	private suspend fun handleNotificationState(state: UiResult<*>) {
		// The state is emitted before the branch, so observers get it before any follow-up work
		// runs.
		model._notificationSettingsState.emit(state)
		when (state) {
			is UiResult.Success<*> -> {
				val response = state.data as ResponseNotificationSettingsData
				model.processAndSaveNotificationSettings(response.data)
				model.getSystemSettings()
			}
			is UiResult.Error -> {
				model.getSystemSettings()
			}
			else -> {}
		}
	}
}
