/*
 * Holds one group chat message to send, and Gson writes each property under its capitalised JSON
 * key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * AtIDs defaults to an empty string and QuoteGroupChatID defaults to 0, so callers may leave both
 * out.
 */
data class RequestSendGroupChat(
    @SerializedName("GroupID")
    val groupId: Long,
    @SerializedName("Message")
    val message: String,
    @SerializedName("MsgType")
    val msgType: String,
    @SerializedName("TimeStamp")
    val timeStamp: Long,
    @SerializedName("AtIDs")
    val atIds: String = "",
    @SerializedName("QuoteGroupChatID")
    val quoteGroupChatId: Long = 0,
    @SerializedName("ClientMsgId")
    val clientMsgId: String,
) : BaseRequest()
