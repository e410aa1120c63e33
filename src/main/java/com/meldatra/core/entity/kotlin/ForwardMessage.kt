package com.meldatra.core.entity.kotlin

/**
 * 单个转发消息项
 */
data class ForwardMessage(
    val chatSessionId: Long = 0,
    val groupId: Long = 0,
    val chatId: Long = 0,
)
