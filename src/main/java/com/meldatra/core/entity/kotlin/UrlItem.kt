/*
 * Holds a JSON Url and Type pair, both empty by default, and Java-Serializable.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UrlItem(
    @SerializedName("Url")
    val url: String = "",
    @SerializedName("Type")
    val type: String = ""
) : Serializable
