package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 查询城市返回相关
 */
data class ResponseCity(
    @SerializedName("Data")
    var data: List<ResCity>? = null
) : BaseResponseData()
