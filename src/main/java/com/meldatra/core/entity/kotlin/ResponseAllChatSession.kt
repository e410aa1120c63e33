/*
 * Gson envelope carrying a chat-session payload under the "Data" key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseAllChatSession(
    @SerializedName("Data")
    val data: ResponseAllChatSessionData? = null
) : BaseResponseData()
