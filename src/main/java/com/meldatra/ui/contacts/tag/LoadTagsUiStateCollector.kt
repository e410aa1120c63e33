/*
 * Converts each raw tag-list response into a UiResult for the wrapped collector; Success and Error
 * both carry the whole ResponseTagList, which TagsCollector later casts back from Success.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

// Wraps each response as Success when its code is 0, otherwise as Error.
class LoadTagsUiStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val baseResponse = value as ResponseTagList
        val state = if (baseResponse.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(baseResponse.msg ?: "Failed to load tags", value)
        }
        collector.emit(state)
    }
}
