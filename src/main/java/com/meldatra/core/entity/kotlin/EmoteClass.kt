package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * isSelected has no SerializedName and defaults to false; imageUrl may be null.
 */
data class EmoteClass(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("Name")
    val name: String,
    @SerializedName("ImageUrl")
    val imageUrl: String?,
    @SerializedName("Status")
    val status: Int,
    var isSelected: Boolean = false
)
