/*
 * Binds a received call message into its chat row: the message text goes into the content label,
 * and the call-type label picks the group or one-to-one voice call string from isGroupMessage. It
 * overrides bindContent, getContentView and getRoleView from BaseReceivedMessageViewHolder, and
 * the last two return the other-side bubble and role label by id.
 */
package com.meldatra.ui.chat.room.viewholder.content.call

import android.view.View
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收的通话消息ViewHolder
 */
class CallReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    // 通话消息特定的视图绑定
    private val tvCallType: TextView? = itemView.findViewById(ResourceIds.tv_other_call)
    private val tvContent: TextView? = itemView.findViewById(ResourceIds.tv_other_content)

    /**
     * A null message text becomes an empty string, so a recycled row never keeps the previous
     * call's text.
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

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    /**
     * Looks the view up on each call instead of caching it, so it returns null if the layout has
     * no such id.
     */
    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
