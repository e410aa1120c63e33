/*
 * Holds one outgoing group message with sender, text, type, timestamp, mentioned IDs, quoted chat
 * ID and client message ID, each mapped to a PascalCase JSON key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to 0 and text fields to null.
 */
data class WSRequestGroupMessage(
    @SerializedName("GroupID")
    var groupID: Long = 0,
    @SerializedName("UserID")
    var userID: Long = 0,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("MsgType")
    var msgType: String? = null,
    @SerializedName("TimeStamp")
    var timeStamp: Long = 0,
    @SerializedName("AtIDs")
    var atIDs: String? = null,
    @SerializedName("QuoteGroupChatID")
    var quoteGroupChatID: Long = 0,
    @SerializedName("ClientMsgId")
    var clientMsgId: String? = null
) :WSBaseRequest()
