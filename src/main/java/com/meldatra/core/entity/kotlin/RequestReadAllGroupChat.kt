/*
 * Request body pairing a group ID with a group chat ID, both 0 until set.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestReadAllGroupChat(
    @SerializedName("GroupID")
    var groupId: Long = 0,
    @SerializedName("GroupChatID")
    var groupChatId: Long = 0
) : BaseRequest()
