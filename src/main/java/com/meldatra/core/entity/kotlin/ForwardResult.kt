package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 转发结果，包含每个目标的发送状态
 */
data class ForwardResult(
    @SerializedName("ChatID")
    val chatID: Long = 0,
    @SerializedName("ChatSessionID")
    val chatSessionID: Long = 0,
    @SerializedName("GroupID")
    val groupID: Long = 0,
    @SerializedName("CollectID")
    val collectID: Long = 0,
    @SerializedName("Error")
    val error: String? = null,
    @SerializedName("UserResults")
    val userResults: List<UserForwardResult>? = null,
    @SerializedName("GroupResults")
    val groupResults: List<GroupForwardResult>? = null,
) : Serializable
