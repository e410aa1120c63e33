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
    roomId: Long,
    ownerId: Long,
    senderId: Long,
    caption: String,
    createdAt: Long,
) {
    val createdTasks = mutableListOf<UploadTaskEntity>()
    // fileIndex counts only successfully processed files, so indexes stay contiguous when some
    // fail, while sortOrders is looked up by URI position. Example: three URIs, the second
    // failing, base 100, no sortOrders: orders 100 and 101.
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
                        type.key(),
                        "CHAT_ROOM",
                        roomId,
                        ownerId,
                        senderId,
                        caption,
                        null,
                        batchId,
                        fileIndex,
                        UploadTaskState.PENDING.key(),
                        0,
                        null,
                        processed.mimeType,
                        processed.size,
                        0,
                        processed.category.key(),
                        null,
                        sortOrder,
                        createdAt,
                    )
                )
                fileIndex++
            }
            .onFailure { error ->
                Timber.e(error, "[FileUploadManager] 檔案處理失敗: $uri")
            }
    }

    // If every file fails processing, nothing is stored, enqueued or registered as a batch.
    if (createdTasks.isEmpty()) {
        Timber.w("[FileUploadManager] 沒有可上傳的檔案")
        return
    }

    uploadTaskDao.upsertAll(createdTasks)
    enqueueTasks(createdTasks)

    // The batch size counts created tasks, not URIs, so failed files are excluded.
    batchSendManager.registerBatch(batchId, createdTasks.size)

    createdTasks.forEach { task ->
        scheduleTask(task)
    }

    Timber.d("[FileUploadManager] 批次任務已排程: batchId=$batchId, count=${createdTasks.size}")
}
