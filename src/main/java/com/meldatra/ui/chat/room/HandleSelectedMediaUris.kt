/*
 * Processes each selected media Uri in turn and saves every processed file as a sending message
 * right away. Then, on the main thread, it shows the first failure, starts one batch upload for
 * all files that succeeded, and scrolls the list. processedFiles and uniqueTimestamps are filled
 * together, so the timestamp at each index belongs to the file at that index.
 */
package com.meldatra.ui.chat.room

import android.net.Uri
import com.meldatra.core.upload.FileProcessor
import com.meldatra.core.upload.FileSizeExceededException
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 處理選取的媒體檔案
 * 逐一處理檔案 → 儲存為發送中訊息 → 批次上傳
 */
internal suspend fun handleSelectedMediaUris(
    uris: List<Uri>,
    fragment: BaseChatFragment,
    batchTimestamp: Long,
    sessionId: String,
) {
    // Step 1: 逐一處理所有檔案
    val processedFiles = mutableListOf<FileProcessor.ProcessedFile>()
    // Parallel to processedFiles, and passed in the same order to uploadProcessedFiles, so the two
    // lists must always be added to together.
    val uniqueTimestamps = mutableListOf<Long>()
    val errors = mutableListOf<String>()

    for (uri in uris) {
        // Files are handled one at a time in input order; a failure for one Uri is recorded and
        // the loop moves on to the rest.
        val result = fragment.fileProcessor.processFile(uri, fragment.isHasAdmin)

        result.fold(
            onSuccess = { processed ->
                // Step 2: 立即儲存為 "sending" message
                val uniqueTimestamp = withContext(Dispatchers.Main) {
                    // Runs on Dispatchers.Main. The returned timestamp identifies this file's
                    // sending message and is kept beside the file.
                    fragment.viewModel.saveSendingMessage(
                        msgType = processed.messageType.typeName,
                        message = Uri.fromFile(processed.file).toString(),
                        quoteID = fragment.mQuoteChatID,
                        quoteJson = fragment.quoteToJson,
                    )
                }

                processedFiles.add(processed)
                uniqueTimestamps.add(uniqueTimestamp)

                Timber.d("[FILE_UPLOAD_MGR] 檔案已處理並儲存: file=${processed.file.name}, msgType=${processed.messageType.typeName}, timestamp=$uniqueTimestamp")
            },
            onFailure = { error ->
                val errorMessage = when (error) {
                    is FileSizeExceededException -> {
                        // Integer division truncates, so a maxSize of 10,485,760 bytes reads as 10
                        // MB and 15,000,000 bytes reads as 14 MB.
                        val maxSizeMB = error.maxSize / (1024 * 1024)
                        "檔案超過大小限制（最大 ${maxSizeMB}MB）"
                    }
                    else -> error.message ?: "檔案處理失敗"
                }
                errors.add(errorMessage)
                Timber.w("[FILE_UPLOAD_MGR] 檔案處理失敗: uri=$uri, error=${error.message}")
            },
        )
    }

    // Runs only after every Uri has been tried, so the error, the upload start, the info snackbar
    // and the scroll all happen once per call.
    withContext(Dispatchers.Main) {
        // Step 3: 顯示錯誤訊息（如果有）
        if (errors.isNotEmpty()) {
            // Only the first error is shown even when several files failed; each failure is still
            // logged.
            SnackbarHelper.show(
                fragment.requireContext(),
                errors.first(),
                SnackType.ERROR,
            )
        }

        // Step 4: 如果沒有成功處理的檔案，直接返回
        if (processedFiles.isEmpty()) {
            Timber.d("[FILE_UPLOAD_MGR] 沒有可上傳的檔案")
            // Leaves only the withContext block, which is the end of the function, so no upload,
            // upload snackbar or scroll happens.
            return@withContext
        }

        // Step 5: 啟動批次上傳
        val batchId = fragment.viewModel.uploadProcessedFiles(
            processedFiles = processedFiles,
            quoteId = fragment.mQuoteChatID,
            timestamps = uniqueTimestamps,
        )

        Timber.d("[FILE_UPLOAD_MGR] 批次上傳已啟動: batchId=$batchId, count=${processedFiles.size}")

        // Step 6: 顯示上傳中提示
        SnackbarHelper.show(
            fragment.requireContext(),
            "正在上傳 ${processedFiles.size} 個檔案...",
            SnackType.INFO,
        )

        // Step 7: 滾動到底部
        fragment.scrollToBottom(true)
    }
}
