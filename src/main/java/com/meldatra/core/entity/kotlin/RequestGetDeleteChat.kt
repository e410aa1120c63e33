/*
 * Request body with one chat session ID, defaulting to 0, under JSON key ChatSessionID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetDeleteChat(
    @SerializedName("ChatSessionID")
    var chatSessionId: Long = 0
): BaseRequest()
