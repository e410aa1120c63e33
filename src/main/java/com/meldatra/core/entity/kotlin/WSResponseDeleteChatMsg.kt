package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//撤回、阅后即焚、禁言
data class WSResponseDeleteChatMsg(
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0, @SerializedName("ChatID") var chatID: Long = 0
) : WSBaseResponse()
