package com.meldatra.core.worker

import androidx.work.WorkRequest

// 監聽已排入隊列的上傳任務狀態

class EnqueueUploadJob(
    private val manager: BatchSender,
    val workRequest: WorkRequest,
    private val batchId: String,
    private val chatSessionId: Long,
    private val fileSize: Long,
    private val audioDuration: Long,
    private val uri: String,
    private val forShare: Boolean,
    private val timeStamp: Long,
    private val index: Int
) {
    /**
     * Returns only when the flow ends or the calling coroutine is cancelled. WorkManager's flow
     * keeps emitting after the request finishes.
     */
    suspend fun run() {
        manager.workManager.getWorkInfoByIdFlow(workRequest.id)
            .collect(
                WorkInfoCollector(
                    manager,
                    batchId,
                    chatSessionId,
                    fileSize,
                    audioDuration,
                    uri,
                    forShare,
                    timeStamp,
                    index
                )
            )
    }
}
