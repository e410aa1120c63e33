/*
 * Pairs a user ID string with a tag name; both are nullable and null by default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestTag(
    @SerializedName("UserID")
    val userID: String? = null,
    @SerializedName("TagName")
    val tagName: String? = null
) : BaseRequest()
