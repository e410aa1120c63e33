/*
 * Gson reads the JSON "Data" field into a ResponseTagMember, which defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCreateTag(
    @SerializedName("Data")
    val data: ResponseTagMember? = null
) : BaseResponseData()
