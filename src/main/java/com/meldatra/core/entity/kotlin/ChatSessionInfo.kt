package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 聊天会话信息 Kotlin 数据类
 */
data class ChatSessionInfo(
    @SerializedName("ID")
    val id: Long,

    @SerializedName("UserID")
    val userId: Long,

    @SerializedName("HeadImg")
    val headImg: String?,

    @SerializedName("NickName")
    val nickName: String?,

    @SerializedName("LastMsg")
    val lastMsg: String?,

    @SerializedName("LastMsgTimeStamp")
    val lastMsgTimeStamp: Long,

    @SerializedName("Status")
    val status: Int,

    @SerializedName("SessionType")
    val sessionType: Int,

    @SerializedName("IsTop")
    val isTop: Int,

    @SerializedName("IsNotDisturb")
    val isNotDisturb: Int,

    @SerializedName("LastMsgID")
    val lastMsgId: Long,

    @SerializedName("LastMsgType")
    val lastMsgType: String?,

    @SerializedName("IsNewSession")
    val isNewSession: Boolean,

    @SerializedName("LastReadDelete")
    val lastReadDelete: Boolean,

    @SerializedName("LastAutoDeleteTime")
    val lastAutoDeleteTime: Long,

    @SerializedName("LastReadStamp")
    val lastReadStamp: Long,

    @SerializedName("ReadChatID")
    val readChatId: Long
)
