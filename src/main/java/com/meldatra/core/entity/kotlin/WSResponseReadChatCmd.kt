/*
 * Gson-mapped response command naming a chat session, a message ID within it and a timestamp;
 * every field defaults to zero.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSResponseReadChatCmd(
    /** 聊天会话ID */
    @SerializedName("ChatSessionID")
    var chatSessionID: Long = 0,
    /** 消息ID */
    @SerializedName("ChatID")
    var chatID: Long = 0,
    /** 时间戳 */
    @SerializedName("TimeStamp")
    var timeStamp: Long = 0
) : WSBaseCmd()
