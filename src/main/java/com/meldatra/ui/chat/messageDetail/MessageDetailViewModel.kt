/*
 * Holds the state behind a single chat message's detail screen: the message from saved state, file
 * preview status and delete status, each exposed as a StateFlow. The message, room ids and flags
 * are read once from the SavedStateHandle and never change afterwards. deleteMessage either marks
 * the message locally through the repository or asks the WebSocket helper to withdraw it, then
 * publishes a result. handleFilePreview picks a preview kind from the file name's MIME type; only
 * PDFs are downloaded, into a cache folder, before their state is published.
 */
package com.meldatra.ui.chat.messageDetail

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.UrlUtils
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class MessageDetailViewModel(
    private val networkRepository: NetworkRepository,
    private val chatRepository: ChatRepository,
    private val webSocketHelper: WebSocketHelper,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Preview states the screen reacts to; LoadFailState carries the whole message so the UI can
     * still show it when no preview is possible.
     */
    sealed class FilePreviewState {
        object IdleState : FilePreviewState()

        object LoadingState : FilePreviewState()

        data class ImageState(val url: String) :
            FilePreviewState()

        data class PdfState(val filePath: String) :
            FilePreviewState()

        data class TextState(val url: String) : FilePreviewState()

        data class LoadFailState(val chatMessageEntity: ChatMessageEntity) : FilePreviewState()
    }

    companion object {
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_CHAT_SESSION_ID = "extra_chat_session_id"
        const val EXTRA_ROOM_NAME = "extra_room_name"
        const val EXTRA_ROLE = "extra_role"
        const val EXTRA_CHAT_MESSAGE = "extra_chat_message"
        const val EXTRA_HIDE_DELETE = "extra_hide_delete"
    }

    /**
     * Missing extras fall back to 0, empty or false, so a groupId of 0 later selects the
     * one-to-one withdraw path.
     */
    val groupId: Long = savedStateHandle[EXTRA_GROUP_ID] ?: 0L
    val chatSessionId: Long = savedStateHandle[EXTRA_CHAT_SESSION_ID] ?: 0L
    val roomName: String = savedStateHandle[EXTRA_ROOM_NAME] ?: ""
    val role: Int = savedStateHandle[EXTRA_ROLE] ?: 0
    val message: ChatMessageEntity? = savedStateHandle[EXTRA_CHAT_MESSAGE]
    val hideDelete: Boolean = savedStateHandle[EXTRA_HIDE_DELETE] ?: false

    /**
     * Seeded with the saved message; nothing in this class emits a new value afterwards.
     */
    private val _chatPreviewState: MutableStateFlow<ChatMessageEntity?> = MutableStateFlow(message)
    val chatPreviewState: StateFlow<ChatMessageEntity?> = _chatPreviewState


    private val _filePreviewState: MutableStateFlow<FilePreviewState> =
        MutableStateFlow(FilePreviewState.IdleState)
    val filePreviewState: StateFlow<FilePreviewState> = _filePreviewState

    private val _deleteState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val deleteState: StateFlow<UiResult<*>> = _deleteState


    /** 🔹 本地刪除 */
    private suspend fun deleteMessagesLocalOnly(msgId: Long) {
        // Passes status 0 for this single id, scoped to the current session, group and the cached
        // user id.
        chatRepository.updateMessagesStatusBatch(
            listOf(msgId),
            0,
            chatSessionId,
            groupId,
            CacheUtils.getUserId()
        )
    }

    /** 🔹 移除訊息 (透過 ws) */
    private fun deleteMessagesWithRemote(msgId: Long) {
        // A groupId of zero or less means a one-to-one chat, so the session id identifies the
        // target instead of the group id.
        if (groupId <= 0) {
            webSocketHelper.withDrawChatChat(chatSessionId, msgId)
        } else {
            webSocketHelper.withDrawGroupChat(groupId, msgId)
        }
    }

    /** 下載 PDF 檔案至快取資料夾，已存在則直接使用 */
    private suspend fun downloadPdfFile(context: Context, url: String, fileName: String): File {
        return withContext(Dispatchers.IO) {
            // Cache files share one folder under the app cache dir, keyed only by file name.
            val cacheFolder = File(context.cacheDir, "pdf_cache").apply {
                if (!exists()) mkdirs()
            }
            val cacheFile = File(cacheFolder, fileName)
            // Rejects names that resolve outside the folder, for example "../x.pdf", by comparing
            // canonical paths with a trailing separator so a sibling like "pdf_cache2" cannot
            // pass.
            if (!cacheFile.canonicalPath.startsWith(cacheFolder.canonicalPath + File.separator)) {
                throw IOException("Invalid file name: $fileName")
            }
            // A file already present under the same name is reused without contacting the server.
            if (cacheFile.exists()) return@withContext cacheFile

            try {
                URL(url).openStream().use { inputStream ->
                    return@withContext cacheFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                        cacheFile
                    }
                }
            } catch (e: IOException) {
                // Removes a partly written file so the existence check above does not later return
                // it as a finished download.
                cacheFile.delete()
                throw IOException("PDF 下載失敗", e)
            }
        }
    }

    /**
     * 刪除訊息
     *
     * @param localOnly 是否只刪除本地
     */
    fun deleteMessage(localOnly: Boolean) {
        viewModelScope.launch {
            // Resetting to Idle first lets a collector see a fresh Success even when a previous
            // delete already emitted one.
            _deleteState.value = UiResult.Idle
            if (localOnly) {
                message?.let { deleteMessagesLocalOnly(it.msgId) }
            } else {
                message?.let { deleteMessagesWithRemote(it.msgId) }
            }
            // Emitted after the local update or WebSocket call returns, and also when message is
            // null and nothing was done.
            _deleteState.value = UiResult.Success(Unit)
        }
    }

    /**
     * 處理檔案預覽
     *
     * @param context Context
     * @param item 訊息
     */
    fun handleFilePreview(
        context: Context,
        item: ChatMessageEntity
    ) {
        Timber.d("handleFilePreview: $item")
        // Non-file messages leave the preview state untouched.
        if (item.msgType != "file") return

        val fileInfo = item.parseFileInfo()
        val fileUrl = fileInfo.fileUrl
        val fileName = fileInfo.fileName

        if (fileUrl == null || fileName == null) {
            _filePreviewState.value = FilePreviewState.LoadFailState(item)
            return
        }
        // Takes text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives "",
        // which usually yields a null MIME type.
        val extension = fileName.substringAfterLast(".", "")
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        // Branches are checked in order; the "txt" extension test catches text files whose MIME
        // type is not found.
        when {
            mimeType?.startsWith("image/") == true -> {
                _filePreviewState.value = FilePreviewState.ImageState(fileUrl)
            }

            mimeType == "application/pdf" -> {
                viewModelScope.launch {
                    _filePreviewState.value = FilePreviewState.LoadingState
                    try {
                        // Only the PDF download uses the rewritten URL; image and text states
                        // carry the original fileUrl.
                        val url = UrlUtils.changeFileDomain(fileUrl)
                        val pdfFile = downloadPdfFile(context, url, fileName)
                        _filePreviewState.value = FilePreviewState.PdfState(pdfFile.absolutePath)
                    } catch (e: Exception) {
                        _filePreviewState.value = FilePreviewState.LoadFailState(item)
                    }
                }
            }

            mimeType == "text/plain" || extension.equals("txt", ignoreCase = true) -> {
                _filePreviewState.value = FilePreviewState.TextState(fileUrl)
            }

            else -> {
                _filePreviewState.value = FilePreviewState.LoadFailState(item)
            }
        }

    }


}
