/*
 * Renders a received contact-card message by parsing the card out of the message and showing its
 * avatar and nickname. Avatar and name views are looked up once at construction and are non-null,
 * so the layout must contain those ids. bindContent records the message, and getContentView and
 * getRoleView expose the other-side bubble and role label to BaseReceivedMessageViewHolder.
 */
package com.meldatra.ui.chat.room.viewholder.content.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.parseCardData
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收的卡片消息ViewHolder
 */
class CardReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    // 卡片消息特定的视图绑定
    var ivHead: ImageView = itemView.findViewById(ResourceIds.iv_other_content_head)
    var tvName: TextView = itemView.findViewById(ResourceIds.tv_other_content_name)

    /**
     * Holds the most recently bound message and is replaced on every bindContent call.
     */
    private var currentItem: ChatMessageEntity? = null
    /**
     * Refers to the same container that getContentView looks up again on each call.
     */
    var clOtherContent: ConstraintLayout = itemView.findViewById(ResourceIds.cl_other_content)

    override fun bindContent(message: ChatMessageEntity) {
        currentItem = message
        // The parsed card can be null. In that case the default head image and the fallback name
        // are shown.
        val chatBean = message.parseCardData()

        val headImg = chatBean?.headImg
        // Each bind loads exactly one of the two branches, so a recycled row's old avatar is
        // always overwritten.
        if (headImg != null) {
            ImageLoadUtils.loadImageUrl(
                itemView.context, headImg, ivHead
            )
        } else {
            ImageLoadUtils.loadImage(itemView.context, null, ivHead)
        }

        // A missing card or a missing nickname both fall back to the same literal name.
        tvName.text = chatBean?.nickName ?: "未知用戶"
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
