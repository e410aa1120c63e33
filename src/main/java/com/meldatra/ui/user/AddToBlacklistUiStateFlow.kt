/*
 * Wraps the response flow so that each collection sends its items through a new
 * AddToBlacklistUiStateCollector and yields UiResult values. Nothing runs until it is collected.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * AddToBlacklistUiStateFlow.kt
 * 添加黑名單UI狀態Flow
 * 
 * 功能：
 * - 將API響應轉換為UI狀態
 * - 處理添加黑名單流程的狀態映射
 */
class AddToBlacklistUiStateFlow(
    private val upstream: Flow<Any>
) : Flow<UiResult<*>> {
    
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        upstream.collect(AddToBlacklistUiStateCollector(collector))
    }
}
