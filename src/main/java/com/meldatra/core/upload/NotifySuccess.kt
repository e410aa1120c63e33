/*
 * Passes the file URL from the completion response to the callback as a successful Result, after
 * switching to the main thread.
 */
package com.meldatra.core.upload

import com.meldatra.core.entity.kotlin.ResponseUploadFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileUploadManager.notifySuccess(
    callback: (Result<String>) -> Unit,
    completeResponse: ResponseUploadFile,
) {
    withContext(Dispatchers.Main) {
        callback(Result.success(completeResponse.fileUrl))
    }
}
