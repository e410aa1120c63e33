package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 获取用户表情接口，返回响应类
 */
data class GetUserStickersResponse(

    @SerializedName("Data")
    val data: StickerData

) : BaseResponseData()
