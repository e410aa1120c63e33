/*
 * Converts each raw delete-friend response into a UI result and forwards it to the wrapped
 * downstream collector.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class DeleteFriendUiStateFlowCollector(
    private val collector: FlowCollector<UiResult<Any?>>
) : FlowCollector<Any?> {
    // Maps each response to Success or Error by its result code
    override suspend fun emit(value: Any?) {
        // A null or other-typed item fails this cast, and the exception propagates out of collect.
        val baseData = value as BaseResponseData
        collector.emit(
            if (baseData.isSuccess) {
                UiResult.Success(value)
            } else {
                // A null message becomes an empty string, and the raw response is kept with it.
                UiResult.Error(baseData.msg ?: "", value)
            }
        )
    }
}
