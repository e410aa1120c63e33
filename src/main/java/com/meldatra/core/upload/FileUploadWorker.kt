/*
 * Runs one queued upload task in the background: it reads the task id from the input data, loads
 * the task row, and returns early when the id is blank, the row is missing or the task is
 * cancelled. Otherwise it marks the row as uploading, picks the API or TUS path by the task's
 * upload type, and turns the returned kotlin.Result into both a database update and the
 * WorkManager Result. Only the TUS path can succeed; it streams progress into the same row while
 * the upload runs. Coroutine cancellation is rethrown at both levels rather than recorded as a
 * failure.
 */
package com.meldatra.core.upload

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.database.entity.UploadTaskEntity
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.repository.TusUploadRepository
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * 檔案上傳 Worker
 *
 * 執行路徑：
 * - API 上傳：尚未實作，固定回傳失敗
 * - TUS 上傳：透過 TusUploadRepository 以 TUS 協議上傳
 *
 * 上傳結果透過 Result.success(outputData) / Result.failure(outputData) 回傳：
 * - inputData key: taskId（UploadTask ID）
 * - 成功 outputData keys: taskId、resultUrl、fileName、fileSize、audioDuration
 * - 失敗 outputData keys: taskId、error
 */
class FileUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    // ── Koin 注入 ─────────────────────────────────────────────────────
    private val uploadTaskDao: UploadTaskDao by inject()
    /**
     * Koin's inject() is lazy, so the repository and processor are resolved on first use inside
     * doWork, not when WorkManager constructs the worker.
     */
    private val tusUploadRepository: TusUploadRepository by inject()
    private val fileProcessor: FileProcessor by inject()

    // ──────────────────────────────────────────────────────────────────
    // 主執行入口
    // ──────────────────────────────────────────────────────────────────

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // 1. 從 inputData 取得 taskId
        val taskId = inputData.getString("taskId")
        if (taskId.isNullOrEmpty()) {
            Timber.e("[FileUploadWorker] 任務 ID 為空")
            // This returns failure with no output data and makes no database write, because there
            // is no id to record it against.
            return@withContext Result.failure()
        }

        Timber.d("[FileUploadWorker] 開始處理任務: $taskId")

        // 2. 從資料庫讀取任務資料
        val task = uploadTaskDao.getTaskById(taskId)
        if (task == null) {
            Timber.w("[FileUploadWorker] 任務不存在（可能 App 資料已清除）: $taskId")
            // The row is absent, so nothing is written back; the output carries no taskId either.
            return@withContext Result.failure()
        }

        // 3. 已取消的任務直接結束
        if (task.state == UploadTaskState.CANCELLED.value) {
            Timber.d("[FileUploadWorker] 任務已取消: $taskId")
            // The row's state is left untouched, so it stays CANCELLED instead of being
            // overwritten with a failure.
            return@withContext Result.failure()
        }

        // 4. 標記上傳中
        uploadTaskDao.updateStateAndProgress(taskId, UploadTaskState.UPLOADING.value, 0)

        // 5. 根據上傳類型執行
        return@withContext try {
            // Both branches return a kotlin.Result instead of throwing for expected failures, so
            // one fold handles the outcome of either path.
            val result = when (UploadType.fromValue(task.uploadType)) {
                UploadType.API  -> uploadWithApi(task)
                UploadType.TUS  -> uploadWithTus(task)
            }

            // The local name is trimmed before use. For example, " memo.m4a " is stored as
            // "memo.m4a", while a blank or null task.fileName becomes null and falls back to
            // response.fileName. The same resolved name goes to the database and to outputData, so
            // the two always match.
            result.fold(
                onSuccess = { response ->
                    // 優先採用使用者選取的檔名（task.fileName），後端回傳值作為無本地檔名時的後備
                    val resolvedFileName = task.fileName?.trim().takeIf { !it.isNullOrEmpty() }
                        ?: response.fileName
                    uploadTaskDao.updateUploadSuccess(
                        id            = taskId,
                        resultUrl     = response.fileUrl,
                        fileName      = resolvedFileName,
                        fileSize      = response.fileSize,
                        audioDuration = response.audioDuration
                    )
                    // 上傳成功後清理本地快取檔案
                    fileProcessor.cleanupCache(task.localPath)

                    Timber.d("[FileUploadWorker] 上傳成功: $taskId, url=${response.fileUrl} name=${response.fileName}")

                    // 透過 outputData 回傳結果
                    Result.success(
                        workDataOf(
                            "taskId"        to taskId,
                            "resultUrl"     to response.fileUrl,
                            "fileName"      to resolvedFileName,
                            "fileSize"      to response.fileSize,
                            "audioDuration" to response.audioDuration
                        )
                    )
                },
                onFailure = { error ->
                    uploadTaskDao.updateFailed(taskId, error.message ?: "上傳失敗")
                    Timber.e(error, "[FileUploadWorker] 上傳失敗: $taskId")
                    Result.failure(
                        workDataOf(
                            "taskId"  to taskId,
                            "error"   to (error.message ?: "上傳失敗")
                        )
                    )
                }
            )
        } catch (e: CancellationException) {
            // Rethrowing lets WorkManager see the stop as a cancellation; the generic catch below
            // would otherwise mark the task as failed.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "[FileUploadWorker] 上傳異常: $taskId")
            // This covers exceptions thrown outside the upload helpers, such as a failing DAO
            // write in the fold. The task is recorded with the same failed state the fold uses.
            uploadTaskDao.updateFailed(taskId, e.message ?: "上傳異常")
            Result.failure(
                workDataOf(
                    "taskId"  to taskId,
                    "error"   to (e.message ?: "上傳異常")
                )
            )
        }
    }

    // ──────────────────────────────────────────────────────────────────
    // API 上傳
    // ──────────────────────────────────────────────────────────────────

    /**
     * API 上傳尚未實作，固定回傳失敗
     */
    private suspend fun uploadWithApi(task: UploadTaskEntity): kotlin.Result<UploadResponse> {
        // The resulting failure reaches the onFailure branch in doWork, which stores "API 上傳尚未實作"
        // as the task's error.
        return kotlin.Result.failure(UnsupportedOperationException("API 上傳尚未實作"))
    }

    // ──────────────────────────────────────────────────────────────────
    // TUS 上傳
    // ──────────────────────────────────────────────────────────────────

    /**
     * 透過 TUS 協議上傳檔案
     *
     * 委託給 TusUploadRepository 處理 TUS 協定細節。
     * Worker 只負責：
     *   1. 從 task.localPath 確認本地檔案存在，組成 Uri
     *   2. 呼叫 repository.uploadUriWithTus()，並在進度回呼中更新任務進度
     *   3. 取 Flow 的第一個回應，對應成 Result
     */
    private suspend fun uploadWithTus(
        task: UploadTaskEntity
    ): kotlin.Result<UploadResponse> {
        return try {
            // 1. 確認檔案存在並取得總大小（用於進度計算）
            val file = File(task.localPath)
            if (!file.exists()) {
                Timber.e("[FileUploadWorker] 檔案不存在: ${task.localPath}")
                // Throwing here, inside the try, means the generic catch at the bottom converts it
                // into a failed Result instead of letting it escape.
                throw IllegalArgumentException("檔案不存在: ${task.localPath}")
            }
            val uri = Uri.fromFile(file)
            // The divisor is kept at 1 or more, so an empty file, or one whose size reads as zero,
            // still gives a finite percentage instead of a float division by zero.
            val totalFileSize = fileProcessor.getFileSize(uri).coerceAtLeast(1L)

            // 2. 上傳並取得 Repository Flow 的第一個回應
            val response: ResponseUploadFile = tusUploadRepository
                .uploadUriWithTus(uri, task.sessionId, task.id, task.createdAt) { sentBytes ->
                    // 3. 依已送出的位元組數算出進度百分比，上限 99
                    val percent = (sentBytes.toFloat() / totalFileSize * 100)
                        .toInt()
                        .coerceIn(0, 99)
                    // Each callback writes to the row. For example, with a 2000-byte file, 1500
                    // sent bytes give 75, and 2000 sent bytes give 100, which is capped to 99. The
                    // row only reaches its final state through updateUploadSuccess in doWork.
                    uploadTaskDao.updateProgress(task.id, percent)
                }
                .first()

            // 4. 對應回應到 Result
            if (response.fileUrl.isEmpty()) {
                // A response that arrives without a URL still counts as a failed upload, so the
                // task is never marked successful with an empty resultUrl.
                kotlin.Result.failure(Exception("後端未返回檔案 URL"))
            } else {
                // audioDuration is narrowed with toInt to fit UploadResponse, which holds it as an
                // Int.
                kotlin.Result.success(
                    UploadResponse(
                        fileUrl       = response.fileUrl,
                        fileName      = response.fileName,
                        fileSize      = response.fileSize,
                        audioDuration = response.audioDuration.toInt()
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation from first() or the repository Flow has to propagate, for the same
            // reason as the rethrow in doWork.
            throw e
        } catch (e: Exception) {
            // Every other exception here, including a missing file, becomes a failed Result. The fold in
            // doWork then records it with the exception message.
            kotlin.Result.failure(e)
        }
    }

    companion object

    // ──────────────────────────────────────────────────────────────────
    // 資料類別
    // ──────────────────────────────────────────────────────────────────

    /**
     * 統一上傳響應（API 與 TUS 共用）
     */
    data class UploadResponse(
        val fileUrl: String,
        val fileName: String,
        val fileSize: Long,
        val audioDuration: Int
    )
}
