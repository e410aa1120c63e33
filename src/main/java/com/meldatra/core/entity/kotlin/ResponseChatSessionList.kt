/*
 * Gson response extending BaseResponseData; nullable "Data" has no default, so Kotlin callers must
 * pass it.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseChatSessionList(
    @SerializedName("Data")
    val data: ChatSessionListData?
):BaseResponseData()
