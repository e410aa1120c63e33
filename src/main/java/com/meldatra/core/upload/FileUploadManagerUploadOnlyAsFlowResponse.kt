/*
 * Builds a cold Flow that, on each collection, processes the URI, runs a TUS upload with a new ID
 * and timestamp, and emits a single response. Errors reach the collector.
 */
package com.meldatra.core.upload

import android.net.Uri
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** 以 Flow 形式僅上傳檔案，不回報上傳進度 */

internal fun FileUploadManager.uploadOnlyAsFlow(uri: Uri): Flow<ResponseUploadFile> = flow {
    val processed = fileProcessor.processFile(uri).getOrThrow()
    // Progress is ignored, and only the upload flow's first emission is kept.
    val response = tusUploadRepository.uploadUriWithTus(
        uri = Uri.parse(processed.file.absolutePath),
        uploadId = UUID.randomUUID().toString(),
        timeStamp = System.currentTimeMillis(),
        onProgress = { }
    ).first()
    emit(response)
}
