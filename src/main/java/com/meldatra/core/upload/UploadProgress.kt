/*
 * Turns uploaded and total counts into a percentage clamped to 0–100 and passes it to the optional
 * callback on the main thread.
 */
package com.meldatra.core.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileUploadManager.reportProgress(
    uploaded: Long,
    total: Long,
    callback: ((Int) -> Unit)?,
) {
    if (total > 0) {
        // For example, 512 of 2048 gives 51200 / 2048 = 25.
        val progress = ((uploaded * 100) / total).toInt().coerceIn(0, 100)
        withContext(Dispatchers.Main) {
            callback?.invoke(progress)
        }
    }
}
