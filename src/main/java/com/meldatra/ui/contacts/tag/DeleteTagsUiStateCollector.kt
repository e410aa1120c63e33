/*
 * Converts each raw delete-tag response into a UiResult for the wrapped collector, carrying the
 * whole response object in both Success and Error.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

// Wraps each response as Success when its code is 0, otherwise as Error.
class DeleteTagsUiStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a BaseResponseData makes this cast throw ClassCastException.
        val baseResponse = value as BaseResponseData
        val state = if (baseResponse.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(baseResponse.msg ?: "Failed to remove friend from tag", value)
        }
        collector.emit(state)
    }
}
