package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.CacheUtils

/**
 * Common body of the REST requests: the login token and user id saved at login ("token", "id").
 * Both are read when the request is built; Gson writes them as "Token" and "UID" beside the
 * subclass's own fields.
 */
open class BaseRequest(
    @SerializedName("Token")
    var token: String = CacheUtils.getString("token") ?: "",
    @SerializedName("UID")
    var uid: Long = CacheUtils.getUserId()
)
