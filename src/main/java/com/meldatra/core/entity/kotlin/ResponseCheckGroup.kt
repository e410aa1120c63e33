/*
 * Gson response extending BaseResponseData; its JSON key is lowercase "data", unlike the "Data"
 * key in the sibling responses.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCheckGroup(
    @SerializedName("data")
    val data: Group? = null
):BaseResponseData()
