package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 黑名单用户信息
 */
data class BlackList(
    @SerializedName("ID")
    var id: Long = 0,

    @SerializedName("UserID")
    var userId: Long = 0,

    @SerializedName("BlackUserID")
    var blackUserId: Long = 0,

    @SerializedName("BlackUserHeadImg")
    var blackUserHeadImg: String? = null,

    @SerializedName("BlackUserNickName")
    var blackUserNickName: String? = null,

    @SerializedName("RemarkName")
    var remarkName: String? = null,

    @SerializedName("CreateTime")
    var createTime: String? = null
)
