package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property phone String?
 * @property gender Int
 * @property birthDay String? 生日
 * @property country String?
 * @property province String?
 * @property city String?
 */
data class RequestUpdateUserBaseInfo(
        @SerializedName("Phone") var phone: String? = null,
        @SerializedName("Gender") var gender: Int = 0,
        @SerializedName("BirthDay") var birthDay: String? = null,//生日
        @SerializedName("Country") var country: String? = null,
        @SerializedName("Province") var province: String? = null,
        @SerializedName("City") var city: String? = null
):BaseRequest()
