/*
 * Runs one WorkManager job that uploads a single file through TusUploadRepository and reports the
 * outcome as output Data. doWork reads the job input, takes the first value from the upload flow,
 * deletes the source only if it is a file under a cache path, and returns success with the file
 * metadata. Any exception instead marks the matching chat message as failed through ChatRepository
 * and returns failure. Both results echo the index, batchId, totalCount, uploadId and timeStamp
 * fields from the input.
 */
package com.meldatra.core.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.TusUploadRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * TUS 上傳 Worker
 * 
 * 功能：
 * - 使用 TUS 協定上傳檔案
 * - 自動清理臨時檔案
 * 
 */
class TusUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {
 
    /**
     * Koin resolves both repositories lazily on first access, so the Koin graph must be started
     * before doWork runs.
     */
    private val uploadRepository: TusUploadRepository by inject()
    private val chatRepository: ChatRepository by inject()


    /**
     * 清理臨時目錄中的檔案
     */
    private fun deleteCacheFile(uri: Uri) {
        try {
            // Only file-scheme URIs are touched; other schemes such as content are skipped. The
            // "/cache/" substring check means a file outside any such path is never deleted, even
            // after a successful upload.
            if (uri.scheme == "file"){
                val file = File(uri.path!!)
                if (file.exists() && file.absolutePath.contains("/cache/")) {
                    if (file.delete()) {
                        Timber.d("[TUS_WORKER] ✅ 已清理臨時檔案: ${file.name}")
                    } else {
                        Timber.w("[TUS_WORKER] ⚠️ 無法刪除臨時檔案: ${file.absolutePath}")
                    }
                }
            }
        } catch (e: Exception) {
            // Errors here, including a null path, are logged and swallowed. Cleanup therefore
            // never turns a finished upload into a failure.
            Timber.w(e, "[TUS_WORKER] 清理臨時檔案時出錯: $uri")
        }
    }

    /**
     * 標記訊息為失敗
     */
    private suspend fun markMessageUploadFailed(timeStamp: Long, ownerId: Long, chatSessionId: Long, groupId: Long) {
        // Both values must be positive. The 0 defaults used for missing input fall to the warning
        // branch without any lookup.
        if (timeStamp > 0L && ownerId > 0L) {
            Timber.d("[TUS_WORKER] 準備標記訊息為失敗: timeStamp=$timeStamp, ownerId=$ownerId")
            withContext(Dispatchers.IO) {
                // ✅ 查找訊息時使用 timeStamp 和 ownerId
                val message = chatRepository.getMessageByTimestampAndUserId(timeStamp, ownerId, ownerId, chatSessionId, groupId)

                if (message == null) {
                    Timber.w("[TUS_WORKER] ❌ 找不到訊息: timeStamp=$timeStamp")
                } else {
                    Timber.d("[TUS_WORKER] 找到訊息: timeStamp=$timeStamp, msgType=${message.msgType}, isSending=${message.isSending}")

                    // ✅ 更新訊息狀態為失敗
                    val updatedMessage = message.copy(sendError = true, isSending = false)
                    chatRepository.update(updatedMessage)

                    Timber.d("[TUS_WORKER] ✅ 已更新訊息狀態: timeStamp=$timeStamp, sendError=true, isSending=false")
                }
            }
        } else {
            Timber.w("[TUS_WORKER] ❌ 無效參數，無法標記訊息: timeStamp=$timeStamp, ownerId=$ownerId")
        }
    }

    /**
     * 執行 TUS 上傳任務
     */
    override suspend fun doWork(): Result {
        // A missing uploadId or uri fails at once with no output data and without marking any
        // message.
        val uploadId = inputData.getString("uploadId") ?: return Result.failure()
        val uriString = inputData.getString("uri") ?: return Result.failure()
        val chatSessionId = inputData.getLong("chatSessionId", 0L)
        val groupId = inputData.getLong("groupId", 0L)
        val ownerId = inputData.getLong("ownerId", 0L)
        // Missing numbers default to 0. A 0 timeStamp or ownerId later stops
        // markMessageUploadFailed from finding the message.
        val timeStamp = inputData.getLong(KEY_TIME_STAMP, 0L)  // ✅ 目標訊息的時間戳
        val index = inputData.getInt("index", 0)
        // index, batchId and totalCount play no part in the upload and are only copied into the
        // output.
        val batchId = inputData.getString("batchId") ?: ""
        val totalCount = inputData.getInt("totalCount", 0)

        val uri = Uri.parse(uriString)

        return withContext(Dispatchers.IO) {
            try {
                Timber.d("TUS upload in progress: $uploadId")

                // 使用 TusUploadRepository 執行 TUS 上傳
                val flow = uploadRepository.uploadUriWithTus(
                    uri = uri,
                    chatSessionId = chatSessionId,
                    uploadId = uploadId,
                    timeStamp = timeStamp
                ) { bytesUploaded ->
                    Timber.d("Upload progress: $uploadId - $bytesUploaded bytes")
                }

                // first() keeps only the first emitted value and stops collecting. An empty flow
                // throws, which lands in the catch below.
                val tusUploadFile = flow.first()
                val fileUrl = tusUploadFile.fileUrl

                // An empty fileUrl is thrown as an error so it takes the same failure path. The
                // cache file is removed only after a non-empty URL comes back.
                if (fileUrl.isNotEmpty()) {
                    deleteCacheFile(uri)
                } else {
                    throw Exception("上傳失敗: 後端沒有返回 fileUrl")
                }

                // 返回結果
                val outputData = Data.Builder()
                    .putString("fileUrl", tusUploadFile.fileUrl)
                    .putString("fileName", tusUploadFile.fileName)
                    .putLong("fileSize", tusUploadFile.fileSize)
                    .putLong("audioDuration", tusUploadFile.audioDuration)
                    .putLong(KEY_TIME_STAMP, timeStamp)  // ✅ 傳遞 timeStamp
                    .putInt("index", index)
                    .putString("batchId", batchId)
                    .putInt("totalCount", totalCount)
                    .putString("uploadId", uploadId)
                    .build()

                Timber.d("TUS Upload completed: $uploadId, url=${tusUploadFile.fileUrl}")
                Result.success(outputData)

            } catch (e: Exception) {
                Timber.e(e, "TUS Upload failed: $uploadId")


                // ✅ 標記訊息為失敗（使用 ownerId）
                markMessageUploadFailed(timeStamp, ownerId, chatSessionId, groupId)

                // Unlike the success output, the failure output carries the original uri string.
                // errorMessage embeds e.message, which reads "null" when the exception has none.
                val outputData = Data.Builder()
                    .putString("errorMessage", "上傳失敗: ${e.message}")
                    .putLong(KEY_TIME_STAMP, timeStamp)
                    .putInt("index", index)
                    .putString("batchId", batchId)
                    .putInt("totalCount", totalCount)
                    .putString("uri", uriString)
                    .putString("uploadId", uploadId)
                    .build()
                Result.failure(outputData)
            }
        }
    }

    /**
     * KEY_TIME_STAMP is public so callers can use the same key that doWork reads from input and
     * writes to output.
     */
    companion object {
        /** WorkManager 訊息時間戳參數鍵 */
        const val KEY_TIME_STAMP = "timeStamp"

    }
}
