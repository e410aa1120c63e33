/*
 * Gson response extending BaseResponseData; "UID" defaults to 0 and "Token" to null until the
 * response fills them.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCheckPhoneCode(
    @SerializedName("UID")
    var uid: Long = 0,
    @SerializedName("Token")
    var token: String? = null,
) : BaseResponseData()
