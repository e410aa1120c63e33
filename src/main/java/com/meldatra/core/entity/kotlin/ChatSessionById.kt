package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会话详情数据 Kotlin 数据类
 */
data class ChatSessionById(
    @SerializedName("ChatSessionID")
    val chatSessionId: Long = 0,

    @SerializedName("UserID")
    val userId: Long = 0,

    @SerializedName("GroupID")
    val groupId: Long = 0,

    @SerializedName("HeadImg")
    val headImg: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("LastMsg")
    val lastMsg: String? = null,

    @SerializedName("LastMsgTimeStamp")
    val lastMsgTimeStamp: Long = 0,

    @SerializedName("LastTime")
    val lastTime: String? = null,

    @SerializedName("ReadDelete")
    val readDelete: Int = 0,

    @SerializedName("AutoDeleteTime")
    val autoDeleteTime: Int = 0,

    @SerializedName("IsTop")
    val isTop: Int = 0,

    @SerializedName("IsNotDisturb")
    val isNotDisturb: Int = 0,

    @SerializedName("GroupJoinApplyCount")
    val groupJoinApplyCount: Int = 0
) : Serializable
