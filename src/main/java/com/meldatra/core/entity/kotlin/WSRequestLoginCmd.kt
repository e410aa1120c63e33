/*
 * Pairs a user ID, defaulting to 0, with a nullable token.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestLoginCmd(
    @SerializedName("UID")
    var uid: Long = 0,
    @SerializedName("Token")
    var token: String? = null
):WSBaseResponse()
