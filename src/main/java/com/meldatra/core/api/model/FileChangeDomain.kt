/*
 * Immutable Gson model pairing a Domain string with Token and UID fields.
 */
package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName

data class FileChangeDomain(
    @SerializedName("Domain") val domain: String,
    @SerializedName("Token") val token: String,
    @SerializedName("UID") val uID: String
)
