/*
 * Uploads a file over TUS and exposes the outcome as a cold Flow that emits a single
 * ResponseUploadFile or fails. uploadFileWithTus takes a File along with a name, type and size
 * supplied by the caller. uploadUriWithTus first resolves a Uri through fileUtils.getFileDetail
 * and takes those values from the result. Both then follow the same path: build a metadata map
 * with the cached user ID, hand the file to a fresh TusClientWrapper, reject an empty URL, keep
 * the audio duration only for "audio", and emit. Failures are logged by kind and rethrown, the
 * work runs on Dispatchers.IO, and neither method deletes the file.
 */
package com.meldatra.core.repository

import android.content.Context
import android.net.Uri
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.fileUtils
import com.meldatra.core.worker.TusClientWrapper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * 使用 TUS 協議上傳檔案的 Repository
 */
class TusUploadRepository(private val context: Context) {
    
    /**
     * 使用 TUS 協議上傳檔案
     * @param file 檔案
     * @param fileName 原始檔案名（帶副檔名）
     * @param mimeType MIME 類型
     * @param fileType 檔案類型
     * @param fileSize 檔案大小
     * @param audioDuration 音訊時長（僅 audio 類型會帶入結果）
     * @param chatSessionId 聊天會話 ID（可為 null）
     */
    fun uploadFileWithTus(
        file: File,
        fileName: String,
        mimeType: String,
        fileType: String,
        fileSize: Long,
        audioDuration: Long = 0,
        chatSessionId: Long? = null,
        uploadId: String,
        timeStamp: Long,
        onProgress: suspend (Long) -> Unit = {}
    ): Flow<ResponseUploadFile> = flow {
        // Only the upload work is wrapped. emit runs afterwards in onSuccess, so an exception
        // thrown by the downstream collector during emit bypasses onFailure.
        runCatching {
            Timber.d("TUS uploadFileWithTus: fileName=$fileName, mimeType=$mimeType, fileType=$fileType, size=$fileSize")

            try {
                // A new wrapper is built for each call, so no client state is shared between
                // uploads.
                val tusClientWrapper = TusClientWrapper(context)

                // 準備 metadata
                val userId = CacheUtils.getUserId().toString()

                // ChatSessionID is always sent, and a null session becomes an empty string; for
                // example, 42 is sent as "42".
                val metadata = mapOf(
                    "FileName" to fileName,
                    "FileType" to mimeType,
                    "UID" to userId,
                    "ChatSessionID" to (chatSessionId?.toString() ?: "")
                )

                // 執行上傳
                val fileUrl = tusClientWrapper.upload(
                    file,
                    uploadId,
                    metadata,
                    userId,
                    timeStamp.toString(),
                    onProgress
                )
                
                // 檢查返回的 URL
                if (fileUrl.isEmpty()) {
                    // An empty URL is treated as a failure so that no result with a blank fileUrl
                    // is ever emitted.
                    Timber.e("Backend did not return File-Url header - this indicates a problem with the upload")
                    throw Exception("上傳失敗：後端沒有返回檔案 URL")
                }
                
                // The comparison with "audio" is exact: for "image" with audioDuration 3000 the
                // result carries 0, and for "audio" it carries 3000.
                val finalAudioDuration = if (fileType == "audio") audioDuration else 0L
                
                val result = ResponseUploadFile(
                    fileUrl = fileUrl,
                    fileType = fileType,
                    audioDuration = finalAudioDuration,
                    fileName = fileName,
                    fileSize = fileSize
                )
                
                Timber.d("TUS upload success: fileUrl=${result.fileUrl}")
                result
            } finally {
                // This runs on both success and failure, so the message alone does not mean the
                // upload succeeded.
                Timber.d("TUS upload completed (file will be cleaned up by caller): $fileName")
            }
        }.fold(
            onSuccess = { emit(it) },
            onFailure = { e ->
                when {
                    // This is checked before the generic CancellationException branch because
                    // AbortFlowException is itself a CancellationException.
                    isAbortFlowException(e) ->
                        Timber.d("TUS upload aborted (flow collector no longer needed items)")
                    // Cancellation is logged at debug rather than error, and rethrowing it keeps
                    // the coroutine cancelled instead of swallowing it.
                    e is CancellationException ->
                        Timber.d("TUS upload cancelled in repository")
                    else ->
                        Timber.e(e, "TUS upload failed in repository")
                }
                throw e
            }
        )
    }.flowOn(Dispatchers.IO)
    
