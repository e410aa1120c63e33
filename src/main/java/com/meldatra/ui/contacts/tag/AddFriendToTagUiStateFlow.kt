/*
 * Wraps a response flow as a flow of UI results: each collect call collects the inner flow through
 * a new mapping collector.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 為朋友添加標籤UI狀態流
 */
class AddFriendToTagUiStateFlow(private val flow: Flow<BaseResponseData>) : Flow<UiResult<*>> {
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        flow.collect(
            AddFriendToTagUiStateCollector(collector)
        )
    }
}
