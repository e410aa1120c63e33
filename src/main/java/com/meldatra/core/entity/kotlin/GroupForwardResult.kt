package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 转发到单个群的发送结果。
 */
data class GroupForwardResult(
    @SerializedName("GroupID") val groupID: Long = 0,
    @SerializedName("Success") val success: Boolean = false,
    @SerializedName("Msg") val msg: String? = null,
) : Serializable
