/*
 * Maps each raw friend-request response to UiResult.Success or UiResult.Error and emits it
 * downstream.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * ApplyFriendUiStateCollector.kt
 * 申請好友UI狀態收集器
 * 
 * 功能：
 * - 處理申請好友的狀態映射
 * - 判斷成功或失敗狀態
 */
class ApplyFriendUiStateCollector(
    private val downstream: FlowCollector<UiResult<*>>
) : FlowCollector<Any> {
    
    override suspend fun emit(value: Any) {
        // Any value that is not BaseResponseData throws ClassCastException. A null msg becomes an
        // empty error message, and the response is kept on the Error.
        val result = if ((value as BaseResponseData).isSuccess()) {
            // 申請成功
            UiResult.Success(value)
        } else {
            // 申請失敗
            UiResult.Error(value.msg ?: "", value)
        }
        downstream.emit(result)
    }
}
