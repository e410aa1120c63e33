/*
 * Holds tag items and the tag member limit, which stays 500 when its key is absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseTagInfo(
    @SerializedName("Tags")
    val tags: List<ResponseTagItem>? = null,
    @SerializedName("TagMemberLimit")
    val tagMemberLimit: Int? = 500
)
