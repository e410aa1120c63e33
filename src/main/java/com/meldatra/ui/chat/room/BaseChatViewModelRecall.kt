package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.ChatMessageEntity

/**
 * 撤回消息（本地 + 远端）
 */
suspend fun BaseChatViewModel.recallMessage(entity: ChatMessageEntity) {
    // Only a positive msgId reaches the remote delete; unsent messages have none.
    if (entity.msgId > 0) {
        messageManager.deleteWithRemoteOf(listOf(entity.msgId))
    } else {
        //因为还没发送上去，所以直接删除
        chatRepository.deleteSendingMessage(entity)
    }
}
