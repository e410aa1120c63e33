/*
 * Shows a message sent by the current user, with no avatar, name or role header. Subclasses fill
 * the content through bindContent and supply the content view, which gets the long-press callback
 * and the click or multi-select callbacks.
 */
package com.meldatra.ui.chat.room.viewholder.base

import android.view.View
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 發送消息基類
 * 處理自己消息的基本顯示邏輯
 */
abstract class BaseSentMessageViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseMessageViewHolder(itemView, listener, isDialogPreview) {
    
    abstract fun getContentView(): View?
    abstract fun bindContent(message: ChatMessageEntity)

    override fun bindMsgType(message: ChatMessageEntity) {
        // 設定內容
        bindContent(message)
        
        // 設定內容點擊事件
        getContentView()?.apply {
            setOnLongClickListener {
                listener.onContentLongClick(message, it)
                true
            }
            setOnClickListener {
                // In multi-select mode a click reports the message as selected instead of as
                // clicked.
                if (mIsMultiSelectMode) {
                    listener.onMessageSelected(message)
                } else {
                    listener.onMessageClick(message)
                }
            }
        }
    }
}
