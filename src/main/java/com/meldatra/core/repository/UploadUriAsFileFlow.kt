/*
 * Uploads the content behind a Uri: FileUtilsKt first turns the Uri into a file, which is then
 * sent as a multipart part under its own name, beside a JSON-encoded default base request, and the
 * upload response is emitted once.
 */
package com.meldatra.core.repository

import android.net.Uri
import com.google.gson.Gson
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.utils.FileUtilsKt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun NetworkRepository.uploadUriAsFile(uri: Uri): Flow<ResponseUploadFile> = flow {
    // If no file comes back, the flow fails with IllegalArgumentException before any network call
    // is made.
    val file = FileUtilsKt.uriToFile(uri, context)
        ?: throw IllegalArgumentException("Unable to create file from Uri")

    // The part is labelled JPEG whatever the file actually holds.
    val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
    val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)

    val baseRequest = BaseRequest()
    val baseRequestJson = Gson().toJson(baseRequest)

    val baseRequestBody =
        baseRequestJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    val result = networkService.uploadFile(filePart, baseRequestBody);
    emit(result)
}
