/*
 * Builds RecyclerView view holders for chat rows from an integer view type. createViewHolder is
 * the only method that reads the view type. A raw value of 7 goes straight to the date separator.
 * Every other value is split by MessageTypeHelper into a sent/received flag and a content code,
 * and the code picks one of the private builders. Each builder chooses a sent or received layout,
 * inflates it against the parent without attaching it, and wraps it in the matching holder with
 * the listener and the dialog-preview flag. Only text holders receive resolveName, and only the
 * notice holder receives role.
 */
package com.meldatra.ui.chat.room.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meldatra.sdk.Layout2
import com.meldatra.ui.chat.room.viewholder.base.BaseMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.content.announce.AnnounceReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.announce.AnnounceSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.audio.AudioReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.audio.AudioSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.call.CallReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.call.CallSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.card.CardReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.card.CardSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.emoji.EmojiReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.emoji.EmojiSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.file.FileReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.file.FileSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.image.ImgReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.image.ImgSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.invite.InviteReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.invite.InviteSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.text.TextReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.text.TextSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.video.VideoReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.video.VideoSentViewHolder
import com.meldatra.ui.chat.room.viewholder.system.date.DateSeparatorViewHolder
import com.meldatra.ui.chat.room.viewholder.system.notice.NoticeViewHolder

import com.meldatra.ui.chat.room.ChatMessageListener

import app.chat.model.MessageTypeHelper

/**
 * 视图持有者工厂，用于创建不同类型消息的ViewHolder。
 */
object ViewHolderFactory {

