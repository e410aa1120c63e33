/*
 * Deletes temporary files in the context's cache directory whose last-modified time is older than
 * a cutoff, and returns how many were removed.
 */
package com.meldatra.core.upload

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 清理過期的暫存檔案。
 */
suspend fun FileProcessor.cleanupOldFiles(maxAgeHours: Long = 24): Int = withContext(Dispatchers.IO) {
    var cleaned = 0
    try {
        // Hours become milliseconds, so the default of 24 gives a cutoff 86,400,000 ms before now.
        val cutoffTime = System.currentTimeMillis() - (maxAgeHours * 60 * 60 * 1000)
        val cacheFiles: Array<File> = context.cacheDir.listFiles() ?: emptyArray()

        cacheFiles.forEach { file ->
            if (isTempFile(file) && file.lastModified() < cutoffTime) {
                if (file.delete()) {
                    cleaned++
                    Timber.d("[FileProcessor] 已清理過期檔案: ${file.name}")
                }
            }
        }

        Timber.d("[FileProcessor] 清理完成，共清理 $cleaned 個過期檔案")
        cleaned
    } catch (e: Exception) {
        Timber.e(e, "[FileProcessor] 清理過期檔案時出錯")
        // On an exception, the count reached so far is returned instead of the exception
        // propagating.
        cleaned
    }
}
