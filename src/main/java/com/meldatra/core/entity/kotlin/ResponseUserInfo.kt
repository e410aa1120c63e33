/*
 * Response carrying a UserInfo under the UserInfo key, null when missing.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseUserInfo(@SerializedName("UserInfo") var userInfo: UserInfo? = null) : BaseResponseData()
