/*
 * Recalls a chat message: a positive msgId goes through the message manager's local-and-remote
 * delete, while any other id is removed as a sending message through the repository.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.ui.chat.room.manager.ChatMessageManager

/**
 * 撤回消息（本地 + 远端）
 */
suspend fun BaseChatViewModel.doRecallMessage(entity: ChatMessageEntity) {
    if (entity.msgId > 0) {
        messageManager.deleteMessages(listOf(entity.msgId), ChatMessageManager.DeleteType.LOCAL_AND_REMOTE)
    } else {
        //因为还没发送上去，所以直接删除
        chatRepository.deleteSendingMessage(entity)
    }
}
