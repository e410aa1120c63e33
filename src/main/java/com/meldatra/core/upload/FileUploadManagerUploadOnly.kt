/*
 * Uploads one file and reports the result through a callback on the main thread. The URI first
 * goes through fileProcessor, then the local file it produces is sent with tusUploadRepository's
 * TUS upload. Progress is reported as a percentage during the upload. A cancellation is rethrown,
 * and any other error is delivered as Result.failure.
 */
package com.meldatra.core.upload

import android.net.Uri
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * 外掛函式：僅上傳檔案，完成後在主執行緒回呼結果
 */

internal suspend fun FileUploadManager.uploadOnly(
    uri: Uri,
    onProgress: (Long) -> Unit,
    callback: (Result<ResponseUploadFile>) -> Unit
) {
    try {
        // getOrThrow turns a processing failure into an exception, which the generic catch below
        // turns into a failure callback.
        val processed = fileProcessor.processFile(uri).getOrThrow()
        val file = processed.file
        val fileSize = processed.size
        Timber.d("[FileUploadManager] uploadOnly 開始上傳: file=${file.name}, size=$fileSize")

        // 生成上傳任務ID
        val uploadId = UUID.randomUUID().toString()
        // Progress is reported as a percentage: for example, 512 of 2048 bytes gives 25. An empty
        // file always reports 0, which avoids dividing by zero.
        val startTime = System.currentTimeMillis()

        // 執行TUS上傳
        val result = tusUploadRepository.uploadUriWithTus(
            uri = Uri.parse(file.absolutePath),
            uploadId = uploadId,
            timeStamp = startTime,
            // 上傳進度回調
            onProgress = { uploaded ->
                onProgress(if (fileSize > 0) (uploaded * 100L) / fileSize else 0L)
            }
        ).first()
        // This runs only after first() returns a response, so a failed upload never marks the
        // file.
        fileProcessor.markUploaded(file.absolutePath)  // 標記為已上傳

        Timber.d("[FileUploadManager] uploadOnly 上傳成功: url=${result.fileUrl}")

        // The callback is switched to the main thread because the upload itself runs in the
        // caller's context.
        withContext(Dispatchers.Main) {
            callback(Result.success(result))
        }

    } catch (e: CancellationException) {
        Timber.d("[FileUploadManager] uploadOnly 已取消")
        // The cancellation is rethrown so the coroutine still ends as cancelled, and the callback
        // is not invoked.
        throw e
    } catch (e: Exception) {
        Timber.e(e, "[FileUploadManager] uploadOnly 上傳失敗")
        withContext(Dispatchers.Main) {
            callback(Result.failure(e))
        }
    }
}
