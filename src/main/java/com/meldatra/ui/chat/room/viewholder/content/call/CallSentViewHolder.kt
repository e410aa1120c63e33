/*
 * Binds a sent call message into its chat row: the message text fills the content label, and the
 * call-type label shows the group or one-to-one voice call string depending on isGroupMessage. It
 * overrides bindContent and getContentView from BaseSentMessageViewHolder and declares no role
 * view of its own.
 */
package com.meldatra.ui.chat.room.viewholder.content.call

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 发送的通话消息ViewHolder
 */
class CallSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {

    // 通话消息特定的视图绑定
    private val tvCallType: TextView? = itemView.findViewById(ResourceIds.tv_my_call)
    private val tvContent: TextView? = itemView.findViewById(ResourceIds.tv_my_content)

    /**
     * Both labels are nullable, so a layout without either id skips that line silently.
     */
    override fun bindContent(message: ChatMessageEntity) {
        // 绑定通话内容
        tvContent?.text = message.message ?: ""

        // 绑定通话类型
        tvCallType?.text = if (message.isGroupMessage()) {
            itemView.context.getString(StringResources.group_voice_call)
        } else {
            itemView.context.getString(StringResources.voice_call)
        }
    }

    /**
     * Returns the own-side bubble container.
     */
    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_my_content)
    }
}
