package com.meldatra.ui.chat.room.dialog

import com.meldatra.core.database.entity.ChatMessageEntity

/**
 * Passed as onMessageReady to the preview adapter.
 */
class MessageConsumer : (ChatMessageEntity) -> Unit {
    // The preview does not react to messages
    override fun invoke(message: ChatMessageEntity) {
    }
}
