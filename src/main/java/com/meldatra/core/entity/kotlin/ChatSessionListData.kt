package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 聊天会话列表数据 Kotlin 数据类
 */
data class ChatSessionListData(
    @SerializedName("ChatSessions")
    val chatSessions: List<ChatSessionInfo>?,

    @SerializedName("Groups")
    val groups: List<GroupSessionInfo>?
)
