/*
 * Shows a sent text message through the shared bindTextMessage helper, with the listener, the
 * multi-select flag and the resolveName function. It differs from the received variant only in its
 * "my" view ids and in having no role view override.
 */
package com.meldatra.ui.chat.room.viewholder.content.text

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.bindTextMessage
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 发送方文本消息 ViewHolder
 */
class TextSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    private val resolveName: (Long) -> String,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {

    /**
     * Nullable lookup; if the id is absent, binding silently does nothing.
     */
    private val tvContent: TextView? = itemView.findViewById(ResourceIds.tv_my_content)

    override fun bindContent(message: ChatMessageEntity) {
        // resolveName maps Long values to strings for the helper and is passed through unchanged.
        tvContent?.bindTextMessage(message, listener, mIsMultiSelectMode, resolveName)
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_my_content)
    }
}
