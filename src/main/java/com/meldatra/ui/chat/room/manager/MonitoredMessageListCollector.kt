/*
 * Forwards every emitted message list straight to the manager's storeMessages, with no filtering
 * or transformation.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消息列表監控收集器
 */
class MonitoredMessageListCollector(private val manager: ChatMessageManager) : FlowCollector<List<ChatMessageEntity>> {
    override suspend fun emit(value: List<ChatMessageEntity>) {
        manager.storeMessages(value)
    }
}
