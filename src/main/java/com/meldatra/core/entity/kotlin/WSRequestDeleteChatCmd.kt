/*
 * Request naming session, user and chat IDs; inherited Cmd is excluded from data-class equals and
 * copy.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestDeleteChatCmd(
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0,
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("ChatID") var chatID: Long = 0
) : WSBaseRequest()
