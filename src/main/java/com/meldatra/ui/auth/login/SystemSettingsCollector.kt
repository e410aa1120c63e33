/*
 * Handles the system-settings result that ends login. On Success it publishes the state and stores
 * the sample rates and upgrade URL when a payload is present. It then reapplies the Sentry rates,
 * marks the user as logged in and fires the login-success event. On Error it only reapplies the
 * rates.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseSystemSetting
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SentryUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class SystemSettingsCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<UiResult<ResponseSystemSetting>> {

    override suspend fun emit(result: UiResult<ResponseSystemSetting>) {
        when (result) {
            is UiResult.Success -> {
                viewModel._systemSettingsState.emit(result)
                result.data.data?.let { data ->
                    SentryUtils.saveSampleRates(
                        data.tracesSampleRate,
                        data.profilesSampleRate
                    )
                    viewModel.preferencesManager.setUpgradeUrl(data.upgradeUrl ?: "")
                }
                // This runs whether or not the payload above was present.
                SentryUtils.updateSentrySampleRate()
                CacheUtils.putBoolean("isLogin", true)
                viewModel._loginSuccessEvent.emit(Unit)
            }

            is UiResult.Error -> {
                SentryUtils.updateSentrySampleRate()
            }
            else -> {}
        }
    }
}
