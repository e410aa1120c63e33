/*
 * Turns WorkManager state updates for one upload into batch actions on a BatchSender. A succeeded
 * job's output is parsed into a file and queued with the chat details this collector holds. A
 * failed or cancelled job produces an error event only when the sender holds no pending items for
 * the batch. All other states are ignored.
 */
package com.meldatra.core.worker

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class WorkInfoCollector(
    private val sender: BatchSender,
    private val batchId: String,
    private val timeStamp: Long,
    private val sessionId: Long,
    private val groupId: Long,
    private val type: String,
    private val isGroupChat: Boolean,
    private val quoteId: Long,
    private val index: Int
) : FlowCollector<WorkInfo> {
    override suspend fun emit(value: WorkInfo) = handleWorkInfo(value)


    suspend fun handleWorkInfo(info: WorkInfo) {
        when (info.state) {
            WorkInfo.State.SUCCEEDED -> {
                val file = sender.parseUploadFile(info.outputData)
                // When the output cannot be parsed, the success is dropped silently: nothing is
                // queued and no event is emitted.
                if (file != null) {
                    // The worker's output carries the batch size; without it the batch would
                    // complete after its first item.
                    sender.batchTotals[batchId] = info.outputData.getInt("totalCount", 0)
                    sender.addToQueue(
                        batchId,
                        timeStamp,
                        file,
                        sessionId,
                        groupId,
                        type,
                        isGroupChat,
                        quoteId,
                        index
                    )
                }
            }

            WorkInfo.State.FAILED -> {
                Timber.e("Upload failed: batchId=$batchId, index=$index")
                val errorMsg = info.outputData.getString("errorMessage") ?: "上傳失敗"
                val uri = info.outputData.getString("uri") ?: "未知URI"
                // The event pairs a readable message with the URI; for example, an errorMessage of
                // "timeout" gives ("檔案上傳失敗: timeout", uri).
                val failureEvent = "檔案上傳失敗: $errorMsg" to uri

                val batchItems = sender.pendingBatches[batchId]
                // If the batch already holds pending items, the failure is only logged and the
                // batch is kept; otherwise the event is emitted and the batch is removed.
                if (batchItems.isNullOrEmpty()) {
                    sender.eventFlow.emit(failureEvent)
                    sender.removeBatch(batchId)
                }
            }

            WorkInfo.State.CANCELLED -> {
                Timber.d("Upload cancelled: batchId=$batchId, index=$index")
                val cancelMsg = info.outputData.getString("errorMessage") ?: "上傳被取消"
                val uri = info.outputData.getString("uri") ?: "未知URI"
                val cancelEvent = "檔案上傳被取消: $cancelMsg" to uri

                val batchItems = sender.pendingBatches[batchId]
                if (batchItems.isNullOrEmpty()) {
                    sender.eventFlow.emit(cancelEvent)
                    sender.removeBatch(batchId)
                }
            }

            else -> Unit
        }
    }

}
