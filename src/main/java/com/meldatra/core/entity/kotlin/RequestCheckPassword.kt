package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//验证密码
data class RequestCheckPassword(
    @SerializedName("Password")
    val password: String
) : BaseRequest()
