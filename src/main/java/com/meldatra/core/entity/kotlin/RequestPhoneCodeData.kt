/*
 * Request body with phone, TelCode, type and token, each nullable and null by default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Unlike most request classes shown here, it does not extend BaseRequest.
 */
public data class RequestPhoneCodeData(
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("TelCode")
    var telCode: String? = null,
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("Token")
    var token: String? = null
)
