package com.meldatra.core.upload

/** 上傳完成後的傳送目標 */

sealed class SendTarget {
    /** 送到聊天室 */
    data class ChatRoom(
        val sessionId: Long,
        val groupId: Long,
        val quoteId: Long,
        val atIds: String
    ) : SendTarget()

    /** 回呼給呼叫者 */
    data class Callback(val callbackId: String) : SendTarget()
}
