/*
 * Renders a sent group-invite message the same way as the received variant, using the "my" layout
 * ids. It parses group info from the message, loads the logo into the head image and sets the
 * group name. Only the content view is overridden; the role view comes from the base sent-message
 * holder.
 */
package com.meldatra.ui.chat.room.viewholder.content.invite

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.parseGroupInfo
import com.meldatra.ui.chat.room.ChatMessageListener

class InviteSentViewHolder(
    itemView: View, 
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {
    private var currentItem: ChatMessageEntity? = null

    /**
     * Resolved at construction as non-null types, so the sent layout must define these ids.
     */
    var ivHead: ImageView = itemView.findViewById(ResourceIds.iv_my_content_head)
    var tvName: TextView = itemView.findViewById(ResourceIds.tv_my_content_name)
    var clMyContent: ConstraintLayout = itemView.findViewById(ResourceIds.cl_my_content)

    override fun bindContent(message: ChatMessageEntity) {
        currentItem = message
        val inviteInfo = message.parseGroupInfo()

        // Either this branch or the null branch below runs, giving one load request per bind for
        // the head view.
        inviteInfo.groupImg?.let { logo ->
            ImageLoadUtils.loadImage(itemView.context, logo, ivHead)
        }
        if (inviteInfo.groupImg == null) ImageLoadUtils.loadImage(itemView.context, null, ivHead)
        // An empty string replaces a null name so no stale name survives recycling.
        tvName.text = inviteInfo.groupName ?: ""
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_my_content)
    }
}
