package com.meldatra.core.upload

/**
 * 僅上傳（不發送）的結果。
 */
sealed class UploadOnlyResult {
    /** fullEncryptedUrl is the file URL the upload server returned. */
    data class Success(val fullEncryptedUrl: String) : UploadOnlyResult()

    data class Error(val exception: Throwable) : UploadOnlyResult()
}
