/*
 * Holds the ChatSessions and Groups arrays, both parsed into ResponseAllChatSessionChatData;
 * either list stays null when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseAllChatSessionData(
        @SerializedName("ChatSessions")
        val chatSessions: List<ResponseAllChatSessionChatData>? = null,
        @SerializedName("Groups")
        val groups: List<ResponseAllChatSessionChatData>? = null
)
