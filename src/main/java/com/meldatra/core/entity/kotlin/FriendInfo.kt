package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 好友信息
 */
data class FriendInfo(

    @SerializedName("UID")
    val uid: Long,

    @SerializedName("Type")
    val type: Int,

    @SerializedName("HeadImg")
    val headImg: String,

    @SerializedName("NickName")
    val nickName: String,

    @SerializedName("Gender")
    val gender: Int, // 性别

    @SerializedName("Country")
    val country: String, // 国家

    @SerializedName("Province")
    val province: String, // 省份

    @SerializedName("City")
    val city: String, // 城市

    @SerializedName("Sign")
    val sign: String, // 签名

    @SerializedName("VChatID")
    val vChatId: String, // VChat ID

    @SerializedName("IsOnline")
    val isOnline: Int, // 是否在线

    @SerializedName("RemarkName")
    val remarkName: String, // 备注名。

    @SerializedName("OnlineDesc")
    val onlineDesc: String // 在线状态描述。

)
