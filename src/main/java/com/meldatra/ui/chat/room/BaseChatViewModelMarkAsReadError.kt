/*
 * Logs a failed mark-as-read at debug level together with the message ID.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.ChatMessageEntity
import timber.log.Timber

internal fun BaseChatViewModel.markMessagesAsReadError(entity: ChatMessageEntity, error: Throwable) {
    Timber.d(error, "已讀群聊訊息失敗:${entity.msgId}")
}
