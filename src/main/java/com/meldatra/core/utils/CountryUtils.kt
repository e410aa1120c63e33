/*
 * Maps country codes to localized country names and applies those names to lists of ResCountry.
 * localizeCountryList runs each entry's code through getCountryName and writes the result into
 * cnName.
 */
package com.meldatra.core.utils

import android.content.Context
import com.meldatra.core.entity.kotlin.ResCountry
import com.meldatra.sdk.StringResources

/**
 * Country display helpers.
 */
object CountryUtils {

    /**
     * Maps a country code to a localized display name.
     */
    fun getCountryName(context: Context, countryCode: String): String {
        // Upper-casing first makes "sg" and "SG" both match. A code with no entry comes back
        // unchanged, so "JP" yields "JP".
        return when (countryCode.uppercase()) {
            "MYS" -> context.getString(StringResources.country_malaysia)
            "SG" -> context.getString(StringResources.country_singapore)
            "VN" -> context.getString(StringResources.country_vietnam)
            "TW" -> context.getString(StringResources.country_taiwan)
            "HK" -> context.getString(StringResources.country_hongkong)
            "CN" -> context.getString(StringResources.country_china)
            else -> countryCode
        }
    }

    /**
     * Replace country names with localized labels based on country codes.
     */
    fun localizeCountryList(context: Context, countryList: List<ResCountry>): List<ResCountry> {
        return countryList.map { country ->
            val code = country.code.orEmpty()
            // copy builds a new entry that keeps every other field and replaces only cnName.
            country.copy(cnName = getCountryName(context, code))
        }
    }
}
