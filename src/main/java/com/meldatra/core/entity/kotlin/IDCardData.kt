/*
 * Gson maps four capitalised JSON keys onto these non-null fields, which have no defaults.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class IDCardData(
    @SerializedName("UserID")
    var userID: Long,
    @SerializedName("HeadImg")
    var headImg: String,
    @SerializedName("NickName")
    var nickName: String,
    @SerializedName("VChatID")
    var vChatID: String
)
