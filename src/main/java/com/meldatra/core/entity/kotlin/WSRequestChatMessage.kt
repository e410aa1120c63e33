/*
 * Chat message request; Cmd is inherited from WSBaseRequest rather than being a constructor
 * parameter, so data-class equals, hashCode, copy and toString ignore it.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestChatMessage(
    @SerializedName("ChatSessionID")
    var chatSessionID: Long = 0,
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("MsgType") var msgType: String? = null,
    @SerializedName("TimeStamp") var timeStamp: Long = 0,
    @SerializedName("QuoteChatID") var quoteChatID: Long = 0,
    @SerializedName("ClientMsgId") var clientMsgId: String? = null
) : WSBaseRequest()
