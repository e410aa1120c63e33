/*
 * Shows an announcement received from another user by writing the message's groupInfo into the
 * content text. The received-message base handles the name, role, avatar and click wiring.
 */
package com.meldatra.ui.chat.room.viewholder.content.announce

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.R
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收的公告消息ViewHolder
 * 用于显示其他用户发送的公告类型消息
 */
class AnnounceReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {
    
    private val tvContent: TextView? = itemView.findViewById(R.id.tv_other_content)
    
    override fun bindContent(message: ChatMessageEntity) {
        // 设置公告内容
        tvContent?.let {
            // A null groupInfo becomes an empty string, so a reused view does not keep old text.
            it.setText(message.groupInfo ?: "")
        }
    }
    
    override fun getContentView(): View? {
        // The view is looked up again on each call. A null result makes the base skip content
        // click wiring.
        return itemView.findViewById(R.id.cl_other_content)
    }
    
    override fun getRoleView(): TextView? {
        return itemView.findViewById(R.id.tv_other_user_role)
    }
}
