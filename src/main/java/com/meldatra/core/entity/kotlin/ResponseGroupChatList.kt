/*
 * Gson reads the JSON "Data" array into Chat items, and data defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGroupChatList(
    @SerializedName("Data")
    val data: List<Chat>? = null
) : BaseResponseData()
