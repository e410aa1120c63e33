package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/** 群搜索中匹配到的群成员 */
data class SearchGroupUser(
    @SerializedName("UserID") val userID: Long,
    @SerializedName("UserName") val userName: String,
    @SerializedName("UserImg") val userImg: String,
    @SerializedName("MatchedName") val matchedName: String
)
