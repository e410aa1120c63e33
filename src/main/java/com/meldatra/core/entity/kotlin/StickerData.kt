/*
 * Carries a JSON sticker list together with its StickerLimit integer.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class StickerData(
    @SerializedName("StickerLimit")
    val stickerLimit: Int,
    @SerializedName("Stickers")
    val stickers: List<Sticker>
)
