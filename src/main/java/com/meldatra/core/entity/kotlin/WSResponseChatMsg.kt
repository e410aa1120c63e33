package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 消息
 */
data class WSResponseChatMsg(
    @SerializedName("chat") var chat: Chat? = null
) : WSBaseCmd()
