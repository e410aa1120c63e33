/*
 * Pairs a chat session ID with a MaxReadId value, both required Long fields Gson maps from JSON.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ChatReadResult(
    @SerializedName("ChatSessionId") val chatSessionId: Long,
    @SerializedName("MaxReadId") val maxReadId: Long
)
