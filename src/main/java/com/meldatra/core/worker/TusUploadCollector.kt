/*
 * Follows one upload WorkRequest through WorkManager and reacts when it reaches a final state.
 * collectTusUpload collects the work's WorkInfo flow and passes each emission to handleWorkInfo
 * together with the caller's batch and file details. On success, the parsed uploaded file is added
 * to its group's queue, and the batch total is taken from the worker output. On failure or
 * cancellation, an error text and a "uri|timestamp" key are emitted on eventFlow, and the group's
 * batch is removed only when it has no pending files left.
 */
package com.meldatra.core.worker

import androidx.work.WorkInfo
import androidx.work.WorkRequest
import timber.log.Timber

internal suspend fun collectTusUpload(
    uploadManager: ContextBatchSender,
    workRequest: WorkRequest,
    uploadId: String,
    groupKey: String,
    fileSize: Long,
    chunkSize: Long,
    totalSize: Long,
    uri: String,
    flag: Boolean,
    timeStamp: Long,
    fileSizee: Int
) {
    // The handler runs on every emission, including intermediate states.
    uploadManager.workManager.getWorkInfoByIdFlow(workRequest.id).collect { workInfo ->
        handleWorkInfo(
            uploadManager, workInfo, uploadId, groupKey, fileSize,
            chunkSize, totalSize, uri, flag, timeStamp, fileSizee
        )
    }
}

private suspend fun handleWorkInfo(
    uploadManager: ContextBatchSender,
    workInfo: WorkInfo,
    uploadId: String,
    groupKey: String,
    fileSize: Long,
    chunkSize: Long,
    totalSize: Long,
    uri: String,
    flag: Boolean,
    timeStamp: Long,
    fileSizee: Int
) {
    // Only SUCCEEDED, FAILED and CANCELLED are acted on; ENQUEUED, RUNNING and BLOCKED fall into
    // the empty else branch.
    when (workInfo.state) {
        WorkInfo.State.SUCCEEDED -> {
            Timber.d("TUS Upload succeeded: uploadId=$uploadId")
            // When parsing yields null, nothing is queued and the success is only logged.
            val uploadedFiles = uploadManager.parseUploadFile(workInfo.outputData)
            
            uploadedFiles?.let { file ->
                // The worker's output carries the batch size; without it the batch would complete
                // after its first item.
                uploadManager.batchTotals[groupKey] = workInfo.outputData.getInt("totalCount", 0)
                uploadManager.addToQueue(
                    groupKey,
                    fileSize,
                    file,
                    chunkSize,
                    totalSize,
                    uri,
                    flag,
                    timeStamp,
                    fileSizee
                )
            }
            
            Timber.d("TUS upload completed successfully: $uploadId")
        }
        
        WorkInfo.State.FAILED -> {
            Timber.e("[TUS_MANAGER] TUS Upload failed: uploadId=$uploadId")

            // Unlike the cancelled branch, these values come only from the worker output, with
            // fixed fallback text and a timestamp of 0 when keys are missing.
            val errorMessage = workInfo.outputData.getString("errorMessage") ?: "上傳失敗"
            val failedUri = workInfo.outputData.getString("uri") ?: "未知URI"
            val failedTimeStamp = workInfo.outputData.getLong("timeStamp", 0L)
            val errorMsg = "檔案上傳失敗: $errorMessage"

            Timber.e("[TUS_MANAGER] 準備發送錯誤: errorMessage=$errorMessage, uri=$failedUri, timeStamp=$failedTimeStamp")

            // The second element lets receivers match the error to its file by uri and timestamp
            // joined with "|".
            uploadManager.eventFlow.emit(Pair(errorMsg, "$failedUri|$failedTimeStamp"))

            Timber.d("[TUS_MANAGER] ✅ 已發送錯誤到 uploadError Flow: timeStamp=$failedTimeStamp")
            
            // 只清理沒有其他檔案的隊列，避免影響其他檔案的上傳
            val remainingFiles = uploadManager.pendingBatches[groupKey]
            // A null entry and an empty list both count as nothing pending, so either one removes
            // the batch.
            if (remainingFiles.isNullOrEmpty()) {
                uploadManager.removeBatch(groupKey)
            }
        }
        
        WorkInfo.State.CANCELLED -> {
            Timber.d("TUS Upload cancelled: uploadId=$uploadId")
            
            val errorMessage = workInfo.outputData.getString("errorMessage")
            val errorMsg = errorMessage ?: "上傳被取消"
            val errorMsgWithPrefix = "檔案上傳被取消: $errorMsg"
            
            // These shadow the uri and timeStamp parameters. The emitted key uses the worker's
            // output data, falling back to the caller's values when the output lacks them.
            val uri = workInfo.outputData.getString("uri") ?: uri
            val timeStamp = workInfo.outputData.getLong("timeStamp", timeStamp)
            
            // The key is built the same way as in the failure branch, so receivers can handle both
            // cases alike.
            uploadManager.eventFlow.emit(
                Pair(errorMsgWithPrefix, "$uri|$timeStamp")
            )
            Timber.d("Emitted upload cancelled for timeStamp=$timeStamp")
            
            val remainingFiles = uploadManager.pendingBatches[groupKey]
            if (remainingFiles.isNullOrEmpty()) {
                uploadManager.removeBatch(groupKey)
            }
            
            Timber.d("TUS upload cancelled: $uploadId")
        }
        
        else -> {

        }
    }
}
