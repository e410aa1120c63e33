/*
 * Treats each pending-message emission only as a signal: it logs the list's size, then has the
 * manager re-merge its message list without using the contents.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 發送中消息列表監控收集器
 * 當發送中消息更新時，觸發消息列表重新合併
 */
class PendingMessageListCollector(private val manager: ChatMessageManager) : FlowCollector<List<ChatMessageEntity>> {
    override suspend fun emit(value: List<ChatMessageEntity>) {
        Timber.d("發送中訊息更新: ${value.size}個")

        // 發送中消息列表更新時，觸發消息列表重新合併
        manager.updateMessagesList()
    }
}
