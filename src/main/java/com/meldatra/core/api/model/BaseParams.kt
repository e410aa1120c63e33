package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson also writes these inherited fields as "Token" and "UID" in every subclass's JSON.
 */
open class BaseParams(
    @SerializedName("Token") var token: String = "",
    @SerializedName("UID") var uID: String = ""
)
