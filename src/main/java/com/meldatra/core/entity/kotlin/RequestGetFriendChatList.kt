/*
 * Request body for a friend chat list, carrying the chat session, FromID and highest unread IDs.
 * Status defaults to 2 and uses the lowercase JSON key status.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetFriendChatList(
    @SerializedName("ChatSessionID")
    var chatSessionID: Long,
    @SerializedName("FromID")
    var fromID: Long,
    @SerializedName("UnReadMaxID")
    var unReadMaxID: Long,
    @SerializedName("status")
    var status: Int = 2
): BaseRequest()
