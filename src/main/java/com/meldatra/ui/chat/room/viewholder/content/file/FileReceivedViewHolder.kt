/*
 * Shows a received file message as its file name and a download icon, with taps on the icon passed
 * to the shared ChatMessageListener.
 */
package com.meldatra.ui.chat.room.viewholder.content.file

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.chat.room.viewholder.base.BaseReceivedMessageViewHolder

import com.meldatra.ui.chat.room.ChatMessageListener

/**
 * 接收到的文件消息 ViewHolder
 * 显示：文件名 + 下载按钮
 */
class FileReceivedViewHolder(
    itemView: View,
    listener: ChatMessageListener,
    isDialogPreview: Boolean = false
) : BaseReceivedMessageViewHolder(itemView, listener, isDialogPreview) {

    /**
     * Looked up once in init and reused on every bind; if the layout lacks this id the field stays
     * null and the safe calls below skip it.
     */
    var tvFile: TextView? = null
    var ivDownload: ImageView? = null

    init {
        tvFile = itemView.findViewById(ResourceIds.tv_other_file)
        ivDownload = itemView.findViewById(ResourceIds.iv_download)
    }

    override fun getContentView(): View? = itemView.findViewById(ResourceIds.cl_other_content)

    override fun bindContent(message: ChatMessageEntity) {
        val fileInfo = message.parseFileInfo()
        // A missing file name shows an empty label, so a recycled row never keeps an earlier
        // file's name.
        tvFile?.text = fileInfo.fileName ?: ""
        
        // A view holds only one click listener, so each bind replaces the old one and a recycled
        // row downloads its current message.
        ivDownload?.setOnClickListener {
            listener.onFileDownloadClick(message)
        }
    }

    override fun getRoleView(): TextView = itemView.findViewById(ResourceIds.tv_other_user_role)
}
