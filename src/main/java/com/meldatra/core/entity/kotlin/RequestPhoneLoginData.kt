/*
 * Request body with phone, TelCode, password and code strings, each nullable and null by default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * It does not extend BaseRequest, and nothing here requires any field to be set.
 */
data class RequestPhoneLoginData(
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("TelCode")
    var telCode: String? = null,
    @SerializedName("Password")
    var password: String? = null,
    @SerializedName("Code")
    var code: String? = null
)
