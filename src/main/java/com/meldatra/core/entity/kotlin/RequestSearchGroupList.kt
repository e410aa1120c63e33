package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 搜索群组请求
 */
data class RequestSearchGroupList(
    @SerializedName("Keyword")   val keyword: String
): BaseRequest()
