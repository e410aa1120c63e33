/*
 * Gson model of a country with a code, two names and a telephone code.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Unlike ResCity, the ID here is non-null and starts at zero.
 */
data class ResCountry(
        @SerializedName("ID")
        var id: Long = 0,
        @SerializedName("Code")
        var code: String? = null,
        @SerializedName("CnName")
        var cnName: String? = null,
        @SerializedName("EnName")
        var enName: String? = null,
        @SerializedName("TelCode")
        var telCode: String? = null
)
