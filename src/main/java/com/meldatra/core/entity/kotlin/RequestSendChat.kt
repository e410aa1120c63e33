package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 发送消息请求
 */
data class RequestSendChat(
    @SerializedName("ChatSessionID")    val chatSessionId: Long,
    @SerializedName("Message")          val message: String,
    @SerializedName("MsgType")          val msgType: String,
    @SerializedName("TimeStamp")        val timeStamp: Long,
    @SerializedName("QuoteChatID")      val quoteChatId: Long = 0,
    @SerializedName("ClientMsgId")      val clientMsgId: String
): BaseRequest()
