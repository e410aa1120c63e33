package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//创建聊天会话入参
data class RequestCreateChatSession(
    @SerializedName("UserID")
    var userId: Long = 0
) : BaseRequest()
