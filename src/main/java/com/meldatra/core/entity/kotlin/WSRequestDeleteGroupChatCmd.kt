/*
 * Identifies one group chat entry by group, user and chat IDs, which Gson writes under PascalCase
 * keys.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestDeleteGroupChatCmd(
    @SerializedName("GroupID")
    var groupID: Long = 0,
    @SerializedName("UserID")
    var userID: Long = 0,
    @SerializedName("GroupChatID")
    var groupChatID: Long = 0
): WSBaseRequest()
