/*
 * Shows a received text message by handing the content TextView to the shared bindTextMessage
 * helper. It passes along the listener, the base class's multi-select flag and the resolveName
 * function given at construction. The other overrides expose the bubble container and the role
 * label to the base holder.
 */
package com.meldatra.ui.chat.room.viewholder.content.text

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.bindTextMessage
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收方文本消息 ViewHolder
 */
class TextReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    private val resolveName: (Long) -> String,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    /**
     * Nullable, so a layout without this id makes bindContent a no-op instead of a crash.
     */
    private val tvContent: TextView? = itemView.findViewById(ResourceIds.tv_other_content)

    override fun bindContent(message: ChatMessageEntity) {
        // The multi-select flag is read at bind time, so a rebind is needed to pick up a changed
        // mode.
        tvContent?.bindTextMessage(message, listener, mIsMultiSelectMode, resolveName)
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
