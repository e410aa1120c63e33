package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 添加表情包响应
 */
data class AddStickerResponse(
    @SerializedName("Data")
    val data: Sticker
) : BaseResponseData()
