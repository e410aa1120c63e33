/*
 * Declares the callbacks the chat message list raises for taps on messages, avatars, mentions,
 * quotes and files, and for resend. Every method has an empty default, so an implementer overrides
 * only what it needs.
 */
package com.meldatra.ui.chat.room

import android.view.View
import com.meldatra.core.database.entity.ChatMessageEntity

/**
 * 聊天訊息列表的點擊回調（由聊天頁實作，預設不處理）
 */
interface ChatMessageListener {
    fun onMessageClick(message: ChatMessageEntity) {}
    fun onMessageLongClick(message: ChatMessageEntity, view: View) {}
    fun onContentLongClick(message: ChatMessageEntity, view: View) {}
    fun onMessageSelected(message: ChatMessageEntity) {}
    fun onAvatarClick(userId: String) {}
    fun onAvatarLongClick(userId: String) {}
    /**
     * The id arrives as a String: mention spans pass their Long id through toString, and
     * mention-all passes "0".
     */
    fun onMentionClick(userId: String) {}
    fun onQuoteClick(message: ChatMessageEntity) {}
    fun onFileDownloadClick(message: ChatMessageEntity) {}
    fun onResend(message: ChatMessageEntity) {}
}
