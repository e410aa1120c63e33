/*
 * Gson-mapped emote record: the JSON key "No" fills code, and the other capitalised keys map to
 * fields of the same name.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class Emote(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("ClassID")
    val classId: Int,
    @SerializedName("No")
    val code: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Url")
    val url: String,
    @SerializedName("Status")
    val status: Int
)
