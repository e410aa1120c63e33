package com.meldatra.core.upload

/**
 * 上傳任務狀態；value 為存入 upload_tasks.state 的字串（UploadTaskDao 的查詢以同樣字串比對）。
 */
enum class UploadTaskState(val value: String) {
    PENDING("PENDING"),
    UPLOADING("UPLOADING"),
    UPLOADED("COMPLETED"), // UploadTaskDao.updateUploadSuccess's state, which findUploadedByBatchAndIndex looks for
    SENDING("SENDING"),
    COMPLETED("SENT"),
    FAILED("FAILED"),
    CANCELLED("CANCELLED");

    companion object {
        /** An unknown value reads as PENDING. */
        fun fromValue(value: String?): UploadTaskState = entries.firstOrNull { it.value == value } ?: PENDING
    }
}
