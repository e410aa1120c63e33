/*
 * Holds the login user ID, token and app key, all nullable and defaulting to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestLogin(
    @SerializedName("UID")
    var uid: Long? = null,
    @SerializedName("Token")
    var token: String? = null,
    @SerializedName("AppKey")
    var appKey: String? = null
) : WSBaseRequest()
