/*
 * Turns a list of URIs into upload tasks for one chat batch. Each URI is processed into a local
 * file, and a file that fails is logged and skipped. The remaining tasks are saved, passed to
 * updateTaskStates, registered with the batch send manager and enqueued one by one as upload work.
 */
package com.meldatra.core.upload

import android.net.Uri
import com.meldatra.core.database.entity.UploadTaskEntity
import java.util.UUID
import timber.log.Timber

internal suspend fun FileUploadManager.uploadAndSend(
    uris: List<Uri>,
    batchId: String,
    sortOrders: List<Long>,
    baseSortOrder: Long,
    type: UploadType,
    sessionId: Long,
    groupId: Long,
    quoteId: Long,
    atIds: String,
    ownerId: Long,
) {
    val createdTasks = mutableListOf<UploadTaskEntity>()
    // Counts only processed files, so batch indices stay contiguous: with three URIs where the
    // second fails, the tasks get indices 0 and 1.
    var fileIndex = 0
    uris.forEachIndexed { index, uri ->
        fileProcessor.processFile(uri)
            .onSuccess { processed ->
                // Without an explicit order, the base order plus the number of tasks created so far is used.
                val sortOrder = sortOrders.getOrNull(index) ?: (fileIndex + baseSortOrder)
                createdTasks.add(
                    UploadTaskEntity(
                        UUID.randomUUID().toString(),
                        processed.file.absolutePath,
                        type.value,
                        "CHAT_ROOM",
                        sessionId,
                        groupId,
                        quoteId,
                        atIds,
                        null,
                        batchId,
                        fileIndex,
                        UploadTaskState.PENDING.value,
                        0,
                        null,
                        processed.fileName,
                        processed.size,
                        0,
                        processed.messageType.typeName,
                        null,
                        sortOrder,
                        ownerId,
                    )
                )
                fileIndex++
            }
            .onFailure { error ->
                Timber.e(error, "[FileUploadManager] 檔案處理失敗: $uri")
            }
    }

    // If every URI failed, nothing is saved and no batch is started.
    if (createdTasks.isEmpty()) {
        Timber.w("[FileUploadManager] 沒有可上傳的檔案")
        return
    }

    uploadTaskDao.upsertAll(createdTasks)
    updateTaskStates(createdTasks)

    // The batch size is the number of created tasks, not the number of input URIs.
    batchSendManager.startBatch(batchId, createdTasks.size)

    createdTasks.forEach { task ->
        enqueueUploadWork(task)
    }

    Timber.d("[FileUploadManager] 批次任務已排程: batchId=$batchId, count=${createdTasks.size}")
}
