/*
 * Shows a received image message. It first picks one of two image slots, depending on whether the
 * message has a quote. It then sizes that slot to half the screen width, with the height taken
 * from w= and h= values in the message text. Finally it passes that text to MediaUtils as the
 * image address to load.
 */
package com.meldatra.ui.chat.room.viewholder.content.image

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder

import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收到的图片消息 ViewHolder
 * 显示：图片 + 引用消息（可选）
 */
class ImgReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    /**
     * All four views are looked up when the holder is built, and their types are non-null, so the
     * layout must contain every id.
     */
    var layoutQuote: ConstraintLayout = itemView.findViewById(ResourceIds.cl_other_content_with_quote)
    var imageViewQuote: AppCompatImageView = itemView.findViewById(ResourceIds.iv_other_content_with_quote)
    var layoutView: CardView = itemView.findViewById(ResourceIds.cr_other_content)
    var imageView: AppCompatImageView = itemView.findViewById(ResourceIds.iv_other_content)

    override fun getContentView(): View? = itemView.findViewById(ResourceIds.cl_other_content)

    override fun bindContent(message: ChatMessageEntity) {
        // Both visibilities are set on every bind because a recycled holder may still show the
        // other layout.
        if (!message.quote.isNullOrEmpty()) {
            layoutQuote.visibility = View.VISIBLE
            layoutView.visibility = View.GONE
            initView(imageViewQuote, message)
        } else {
            layoutQuote.visibility = View.GONE
            layoutView.visibility = View.VISIBLE
            initView(imageView, message)
        }
    }

    private fun initView(view: ImageView, message: ChatMessageEntity) {
        // 从图片地址中的 w=、h= 参数解析原图宽高
        val regW = Regex("w=(\\d+)")
        val regH = Regex("h=(\\d+)")

        // Zero marks a dimension that was not found in the address.
        var resW = 0
        var resH = 0

        // Each regex takes its first match anywhere in the text; a null message is searched as
        // empty and leaves both sizes at zero.
        val matchW = regW.find(message.message ?: "")
        val matchH = regH.find(message.message ?: "")
        matchW?.let { resW = it.groupValues[1].toInt() }
        matchH?.let { resH = it.groupValues[1].toInt() }

        var scale = 1.0f
        // For example, w=800 and h=400 give a scale of 2.0; if either value is missing or zero,
        // the scale stays 1 and the image is square.
        if (resW != 0 && resH != 0) {
            scale = resW.toFloat() / resH
        }

        val metrics = view.context?.resources?.displayMetrics
        // On a 1080-pixel-wide screen the slot is 540 wide, and at scale 2.0 it is 270 high; with
        // no display metrics the width is 0.
        var imgWidth = metrics?.widthPixels?.div(2) ?: 0
        val imgHeight = (imgWidth / scale).toInt()

        // A zero width leaves the view's existing layout size untouched.
        if (imgWidth != 0) {
            // The cast needs the view's parent to supply FrameLayout params, or it throws.
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = imgWidth
            layoutParams.height = imgHeight
            view.layoutParams = layoutParams
        }

        message.message?.let {
            MediaUtils.loadImageUrl(itemView.context, it, view)
        }
    }

    override fun getRoleView(): TextView = itemView.findViewById(ResourceIds.tv_other_user_role)
}
