/*
 * Copies a shared Uri into a temporary file, uploads it as a multipart "file" part together with a
 * JSON request body, and emits the server response to the collecting flow. An unreadable Uri
 * throws IllegalArgumentException before any network call. The temporary file is removed in a
 * finally block, whether the upload succeeds, returns a failure or throws.
 */
package com.meldatra.core.repository

import android.net.Uri
import com.google.gson.Gson
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.RequestUploadFile
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.utils.FileUtils
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

internal suspend fun FlowCollector<ResponseUploadFile>.uploadUriForShare(
        uri: Uri,
        repository: com.meldatra.core.repository.NetworkRepository,
        chatSessionId: Long?
    ) {
        // 從 Uri 建立暫存檔
        val fd = FileUtils.getFileDetailFromUri(uri, repository.context) 
            ?: throw IllegalArgumentException("無法從提供的 Uri 創建檔案")

        // 準備上傳資料
        val requestFile = fd.file.asRequestBody(fd.mimeType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", fd.fileName, requestFile)
        
        // With a chat session id, the JSON carries chatSessionID through RequestUploadFile;
        // otherwise an empty BaseRequest is serialised.
        val request: BaseRequest = if (chatSessionId != null) {
            val req = RequestUploadFile()
            req.chatSessionID = chatSessionId
            req
        } else {
            BaseRequest()
        }
        
        val body = Gson().toJson(request)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        try {
            val response = repository.networkService.uploadFile(part, body)
            // Local file details are filled in only when the server reports success with a
            // non-empty URL; any other response is emitted exactly as returned.
            if (response.isSuccess && response.fileUrl.isNotEmpty()) {
                // 填補缺失資訊
                response.fileType = fd.fileType
                response.fileName = fd.fileName
                response.fileSize = fd.fileSize
                if (fd.fileType == "audio") {
                    response.audioDuration = fd.audioDuration
                }
            }
            emit(response)
        } finally {
            // 清理暫存檔
            try {
                // A deletion error is only logged, so it never replaces the emitted result or an
                // exception from the upload.
                if (fd.file.exists()) {
                    fd.file.delete()
                }
            } catch (e: Exception) {
                Timber.w("暫存檔刪除失敗: ${fd.fileName}")
            }
        }
    }
