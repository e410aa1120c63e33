/*
 * Gson reads the JSON "Data" field as a plain String, which defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGetRegisterCodeData(
    @SerializedName("Data")
    val data: String? = null
) : BaseResponseData()
