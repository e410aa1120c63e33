/*
 * Gson reads the JSON "Data" array into ForwardResult items, and data defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseForwardMessages(
    @SerializedName("Data")
    val data: List<ForwardResult>? = null
) : BaseResponseData()
