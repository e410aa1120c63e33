package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 转发消息项
 */
data class ForwardMessageItem(
    @SerializedName("ChatSessionID")
    val chatSessionID: Long = 0,
    @SerializedName("GroupID")
    val groupID: Long = 0,
    @SerializedName("ChatID")
    val chatID: Long = 0,
) : Serializable
