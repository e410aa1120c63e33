package com.meldatra.ui.chat.room.manager

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the message list after a message failed to send.
 */
internal class ChatMessageManagerUpdateMessageSendFailed(private val manager:ChatMessageManager) {

        suspend operator fun invoke(scope:CoroutineScope) {
            // Refreshes the whole list through the manager; no single message is patched here.
            manager.updateMessagesList()
        }

}
