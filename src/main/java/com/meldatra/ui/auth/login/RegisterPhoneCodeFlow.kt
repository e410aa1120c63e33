/*
 * Wraps a flow of raw register-phone-code responses, turning each into a typed UI result through
 * RegisterPhoneCodeFlowCollector.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterPhoneCodeFlow(
    private val flow: Flow<BaseResponseData>
) : Flow<UiResult<BaseResponseData>> {
    override suspend fun collect(collector: FlowCollector<UiResult<BaseResponseData>>) {
        // Nothing upstream runs until this is collected.
        flow.collect(RegisterPhoneCodeFlowCollector(collector))
    }
}
