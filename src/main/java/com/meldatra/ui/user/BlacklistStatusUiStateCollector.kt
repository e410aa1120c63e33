/*
 * Maps each raw blacklist query response to UiResult.Success or UiResult.Error and forwards it
 * downstream.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * BlacklistStatusUiStateCollector.kt
 * 黑名單狀態UI狀態收集器
 * 
 * 功能：
 * - 處理檢查黑名單狀態的狀態映射
 * - 判斷成功或失敗狀態
 */
class BlacklistStatusUiStateCollector(
    private val downstream: FlowCollector<UiResult<*>>
) : FlowCollector<Any> {
    
    override suspend fun emit(value: Any) {
        // Any value that is not ResponseBlackList throws ClassCastException. A null msg becomes an
        // empty error message, with the response kept on the Error.
        val result = if ((value as ResponseBlackList).isSuccess()) {
            // 檢查黑名單狀態成功
            UiResult.Success(value)
        } else {
            // 檢查黑名單狀態失敗
            UiResult.Error(value.msg ?: "", value)
        }
        downstream.emit(result)
    }
}
