/*
 * Holds a user's profile, contact, location and online-status fields as Gson parses them from
 * JSON, with each @SerializedName mapping a capitalised JSON key onto a camelCase property.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use, and any key missing from the JSON keeps its default here, for example gender 2
 * rather than the 0 used by UserInfoByQRCode.
 */
data class UserInfo(

    @SerializedName("UID")
    var uid: Long = 0,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("TelCode")
    var telCode: String? = null,
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("NickName")
    var nickName: String? = null,
    @SerializedName("HeadImg")
    var headImg: String? = null,
    @SerializedName("BirthDay")
    var birthDay: String? = null,
    @SerializedName("Gender")
    var gender: Int = 2,
    @SerializedName("Country")
    var country: String? = null,
    @SerializedName("Province")
    var province: String? = null,
    @SerializedName("City")
    var city: String? = null,
    @SerializedName("Sign")
    var sign: String? = null,
    @SerializedName("Latitude")
    var latitude: Double = 0.0,
    @SerializedName("Longitude")
    var longitude: Double = 0.0,
    @SerializedName("LastLoginTime")
    var lastLoginTime: String? = null,
    @SerializedName("Distance")
    var distance: Double = 0.0,
    @SerializedName("OnLine")
    var onLine: Int = 0,
    @SerializedName("PCOnLine")
    var pcOnLine: Int = 0,
    @SerializedName("InputState")
    var inputState: Int = 0,
    @SerializedName("Language")
    var language: Int = 0,
    @SerializedName("VChatID")
    var vChatId: String? = null,
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("IsFriend")
    var isFriend: Boolean = false,
)
