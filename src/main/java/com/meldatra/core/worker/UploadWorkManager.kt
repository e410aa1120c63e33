/*
 * Runs one file upload as a background WorkManager job. It reads the URI and batch details from
 * the input data, uploads on the IO dispatcher through the network repository, and returns success
 * or failure with output data. Both outcomes echo timeStamp, index, batchId and totalCount, so
 * whoever observes the work state can tie the result back to its place in the batch.
 */
package com.meldatra.core.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.meldatra.core.repository.NetworkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class UploadWorkManager(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val networkRepository: NetworkRepository by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without a uri the work fails with empty output data, so the observer falls back to its
        // default error texts.
        val uriString = inputData.getString("uri") ?: return@withContext Result.failure()
        // Missing numeric inputs read as 0 and a missing batchId reads as an empty string; none of
        // these is validated here.
        val chatSessionId = inputData.getLong("chatSessionId", 0L)
        val timeStamp = inputData.getLong("timeStamp", 0L)
        val index = inputData.getInt("index", 0)
        val batchId = inputData.getString("batchId") ?: ""
        val totalCount = inputData.getInt("totalCount", 0)
        try {
            // Only the first emission of the upload flow is taken as the result.
            val responseUploadFile = networkRepository.uploadUriForShare(
                uri = Uri.parse(uriString),
                chatSessionId = chatSessionId
            ).first()
            if (!responseUploadFile.isSuccess()) {
                Timber.d("UploadWorkManager: upload failed ${responseUploadFile.msg}")
                return@withContext Result.failure(
                    workDataOf(
                        "errorMessage" to (responseUploadFile.msg
                                           ?: "上傳失敗"
                        ), // 存儲完整訊息
                        "timeStamp" to timeStamp,
                        "index" to index,
                        "batchId" to batchId,
                        "totalCount" to totalCount,
                        "uri" to uriString // 儲存原始 URI 以便準確錯誤訊息
                    )
                )
            }
            // totalCount passes through here because the state collector reads it from this output
            // to set the batch size.
            val output = workDataOf(
                "fileUrl" to responseUploadFile.fileUrl,
                "fileName" to responseUploadFile.fileName,
                "fileSize" to responseUploadFile.fileSize,
                "audioDuration" to responseUploadFile.audioDuration,
                "timeStamp" to timeStamp,
                "index" to index,
                "batchId" to batchId,
                "totalCount" to totalCount,
            )
            Timber.d("UploadWorkManager: output  $output")
            return@withContext Result.success(
                output
            )
        } catch (e: Exception) {
            Timber.d(e, "UploadWorkManager exception")
            // A thrown error gets the same failure shape as a rejected response, with the
            // exception message prefixed.
            Result.failure(
                workDataOf(
                    "errorMessage" to "上傳異常: ${e.message}", // 存儲完整訊息
                    "timeStamp" to timeStamp,
                    "index" to index,
                    "batchId" to batchId,
                    "totalCount" to totalCount,
                    "uri" to uriString // 儲存原始 URI 以便準確錯誤訊息
                )
            )
        }
    }
}
