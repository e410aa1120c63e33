package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//验证手机验证码
data class RequestCheckPhoneCode(
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("Code")
    var code: String? = null,
    @SerializedName("TelCode")
    var telCode: String? = null
) : BaseRequest()
