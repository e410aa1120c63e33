package com.meldatra.ui.base

/**
 * 通用UI结果封装类
 */
sealed interface UiResult {
    object Idle : UiResult
    object Loading : UiResult
    /**
     * Error can carry an optional payload next to the message; it defaults to null.
     */
    data class Error(val message: String, val data: Any? = null) : UiResult
    data class Success(val data: Any?) : UiResult
}
