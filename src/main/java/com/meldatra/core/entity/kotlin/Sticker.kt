/*
 * Maps a sticker's JSON Id and StickerUrl keys onto typed fields.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class Sticker(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("StickerUrl")
    val stickerUrl: String
)
