/*
 * Gson response extending BaseResponseData; "Data" maps to an optional list of batch message
 * items.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseBatchMessageHistory(

    @SerializedName("Data")
    val data: List<BatchMessageItem>? = null
) : BaseResponseData()
