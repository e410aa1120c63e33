/*
 * Request body with nullable phone, code and TelCode strings that does not extend BaseRequest.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestPhoneRegister(
    @SerializedName("Phone")
    var phone: String? = null,
    @SerializedName("Code")
    var code: String? = null,
    @SerializedName("TelCode")
    var telCode: String? = null
)
