/*
 * Holds two Long IDs that Gson reads from the JSON keys GroupID and GroupChatID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSResponseDeleteGroupChatMsg(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("GroupChatID") var groupChatID: Long = 0
) : WSBaseResponse()
