/*
 * Shows an announcement sent by the current user by writing the message's groupInfo into the
 * sent-side content text. Click wiring comes from the sent-message base.
 */
package com.meldatra.ui.chat.room.viewholder.content.announce

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.R
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 发送的公告消息ViewHolder
 * 用于显示当前用户发送的公告类型消息
 */
class AnnounceSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {
    
    private val tvContent: TextView? = itemView.findViewById(R.id.tv_my_content)
    
    override fun bindContent(message: ChatMessageEntity) {
        // 设置公告内容
        tvContent?.let {
            // A null groupInfo is shown as empty text, which clears any earlier text in a reused
            // view.
            it.setText(message.groupInfo ?: "")
        }
    }
    
    override fun getContentView(): View? {
        return itemView.findViewById(R.id.cl_my_content)
    }
}
