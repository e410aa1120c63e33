/*
 * Gson response extending BaseResponseData; mutable "Data" holds an optional list of Collect
 * items.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCollectList(
    @SerializedName("Data")
    var data: List<Collect>? = null
) : BaseResponseData()
