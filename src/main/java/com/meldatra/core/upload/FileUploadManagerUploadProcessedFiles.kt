/*
 * Turns already-processed files into pending chat-room upload tasks that share one batchId. It
 * persists these tasks, starts the batch with its task count, and then enqueues one upload work
 * item per task. Each task's list position becomes its batchIndex.
 */
package com.meldatra.core.upload

import com.meldatra.core.database.entity.UploadTaskEntity
import java.util.UUID
import timber.log.Timber

internal suspend fun FileUploadManager.uploadProcessedFiles(
    processedFiles: List<FileProcessor.ProcessedFile>,
    batchId: String,
    uploadType: UploadType,
    sendTarget: SendTarget.ChatRoom,
    createdAtList: List<Long>,
    now: Long,
    ownerId: Long
) {
    // When createdAtList is shorter than the file list, later files fall back to the base time
    // plus their index. For example, with now=1000 and a list of one entry, the file at index 2
    // gets 1002.
    val tasks = processedFiles.mapIndexed { index, pf ->
        // 沒有指定建立時間時，以基準時間加上索引保持順序
        val createdAt = createdAtList.getOrElse(index) { now + index }
        UploadTaskEntity(
            id = UUID.randomUUID().toString(),
            localPath = pf.file.absolutePath,
            uploadType = uploadType.value,
            sendTargetType = "CHAT_ROOM",
            sessionId = sendTarget.sessionId,
            groupId = sendTarget.groupId,
            quoteId = sendTarget.quoteId,
            atIds = sendTarget.atIds,
            callbackId = null,
            batchId = batchId,
            batchIndex = index,
            state = UploadTaskState.PENDING.value,
            progress = 0,
            resultUrl = null,
            fileName = pf.fileName,
            fileSize = pf.size,
            audioDuration = 0,
            msgType = pf.messageType.typeName,
            error = null,
            createdAt = createdAt,
            ownerId = ownerId
        )
    }

    // Empty input returns before any database write, so no empty batch is ever started.
    if (tasks.isEmpty()) {
        Timber.w("[FileUploadManager] 沒有可上傳的檔案")
        return
    }

    // Tasks are stored and the batch is started before any work is enqueued, so every task row
    // exists first.
    uploadTaskDao.upsertAll(tasks)
    updateTaskStates(tasks)
    batchSendManager.startBatch(batchId, tasks.size)
    tasks.forEach { enqueueUploadWork(it) }

    Timber.d("[FileUploadManager] 批次任務已排程（已處理檔案）: batchId=$batchId, count=${tasks.size}")
}
