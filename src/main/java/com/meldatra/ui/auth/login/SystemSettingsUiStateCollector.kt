package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseSystemSetting
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each raw settings response into exactly one UiResult, never Idle.
 */
class SystemSettingsUiStateCollector(
    private val collector: FlowCollector<UiResult<ResponseSystemSetting>>
) : FlowCollector<ResponseSystemSetting> {

    // A response code of 0 means success; anything else becomes an error carrying the response
    override suspend fun emit(value: ResponseSystemSetting) {
        collector.emit(
            if (value.code == 0) {
                UiResult.Success(value)
            } else {
                // A null msg becomes an empty message; the full response stays attached as data.
                UiResult.Error(
                    message = value.msg ?: "",
                    data = value
                )
            }
        )
    }
}
