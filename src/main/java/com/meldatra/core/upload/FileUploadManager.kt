/*
 * Manages chat file uploads: each file becomes an UploadTaskEntity row, and a unique WorkManager
 * job named after the task id runs FileUploadWorker for it. A collector on the shared work tag
 * turns finished jobs into batch-manager notifications, pending callback results and failure marks
 * on chat messages. tasksState mirrors the unfinished database rows and is refreshed after each
 * change, so observers see current progress. Work observation only starts inside init, which first
 * prunes old files, records and work info and rebuilds batch counts from surviving tasks. The two
 * flow-returning helpers skip WorkManager and upload directly through TusUploadRepository, while
 * onLogout cancels the user's work and deletes that owner's rows.
 */
package com.meldatra.core.upload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.database.entity.UploadTaskEntity
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.TusUploadRepository
import com.meldatra.core.utils.CacheUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 檔案上傳管理器
 *
 * 管理檔案上傳生命週期，與 WorkManager 整合處理背景上傳。
 */
class FileUploadManager(
    private val context: Context,
    internal val uploadTaskDao: UploadTaskDao,
    internal val fileProcessor: FileProcessor,
    internal val batchSendManager: FileBatchSendManager,
    internal val workManager: WorkManager,
    private val chatRepository: ChatRepository,
    internal val tusUploadRepository: TusUploadRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {
    // Worker 協程作用域：使用 SupervisorJob 獨立管理自己的生命週期
    private val supervisorJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or its sibling jobs, and
     * every launch here runs on defaultDispatcher.
     */
    private val scope = CoroutineScope(defaultDispatcher + supervisorJob)

    // 用於觀察 WorkManager 狀態變化的 Job
    private var workJob: Job? = null

    // 待呼叫的 callback 映射 (callbackId -> callback)
    private val pendingCallbacks = mutableMapOf<String, ((Result<String>) -> Unit)?>()

    // 已處理完成的任務 ID，用於防止重複執行 succeeded 分支
    private val processedTaskIds = ConcurrentHashMap.newKeySet<String>()

    /** 上傳結果資料類別 */
    data class UploadResult(
        val fileUrl: String,
        val fileName: String,
        val fileSize: Long,
        val fileType: String,
        val audioDuration: Long
    )
    /**
     * This becomes true only at the end of init's launched setup, after observation has started.
     * onLogout resets it so the next init repeats the whole setup.
     */
    private var initialized: Boolean = false

    /**
     * The map is keyed by task id and holds UploadTask views of the entities. refreshTaskStates
     * replaces it wholesale, while updateTaskStates merges into it.
     */
    private val tasksState = MutableStateFlow<Map<String, UploadTask>>(emptyMap())
    
    /**
     * 當前上傳任務流（供 ViewModel 觀察）
     */
    fun getTasksFlow(): StateFlow<Map<String, UploadTask>> = tasksState.asStateFlow()

    /** 登出時清理資源 */
    fun onLogout() {
        // The user id is read once here, so the work-tag cancel and the database delete below both
        // target this user even if the cached id changes while cleanup runs.
        val uid = CacheUtils.getUserId()
        Timber.d("[FileUploadManager] 登出清理開始: ownerId=$uid")
        
        // 停止觀察
        workJob?.cancel()
        // The collector is cancelled synchronously before the cleanup launch, so no work-info
        // event is handled against state that is being cleared.
        workJob = null
        initialized = false

        // Cleanup runs asynchronously and onLogout returns before it finishes. Workers are
        // cancelled by the per-user tag that enqueueUploadWork adds, before their rows are
        // deleted.
        scope.launch {
            // 1. 取消該用戶的所有 Worker
            workManager.cancelAllWorkByTag("User_$uid")
            
            // 2. 清理批次發送狀態
            batchSendManager.clearAll()
            
            // 3. 清理內部檔案快取
            fileProcessor.clearCache()
            
            // 4. 只清理當前用戶的資料庫紀錄
            uploadTaskDao.deleteByOwnerId(uid)
            
            // 5. 清理記憶體狀態
            pendingCallbacks.clear()
            // Clearing this lets the SUCCEEDED branch fire again for any id seen after the next
            // init.
            processedTaskIds.clear()
            tasksState.value = emptyMap()
            
            Timber.d("[FileUploadManager] 登出清理完成")
        }
    }

    /**
     * 從資料庫讀取未完成任務並更新狀態。
     */
    internal suspend fun refreshTaskStates() {
        // The whole map is replaced, so tasks that finished or were deleted since the last refresh
        // drop out of tasksState.
        val unfinishedTasks = uploadTaskDao.getUnfinishedTasks()

        // 僅保留未完成任務
        tasksState.value = unfinishedTasks.associate { it.id to it.toUploadTask() }
    }

    /**
     * 重試失敗的任務。
     */
    fun retryTask(taskId: String) {
        // The row is read fresh so the state check below uses the stored value, not a cached view.
        scope.launch {
            val task = uploadTaskDao.getTaskById(taskId)
            if (task == null) {
                Timber.w("[FileUploadManager] 任務不存在: $taskId")
                return@launch
            }
            // Only FAILED tasks are retried; pending, running or cancelled tasks are left
            // untouched.
            if (task.state != UploadTaskState.FAILED.value) {
                Timber.w("[FileUploadManager] 任務不是失敗狀態，無法重試: $taskId")
                return@launch
            }
            // Progress is reset to 0 before the work is enqueued, so the UI does not show the
            // failed attempt's progress. The REPLACE policy then replaces any leftover work under
            // the same name.
            uploadTaskDao.updateStateAndProgress(taskId, UploadTaskState.PENDING.value, 0)
            enqueueUploadWork(task)
            // 重試時立即刷新狀態，確保 UI 即時更新
            refreshTaskStates()
            Timber.d("[FileUploadManager] 任務重試已排程: $taskId")
        }
    }

    /**
     * 開始觀察 WorkManager 狀態變化。
     */
    private fun startObservingWork() {
        // Any previous collector is cancelled so only one handles each emission.
        workJob?.cancel()
        workJob = scope.launch {
            // Dropping the last character of "FileUpload_" gives "FileUpload", the shared tag that
            // enqueueUploadWork adds to every request. Each emission lists all work with that tag,
            // including jobs that finished earlier, which is why the SUCCEEDED branch needs
            // processedTaskIds.
            workManager.getWorkInfosByTagFlow(WORK_TAG_PREFIX.dropLast(1))
                .collect { workInfos ->
                    handleWorkInfoChanges(workInfos)
                }
        }
    }

    /**
     * 根據 DB 狀態更新內存狀態。
     *
     * @param tasks 任務實體列表
     */
    internal fun updateTaskStates(tasks: List<UploadTaskEntity>) {
        // Entries for ids not in the given list are kept, and the given tasks overwrite their own
        // entries.
        val currentMap = tasksState.value.toMutableMap()

        tasks.forEach { task ->
            currentMap[task.id] = task.toUploadTask()
        }

        tasksState.value = currentMap
    }

    /**
     * 開始批量上傳（從 Uri）
     */
    fun startBatchUpload(
        uris: List<Uri>,
        sessionId: Long,
        groupId: Long = 0L,
        quoteId: Long = 0L,
        atIds: String = "",
        uploadType: UploadType = UploadType.TUS,
        timestamps: List<Long> = emptyList()
    ): String {
        // The batch id is returned at once, before any file is processed or uploaded in the
        // launched coroutine.
        val batchId = UUID.randomUUID().toString()
        val uid = CacheUtils.getUserId()
        val now = System.currentTimeMillis()

        Timber.d("[FileUploadManager] 開始批次上傳: batchId=$batchId, count=${uris.size}, hasTimestamps=${timestamps.isNotEmpty()}")

        scope.launch {
            // The caller's timestamps go in as sortOrders and the call time as baseSortOrder, with
            // the chat target fields passed through unchanged.
            uploadAndSend(
                uris = uris,
                batchId = batchId,
                sortOrders = timestamps,
                baseSortOrder = now,
                type = uploadType,
                sessionId = sessionId,
                groupId = groupId,
                quoteId = quoteId,
                atIds = atIds,
                ownerId = uid
            )
        }

        return batchId
    }

    /**
     * 上傳音訊並返回任務 ID（用於取消追蹤）
     */
    fun enqueueAudioUpload(
        uri: Uri,
        sessionId: Long,
        groupId: Long = 0L,
        quoteId: Long = 0L,
        duration: Int,
        timestamp: Long = 0L,
        uploadType: UploadType = UploadType.TUS
    ): String {
        // The id is returned before the row exists. If processing fails below, no row is written
        // and this id matches no task.
        val taskId = UUID.randomUUID().toString()
        // The batch id is "audio_", then the current millis, then a number from 0 to 999 taken
        // from Math.random() * 1000 truncated, for example "audio_<millis>_417".
        val batchId = "audio_${System.currentTimeMillis()}_${(Math.random() * 1000).toInt()}"
        val uid = CacheUtils.getUserId()
        // A timestamp of 0 or below falls back to the current time. The result becomes createdAt,
        // which cancelByTimestamp and markMessageAsFailed use to find this task and its message.
        val finalTimestamp = if (timestamp > 0) timestamp else System.currentTimeMillis()

        Timber.d("[FileUploadManager] 開始音訊上傳: taskId=$taskId, duration=$duration")

        scope.launch {
            // 使用核心 processFile 處理檔案
            val processedFile = fileProcessor.processFile(uri).getOrElse { e ->
                Timber.e(e, "[FileUploadManager] 音訊處理失敗: $uri")
                // A processing failure is only logged; no row, batch or work is created.
                return@launch
            }
            val localPath = processedFile.file.absolutePath

            val task = UploadTaskEntity(
                id = taskId,
                localPath = localPath,
                uploadType = uploadType.value,
                sendTargetType = "CHAT_ROOM",
                sessionId = sessionId,
                groupId = groupId,
                quoteId = quoteId,
                atIds = null,
                callbackId = null,
                resultUrl = null,
                batchId = batchId,
                batchIndex = 0,
                state = UploadTaskState.PENDING.value,
                progress = 0,
                fileName = processedFile.fileName,
                fileSize = processedFile.size,
                audioDuration = duration,
                msgType = "audio",
                error = null,
                createdAt = finalTimestamp,
                ownerId = uid
            )

            // The row is stored before enqueueing because the worker receives only the task id in
            // its input data.
            uploadTaskDao.upsert(task)
            // This merges the new task into tasksState right away, so the UI shows it before any
            // work-info emission arrives.
            updateTaskStates(listOf(task))

            // A one-item batch is registered before the work is enqueued, so it exists by the time
            // the SUCCEEDED branch calls onTaskUploaded.
            batchSendManager.startBatch(batchId, totalCount = 1)
            enqueueUploadWork(task)

            Timber.d("[FileUploadManager] 音訊上傳已排程: taskId=$taskId, timestamp=$finalTimestamp")
        }

        return taskId
    }

    /**
     * 上傳 Bitmap 圖片（如截圖），返回 Flow<UploadResult>
     *
     * 完整流程：Bitmap → 暫存檔 → Tus 上傳 → URL
     *
     * @param bitmap 待上傳的 Bitmap
     * @param quality 壓縮品質 (0-100)，預設 90
     * @return Flow<UploadResult> 上傳完成後發射結果
     */
    fun uploadBitmapAsFlow(
        bitmap: Bitmap,
        quality: Int = 90
    ): Flow<UploadResult> = flow {
        val cacheDir = context.cacheDir
        // The temp file sits in the app cache directory and its name carries the current millis.
        val tempFile = File(cacheDir, "bitmap_upload_${System.currentTimeMillis()}.jpg")

        try {
            // The bitmap is written as JPEG at the given quality, and use closes the stream before
            // the size is read.
            FileOutputStream(tempFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
            }

            val fileSize = tempFile.length()
            val fileName = tempFile.name

            Timber.d("[FileUploadManager] uploadBitmapAsFlow Bitmap 已存為暫存檔: ${tempFile.absolutePath}, size=$fileSize")

            // 直接使用 TusUploadRepository 上傳
            val streamId = UUID.randomUUID().toString()
            val timestamp = System.currentTimeMillis()

            // Only the first emission of the upload flow is awaited and its fileUrl taken, and the
            // trailing lambda is passed empty.
            val finalUrl = tusUploadRepository.uploadFileWithTus(
                file = tempFile,
                fileName = fileName,
                mimeType = "image/jpeg",
                fileType = "pic",
                fileSize = fileSize,
                audioDuration = 0L,
                uploadId = streamId,
                timeStamp = timestamp
            ) { }.first().fileUrl

            // 上傳成功後刪除暫存檔
            tempFile.delete()

            Timber.d("[FileUploadManager] uploadBitmapAsFlow 上傳成功: url=$finalUrl")
            // Exactly one result is emitted, with type "pic" and an audio duration of 0.
            emit(UploadResult(finalUrl, fileName, fileSize, "pic", 0L))
        } catch (e: Exception) {
            // 發生錯誤時也要刪除暫存檔
            if (tempFile.exists()) tempFile.delete()
            // The temp file is removed first, then the exception is rethrown so the collector sees
            // the failure.
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 上傳檔案並返回 Flow<UploadResult>（用於編輯訊息場景）
     *
     * 完整流程：processFile → 上傳 → 刪除暫存檔 → 返回 URL
     *
     * @param uri 待上傳檔案的 URI
     * @return Flow<UploadResult> 上傳完成後發射結果
     */
    fun uploadOnlyAsFlow(uri: Uri): Flow<UploadResult> = flow {
        // A processing failure throws here, before the try, so there is no processed file to
        // delete.
        val processed = fileProcessor.processFile(uri).getOrThrow()
        val file = processed.file

        Timber.d("[FileUploadManager] uploadOnlyAsFlow 開始上傳: file=${file.name}, size=${processed.size}, type=${processed.messageType}, duration=${processed.duration}")

        try {
            // 直接使用 TusUploadRepository 上傳
            val streamId = UUID.randomUUID().toString()
            val timestamp = System.currentTimeMillis()

            // The file's type name and duration from processing are sent along with the upload.
            val finalUrl = tusUploadRepository.uploadFileWithTus(
                file = file,
                fileName = processed.fileName,
                mimeType = processed.mimeType,
                fileType = processed.messageType.typeName,
                fileSize = processed.size,
                audioDuration = processed.duration,
                uploadId = streamId,
                timeStamp = timestamp
            ) { }.first().fileUrl

            // 上傳成功後刪除暫存檔
            fileProcessor.deleteFile(file.absolutePath)

            Timber.d("[FileUploadManager] uploadOnlyAsFlow 上傳成功: url=$finalUrl")
            // The emitted result reuses the processed file's name, size, type and duration rather
            // than values from the server.
            emit(UploadResult(finalUrl, processed.fileName, processed.size, processed.messageType.typeName, processed.duration))
        } catch (e: Exception) {
            // 發生錯誤時也要刪除暫存檔
            fileProcessor.deleteFile(file.absolutePath)
            // The processed file is deleted through fileProcessor before rethrowing, matching the
            // success path.
            throw e
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 上傳已處理的檔案
     */
    fun uploadProcessedFiles(
        processedFiles: List<FileProcessor.ProcessedFile>,
        sessionId: Long,
        groupId: Long,
        quoteId: Long,
        atIds: String,
        uploadType: UploadType,
        timestamps: List<Long>
    ): String {
        // Going by its named arguments, the launched call resolves to the overload that takes
        // batchId and a SendTarget, with the chat fields wrapped in SendTarget.ChatRoom.
        val batchId = UUID.randomUUID().toString()
        val uid = CacheUtils.getUserId()
        val now = System.currentTimeMillis()

        Timber.d("[FileUploadManager] 開始批次上傳（已處理檔案）: batchId=$batchId, count=${processedFiles.size}")

        scope.launch {
            uploadProcessedFiles(
                processedFiles = processedFiles,
                batchId = batchId,
                uploadType = uploadType,
                sendTarget = SendTarget.ChatRoom(sessionId, groupId, quoteId, atIds),
                createdAtList = timestamps,
                now = now,
                ownerId = uid
            )
        }

        return batchId
    }

    /**
     * 取消批次上傳
     */
    fun cancelBatch(batchId: String) {
        // Each task's work is cancelled, its row marked cancelled and its file deleted. The whole
        // batch is then removed instead of skipping indexes one by one.
        scope.launch {
            val tasks = uploadTaskDao.getTasksByBatchId(batchId)

            // The rows are kept with a cancelled state rather than deleted, unlike
            // cancelByTimestamp.
            tasks.forEach { task ->
                // 1. 取消 WorkManager 任務
                workManager.cancelUniqueWork(workName(task.id))

                // 2. 更新 DB 狀態
                uploadTaskDao.updateCancelled(task.id)

                // 3. 刪除本地檔案
                fileProcessor.deleteFile(task.localPath)
            }

            // 4. 清理 batchSendManager 狀態
            batchSendManager.removeBatch(batchId)

            // 5. 取消後立即刷新狀態
            refreshTaskStates()

            Timber.d("[FileUploadManager] 批次已取消: batchId=$batchId, count=${tasks.size}")
        }
    }

    /**
     * 根據 timestamp 取消並刪除對應的上傳任務
     *
     * @param timestamp 對應訊息的 timestamp（對應 UploadTaskEntity.createdAt）
     * @param cleanupFile 是否刪除暫存檔案
     * @return 是否找到並取消了任務
     */
    suspend fun cancelByTimestamp(timestamp: Long, cleanupFile: Boolean): Boolean = withContext(defaultDispatcher) {
        // The task is matched by createdAt, which holds the message timestamp given at enqueue
        // time.
        val task = uploadTaskDao.getTaskByCreatedAt(timestamp)
        if (task == null) {
            Timber.d("[FileUploadManager] 找不到 timestamp=$timestamp 的任務")
            return@withContext false
        }

        // 1. 取消 WorkManager 任務（無論上傳中或等待中）
        workManager.cancelUniqueWork(workName(task.id))

        // 2. 視情況刪除暫存檔案
        if (cleanupFile) {
            fileProcessor.deleteFile(task.localPath)
        }

        // 3. 更新 batch 計數
        if (!task.batchId.isNullOrEmpty()) {
            // The index is marked skipped so the batch no longer waits for this item.
            batchSendManager.markIndexSkipped(task.batchId, task.batchIndex)
        }

        // 4. 從 DB 刪除任務記錄
        uploadTaskDao.deleteById(task.id)

        // 5. 刪除後立即刷新狀態
        refreshTaskStates()

        Timber.d("[FileUploadManager] 已取消並刪除 timestamp=$timestamp 的任務: ${task.id}, cleanupFile=$cleanupFile")
        // It returns true only after the work is cancelled and the row is deleted.
        true
    }

    /**
     * 取消單個上傳任務。
     */
    fun cancelTask(taskId: String) {
        // Unlike cancelBatch, this cancels one task and marks only its index skipped, so the rest
        // of the batch continues.
        scope.launch {
            val task = uploadTaskDao.getTaskById(taskId)
            if (task == null) {
                Timber.w("[FileUploadManager] 任務不存在: $taskId")
                return@launch
            }

            // 1. 取消 WorkManager 任務
            workManager.cancelUniqueWork(workName(taskId))

            // 2. 更新 DB 狀態
            uploadTaskDao.updateCancelled(taskId)

            // 3. 刪除本地檔案
            fileProcessor.deleteFile(task.localPath)

            // 4. 更新 batch 計數
            if (!task.batchId.isNullOrEmpty()) {
                batchSendManager.markIndexSkipped(task.batchId, task.batchIndex)
            }

            // 5. 取消後立即刷新狀態
            refreshTaskStates()

            Timber.d("[FileUploadManager] 任務已取消: $taskId")
        }
    }

    /**
     * 將任務加入 WorkManager 佇列。
     */
    internal fun enqueueUploadWork(task: UploadTaskEntity) {
        // The owner comes from the row, not the cache, so a retry keeps the original user's tag
        // for logout cancellation.
        val uid = task.ownerId
        val data = Data.Builder()
            .putString("taskId", task.id)
            .build()

        // NOT_REQUIRED lets the job start with no network connection.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // The request gets three tags: "FileUpload" for the observer, "FileUpload_<id>" for
        // recovering the task id, and "User_<uid>" for cancelling on logout.
        val workRequest = OneTimeWorkRequestBuilder<FileUploadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .addTag(WORK_TAG_PREFIX.dropLast(1))
            .addTag("${WORK_TAG_PREFIX}${task.id}")
            .addTag("User_$uid")
            .build()

        // The unique name equals the per-task tag, and REPLACE cancels any existing job with that
        // name before enqueuing this one.
        workManager.enqueueUniqueWork(
            workName(task.id),
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * 產生 WorkManager 任務名稱。
     */
    private fun workName(taskId: String) = "${WORK_TAG_PREFIX}$taskId"

    /**
     * 處理 WorkInfo 狀態變化。
     * - SUCCEEDED → 通知批次管理器並觸發 callback
     * - FAILED → 標記訊息為失敗、回傳失敗 callback、略過批次索引
     * 處理完後刷新狀態快取
     */
    private suspend fun handleWorkInfoChanges(workInfos: List<WorkInfo>) {
        // The task id comes from the first tag starting with "FileUpload_". The shared
        // "FileUpload" tag and the "User_" tag do not match it, and work without such a tag is
        // skipped.
        workInfos.forEach { workInfo ->
            // 從 tag 中取得 taskId
            val taskId = workInfo.tags
                .firstOrNull { it.startsWith(WORK_TAG_PREFIX) }
                ?.removePrefix(WORK_TAG_PREFIX)
                ?: return@forEach
            Timber.d("handleWorkInfoChanges taskId: $taskId, state:${workInfo.state}")

            when (workInfo.state) {
                // Finished work stays in every later emission, so processedTaskIds limits this
                // branch to once per task id until logout clears it.
                WorkInfo.State.SUCCEEDED -> {
                    // 1. 檢查是否已處理過，防止重複執行
                    if (processedTaskIds.contains(taskId)) {
                        Timber.d("[FileUploadManager] 任務已處理過，跳過: $taskId")
                        return@forEach
                    }

                    // 2. 標記為已處理
                    processedTaskIds.add(taskId)

                    // 3. 通知 BatchSendManager
                    batchSendManager.onTaskUploaded(taskId)

                    val task = uploadTaskDao.getTaskById(taskId)
                    // For CALLBACK targets the URL is read from the row's resultUrl. The callback
                    // is removed from the map as it is invoked, so it runs once at most.
                    if (task?.sendTargetType == "CALLBACK") {
                        val url = task.resultUrl
                        val cbId = task.callbackId
                        if (!cbId.isNullOrEmpty() && !url.isNullOrEmpty()) {
                            pendingCallbacks.remove(cbId)?.invoke(Result.success(url))
                        }
                    }
                }
                // The failed task's message is marked first, then its callback gets a failure
                // using the stored error or a default text, then its batch index is skipped.
                WorkInfo.State.FAILED -> {
                    val task = uploadTaskDao.getTaskById(taskId)
                    if (task != null) {
                        markMessageAsFailed(task)
                    }
                    if (task?.sendTargetType == "CALLBACK") {
                        val cbId = task.callbackId
                        if (!cbId.isNullOrEmpty()) {
                            val error = task.error ?: "上傳失敗"
                            pendingCallbacks.remove(cbId)?.invoke(Result.failure(Exception(error)))
                        }
                    }
                    // When task is null, isNullOrEmpty on a null batchId is true, so the negation
                    // is false. The !! operators are therefore reached only with a non-null task
                    // and batchId.
                    if (!task?.batchId.isNullOrEmpty()) {
                        batchSendManager.markIndexSkipped(task!!.batchId!!, task.batchIndex)
                    }
                }
                else -> {}
            }
        }
        // 處理完後刷新狀態快取
        refreshTaskStates()
    }

    /**
     * 初始化 FileUploadManager，清理舊檔案、清理已完成舊記錄、恢復未完成任務。
     */
    fun init() {
        // The guard only stops calls made after setup has completed.
        if (initialized) {
            Timber.d("[FileUploadManager] 已初始化，跳過")
            return
        }
        Timber.d("[FileUploadManager] 初始化開始")

        scope.launch {
            // 清理所有舊快取檔案
            fileProcessor.cleanupOldFiles()

            // 修剪已完成的舊 WorkInfo 記錄
            workManager.pruneWork()

            // 清理 24 小時前的已完成任務
            val cutoffTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000
            // The cutoff is 24 * 60 * 60 * 1000 = 86,400,000 ms before now, a product that fits in
            // Int.
            uploadTaskDao.deleteOldCompletedTasks(cutoffTime)
            Timber.d("[FileUploadManager] 已清理過期任務 (cutoff: $cutoffTime)")

            // 恢復未完成任務
            val unfinishedTasks = uploadTaskDao.getUnfinishedTasks()
            tasksState.value = unfinishedTasks.associate { it.id to it.toUploadTask() }
            Timber.d("[FileUploadManager] 恢復 ${unfinishedTasks.size} 個未完成任務")

            // 重新初始化殘留 batch（之前進行中的批次）
            val batchGroups = unfinishedTasks
                .filter { !it.batchId.isNullOrEmpty() }
                .groupBy { it.batchId!! }
            batchGroups.forEach { (batchId, tasksInBatch) ->
                // 計算已初始化的最大索引 + 1，作為 totalCount
                val maxIndex = tasksInBatch.maxOfOrNull { it.batchIndex + 1 } ?: tasksInBatch.size
                batchSendManager.startBatch(batchId, maxIndex)
            }

            // 啟動 WorkManager 監聽
            startObservingWork()

            // This is set only after observation has started, so a later init call does not launch
            // a second collector.
            initialized = true
            Timber.d("[FileUploadManager] 初始化完成")
        }
    }

    /** 將上傳失敗的訊息標記為失敗狀態 */
    private suspend fun markMessageAsFailed(task: UploadTaskEntity) {
        // Only chat-room tasks have a message to mark; callback targets return here.
        if (task.sendTargetType != "CHAT_ROOM") return

        // With no session id there is no message to look up, and a missing group id is treated as
        // 0.
        val sessionId = task.sessionId ?: return
        val groupId = task.groupId ?: 0L
        val timestamp = task.createdAt
        val uid = task.ownerId

        // The message is found by the task's createdAt, with the owner id passed twice. Any
        // exception is logged and not rethrown, so handleWorkInfoChanges continues with the other
        // work infos.
        try {
            // 查詢對應的訊息
            val message = chatRepository.getMessageByTimestampAndUserId(
                timestamp,
                uid,
                uid,
                sessionId,
                groupId
            )

            if (message == null) {
                Timber.w("[FileUploadManager] 找不到對應訊息: timestamp=$timestamp")
                return
            }

            // 標記訊息為失敗
            val updatedMessage = message.copy(isSending = false, sendError = true)
            // The copied message has isSending false and sendError true, which records it as
            // failed.
            chatRepository.update(updatedMessage)

            Timber.d("[FileUploadManager] ✅ 已標記訊息為上傳失敗: timestamp=$timestamp")
        } catch (e: Exception) {
            Timber.e(e, "[FileUploadManager] 標記訊息失敗時發生錯誤: timestamp=$timestamp")
        }
    }

    companion object {
        /**
         * This string prefixes both per-task tags and unique work names, and without its last
         * character it is the shared observation tag.
         */
        private const val WORK_TAG_PREFIX = "FileUpload_"
    }
}
