/*
 * Sends chat messages for finished uploads and keeps the items of a batch in index order. Upload
 * completion enters through onTaskUploaded, which either advances a registered batch through
 * trySendNext or sends the task at once. trySendNext skips failed indices, loads the uploaded task
 * at the next index under the batch's mutex, sends it with sendTask, records the result and calls
 * itself again until totalCount is reached; onBatchCompleted then drops the state and emits the
 * batchId. sendTask moves the task record through SENDING to completed or failed, pushes the
 * message over the WebSocket, emits the taskId and schedules a 30-second check that flags the
 * stored message as failed if it is still unconfirmed. startBatch must run before a batch's
 * uploads finish, or its tasks are sent one by one as they arrive.
 */
package com.meldatra.core.upload

import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.database.entity.UploadTaskEntity
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.websocket.WebSocketHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 文件批量發送管理器
 *
 * 核心功能：
 * 1. 檔案消息發送（buildMessageContent、sendTask、startSendTimeoutCheck）
 * 2. 批次發送管理（startBatch、trySendNext、markIndexSkipped、onBatchCompleted、removeBatch）
 * 3. 上傳完成回調（onTaskUploaded）
 */
class FileBatchSendManager(
    private val uploadTaskDao: UploadTaskDao,
    private val webSocketHelper: WebSocketHelper,
    private val chatRepository: ChatRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * With a SupervisorJob, a failing send, timeout check or emit does not cancel the other
     * coroutines launched in this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(defaultDispatcher + job)

    /**
     * SENDING 任務發送開始時間記錄（taskId -> startTime）
     */
    private val sendStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * 批次狀態記錄
     * Key: batchId
     * Value: BatchState
     */
    private val batchStates = ConcurrentHashMap<String, BatchState>()

    /**
     * SENDING 任務超時檢查 Job（taskId -> Job）
     */
    private val sendTimeoutJobs = ConcurrentHashMap<String, Job>()

    /**
     * 任務事件流
     *
     * 任務發送完成時發出 taskId，用於觸發狀態刷新。
     */
    private val _taskEvents = MutableSharedFlow<String>(extraBufferCapacity = 50)
    /**
     * Emits happen in sendTask on success, for tasks that were already completed and for non-chat
     * targets. With no collector the value is dropped; a slow collector gets up to 50 buffered ids
     * before emit suspends.
     */
    val taskEvents: SharedFlow<String> = _taskEvents.asSharedFlow()

    /**
     * 批次事件流
     *
     * 當批次發送完成時發出 batchId，用於通知批次發送已完成。
     */
    private val _batchEvents = MutableSharedFlow<String>(extraBufferCapacity = 10)
    /**
     * Emitted at most once per registered batch, because onBatchCompleted only emits after it has
     * removed the state.
     */
    val batchEvents: SharedFlow<String> = _batchEvents.asSharedFlow()

    /**
     * 批次發送狀態資料類別
     *
     * 追蹤批次發送的進度，確保按順序發送，不因失敗中斷批次。
     *
     * @property batchId 批次唯一識別碼
     * @property totalCount 批次總項目數
     * @property nextIndexToSend 下一個要發送的索引位置
     * @property skippedIndices 已跳過（失敗）的索引記錄（多執行緒安全）
     * @property sentIndices 已發送的索引記錄（多執行緒安全）
     */
    private data class BatchState(
        val batchId: String,
        val totalCount: Int,
        @Volatile var nextIndexToSend: Int = 0,
        /** 已跳過（失敗）的索引記錄（多執行緒安全） */
        val skippedIndices: MutableSet<Int> = ConcurrentHashMap.newKeySet(),
        /** 已發送的索引記錄（多執行緒安全） */
        val sentIndices: MutableSet<Int> = ConcurrentHashMap.newKeySet(),
        /** 同一批次的發送協程依序執行 */
        val sendLock: Mutex = Mutex()
    )

    // ==================== 公開方法 ====================

    /**
     * 根據訊息類型建構訊息內容
     *
     * 檔案和語音消息需要顯示更多資訊，其他類型直接返回 content。
     *
     * @param taskMsgType 訊息類型（image/file/audio...）
     * @param content 主要內容（URL 或文字）
     * @param fileName 檔案名稱（僅 file 類型使用）
     * @param fileSize 檔案大小（僅 file 類型使用）
     * @param audioDuration 語音時長，僅 audio 類型使用
     * @return 格式化後的訊息內容
     */
    fun buildMessageContent(taskMsgType: String, content: String, fileName: String, fileSize: Long, audioDuration: Int): String {
        // Example: a file with content "u", name "a.pdf" and size 2048 gives "u|a.pdf|2KB", and
        // audio with a duration of 12 gives "u|12". Every other type ignores fileName, fileSize
        // and audioDuration.
        return when (taskMsgType) {
            "file" -> "$content|$fileName|${formatFileSize(fileSize)}"
            "audio" -> "$content|$audioDuration"
            else -> content
        }
    }

    /**
     * 格式化檔案大小（B/KB/MB/GB）
     */
    fun formatFileSize(bytes: Long): String {
        // KB uses integer division and truncates (1536 gives "1KB"), while MB and GB keep one
        // decimal (1572864 gives "1.5MB").
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> "${bytes / 1024}KB"
            bytes < 1024 * 1024 * 1024 -> "%.1fMB".format(bytes / (1024.0 * 1024))
            else -> "%.1fGB".format(bytes / (1024.0 * 1024 * 1024))
        }
    }

    /**
     * 清理所有批次狀態、發送開始時間和超時檢查
     */
    fun clearAll() {
        // Once the batches are gone, later onTaskUploaded calls for their tasks find no state and
        // send those tasks individually.
        batchStates.clear()
        sendStartTimes.clear()
        // 取消所有超時檢查
        sendTimeoutJobs.values.forEach { it.cancel() }
        sendTimeoutJobs.clear()
        Timber.d("[FileBatchSendManager] 已清理所有批次和超時定時器")
    }

    /**
     * 移除指定批次的狀態
     *
     * @param batchId 批次 ID
     */
    fun removeBatch(batchId: String) {
        // No batch event is emitted here. A send already running under the lock finishes its
        // current index, and its recursive trySendNext then stops because the state is gone.
        batchStates.remove(batchId)
        Timber.d("[FileBatchSendManager] 已清理批次: $batchId")
    }

    /**
     * 標記某個索引位置為已失敗（跳過）
     *
     * 標記索引後，讓批次發送繼續執行後續索引。
     *
     * @param batchId 批次 ID
     * @param index 失敗的索引位置
     */
    fun markIndexSkipped(batchId: String, index: Int) {
        // Unknown batches are ignored. If the index is the one the batch is waiting on,
        // trySendNext's skip loop moves past it, so a failed upload cannot stall the batch.
        val state = batchStates[batchId] ?: return
        Timber.d("[FileBatchSendManager] 標記索引為跳過: batchId=$batchId, index=$index")
        state.skippedIndices.add(index)
        // 嘗試推進批次
        trySendNext(batchId)
    }

    /**
     * 標記訊息為發送失敗
     *
     * 當任務發送失敗後，更新訊息讓 UI 顯示失敗狀態。
     *
     * @param entity 上傳任務實體
     */
    suspend fun markMessageAsFailed(entity: UploadTaskEntity) {
        // 只處理聊天室目標的訊息
        if (entity.sendTargetType != "CHAT_ROOM") {
            // Only chat-room targets have a stored chat message to flag.
            return
        }
        val sessionId = entity.sessionId ?: return
        // The message lookup needs a sessionId, while a missing groupId falls back to 0.
        val groupId = entity.groupId ?: 0L
        try {
            // The message is matched by the task's createdAt timestamp, with ownerId passed as
            // both the user and the owner.
            val message = chatRepository.getMessageByTimestampAndUserId(
                timestamp = entity.createdAt,
                userId = entity.ownerId,
                ownerId = entity.ownerId,
                sessionId = sessionId,
                groupId = groupId
            )
            // If no message matches, nothing changes. Repository errors are logged and not
            // rethrown, so callers continue.
            if (message != null) {
                val failedMessage = message.copy(isSending = false, sendError = true)
                chatRepository.update(failedMessage)
                Timber.d("[FileBatchSendManager] ✅ 已標記訊息為發送失敗: timestamp=${entity.createdAt}")
            }
        } catch (e: Exception) {
            Timber.e(e, "[FileBatchSendManager] 標記訊息失敗時發生錯誤: timestamp=${entity.createdAt}")
        }
    }

    /**
     * 批次完成處理
     *
     * 當批次所有項目都處理完畢後調用，清理狀態、記錄結果並發出批次完成事件。
     *
     * @param batchId 批次 ID
     */
    fun onBatchCompleted(batchId: String) {
        // remove returns null if the batch was already removed or cleared, so a second call does
        // nothing.
        val state = batchStates.remove(batchId) ?: return
        val successCount = state.sentIndices.size
        // This counts indices skipped through markIndexSkipped and indices whose sendTask returned
        // false.
        val skippedCount = state.skippedIndices.size
        Timber.d("[FileBatchSendManager] 批次完成: batchId=$batchId, success=$successCount, skipped=$skippedCount")
        // 發射批次完成事件
        scope.launch {
            _batchEvents.emit(batchId)
        }
    }

    /**
     * 當任務上傳完成時調用此方法：
     * 1. 檢查是否屬於批量發送，是則推進批次
     * 2. 非批量任務直接發送
     *
     * @param taskId 上傳完成的任務 ID
     */
    fun onTaskUploaded(taskId: String) {
        // The DAO read suspends, so all the work runs in the manager's scope.
        scope.launch {
            val entity = uploadTaskDao.getTaskById(taskId)
            if (entity == null) {
                Timber.w("[FileBatchSendManager] 任務不存在: $taskId")
                return@launch
            }
            // 檔案類任務：檢查批量狀態
            val batchId = entity.batchId
            if (!batchId.isNullOrEmpty()) {
                // Any upload in the batch triggers trySendNext, but only the expected index is
                // sent. Example with 3 items: if index 2 uploads first, the lookup for index 0
                // finds nothing and waits. When index 0 uploads, it is sent and index 1 is looked
                // up and waits. When index 1 uploads, indices 1 and 2 are sent and the batch
                // completes.
                val batchState = batchStates[batchId]
                if (batchState != null) {
                    Timber.d("[FileBatchSendManager] 任務上傳完成: batchId=$batchId, index=${entity.batchIndex}")
                    trySendNext(batchId)
                    return@launch
                } else {
                    // The task has a batchId, but the batch was never started, was removed or was
                    // cleared, so the task falls through to a direct send.
                    Timber.d("[FileBatchSendManager] 批次不存在，直接發送: $taskId")
                }
            }
            // 直接發送（無 batchId 或批量狀態不存在的檔案類任務）
            sendTask(entity)
        }
    }

    /**
     * 發送單個任務（私有方法，僅供內部調用）
     *
     * 發送前先更新狀態為 SENDING，發送後設置超時檢查。
     *
     * @return true 表示發送成功
     */
    private suspend fun sendTask(entity: UploadTaskEntity): Boolean {
        // 如果任務已完成，補發事件後返回成功
        if (entity.state == UploadTaskState.COMPLETED.value) {
            // The event is emitted again so listeners refresh, and true is returned so that a
            // batch counts the task as sent and moves on.
            Timber.d("[FileBatchSendManager] 任務已完成，補發事件: taskId=${entity.id}")
            _taskEvents.emit(entity.id)
            return true
        }
        // 如果任務正在發送中，檢查是否超時
        if (entity.state == UploadTaskState.SENDING.value) {
            val sendStartTime = sendStartTimes[entity.id]
            // A SENDING state with no recorded start time (for example after clearAll) is reset to
            // UPLOADED and sent again.
            if (sendStartTime == null) {
                Timber.w("[FileBatchSendManager] 發現過時的 SENDING 任務，重試: taskId=${entity.id}")
                uploadTaskDao.updateState(entity.id, UploadTaskState.UPLOADED.value)
            } else {
                val duration = System.currentTimeMillis() - sendStartTime
                // Example: a start time of 1000 and a current time of 32000 give 31000 > 30000, so
                // the task is sent again. A task still inside the window returns true, which a
                // batch counts as sent.
                if (duration > 30000) {
                    Timber.w("[FileBatchSendManager] SENDING 超時，重試: taskId=${entity.id}, duration=${duration}ms")
                    sendStartTimes.remove(entity.id)
                    uploadTaskDao.updateState(entity.id, UploadTaskState.UPLOADED.value)
                } else {
                    Timber.d("[FileBatchSendManager] 任務正在發送中，跳過: taskId=${entity.id}")
                    return true
                }
            }
        }
        // 根據發送目標類型分別處理
        when (entity.sendTargetType) {
            "CHAT_ROOM" -> {
                val sessionId = entity.sessionId ?: 0L
                val groupId = entity.groupId ?: 0L
                val quoteid = entity.quoteId ?: 0L
                val at_ids = entity.atIds ?: ""
                // Missing ids default to 0 above, so a task with neither a positive session nor a
                // positive group fails without ever entering SENDING.
                if (sessionId <= 0 && groupId <= 0) {
                    Timber.e("[FileBatchSendManager] 無效的發送目標: taskId=${entity.id}")
                    uploadTaskDao.updateFailed(entity.id, "無效的發送目標")
                    return false
                }
                // SENDING and its start time are recorded before the socket call, so another
                // sendTask for the same task within 30 seconds skips it.
                uploadTaskDao.updateState(entity.id, UploadTaskState.SENDING.value)
                sendStartTimes[entity.id] = System.currentTimeMillis()
                try {
                    val content = buildMessageContent(entity.msgType, entity.resultUrl ?: "", entity.fileName ?: "", entity.fileSize, entity.audioDuration)
                    // A positive groupId takes precedence over sessionId, and atIds are passed
                    // only for group sends. createdAt is sent both as the timestamp and as a
                    // string.
                    if (groupId > 0) {
                        webSocketHelper.sendGroup(groupId, entity.msgType, content, entity.createdAt, at_ids, quoteid, entity.createdAt.toString())
                    } else {
                        webSocketHelper.send(sessionId, entity.msgType, content, entity.createdAt, quoteid, entity.createdAt.toString())
                    }
                    // Success means only that the send call returned without throwing. Server
                    // confirmation is checked later by startSendTimeoutCheck.
                    uploadTaskDao.updateCompleted(entity.id)
                    sendStartTimes.remove(entity.id)
                    _taskEvents.emit(entity.id)
                    startSendTimeoutCheck(entity)
                    Timber.d("[FileBatchSendManager] 發送成功: taskId=${entity.id}")
                    return true
                } catch (e: Exception) {
                    Timber.e(e, "[FileBatchSendManager] 發送失敗: taskId=${entity.id}")
                    uploadTaskDao.updateFailed(entity.id, e.message ?: "發送失敗")
                }
                // This point is reached only after an exception: the task is already marked
                // failed, and the chat message is flagged so the UI shows the failure.
                sendStartTimes.remove(entity.id)
                markMessageAsFailed(entity)
                return false
            }
            else -> {
                // Other target types send nothing over the socket and are marked completed at
                // once.
                uploadTaskDao.updateCompleted(entity.id)
                _taskEvents.emit(entity.id)
                return true
            }
        }
    }

    /**
     * 開始新的發送批次
     *
     * 註冊批次狀態，等待任務上傳完成後按順序發送。
     *
     * @param batchId 批次唯一識別碼
     * @param totalCount 批次總項目數
     */
    fun startBatch(batchId: String, totalCount: Int) {
        // A non-positive size registers nothing, so that batch's tasks are later sent
        // individually.
        if (totalCount <= 0) {
            Timber.w("[FileBatchSendManager] 無效的批次大小: $totalCount")
            return
        }
        Timber.d("[FileBatchSendManager] 開始批次: batchId=$batchId, totalCount=$totalCount")
        // Registering an existing batchId replaces its state and resets its progress to index 0.
        batchStates[batchId] = BatchState(batchId, totalCount)
    }

    /**
     * 啟動 SENDING 狀態的延遲檢查
     *
     * 30 秒後若訊息仍未被確認（msgId 為 0），將其標記為發送失敗。
     * 由 sendTask() 發送成功後調用。
     *
     * @param entity 上傳任務實體
     */
    private fun startSendTimeoutCheck(entity: UploadTaskEntity) {
        val taskId = entity.id
        // 取消已有的超時檢查（避免重複）
        sendTimeoutJobs[taskId]?.cancel()
        val job = scope.launch {
            try {
                // The check runs 30 seconds after a successful send call.
                kotlinx.coroutines.delay(30000) // 30 秒超時

                // 檢查該訊息是否已經被發送成功確認
                try {
                    val message = chatRepository.getMessageByTimestampAndUserId(
                        timestamp = entity.createdAt,
                        userId = entity.ownerId,
                        ownerId = entity.ownerId,
                        sessionId = entity.sessionId ?: 0,
                        groupId = entity.groupId ?: 0
                    )
                    // A stored message whose msgId is still 0 is treated as unconfirmed. A missing
                    // message or a nonzero msgId leaves everything as it is.
                    if (message != null && message.msgId == 0L) {
                        // 訊息存在但未被確認，標記為發送失敗
                        val failedMessage = message.copy(isSending = false, sendError = true)
                        chatRepository.update(failedMessage)
                        Timber.d("[FileBatchSendManager] 發送超時，標記失敗: taskId=$taskId, timestamp=${entity.createdAt}")
                    } else {
                        Timber.d("[FileBatchSendManager] 發送已確認或訊息不存在: taskId=$taskId")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "[FileBatchSendManager] 發送超時檢查失敗: taskId=$taskId")
                }
            } finally {
                // 協程結束後清理超時檢查引用
                sendTimeoutJobs.remove(taskId)
            }
        }
        // The job is stored so that a later check for the same task, or clearAll, can cancel it.
        sendTimeoutJobs[taskId] = job
    }

    /**
     * 嘗試發送批次中的下一個任務
     *
     * 檢查當前應該發送的索引位置的任務是否已完成上傳：
     * - 已完成：發送訊息
     * - 未完成：等待上傳事件再觸發
     *
     * 該方法會自動跳過失敗的索引，確保不會中途停止。
     * 每發送完一個任務，遞迴調用自身以處理下一個。
     *
     * @param batchId 批次 ID
     */
    private fun trySendNext(batchId: String) {
        // Returns silently for batches that were removed or completed.
        val state = batchStates[batchId] ?: return
        // 先跳過所有失敗的索引
        while (state.nextIndexToSend in state.skippedIndices) {
            Timber.d("[FileBatchSendManager] 跳過索引: batchId=$batchId, index=${state.nextIndexToSend}")
            state.nextIndexToSend++
        }
        // 檢查批次是否已全部處理完成
        if (state.nextIndexToSend >= state.totalCount) {
            // Reached once every index is either sent or skipped. Calls that come later find no
            // state and return.
            onBatchCompleted(batchId)
            return
        }

        // 在協程中執行
        scope.launch {
            // The mutex makes sure that overlapping triggers, such as two uploads finishing
            // together, never send the same index twice. The recursive call only launches a new
            // coroutine, which waits until this lock is released.
            state.sendLock.withLock {
                val entity = uploadTaskDao.findUploadedByBatchAndIndex(
                    batchId, state.nextIndexToSend
                )
                // The expected index has not been uploaded yet. Progress resumes on the next
                // onTaskUploaded or markIndexSkipped for this batch.
                if (entity == null) {
                    Timber.d("[FileBatchSendManager] 等待索引上傳完成: batchId=$batchId, index=${state.nextIndexToSend}")
                    return@launch
                }
                // A failed send is recorded as skipped, so the batch keeps going instead of
                // stopping.
                val success = sendTask(entity)
                if (success) {
                    state.sentIndices.add(state.nextIndexToSend)
                } else {
                    state.skippedIndices.add(state.nextIndexToSend)
                }
                state.nextIndexToSend++
                // 遞迴處理下一個
                trySendNext(batchId)
            }
        }
    }

    companion object
}
