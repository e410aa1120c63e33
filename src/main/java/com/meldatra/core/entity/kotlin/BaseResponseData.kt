package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 基础响应类
 */
open class BaseResponseData(
    @SerializedName("Code")
    val code: Int = 0,

    @SerializedName("Msg")
    val msg: String? = null
) {
    /**
     * Only code 0 counts as success; msg is not checked and may be null.
     */
    fun isSuccess(): Boolean = code == 0

    /** The same test as isSuccess(), for callers that read it as a property. */
    val isSuccess: Boolean
        @JvmName("getIsSuccess") get() = isSuccess()
}
