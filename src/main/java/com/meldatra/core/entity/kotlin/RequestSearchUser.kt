package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 搜索好友请求
 */
data class RequestSearchUser(
    @SerializedName("keyword") val keyword: String
): BaseRequest()