    /**
     * 從 Uri 上傳檔案（自動處理 Uri 轉換）
     * @param uri 檔案 Uri
     * @param chatSessionId 聊天會話 ID（可為 null）
     */
    fun uploadUriWithTus(
        uri: Uri,
        chatSessionId: Long? = null,
        uploadId: String,
        timeStamp: Long,
        
        onProgress: suspend (Long) -> Unit = {}
    ): Flow<ResponseUploadFile> = flow {
        
        // A null detail throws before the try, so the finally log is skipped and the error reaches
        // onFailure to be logged and rethrown.
        runCatching {
            // 獲取檔案詳細資訊
            val fileDetail = fileUtils.getFileDetail(uri, context)
                ?: throw IllegalArgumentException("無法從 Uri 創建檔案")
            Timber.d("TUS FileDetail: fileName=${fileDetail.fileName}, mimeType=${fileDetail.mimeType}, fileType=${fileDetail.fileType}")

            try {
                val tusClientWrapper = TusClientWrapper(context)
                val userId = CacheUtils.getUserId().toString()

                val metadata = mapOf(
                    "FileName" to fileDetail.fileName,
                    "FileType" to fileDetail.mimeType,
                    "UID" to userId,
                    "ChatSessionID" to (chatSessionId?.toString() ?: "")
                )

                val fileUrl = tusClientWrapper.upload(
                    fileDetail.file,
                    uploadId,
                    metadata,
                    userId,
                    timeStamp.toString(),
                    onProgress
                )

                if (fileUrl.isEmpty()) {
                    Timber.e("Backend did not return File-Url header - this indicates a problem with the upload")
                    throw Exception("上傳失敗：後端沒有返回檔案 URL")
                }

                // This follows the same rule as the File variant, but the duration comes from
                // fileDetail rather than a parameter.
                val finalAudioDuration = if (fileDetail.fileType == "audio") fileDetail.audioDuration else 0L

                val result = ResponseUploadFile(
                    fileUrl = fileUrl,
                    fileType = fileDetail.fileType,
                    audioDuration = finalAudioDuration,
                    fileName = fileDetail.fileName,
                    fileSize = fileDetail.fileSize
                )
                Timber.d("TUS upload success: fileUrl=${result.fileUrl}")
                result
            } finally {
                // The File held in fileDetail is left in place here.
                Timber.d("TUS upload completed (file will be cleaned up by Worker): ${fileDetail.fileName}")
            }
        }.fold(
            onSuccess = { emit(it) },
            onFailure = { e ->
                when {
                    // The same ordering applies as above: the abort check must come before the
                    // CancellationException branch.
                    isAbortFlowException(e) ->
                        Timber.d("TUS upload aborted (flow collector no longer needed items)")
                    e is CancellationException ->
                        Timber.d("TUS upload cancelled in repository")
                    else ->
                        Timber.e(e, "TUS upload failed in repository")
                }
                throw e
            }
        )
    }.flowOn(Dispatchers.IO)
}

// 以 class name 辨識 kotlinx.coroutines.flow.internal.AbortFlowException（收集端提前結束收集時拋出）。
private fun isAbortFlowException(e: Throwable): Boolean =
    e is CancellationException &&
        e.javaClass.name == "kotlinx.coroutines.flow.internal.AbortFlowException"
