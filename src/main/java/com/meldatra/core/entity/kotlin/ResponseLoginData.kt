/*
 * Carries the login response parsed by Gson: the UID and Token together with profile, contact,
 * location and last-login fields, kept as plain strings or integers.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and a key missing
 * from the JSON leaves 0 or null.
 */
data class ResponseLoginData(
    @SerializedName("UID") var uid: Int = 0,
    @SerializedName("Token") val token: String? = null,
    @SerializedName("EMail") val email: String? = null,
    @SerializedName("TelCode") val telCode: String? = null,
    @SerializedName("Phone") val phone: String? = null,
    @SerializedName("HeadImg") val headImg: String? = null,
    @SerializedName("NickName") val nickName: String? = null,
    @SerializedName("BirthDay") val birthDay: String? = null,
    @SerializedName("Gender") val gender: Int = 0,
    @SerializedName("Country") val country: String? = null,
    @SerializedName("Province") val province: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("Sign") val sign: String? = null,
    @SerializedName("EMailVerified") val emailVerified: Int = 0,
    @SerializedName("LastLoginTime") val lastLoginTime: String? = null,
    @SerializedName("LastLoginIP") val lastLoginIp: String? = null
) : BaseResponseData()
