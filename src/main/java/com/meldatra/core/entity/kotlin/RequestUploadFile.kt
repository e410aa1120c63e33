/*
 * Gson request body that carries a chat session ID, which defaults to zero.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUploadFile (
    @SerializedName("ChatSessionID")
    var chatSessionID: Long = 0
) : BaseRequest()
