package com.meldatra.core.event

/**
 * SDK 运行错误信息。
 */
data class SDKError(
    /** 错误码。 */
    val code: Int,
    /** 错误说明。 */
    val message: String,
    /** 原始异常对象。 */
    val throwable: Throwable? = null,
    /** 标记错误是否可恢复。 */
    val isRecoverable: Boolean = true
)
