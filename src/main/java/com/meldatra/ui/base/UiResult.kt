/*
 * Represents UI state as idle, loading, an error with message and payload, or typed success.
 */
package com.meldatra.ui.base

/**
 * 通用UI结果封装类
 */
sealed interface UiResult<out T> {
    object Idle : UiResult<Nothing>
    object Loading : UiResult<Nothing>
    data class Error(val message: String, val data: Any? = null) : UiResult<Nothing>
    data class Success<out T>(val data: T) : UiResult<T>
}
