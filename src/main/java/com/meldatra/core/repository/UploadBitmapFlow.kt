/*
 * Uploads a bitmap as a multipart request: the image is compressed to JPEG in memory and sent as a
 * file part named image.jpg, beside a JSON-encoded default base request, and the upload response
 * is emitted once.
 */
package com.meldatra.core.repository

import android.graphics.Bitmap
import com.google.gson.Gson
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun NetworkRepository.uploadBitmap(bitmap: Bitmap): Flow<ResponseUploadFile> = flow {
    // Quality 70 of 100 shrinks the upload, and the whole image is held in memory as one byte
    // array.
    val imageData = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }.toByteArray()

    val requestBody = imageData.toRequestBody("image/jpeg".toMediaTypeOrNull())
    val filePart = MultipartBody.Part.createFormData("file", "image.jpg", requestBody)

    val baseRequest = BaseRequest()
    // The default request goes as a second part, serialized by a new Gson on each call.
    val baseRequestJson = Gson().toJson(baseRequest)

    val baseRequestBody = baseRequestJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    val result = networkService.uploadFile(filePart, baseRequestBody)
    emit(result)
}
