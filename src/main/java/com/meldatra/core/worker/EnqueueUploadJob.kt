/*
 * Watches one enqueued upload by collecting WorkManager's info flow for its request id and passing
 * each state update to a WorkInfoCollector that carries this job's batch and chat details.
 */
package com.meldatra.core.worker

import androidx.work.WorkRequest

// 監聽已排入隊列的上傳任務狀態

class EnqueueUploadJob(
    private val manager: BatchSender,
    val workRequest: WorkRequest,
    private val batchId: String,
    private val timeStamp: Long,
    private val sessionId: Long,
    private val groupId: Long,
    private val type: String,
    private val isGroupChat: Boolean,
    private val quoteId: Long,
    private val index: Int
) {
    suspend fun run() {
        // Collect suspends for as long as the flow keeps emitting, so run holds the caller's
        // coroutine that long.
        manager.workManager.getWorkInfoByIdFlow(workRequest.id)
            .collect(
                WorkInfoCollector(
                    manager,
                    batchId,
                    timeStamp,
                    sessionId,
                    groupId,
                    type,
                    isGroupChat,
                    quoteId,
                    index
                )
            )
    }
}
