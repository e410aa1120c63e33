package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 添加表情包请求参数
 */
data class AddStickerRequest(
    @SerializedName("Brand")
    val brand: String = "",

    @SerializedName("StickerUrl")
    val stickerUrl: String
) : BaseRequest()
