/*
 * Resends a failed chat message under a fresh timestamp and routes it to the sender for its type.
 * Non-text messages first have their local file checked, and an invalid file deletes the pending
 * record and stops. Otherwise the old upload for the given timestamp is cancelled and
 * refreshSendingMessage returns the new timestamp. Audio then goes to the audio recorder, text
 * goes to sendChat, and anything else goes to the file upload manager. The finally block removes
 * the timestamp from fragment.resendingMessages on every exit path.
 */
package com.meldatra.ui.chat.room

import android.net.Uri
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.ui.utils.extension.isFileValid
import timber.log.Timber

/**
 * 根據訊息類型重新發送訊息
 * 1. 驗證本地檔案有效性
 * 2. 取消舊的上傳任務
 * 3. 建立新的 SENDING 記錄
 * 4. 執行重送
 *
 * @param entity 要重送的訊息 Entity
 * @param timestamp 要重送的 SENDING 訊息 timestamp
 */
internal suspend fun resendMessage(
    entity: ChatMessageEntity,
    fragment: BaseChatFragment,
    timestamp: Long
) {
    try {
        // [Url]  1. 驗證本地檔案是否存在（如果是檔案訊息）
        if (entity.msgType != "txt" && entity.message != null) {
            val fileUri = Uri.parse(entity.message.toString().let { if (entity.msgType == "audio") it.substringBefore("|") else it })
            if (!fileUri.isFileValid(fragment.requireContext())) {
                // 檔案不存在，顯示錯誤訊息
                SnackbarHelper.show(fragment.requireContext(), fragment.getString(StringResources.file_invalid), SnackType.ERROR)

                // 刪除無效記錄
                fragment.viewModel.deleteSendingMessage(timestamp)
                // This early return still runs the finally block, so the resending flag is
                // cleared.
                return
            }
            Timber.d("[RESEND] ✅ 檔案有效")
        }

        // [Round] 2. 取消舊的上傳任務
        Timber.d("[RESEND] 🛑 取消舊的上傳任務 (timestamp=$timestamp)")
        // cleanupFile = false keeps the local file, because the steps below upload that same file
        // again.
        fragment.viewModel.cancelUploadByTimestamp(timestamp, cleanupFile = false)

        // [Omega] 3. 建立新的 SENDING 記錄
        val newTimestamp = fragment.viewModel.refreshSendingMessage(entity.timestamp, entity.msgType ?: "")
        Timber.d("[RESEND] ✅ 新 Timestamp: $newTimestamp (舊: ${entity.timestamp})")

        // 4. [Round] 執行重送（使用新的 timestamp）
        when (entity.msgType) {
            "audio" -> {
                // [Micro] 語音檔重送
                entity.message?.let { message ->
                    // 解析 message 格式: "filePath|duration"
                    val parts = message.split("|")
                    val filePath = parts.getOrNull(0)?.let { Uri.parse(it) }
                    // A missing or non-numeric duration falls back to 0, so "path|abc" or plain
                    // "path" resends with duration 0.
                    val duration = parts.getOrNull(1)?.toIntOrNull() ?: 0

                    if (filePath != null) {
                        fragment.audioRecordViewModel.stopRecordingAndSend(
                            uri = filePath,
                            sessionId = fragment.viewModel.roomSessionId,
                            groupId = fragment.viewModel.roomGroupId,
                            audioDuration = duration,
                            timestamp = newTimestamp,
                            quoteId = 0L
                        )
                    }
                }
            }
            "txt" -> {
                // [New] 文字訊息重送
                fragment.sendChat(
                    msgType = "txt",
                    message = entity.message,
                    atIds = entity.atIds ?: "",
                    quoteId = entity.quoteId,
                    renewedTimestamp = newTimestamp,
                    isGroupChat = fragment.viewModel.isGroupChat,
                    clientMsgId = entity.clientMsgId ?: ""
                )
                // The view scrolls only on the txt and file paths; the audio path does not call
                // scrollToBottom.
                fragment.scrollToBottom(true) // 保持顯示最新訊息
            }
            else -> {
                // [File] 檔案/圖片/影片重送
                entity.message?.let { uriString ->
                    val uri = Uri.parse(uriString)

                    // One URI is paired with one timestamp, so the upload is tied to the SENDING
                    // record created under newTimestamp.
                    fragment.viewModel.uploadFilesWithFileUploadManager(
                        listOf(uri), entity.quoteId, timestamps = listOf(newTimestamp)
                    )
                    fragment.scrollToBottom(true) // 保持顯示最新訊息
                }
            }
        }

    } catch (e: Exception) {
        // Errors are only logged here, and the finally block still clears the flag so the message
        // can be resent again.
        Timber.Forest.e(e, "[RESEND] ❌ 重送過程發生錯誤: ${e.message}")
        // TODO: 標記為失敗或顯示 Toast
    } finally {
        // [Micro] 清除重送進行中標記
        fragment.resendingMessages.remove(timestamp)
    }
}
