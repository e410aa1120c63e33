package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 获取/搜索消息 Session 列表请求
 */
data class RequestSearchSession(
    @SerializedName("KeyWord")          var keyword: String? = null,
    @SerializedName("ChatSessionID")    var chatSessionID: Long = 0,
    @SerializedName("GroupID")          var groupID: Long = 0
): BaseRequest()
