package com.meldatra.ui.chat.room.viewholder.content.file

/**
 * 文件信息数据类
 */
data class FileInfo(val fileUrl: String?, val fileName: String?, val fileSize: String?)
