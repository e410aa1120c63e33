package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 获取用户表情
 */
data class GetUserStickersRequest(

    @SerializedName("Brand")
    val brand: String = ""

): BaseRequest()
