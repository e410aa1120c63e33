/*
 * Wraps the blacklist response flow so that each collection routes its items through a new
 * BlacklistStatusUiStateCollector. The items come out as UiResult values only once collected.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * BlacklistStatusUiStateFlow.kt
 * 黑名單狀態UI狀態Flow
 * 
 * 功能：
 * - 將API響應轉換為UI狀態
 * - 處理檢查黑名單狀態流程的狀態映射
 */
class BlacklistStatusUiStateFlow(
    private val upstream: Flow<Any>
) : Flow<UiResult<*>> {
    
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        upstream.collect(BlacklistStatusUiStateCollector(collector))
    }
}
