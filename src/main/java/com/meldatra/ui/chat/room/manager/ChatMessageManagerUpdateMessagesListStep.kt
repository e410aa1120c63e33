package com.meldatra.ui.chat.room.manager

import app.chat.model.ChatListItem
import com.meldatra.core.database.entity.ChatMessageEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the given list as the manager's current message items.
 */
internal class ChatMessageManagerUpdateMessagesListStep(private val manager:ChatMessageManager,private val list:MutableList<ChatMessageEntity>) {

    suspend operator fun invoke(scope:CoroutineScope){

        // The list is handed over as is, not copied, so later changes to it change what the items
        // hold.
        manager._messageItems.value = list.map { ChatListItem.MessageItem(it) }
    }
}
