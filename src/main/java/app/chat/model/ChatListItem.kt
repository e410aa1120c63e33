/*
 * Defines the two row kinds of a chat list, a date separator or a message.
 */
package app.chat.model

import com.meldatra.core.database.entity.ChatMessageEntity

sealed class ChatListItem {
    data class DateSeparator(val timestamp: Long) : ChatListItem()
    data class MessageItem(val message: ChatMessageEntity) : ChatListItem()
}
