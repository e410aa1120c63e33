/*
 * Renders a received group-invite message: bindContent parses group info out of the message, puts
 * the group logo in the head image and the group name in the label. The other overrides give the
 * base received-message holder the content container and the role label.
 */
package com.meldatra.ui.chat.room.viewholder.content.invite

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.parseGroupInfo
import com.meldatra.ui.chat.room.ChatMessageListener

class InviteReceivedViewHolder(
    itemView: View, 
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {
    private var currentItem: ChatMessageEntity? = null

    /**
     * Looked up once at construction; these types are non-null, so the inflated layout must
     * contain these ids.
     */
    var ivHead: ImageView = itemView.findViewById(ResourceIds.iv_other_content_head)
    var tvName: TextView = itemView.findViewById(ResourceIds.tv_other_content_name)
    var clOtherContent: ConstraintLayout = itemView.findViewById(ResourceIds.cl_other_content)

    override fun bindContent(message: ChatMessageEntity) {
        currentItem = message
        val inviteInfo = message.parseGroupInfo()

        // Exactly one loadImage call runs per bind, this one with the logo or the one below with
        // null, so a recycled row never keeps the head view untouched.
        inviteInfo.groupImg?.let { logo ->
            ImageLoadUtils.loadImage(itemView.context, logo, ivHead)
        }
        if (inviteInfo.groupImg == null) ImageLoadUtils.loadImage(itemView.context, null, ivHead)
        // A missing name becomes an empty string, which clears text left by a previously bound
        // message.
        tvName.text = inviteInfo.groupName ?: ""
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
