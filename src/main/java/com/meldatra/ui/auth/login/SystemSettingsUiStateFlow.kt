/*
 * Turns system-settings responses into UiResult values by collecting upstream through
 * SystemSettingsUiStateCollector. That collector maps code 0 to Success and any other code to
 * Error.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseSystemSetting
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SystemSettingsUiStateFlow(
    private val upstream: Flow<ResponseSystemSetting>
) : Flow<UiResult<ResponseSystemSetting>> {

    override suspend fun collect(collector: FlowCollector<UiResult<ResponseSystemSetting>>) {
        upstream.collect(SystemSettingsUiStateCollector(collector))
    }
}
