package com.meldatra.core.api

/**
 * 網路連線錯誤的統一型別
 * 用於標記所有網路相關的錯誤（DNS 解析失敗、連線逾時、連接失敗等）
 */
class NetworkException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
