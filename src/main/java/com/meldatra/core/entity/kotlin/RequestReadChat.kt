/*
 * Request body pairing a chat session ID with a chat ID, both 0 until set.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestReadChat(
    @SerializedName("ChatSessionID")
    var chatSessionId: Long = 0,
    @SerializedName("ChatID")
    var chatId: Long = 0
) : BaseRequest()
