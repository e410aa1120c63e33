/*
 * Turns each raw add-to-blacklist response into one UiResult and passes it straight downstream.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * AddToBlacklistUiStateCollector.kt
 * 添加黑名單UI狀態收集器
 * 
 * 功能：
 * - 處理添加黑名單的狀態映射
 * - 判斷成功或失敗狀態
 */
class AddToBlacklistUiStateCollector(
    private val downstream: FlowCollector<UiResult<*>>
) : FlowCollector<Any> {
    
    override suspend fun emit(value: Any) {
        // Throws ClassCastException if the upstream emits anything but BaseResponseData. A null
        // msg becomes an empty error message, and the response stays attached to the Error.
        val result = if ((value as BaseResponseData).isSuccess()) {
            // 添加黑名單成功
            UiResult.Success(value)
        } else {
            // 添加黑名單失敗
            UiResult.Error(value.msg ?: "", value)
        }
        downstream.emit(result)
    }
}
