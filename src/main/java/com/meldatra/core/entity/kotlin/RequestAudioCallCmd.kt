/*
 * Carries a command string, which has no default and must be given, plus user and chat session ids
 * that default to 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestAudioCallCmd(
    @SerializedName("Cmd") var cmd: String,
    @SerializedName("UserID") var userId: Long = 0,
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0
) : BaseRequest()
