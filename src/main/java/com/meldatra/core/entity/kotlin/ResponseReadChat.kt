/*
 * Gson-mapped response giving the "MaxReadID" as a Long, which defaults to 0 when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseReadChat(
    @SerializedName("MaxReadID") val maxReadId: Long = 0,
) : BaseResponseData()
