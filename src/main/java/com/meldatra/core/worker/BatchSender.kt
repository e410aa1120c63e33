/*
 * Sends uploaded files over the WebSocket in a fixed order per batch. addToQueue turns each
 * uploaded file into a text payload, stores it under its batch id and calls drainBatch. drainBatch
 * sends items strictly in ascending index order, starting from 0. Per-batch state is split across
 * maps and a set keyed by batch id: queued items, expected totals, next index due, an in-progress
 * guard and completion callbacks. A batch finishes, and its tracking is dropped, once the next
 * index reaches its recorded total; cancelAll and removeBatch discard state without sending.
 */
package com.meldatra.core.worker

import androidx.work.Data
import androidx.work.WorkManager
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.core.websocket.WebSocketHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class BatchSender(
    val defaultDispatcher: CoroutineDispatcher,
    val webSocketHelper: WebSocketHelper,
    val workManager: WorkManager,
) {

    /**
     * Items received but not yet sent, per batch id; an item stays here until its index is the one
     * due next.
     */
    internal val pendingBatches = mutableMapOf<String, MutableList<WebSocketItem>>()
    /**
     * Expected item count per batch; drainBatch reads a missing entry as 0, so such a batch counts
     * as finished after its first send.
     */
    internal val batchTotals = mutableMapOf<String, Int>()
    /**
     * Batch ids whose drainBatch is in the middle of a send; a nested drainBatch for the same id
     * returns at once.
     */
    private val activeBatches = mutableSetOf<String>()
    /**
     * Index that must be sent next, per batch; an absent entry means 0.
     */
    private val nextIndexes = mutableMapOf<String, Int>()
    /**
     * Run once when a batch sends its final item, then removed.
     */
    private val onCompleteCallbacks = mutableMapOf<String, (() -> Unit)?>()

    // buffer up to 1 event so emission doesn't suspend; the oldest is dropped on overflow
    internal val eventFlow = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Read-only view for collectors; with replay 0, events emitted while nobody collects are lost.
     */
    val events = eventFlow.asSharedFlow()


    /**
     * One ready-to-send message; index fixes its position within the batch, and timeStamp is also
     * handed to the socket call as a string.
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

            // Arrival order does not matter here, because sorting and selection by index happen in
            // drainBatch.
            if (!pendingBatches.containsKey(batchId)) {
                pendingBatches[batchId] = mutableListOf()
            }

            val msg = buildPayload(type, file)
            pendingBatches[batchId]?.add(
                WebSocketItem(
                    timeStamp, index, type, msg, sessionId, groupId, isGroupChat, quoteId
                )
            )

            Timber.d("Added to WebSocket queue: batchId=$batchId, timeStamp=$timeStamp, index=$index")

            val currentQueue = pendingBatches[batchId]?.map { "index=${it.index}" }?.joinToString(", ")
            Timber.d("Current queue for batch $batchId: $currentQueue")

            // Every add attempts a drain, so an item that fills a gap releases the items queued
            // behind it. Example with total 3 and arrivals 2, 0, 1: 2 waits, 0 is sent, then 1 is
            // sent and the recursion sends 2 and completes the batch.
            drainBatch(batchId)
    }

    /**
     * Encodes the file as pipe-separated text by type: "file" gives url|name|formatted size,
     * "audio" gives url|duration, and any other type gives the URL alone.
     */
    private fun buildPayload(type: String, file: ResponseUploadFile): String {
        return when (type) {
            "file" -> "${file.fileUrl}|${file.fileName}|${FileUtilsKt.formatFileSize(file.fileSize)}"
            "audio" -> "${file.fileUrl}|${file.audioDuration}"
            else -> file.fileUrl
        }
    }


    /**
     * Cancels WorkManager jobs tagged TusUpload and drops every queued item and counter;
     * completion callbacks are discarded without being called.
     */
    fun cancelAll() {
        workManager.cancelAllWorkByTag("TusUpload")
        pendingBatches.clear()
        batchTotals.clear()
        nextIndexes.clear()
        activeBatches.clear()
        onCompleteCallbacks.clear()

        Timber.d("All TUS upload tasks cancelled successfully")
    }


    /**
     * Drops one batch's queue, total, next index and callback without sending or invoking
     * anything; the in-progress set is left as is.
     */
    internal fun removeBatch(batchId: String) {
        Timber.d("Cleaning up batch $batchId as it has no items and no pending work.")
        pendingBatches.remove(batchId)
        batchTotals.remove(batchId)
        nextIndexes.remove(batchId)
        onCompleteCallbacks.remove(batchId)

    }

    /**
     * Rebuilds an upload result from WorkManager Data. Returns null if fileUrl is absent or
     * reading throws; a missing name becomes empty and a missing size or duration becomes 0.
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
        // Failures are logged and swallowed, so drainBatch still moves past this index and the
        // item is not retried.
        try {
            // Group messages go to groupId with an extra empty-string argument, direct messages go
            // to sessionId, and both pass the timestamp again as a string.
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

    private fun drainBatch(batchId: String) {
        if (activeBatches.contains(batchId)) return

        val queue = pendingBatches[batchId] ?: return
        if (queue.isEmpty()) return

        // A fresh batch therefore starts at index 0.
        val total = batchTotals[batchId] ?: 0
        val nextIndex = nextIndexes[batchId] ?: 0

        Timber.d("Trying to send from queue: batchId=$batchId, queueSize=${queue.size}, total=$total, nextIndex=$nextIndex")

        // sort by index
        if (queue.size > 1) {
            // Selection below searches by exact index, so sorting mainly keeps the logged indices
            // in order.
            queue.sortWith { a, b -> a.index.compareTo(b.index) }
        }

        // Log current queue indices for debugging
        val queueIndices = queue.map { it.index }
        Timber.d("Queue indices: $queueIndices")

        // waiting for missing index
        val nextItem = queue.firstOrNull { it.index == nextIndex }
        // A gap stops draining; the batch resumes when addToQueue delivers the missing index.
        if (nextItem == null) {
            Timber.d("Waiting for index $nextIndex to arrive")
            return
        }

        Timber.d("Sending item with index: ${nextItem.index}")
        // lock this batch
        activeBatches.add(batchId)

        // Removed before sending so a later pass cannot pick the same item again.
        queue.remove(nextItem)

        // send exactly this one
        sendItem(nextItem)

        // move index
        val newIndex = nextIndex + 1
        // Advanced even when sendItem failed.
        nextIndexes[batchId] = newIndex

        // done for now
        activeBatches.remove(batchId)

        // continue only if we still have more items in this batch
        if (newIndex < total) {
            Timber.d("Continuing to process remaining items in batch $batchId, next index: $newIndex")
            // Recursion sends each consecutive queued index in one call chain, so the stack depth
            // grows with the length of that run.
            drainBatch(batchId)
        } else {
            // Reached once newIndex equals total; for example, with total 3 this happens right
            // after index 2. Any still-queued items with higher indexes are dropped with the list.
            pendingBatches.remove(batchId)
            batchTotals.remove(batchId)
            nextIndexes.remove(batchId)

            Timber.d("Batch $batchId completed and removed (sent all $total items)")

            // Runs after the batch's queue, total and index have been cleared.
            val cb = onCompleteCallbacks[batchId]
            cb?.invoke()

            onCompleteCallbacks.remove(batchId)
        }
    }
}
