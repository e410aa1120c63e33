package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 查询所有地区返回相关
 */
data class ResponseCountry(
    @SerializedName("Data")
    var data: List<ResCountry>? = null
) : BaseResponseData()
