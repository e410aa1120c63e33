/*
 * Gson fills data from the JSON "Data" array of Long values, which defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseDeleteChat(
    @SerializedName("Data")
    val data: List<Long>? = null
)  : BaseResponseData()
