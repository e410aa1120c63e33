/*
 * Renders a sent contact-card message by parsing the card data and filling the own-side avatar and
 * nickname views. These views are found once at construction and must exist in the layout.
 * bindContent stores the message and fills the views, and getContentView gives
 * BaseSentMessageViewHolder the own-side bubble container.
 */
package com.meldatra.ui.chat.room.viewholder.content.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.parseCardData
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 发送的卡片消息ViewHolder
 */
class CardSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {

    // 卡片消息特定的视图绑定
    var ivHead: ImageView = itemView.findViewById(ResourceIds.iv_my_content_head)
    var tvName: TextView = itemView.findViewById(ResourceIds.tv_my_content_name)

    private var currentItem: ChatMessageEntity? = null
    /**
     * Same view that getContentView looks up again by id.
     */
    var clMyContent: ConstraintLayout = itemView.findViewById(ResourceIds.cl_my_content)

    override fun bindContent(message: ChatMessageEntity) {
        currentItem = message
        // The parsed card can be null. In that case the default head image and the fallback name
        // are shown.
        val chatBean = message.parseCardData()

        // Exactly one of these two statements runs. Either the default avatar is loaded for a null
        // card or null headImg, or the URL is loaded, so reused rows never keep a stale avatar.
        if (chatBean?.headImg == null) ImageLoadUtils.loadImage(itemView.context, null, ivHead)
        chatBean?.headImg?.let {
            ImageLoadUtils.loadImageUrl(
                itemView.context, it, ivHead
            )
        }

        // A null card and a null nickname give the same fallback text.
        tvName.text = chatBean?.nickName ?: "未知用戶"
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_my_content)
    }
}
