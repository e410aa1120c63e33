package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/** 聊天消息 */
data class ChatMessageData(
    @SerializedName("ID") val id: Long = 0,
    @SerializedName("ChatSessionID") val chatSessionId: Long = 0,
    @SerializedName("UserID") val userId: Long = 0,
    @SerializedName("UserNickName") val userNickName: String? = null,
    @SerializedName("UserHeadImg") val userHeadImg: String? = null,
    @SerializedName("Message") val message: String? = null,
    @SerializedName("MsgType") val msgType: String? = null,
    @SerializedName("CreateTime") val createTime: String? = null,
    @SerializedName("TimeStamp") val timestamp: Long = 0,
    @SerializedName("Status") val status: Int = 1,
    @SerializedName("IsRead") val isRead: Int = 0,
    @SerializedName("ReadDelete") val readDelete: Int = 0,
    @SerializedName("AutoDeleteTime") val autoDeleteTime: Int = 0,
    @SerializedName("Quote") val quote: String? = null,
    @SerializedName("SeqID") val seqId: Int = 0,
    @SerializedName("ReadStamp") val readStamp: Long = 0
)
