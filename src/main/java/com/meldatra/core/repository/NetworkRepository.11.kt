package com.meldatra.core.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.Gson
import com.meldatra.core.api.ApiType
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.model.UpdateSessionDoNotDisturbParams
import com.meldatra.core.api.model.UpdateSessionTopParams
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateTag
import com.meldatra.core.entity.kotlin.RequestUpdateUserSign
import com.meldatra.core.entity.kotlin.RequestUpdateVerifiedFriendSetting
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Wraps NetworkService calls in flows with retry and response handling.
 */
class NetworkRepository @Inject constructor(
    private val networkService: NetworkService,
    @ApplicationContext private val context: Context,
) {

    /**
     * Applies one chat session's do-not-disturb flag (isNotDisturb) for the given group; one retry
     * is allowed on the errors retryOnCertainErrors accepts.
     */
    fun updateSessionDoNotDisturb(
        chatSessionID: Long,
        groupID: Long,
        isNotDisturb: Int,
    ): Flow<BaseResponseData> {
        // The flow is cold, so nothing is sent until it is collected, and each collection builds
        // the params and calls the service again.
        return flow {
            val params = UpdateSessionDoNotDisturbParams(
                chatSessionID,
                groupID,
                isNotDisturb
            )
            emit(networkService.updateSessionDoNotDisturb(params))
        }.retryOnCertainErrors(retryTimes = 1).handleApiResponse()
    }

    /**
     * Same shape as updateSessionDoNotDisturb, but it allows up to five retries instead of one.
     */
    fun updateSessionTop(
        chatSessionID: Long,
        groupID: Long,
        isTop: Int,
    ): Flow<BaseResponseData> {
        return flow {
            val params = UpdateSessionTopParams(
                chatSessionID,
                groupID,
                isTop,
            )
            emit(networkService.updateSessionTop(params))
        }.retryOnCertainErrors(retryTimes = 5).handleApiResponse()
    }

    // Tag
    fun updateTag(params: RequestUpdateTag): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateTag(params))
        }.retryOnCertainErrors(retryTimes = 1).handleApiResponse()
    }

    fun updateUserSign(params: RequestUpdateUserSign): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateUserSign(params))
        }.retryOnCertainErrors(retryTimes = 1).handleApiResponse()
    }

    // set verified friend setting
    fun updateVerifiedFriendSetting(params: RequestUpdateVerifiedFriendSetting): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateVerifiedFriendSetting(params))
        }.retryOnCertainErrors(retryTimes = 1).handleApiResponse()
    }

    /**
     * Re-encodes the bitmap as JPEG and uploads it through uploadImage with UPLOAD retry settings.
     */
    fun uploadBitmap(bitmap: Bitmap): Flow<ResponseUploadFile> {
        // All encoding happens inside the flow, so each collection compresses the bitmap again
        // instead of reusing earlier bytes.
        return flow {
            val outputStream = ByteArrayOutputStream()
            // Quality 70 on the 0–100 scale trades some detail for a smaller body, and the whole
            // result is held in memory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            val byteArray = outputStream.toByteArray()

            // This charset applies only to the JSON part; the image part is raw bytes.
            val characterEncoding = "utf-8"
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val requestBody = byteArray.toRequestBody(mediaType)
            val requestFile = MultipartBody.Part.createFormData(
                name = "file",
                filename = "image.jpg",
                body = requestBody
            )
            // A default BaseRequest goes as the JSON part next to the file, so the server receives
            // both parts in one multipart call.
            val req = Gson().toJson(BaseRequest())
            val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())
            val response = networkService.uploadImage(requestFile, etd)
            emit(response)
        }.retryOnCertainErrors(
            retryTimes = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Uploads the Uri's raw bytes unchanged through uploadFile, labelled image/jpeg and image.jpg
     * whatever the source format is.
     */
    fun uploadUri(uri: Uri): Flow<ResponseUploadFile> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // openInputStream returns null when the provider gives no stream; throwing inside the
            // flow sends that failure to the collector through the same retry and response
            // operators as network errors.
            if (inputStream != null) {
                // Read the input stream into a byte array
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadFile(requestFile, etd)
                emit(response)
            } else {
                // Thrown inside the flow, this reaches the collector instead of crashing at call
                // time.
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            retryTimes = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }


    /**
     * Same upload path as uploadUri, but it calls uploadHeadImg and returns BaseResponseData
     * rather than ResponseUploadFile.
     */
    fun uploadHeadImg(uri: Uri): Flow<BaseResponseData> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // Read the input stream into a byte array without decoding it into a Bitmap
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadHeadImg(requestFile, etd)
                emit(response)
            } else {
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            retryTimes = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Same as uploadUri: it uses the same endpoint, the same labels and the same five-retry UPLOAD
     * policy.
     */
    fun uploadUriAsFile(uri: Uri): Flow<ResponseUploadFile> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // Read the input stream into a byte array
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                // Prepare for the network request
                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadFile(requestFile, etd)
                emit(response)
            } else {
                // If the inputStream is null, throw an exception.
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            retryTimes = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Same upload as uploadUriAsFile but with only one retry.
     */
    fun uploadUriForShare(uri: Uri, chatSessionId: Long?): Flow<ResponseUploadFile> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // use closes the stream even when readBytes throws, and the whole file is loaded into
            // memory before sending.
            if (inputStream != null) {
                // Read the input stream into a byte array
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadFile(requestFile, etd)
                emit(response)
            } else {
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            retryTimes = 1,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

}
