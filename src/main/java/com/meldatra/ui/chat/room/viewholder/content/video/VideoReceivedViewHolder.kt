/*
 * Shows a received video message in one of two ChatVideoView slots, chosen by whether the message
 * carries a quote. bindContent toggles visibility between the plain video view and the quote
 * container, then initialises only the view that is shown. The other overrides expose the bubble
 * container and the role label.
 */
package com.meldatra.ui.chat.room.viewholder.content.video

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder
import com.meldatra.ui.common.widget.ChatVideoView
import com.meldatra.ui.chat.room.ChatMessageListener

class VideoReceivedViewHolder(
    itemView: View, 
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {
    /**
     * All three lookups are nullable, so layouts lacking either the plain or the quoted slot still
     * bind.
     */
    private var videoView: ChatVideoView? = itemView.findViewById(ResourceIds.video_view)
    private var clMyContentWithQuote: ConstraintLayout? = itemView.findViewById(ResourceIds.cl_my_content_with_quote)
    private var videoViewWithQuote: ChatVideoView? = itemView.findViewById(ResourceIds.video_view_quote)

    override fun bindContent(message: ChatMessageEntity) {
        // A null or "" quote takes the plain path; any non-empty quote, even a single character,
        // takes the quoted path.
        if (!message.quote.isNullOrEmpty()) {
            // Both branches set both visibilities, because a recycled holder may arrive showing
            // the other layout.
            clMyContentWithQuote?.visibility = View.VISIBLE
            videoView?.visibility = View.GONE
            // Only the visible slot is initialised; the hidden view keeps whatever it was last
            // given.
            videoViewWithQuote?.initView(message)
        } else {
            clMyContentWithQuote?.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
            videoView?.initView(message)
        }
    }

    override fun getContentView(): View? {
        return itemView.findViewById(ResourceIds.cl_other_content)
    }

    override fun getRoleView(): TextView? {
        return itemView.findViewById(ResourceIds.tv_other_user_role)
    }
}
