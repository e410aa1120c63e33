/*
 * Carries the Token and UID fields that Gson serializes for each request class extending it.
 */
package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.CacheUtils

/**
 * Default arguments read the cache anew at each construction.
 */
open class BaseParams(
    @SerializedName("Token") var token: String = CacheUtils.getString("token"),
    @SerializedName("UID") var uid: String = CacheUtils.getString("id")
)
