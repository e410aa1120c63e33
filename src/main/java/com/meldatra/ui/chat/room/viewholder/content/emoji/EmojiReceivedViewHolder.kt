/*
 * Shows a received emoji message as an image whose URL is the message text. Before loading,
 * EmojiSizeHelper sizes the image view from w= and h= values in that URL. getContentView and
 * getRoleView hand the other-side bubble and role label to BaseReceivedMessageViewHolder.
 */
package com.meldatra.ui.chat.room.viewholder.content.emoji

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收的 Emoji 消息 ViewHolder
 */
class EmojiReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    // Emoji消息特定的视图绑定
    private var ivContent: ImageView = itemView.findViewById(ResourceIds.iv_content)

    /**
     * A null URL still sizes the view, to the default square, but starts no image load.
     */
    override fun bindContent(message: ChatMessageEntity) {
        // 设置图片大小（在加载图片之前设置）
        EmojiSizeHelper.setupImageViewSize(ivContent, message.message)

        // 加载Emoji图片
        message.message?.let {
            ImageLoadUtils.loadImageUrl(
                itemView.context, it, ivContent
            )
        }
    }

    /**
     * Other-side bubble container, looked up on each call.
     */
    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
