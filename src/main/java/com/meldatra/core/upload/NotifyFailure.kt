/*
 * Passes an upload error to the callback as a failed Result on the main thread.
 */
package com.meldatra.core.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileUploadManager.notifyFailure(
    callback: (Result<String>) -> Unit,
    error: Exception,
) {
    withContext(Dispatchers.Main) {
        callback(Result.failure(error))
    }
}
