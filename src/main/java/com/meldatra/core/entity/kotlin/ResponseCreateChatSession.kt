/*
 * Gson response extending BaseResponseData; mutable "Data" holds the optional ChatSession that was
 * created.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCreateChatSession(
    @SerializedName("Data")
    var data: ChatSession? = null
):BaseResponseData()
