/*
 * Turns each raw nickname response into a UI result and passes it on, using the response's own
 * success check to pick the variant.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

internal class NickNameFlowCollector(
    private val collector: FlowCollector<UiResult<Any?>>
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(value: BaseResponseData) {
        collector.emit(
            if (value.isSuccess()) {
                UiResult.Success(value)
            } else {
                // A null message becomes an empty string, and the raw response stays attached.
                UiResult.Error(value.msg ?: "", value)
            }
        )
    }
}
