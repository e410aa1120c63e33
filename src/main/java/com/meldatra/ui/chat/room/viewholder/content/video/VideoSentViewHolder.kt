/*
 * Shows a sent video message, picking the quoted or plain ChatVideoView slot from the message's
 * quote field. It mirrors the received variant: toggle both visibilities, then call initView on
 * the shown view only. The content view it reports uses a different container id than the other
 * sent holders.
 */
package com.meldatra.ui.chat.room.viewholder.content.video

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder
import com.meldatra.ui.common.widget.ChatVideoView
import com.meldatra.ui.chat.room.ChatMessageListener

class VideoSentViewHolder(
    itemView: View, 
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {
    private var videoView: ChatVideoView? = itemView.findViewById(ResourceIds.video_view)
    private var clMyContentWithQuote: ConstraintLayout? = itemView.findViewById(ResourceIds.cl_my_content_with_quote)
    private var videoViewWithQuote: ChatVideoView? = itemView.findViewById(ResourceIds.video_view_quote)

    override fun bindContent(message: ChatMessageEntity) {
        // Null and empty quotes are treated alike and show the plain video view.
        if (!message.quote.isNullOrEmpty()) {
            // Setting both visibilities in each branch resets state left by a previous bind on
            // this recycled holder.
            clMyContentWithQuote?.visibility = View.VISIBLE
            videoView?.visibility = View.GONE
            videoViewWithQuote?.initView(message)
        } else {
            clMyContentWithQuote?.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
            videoView?.initView(message)
        }
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_my)
    }
}
