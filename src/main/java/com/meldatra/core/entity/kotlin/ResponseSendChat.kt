/*
 * Gson-mapped response to sending a chat message, holding the message data, an "IsDuplicate" flag
 * that defaults to false, and the "ClientMsgId".
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSendChat(
    @SerializedName("Data") val data: ChatMessageData? = null,
    @SerializedName("IsDuplicate") val isDuplicate: Boolean = false,
    @SerializedName("ClientMsgId") val clientMsgId: String? = null,
) : BaseResponseData()
