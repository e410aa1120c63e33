/*
 * Sets a chat session's ReadDelete and AutoDeleteTime integers, and all three fields must be given
 * because none has a default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUpdateChatSession(
    @SerializedName("ChatSessionID")
    val chatSessionID: Long,
    @SerializedName("ReadDelete")
    val readDelete: Int,
    @SerializedName("AutoDeleteTime")
    val autoDeleteTime: Int
) : BaseRequest()