    // 创建文本类消息的ViewHolder
    private fun createTextViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean,
        resolveName: (Long) -> String
    ): RecyclerView.ViewHolder {
        // The sent/received flag picks both the layout and the holder class below, so the two
        // choices must stay paired or a holder would search a layout that lacks its views.
        val layoutId = if (isSent) Layout2.item_text_sent else Layout2.item_text_received
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the inflated root take its layout params from the list.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (isSent) {
            // Text holders are the only ones given resolveName, the function that turns a Long
            // into a display string.
            TextSentViewHolder(view, listener, resolveName = resolveName ,isDialogPreview=isDialogPreview)
        } else {
            TextReceivedViewHolder(view, listener,resolveName = resolveName,isDialogPreview=isDialogPreview)
        }
    }

    // 创建表情类消息的ViewHolder
    private fun createEmoticonViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        // Emoji rows follow the same sent/received pattern as text but take no name resolver.
        val layoutId = if (isSent) Layout2.item_emoji_sent else Layout2.item_emoji_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (isSent) {
            EmojiSentViewHolder(view,listener,isDialogPreview=isDialogPreview)
        } else {
            EmojiReceivedViewHolder(view,listener,isDialogPreview=isDialogPreview)
        }
    }

    // 创建图片类消息的ViewHolder
    private fun createImageViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        // Image rows use their own pair of layouts, so each image holder only looks up views in
        // the layout built for its own direction.
        val layoutId = if (isSent) Layout2.item_image_sent else Layout2.item_image_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (isSent) {
            ImgSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        } else {
            ImgReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
        }
    }

    // 创建文件类消息的ViewHolder
    private fun createFileViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        // File rows follow the same pattern: one inflate, then a holder chosen by the same flag.
        val layoutId = if (isSent) Layout2.item_file_sent else Layout2.item_file_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (isSent) {
            FileSentViewHolder(view,listener,isDialogPreview=isDialogPreview)
        } else {
            FileReceivedViewHolder(view,listener,isDialogPreview=isDialogPreview)
        }
    }

    // 创建音频类消息的ViewHolder
    private fun createAudioViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_audio_sent else Layout2.item_audio_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The sent audio holder gets listener as a named argument and the received one gets it by
        // position, but both receive the same listener and preview flag.
        return if (isSent) AudioSentViewHolder(view,listener = listener,isDialogPreview=isDialogPreview)
        else AudioReceivedViewHolder(view,listener,isDialogPreview=isDialogPreview)
    }

    // 创建视频类消息的ViewHolder
    private fun createVideoViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_video_sent else Layout2.item_video_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The video holders take exactly the same arguments as the other media holders, so
        // swapping layouts only requires editing the layoutId line.
        return if (isSent) VideoSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        else VideoReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
    }

    // 创建卡片类消息的ViewHolder
    private fun createCardViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_card_sent else Layout2.item_card_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Card rows have no extra parameters beyond the listener and preview flag.
        return if (isSent) CardSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        else CardReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
    }

    // 创建通话类消息的ViewHolder
    private fun createCallViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_call_sent else Layout2.item_call_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Call rows are reached through content code 8 in createViewHolder.
        return if (isSent) CallSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        else CallReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
    }

    // 创建通知类消息的ViewHolder
    private fun createNoticeViewHolder(
        parent: ViewGroup,
        listener: ChatMessageListener,
        isDialogPreview: Boolean,
        role: Int = 0
    ): RecyclerView.ViewHolder {
        // Notices have a single layout with no sent/received variant, so the isSent value that the
        // caller derives is not used for them.
        val view = LayoutInflater.from(parent.context).inflate(Layout2.item_notice, parent, false)
        // role defaults to 0 when the caller does not pass one and is forwarded unchanged to the
        // notice holder.
        return NoticeViewHolder(view, listener,isDialogPreview=isDialogPreview, role)
    }

    // 创建邀请类消息的ViewHolder
    private fun createInviteViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_invite_sent else Layout2.item_invite_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Invite rows keep the same sent/received split as text, with the preview flag passed by
        // name.
        return if (isSent) {
            InviteSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        } else {
            InviteReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
        }
    }

    // 创建公告类消息的ViewHolder
    private fun createAnnounceViewHolder(
        parent: ViewGroup,
        isSent: Boolean,
        listener: ChatMessageListener,
        isDialogPreview: Boolean
    ): RecyclerView.ViewHolder {
        val layoutId = if (isSent) Layout2.item_announce_sent else Layout2.item_announce_received
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Announcement rows are the last builder reached through the content code, via code 11.
        return if (isSent) AnnounceSentViewHolder(view, listener,isDialogPreview=isDialogPreview)
        else AnnounceReceivedViewHolder(view, listener,isDialogPreview=isDialogPreview)
    }
    
    /**
     * 创建日期分隔 ViewHolder
     */
    fun createDateSeparatorViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Date separators need neither listener nor preview flag; this method is public, so
        // callers can also build one directly without going through createViewHolder.
        val view = LayoutInflater.from(parent.context).inflate(Layout2.item_date_separator, parent, false)
        return DateSeparatorViewHolder(view)
    }

    /**
     * 根据viewType创建对应的ViewHolder。
     * 此方法是工厂的核心，根据消息类型委托给私有方法创建ViewHolder。
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        listener: ChatMessageListener,
        isDialogPreview: Boolean = false,
        resolveName: (Long) -> String,
        role: Int = 0
    ): RecyclerView.ViewHolder {
        // ✅ 处理日期分隔类型
        if (viewType == 7) {
            // This check uses the raw viewType before any decoding, so 7 never reaches
            // MessageTypeHelper; it has to stay ahead of the split below.
            return createDateSeparatorViewHolder(parent)
        }
        
        // isSent is worked out once here and passed to every builder that has both a sent and a
        // received variant.
        val isSent = MessageTypeHelper.isSentType(viewType)
        // 按消息内容类型分发
        return when (MessageTypeHelper.getContentType(viewType)) {
            // For example, a viewType whose content code is 2 and whose sent flag is true ends up
            // as item_image_sent wrapped in ImgSentViewHolder.
            0 -> createTextViewHolder(parent, isSent, listener, isDialogPreview, resolveName)
            1 -> createEmoticonViewHolder(parent, isSent, listener, isDialogPreview)
            2 -> createImageViewHolder(parent, isSent, listener, isDialogPreview)
            3 -> createFileViewHolder(parent, isSent, listener, isDialogPreview)
            4 -> createAudioViewHolder(parent, isSent, listener, isDialogPreview)
            5 -> createVideoViewHolder(parent, isSent, listener, isDialogPreview)
            6 -> createCardViewHolder(parent, isSent, listener, isDialogPreview)
            // Content code 7 has no branch in this when; it and any other unlisted code fall to
            // the else branch and render as text rows instead of throwing.
            8 -> createCallViewHolder(parent, isSent, listener, isDialogPreview)
            // Notices ignore isSent and are the only branch that forwards role.
            9 -> createNoticeViewHolder(parent, listener,isDialogPreview,role)
            10 -> createInviteViewHolder(parent, isSent, listener, isDialogPreview)
            11 -> createAnnounceViewHolder(parent, isSent, listener, isDialogPreview)
            else -> createTextViewHolder(parent, isSent, listener, isDialogPreview, resolveName) // 默认回退到文本类型
        }
    }
}
