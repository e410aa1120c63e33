package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Title : SSOLoginRequest
 * description : SSO登录请求实体
 */
data class SSOLoginRequest(
    @SerializedName("Token")
    val ssoToken: String
)
