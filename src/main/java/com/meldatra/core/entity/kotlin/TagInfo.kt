/*
 * Binds JSON keys Id and TagName to a tag's id and name.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class TagInfo(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("TagName")
    val tagName: String,
)
