/*
 * Gson response extending BaseResponseData; "Data" maps to one optional ChatSessionById.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseChatSessionByIdInfo(
    @SerializedName("Data")
    val data : ChatSessionById? = null
):BaseResponseData()
