/*
 * Gson-mapped response giving the "MaxReadID" as an Int, which defaults to 0 when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseReadAllGroupChat(
    @SerializedName("MaxReadID") val maxReadId: Int = 0,
) : BaseResponseData()
