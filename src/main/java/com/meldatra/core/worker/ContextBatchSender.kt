/*
 * Queues uploaded files per batch and sends them over the WebSocket in index order. addToQueue
 * builds a text payload for each file, stores it under its batch id and calls drainBatch.
 * drainBatch sends only the item whose index equals the batch's next expected index, then recurses
 * until a gap appears or the recorded total is reached. Shared maps keyed by batch id hold queued
 * items, totals, next indexes, completion callbacks and an in-progress guard; cancelAll and
 * removeBatch clear them without sending.
 */
package com.meldatra.core.worker

import android.content.Context
import androidx.work.Data
import androidx.work.WorkManager
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.websocket.WebSocketHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class ContextBatchSender(
    val context: Context,
    val defaultDispatcher: CoroutineDispatcher,
    val webSocketHelper: WebSocketHelper,
    val workManager: WorkManager,
) {

    // WebSocket queue management
    internal val pendingBatches = mutableMapOf<String, MutableList<WebSocketItem>>()
    /**
     * Number of items a batch should contain; when absent, drainBatch treats it as 0 and ends the
     * batch after one send.
     */
    internal val batchTotals = mutableMapOf<String, Int>()
    /**
     * Marks a batch whose send is running, so a nested drain of the same id returns without
     * sending.
     */
    private val activeBatches = mutableSetOf<String>()

    /**
     * Next index to send per batch; absence means the batch starts at 0.
     */
    private val nextIndexes = mutableMapOf<String, Int>()
    /**
     * Called once after a batch's final send, then removed.
     */
    private val onCompleteCallbacks = mutableMapOf<String, (() -> Unit)?>()


    /**
     * Holds up to 100 undelivered events for slow collectors; under the default SUSPEND policy, an
     * emit beyond that waits.
     */
    internal val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 100)
    /**
     * Read-only view; with no replay, events emitted while nobody collects are not kept.
     */
    val events = eventFlow.asSharedFlow()

    companion object {

    }

    /**
     * A queued message whose index sets its send position within the batch.
     */
    data class WebSocketItem(
        val timeStamp: Long,
        val index: Int, // Add index to track position
        val type: String,
        val msg: String,
        val sessionId: Long,
        val groupId: Long,
        val isGroupChat: Boolean,
        val quoteID: Long
    )

    // Queue-based addToQueue: stores the item and tries to send the batch in index order
    fun addToQueue(
        batchId: String,
        timeStamp: Long,
        file: ResponseUploadFile,
        sessionId: Long,
        groupId: Long,
        type: String,
        isGroupChat: Boolean,
        quoteId: Long,
        index: Int
    ) {
        // Add to queue
        if (!pendingBatches.containsKey(batchId)) {
            // Items may arrive in any order; the list is ordered later, in drainBatch.
            pendingBatches[batchId] = mutableListOf()
        }

        /**
         * The payload is built at enqueue time, so the item no longer needs the file object.
         */
        val msg = buildPayload(type, file)
        pendingBatches[batchId]?.add(
            WebSocketItem(
                timeStamp, index, type, msg, sessionId, groupId, isGroupChat, quoteId
            )
        )


        Timber.d("Added to WebSocket queue: batchId=$batchId, timeStamp=$timeStamp, index=$index")

        // Try to process queue in order
        drainBatch(batchId)
    }

    // Helper to build message payload
    private fun buildPayload(type: String, file: ResponseUploadFile): String {
        // "file" yields url|name|formatted size, "audio" yields url|duration, and other types send
        // only the URL.
        return when (type) {
            "file" -> "${file.fileUrl}|${file.fileName}|${FileUtilsKt.formatFileSize(file.fileSize)}"
            "audio" -> "${file.fileUrl}|${file.audioDuration}"
            else -> file.fileUrl
        }
    }


    /**
     * Stops WorkManager jobs tagged TusUpload and forgets all batches; queued items are not sent
     * and callbacks never run.
     */
    fun cancelAll() {
        workManager.cancelAllWorkByTag("TusUpload")

        // Clear all batch tracking maps
        pendingBatches.clear()
        batchTotals.clear()
        nextIndexes.clear()
        activeBatches.clear()
        onCompleteCallbacks.clear()

        Timber.d("All TUS upload tasks cancelled successfully")
    }


    /**
     * Forgets one batch's items, total, next index and callback without sending; the in-progress
     * set is not touched.
     */
    internal fun removeBatch(batchId: String) {
        Timber.d("Cleaning up batch $batchId")
        pendingBatches.remove(batchId)
        batchTotals.remove(batchId)
        nextIndexes.remove(batchId)
        onCompleteCallbacks.remove(batchId)

    }

    /**
     * Reads an upload result back from WorkManager Data: no fileUrl, or an exception, gives null,
     * while name defaults to empty and size and duration default to 0.
     */
    internal fun parseUploadFile(data: Data): ResponseUploadFile? {
        try {
            val fileUrl = data.getString("fileUrl") ?: return null
            val fileName = data.getString("fileName") ?: ""
            val fileSize = data.getLong("fileSize", 0)
            val audioDuration = data.getLong("audioDuration", 0)

            return ResponseUploadFile(
                fileUrl = fileUrl,
                fileName = fileName,
                fileSize = fileSize,
                audioDuration = audioDuration
            )

        } catch (e: Exception) {
            Timber.e(e, "Failed to parse API response")
        }
        return null
    }

    /**
     * Send single WebSocket item
     * Assumes caller ensures correct order using index
     */
    private fun sendItem(item: WebSocketItem) {
        // Errors are only logged; the caller still advances the index, so a failed item is skipped
        // rather than retried.
        try {
            // Group chats address groupId and pass an empty string as an extra argument; direct
            // chats address sessionId.
            if (item.isGroupChat) {
                webSocketHelper.sendGroup(
                    item.groupId,
                    item.type,
                    item.msg,
                    item.timeStamp,
                    "",
                    item.quoteID,
                    item.timeStamp.toString()
                )
            } else {
                webSocketHelper.send(
                    item.sessionId,
                    item.type,
                    item.msg,
                    item.timeStamp,
                    item.quoteID,
                    item.timeStamp.toString()
                )
            }
            Timber.d("WebSocket sent: timeStamp=${item.timeStamp}, index=${item.index}")
        } catch (e: Exception) {
            Timber.e(e, "Failed to send WebSocket: timeStamp=${item.timeStamp}, index=${item.index}")
        }
    }

    /**
     * Drain queue strictly by index order
     * Ensures:
     *  - only one send in progress per batch
     *  - items are sent in ascending index order
     */
    private fun drainBatch(batchId: String) {
        // already someone processing this batch
        if (activeBatches.contains(batchId)) return

        val queue = pendingBatches[batchId] ?: return
        if (queue.isEmpty()) return

        // Both counters default to 0, so an unknown batch waits for index 0.
        val total = batchTotals[batchId] ?: 0
        val nextIndex = nextIndexes[batchId] ?: 0

        // sort by index
        if (queue.size > 1) {
            // The lookup below matches the exact index, so the order of the list does not decide
            // which item is sent.
            queue.sortWith { a, b -> a.index.compareTo(b.index) }
        }

        // waiting for missing index
        val nextItem = queue.firstOrNull { it.index == nextIndex }
        // A missing index halts sending; a later addToQueue carrying that index restarts the
        // drain.
        if (nextItem == null) {
            Timber.d("Waiting for index $nextIndex to arrive")
            return
        }

        Timber.d("Sending item with index: ${nextItem.index}")
        // lock this batch
        activeBatches.add(batchId)

        // Taken out of the queue before sending, so a recursive pass cannot resend it.
        queue.remove(nextItem)

        // send exactly this one
        sendItem(nextItem)

        // move index
        val newIndex = nextIndex + 1
        // Moves forward whether or not sendItem succeeded.
        nextIndexes[batchId] = newIndex

        // done for now
        activeBatches.remove(batchId)

        // continue only if we still have more items in this batch
        if (newIndex < total) {
            // Keeps sending consecutive indexes already queued; example with total 4 and queued 1
            // and 2: when 0 arrives, 0, 1 and 2 go out, then drainBatch waits for 3.
            drainBatch(batchId)
        } else {
            // After sending the final indexed item, mark batch complete and remove tracking.
            pendingBatches.remove(batchId)
            // Any queued items with indexes at or past total are discarded with the list.
            batchTotals.remove(batchId)
            nextIndexes.remove(batchId)

            Timber.d("Batch $batchId completed and removed (sent all $total items)")

            // Runs after the batch's tracking has been cleared.
            val cb = onCompleteCallbacks[batchId]
            cb?.invoke()


            onCompleteCallbacks.remove(batchId)
        }
    }
}
