/*
 * Gson-mapped user profile summary whose JSON keys come from the SerializedName annotations.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and absent JSON keys keep
 * their defaults, such as Gender as 2.
 */
data class UserShort(
    @SerializedName("UID") var uid: Long = 0,
    @SerializedName("NickName") var nickName: String? = null,
    @SerializedName("HeadImg") var headImg: String? = null,
    @SerializedName("BirthDay") var birthDay: String? = null,
    @SerializedName("Gender") var gender: Int = 2,
    @SerializedName("Country") var country: String? = null,
    @SerializedName("Province") var province: String? = null,
    @SerializedName("City") var city: String? = null,
    @SerializedName("Sign") var sign: String? = null,
    @SerializedName("VChatID") var vChatId: String? = null
)
