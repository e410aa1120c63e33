/*
 * Holds a chat websocket response parsed by Gson, pairing the ChatID and ChatSessionID with a
 * ClientMsgId string.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * When the JSON omits IsDuplicate, the flag stays false.
 */
data class WSResponseChatRes(
    @SerializedName("ChatID") var chatID: Long = 0,
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0,
    @SerializedName("ClientMsgId") var clientMsgId: String? = null,
    @SerializedName("IsDuplicate") var isDuplicate: Boolean = false
) : WSBaseResponse()
