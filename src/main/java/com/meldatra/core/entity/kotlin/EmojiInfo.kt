/*
 * Gson-mapped emoji metadata: sortOrder, unicodeVersion and iosVersion read snake_case JSON keys,
 * and the others use their own names.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class EmojiInfo(
    val name: String,
    val category: String,
    val group: String,
    val subgroup: String,
    @SerializedName("sort_order")
    val sortOrder: Int,
    @SerializedName("unicode_version")
    val unicodeVersion: String,
    @SerializedName("ios_version")
    val iosVersion: String
)
