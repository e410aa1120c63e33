/*
 * Gson model of a city that holds its country and province IDs along with two name strings.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Only the city's own ID is nullable, while the country and province IDs start at zero.
 */
data class ResCity(
        @SerializedName("ID")
        var id: Long? = null,
        @SerializedName("CountryID")
        var countryId: Long = 0,
        @SerializedName("ProvinceID")
        var provinceId: Long = 0,
        @SerializedName("CnName")
        var cnName: String? = null,
        @SerializedName("EnName")
        var enName: String? = null
)
