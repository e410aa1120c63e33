/*
 * Gson request body with a brand, empty by default, and a list of sticker ids.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class DeleteStickerRequest(
    @SerializedName("Brand")
    val brand: String = "",
    @SerializedName("StickerIds")
    val stickerIds: List<Int>
) : BaseRequest()
