package com.meldatra.core.entity.kotlin

//聊天入参
data class RequestChat(
    var chatSessionID: Long = 0,//会话id
    var message: String? = null,//要发的消息
    var msgType: String? = null,//消息类型
    var type: Int = 0
) : BaseRequest()
