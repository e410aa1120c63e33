/*
 * Wraps a create-tag response flow as a flow of UI results; each collect call collects the inner
 * flow through a new mapping collector.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.ResponseCreateTag
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 創建標籤UI狀態流
 */
class CreateTagUiStateFlow(private val flow: Flow<ResponseCreateTag>) : Flow<UiResult<*>> {
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        flow.collect(
            CreateTagUiStateCollector(collector)
        )
    }
}
