/*
 * Shows a sent file message as its file name and a download icon, with taps on the icon passed to
 * the shared ChatMessageListener.
 */
package com.meldatra.ui.chat.room.viewholder.content.file

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.chat.room.viewholder.base.BaseSentMessageViewHolder

import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 发送的文件消息 ViewHolder
 * 显示：文件名 + 下载按钮
 */
class FileSentViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseSentMessageViewHolder(itemView, listener, isDialogPreview) {

    var tvFile: TextView? = null
    var ivDownload: ImageView? = null

    init {
        tvFile = itemView.findViewById(ResourceIds.tv_my_file)
        ivDownload = itemView.findViewById(ResourceIds.iv_download)
    }

    /**
     * The declared non-null View type means a layout without this id throws when the content view
     * is requested.
     */
    override fun getContentView(): View = itemView.findViewById(ResourceIds.cl_my_content)

    override fun bindContent(message: ChatMessageEntity) {
        val fileInfo = message.parseFileInfo()
        // A missing file name shows an empty label rather than leaving an earlier message's text.
        tvFile?.text = fileInfo.fileName ?: ""
        
        // Setting the listener on every bind replaces the one from the row's previous message.
        ivDownload?.setOnClickListener {
            listener.onFileDownloadClick(message)
        }
    }
}
