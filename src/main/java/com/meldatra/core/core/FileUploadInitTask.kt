/*
 * Initializes the file upload manager, logging success, or logging and swallowing any Exception so
 * the caller carries on.
 */
package com.meldatra.core.core

import timber.log.Timber

internal class FileUploadInitTask {
    suspend fun run() {
        try {
            VChatCore.getFileUploadManager().init()
            Timber.d("FileUploadManager initialized")
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize FileUploadManager")
        }
    }
}
