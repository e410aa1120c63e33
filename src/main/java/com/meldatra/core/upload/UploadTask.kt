package com.meldatra.core.upload

// ════════════════════════════════════════════════
//  上傳任務 Data Class
// ════════════════════════════════════════════════

data class UploadTask(
    val id: String,
    val localPath: String,
    val uploadType: UploadType,
    val sendTarget: SendTarget?,
    val batchId: String?,
    val batchIndex: Int,
    val state: UploadTaskState,
    val progress: Int,
    val resultUrl: String?,
    val fileName: String?,
    val fileSize: Long,
    val audioDuration: Int,
    val msgType: String,
    val error: String?,
    val createdAt: Long,
    val ownerId: Long
)
