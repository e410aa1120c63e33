/*
 * Shows a chat video message as a thumbnail with a duration label. initView gets the thumbnail URL
 * and the duration from helpers that read the message's video URL. If either is missing, it falls
 * back to loading a frame or looking up the duration asynchronously. The setters let callers
 * replace the label, play icon and thumbnail afterwards.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ViewChatVideoBinding
import com.meldatra.ui.chat.room.viewholder.getVideoDurationFromUrl
import com.meldatra.ui.chat.room.viewholder.getVideoThumbnailUrl
import com.meldatra.ui.chat.room.viewholder.content.video.formatVideoDuration
import com.meldatra.ui.chat.room.viewholder.content.video.loadVideoDurationAsync

class ChatVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewChatVideoBinding.inflate(LayoutInflater.from(context), this, true)


    fun initView(message: ChatMessageEntity) {
        val videoUrl = message.message
        var durationSeconds: Int? = null
        var thumbUrl: String? = null

        if (videoUrl != null) {
            thumbUrl = videoUrl.getVideoThumbnailUrl()
        }

        if (thumbUrl != null) {
            ImageLoadUtils.loadImage(context, thumbUrl, binding.ivContent)
        } else {
            // Without a thumbnail URL, a frame is loaded from the video itself; a null URL is
            // passed as an empty string.
            ImageLoadUtils.loadVideoFrame(videoUrl ?: "", binding.ivContent)
        }

        if (videoUrl != null) {
            durationSeconds = videoUrl.getVideoDurationFromUrl()
        }

        if (durationSeconds != null) {
            // The URL gives the duration in seconds and the formatter takes milliseconds, so 75
            // becomes 75000.
            binding.tvDuration.text = formatVideoDuration(context, durationSeconds * 1000L)
            binding.tvDuration.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space while the asynchronous load fills it in.
            binding.tvDuration.visibility = View.INVISIBLE
            loadVideoDurationAsync(videoUrl ?: "", binding.tvDuration)
        }
    }

    fun setDuration(text: String) {
        binding.tvDuration.text = text
    }

    fun setPlayIcon(drawable: Drawable) {
        binding.ivPlay.setImageDrawable(drawable)
    }

    fun setThumbnail(drawable: Drawable) {
        binding.ivContent.setImageDrawable(drawable)
    }

}
