/*
 * Request body for an audio call token that pairs the target user ID with the chat session ID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetAudioCallToken(
    @SerializedName("ToUserID")
    val toUserID: Long,
    @SerializedName("ChatSessionID")
    val chatSessionID: Long
): BaseRequest()
