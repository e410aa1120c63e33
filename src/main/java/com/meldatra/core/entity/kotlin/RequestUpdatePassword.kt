package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property password String?  新密码
 * @property affirmPassword String?  确认密码
 * @property phoneCode String?  手机验证码
 */
data class RequestUpdatePassword(
        @SerializedName("Password")var password: String? = null,//  新密码
        @SerializedName("AffirmPassword")var affirmPassword: String? = null,//  确认密码
        @SerializedName("Code")var phoneCode: String? = null//  手机验证码
        ):BaseRequest()
