/*
 * Sends each raw register-phone-code response on as Success or Error, chosen by its response code,
 * with the raw response attached in both cases.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterPhoneCodeFlowCollector(
    private val collector: FlowCollector<UiResult<BaseResponseData>>
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(value: BaseResponseData) {
        collector.emit(
            // A response code of 0 counts as success
            if (value.code == 0) {
                UiResult.Success(value)
            } else {
                // Empty message if the server sent none.
                UiResult.Error(value.msg ?: "", value)
            }
        )
    }
}
