/*
 * Carries the reply to a sent group message, with the group and message IDs, the ClientMsgId
 * string and an IsDuplicate flag.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * isDuplicate stays false when that key is absent.
 */
data class WSResponseGroupChatRes(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("GroupChatID") var groupChatID: Long = 0,
    @SerializedName("ClientMsgId") var clientMsgId: String? = null,
    @SerializedName("IsDuplicate") var isDuplicate: Boolean = false
) : WSBaseResponse()
