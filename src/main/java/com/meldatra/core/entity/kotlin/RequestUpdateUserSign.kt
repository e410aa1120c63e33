package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property sign String?
 */
data class RequestUpdateUserSign(
        @SerializedName("Sign") var sign: String? = null
):BaseRequest()
