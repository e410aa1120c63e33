/*
 * Gson response extending BaseResponseData; mutable "Data" holds an optional list of BlackList
 * entries.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseBlackList(
    @SerializedName("Data")
    var data: List<BlackList>? = null
) : BaseResponseData()
