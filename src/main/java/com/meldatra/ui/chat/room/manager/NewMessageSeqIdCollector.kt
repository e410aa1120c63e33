package com.meldatra.ui.chat.room.manager

import kotlinx.coroutines.flow.FlowCollector

/**
 * 新消息 SeqId 監控收集器
 * 接收最新消息 seqId 並自動載入新消息
 */
class NewMessageSeqIdCollector(private val manager: ChatMessageManager) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        // A null seqId means there is nothing to compare, so it is ignored. With nothing loaded
        // yet, any seqId above 0 triggers a load from 0.
        if (value == null) return

        // 當發現比當前最新消息更新的消息時，自動載入
        if (value > (manager.newestLoadedMsgId ?: 0L)) {
            // 使用當前已加載的最新消息 seqId，而不是 value
            manager.loadNewMessagesSince(manager.newestLoadedMsgId ?: 0L)
        }
    }
}
