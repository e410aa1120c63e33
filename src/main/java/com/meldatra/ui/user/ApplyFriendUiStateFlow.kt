/*
 * Adapts the friend-request response flow so that each collection wraps the collector in a new
 * ApplyFriendUiStateCollector and emits UiResult values lazily.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ApplyFriendUiStateFlow.kt
 * 申請好友UI狀態Flow
 * 
 * 功能：
 * - 將API響應轉換為UI狀態
 * - 處理申請好友流程的狀態映射
 */
class ApplyFriendUiStateFlow(
    private val upstream: Flow<Any>
) : Flow<UiResult<*>> {
    
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        upstream.collect(ApplyFriendUiStateCollector(collector))
    }
}
