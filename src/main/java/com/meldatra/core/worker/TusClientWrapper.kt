/*
 * Uploads a file to a server over the tus resumable protocol and retries across upload domains.
 * upload runs performSingleUpload up to maxRetries times. Each attempt builds a TusClient with
 * per-request headers against an endpoint taken from Config.UPLOAD_URL, resumes or creates the
 * upload, sends its chunks and then checks the server reply. The uploader's private HTTP
 * connection is read by reflection to get the File-Url and Upload-Completed headers and any JSON
 * error body. After a failure with attempts left, the fastest upload domain is looked up and
 * written into Config.UPLOAD_URL, so the next attempt goes to that host.
 */
package com.meldatra.core.worker

import android.content.Context
import com.google.gson.Gson
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.ResponseServerUrlList
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.DynamicDomainUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.tus.android.client.TusPreferencesURLStore
import io.tus.java.client.ProtocolException
import io.tus.java.client.TusClient
import io.tus.java.client.TusUpload
import io.tus.java.client.TusUploader
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

/**
 * TUS Upload Client
 *
 * Wraps TUS library to handle file uploads with:
 * - Automatic retry with domain switching
 * - Progress tracking
 * - Resume capability
 * - Response verification using reflection to access HTTP headers
 */
class TusClientWrapper(
    private val context: Context,
    private val endpointPath: String = "v1/api/UploadFile",
    private val chunkSize: Int = maxChunkSize,
    private val maxRetries: Int = 3
) {
    /**
     * Lazy, so the shared preferences open only when the first client is built. Upload URLs are
     * stored by fingerprint, so resumeOrCreateUpload can continue a partial upload across attempts
     * and app restarts.
     */
    private val urlStore by lazy {
        TusPreferencesURLStore(context.getSharedPreferences("tus_uploads", Context.MODE_PRIVATE))
    }

    companion object {
        private val gson = Gson()
        /**
         * Resolved once per process. It is null when TusUploader declares no field named
         * "connection". In that case verifyUploadResult always throws TusVerificationException,
         * and the cleanup in performSingleUpload has no connection to disconnect.
         */
        private val connectionField: Field? by lazy {
            try {
                TusUploader::class.java.getDeclaredField("connection").apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                null
            }
        }
        /**
         * A getter, so every read checks CacheUtils again, but the constructor default reads it
         * only once, when the wrapper is built. A cached value of zero or less falls back to 5 ×
         * 1024 × 1024 = 5,242,880 bytes.
         */
        private val maxChunkSize: Int
            get() {
                val configChunkSize = CacheUtils.getChunkSize()
                return if (configChunkSize > 0) {
                    configChunkSize.toInt()
                } else {
                    5 * 1024 * 1024 // Default value: 5MB
                }
            }
    }

    /**
     * A new client is built for every attempt, so the token and the X-Gateway value reflect any
     * domain switch made by handleUploadError. If no token is cached, the Token header is sent as
     * an empty string.
     */
    private fun createClient(uid: String, fileId: String): TusClient {
        val client = TusClient()
        client.enableResuming(urlStore)

        val headers: MutableMap<String, String> = linkedMapOf()
        headers["User-agent"] = AppUtils.getUserAgent()
        headers["X-Lang"] = AppUtils.getLanguageStringXLang()
        headers["X-Gateway"] = Config.UPLOAD_URL
        headers["Uid"] = uid
        headers["File-Id"] = fileId
        headers["Token"] = CacheUtils.getString("token") ?: ""
        headers["App-Key"] = "YOUR_APP_KEY"

        client.headers = headers
        return client
    }

    private fun getUploadEndpoint(): String {
        val urlString = Config.UPLOAD_URL
        return urlString.toHttpUrlOrNull()?.let { url ->
            val scheme = url.scheme
            val host = url.host
            val port = if (url.port != 80 && url.port != 443) ":${url.port}" else ""
            "$scheme://$host$port/$endpointPath"
        } ?: run {
            // Used only when UPLOAD_URL is not a valid HttpUrl. For example, "host/api/v2" has no
            // "/Api", so the inner cut at "/api" leaves "host", and the result is
            // "host/v1/api/UploadFile".
            var base = urlString.trimEnd('/')
            if (base.contains("/Api", ignoreCase = true)) {
                base = base.substringBefore("/Api", base.substringBefore("/api", base))
            }
            "$base/$endpointPath"
        }
    }

    /**
     * Get HTTP header value with case-insensitive matching
     * Checks direct match first, then falls back to case-insensitive iteration
     */
    private fun getHeaderIgnoreCase(connection: HttpURLConnection, headerName: String): String? {
        // Try direct match first (common case)
        connection.getHeaderField(headerName)?.let { return it }
        
        // Fallback to case-insensitive search
        val lowerHeaderName = headerName.lowercase()
        // headerFields holds a null key for the status line, hence key?.lowercase(). Entries with
        // empty value lists are skipped.
        return connection.headerFields
            .entries
            .firstOrNull { (key, value) -> key?.lowercase() == lowerHeaderName && value.isNotEmpty() }
            ?.value
            ?.firstOrNull()
    }

    /**
     * Upload result extracted from TUS uploader's HTTP connection
     */
    private data class UploadResult(
        val fileUrl: String?,
        val uploadCompleted: Boolean,
        val errorMessage: String? = null,
        val errorCode: Int? = null
    )

    /**
     * Never throws. Every failure becomes UploadResult(null, false), which verifyUploadResult
     * treats as an upload that did not complete.
     */
    private fun fetchUploadResult(uploader: TusUploader): UploadResult {
        val field = connectionField
        if (field == null) {
            Timber.w("[TUS_UPLOAD] Cannot access connection field - TUS client may have changed")
            return UploadResult(null, false, null, null)
        }

        return try {
            val connection = field.get(uploader) as? HttpURLConnection
            if (connection == null) {
                Timber.w("[TUS_UPLOAD] Connection is null, cannot get response headers")
                return UploadResult(null, false, null, null)
            }

            val fileUrl = getHeaderIgnoreCase(connection, "File-Url")
            // Only the value "true", in any letter case, counts as completed. A missing header or
            // any other value gives false.
            val uploadCompleted = getHeaderIgnoreCase(connection, "Upload-Completed")?.let {
                it.equals("true", ignoreCase = true)
            } ?: false

            // Read response body if available
            val (errorMessage, errorCode) = try {
                // errorStream is non-null for error statuses. Otherwise inputStream is used, and
                // if reading it throws, the catch below clears only the body fields.
                val inputStream = connection.errorStream ?: connection.inputStream
                if (inputStream != null) {
                    val responseBody = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() }
                    if (responseBody.isNotEmpty()) {
                        Timber.w("[TUS_UPLOAD] responseBody: $responseBody")
                        try {
                            // Any non-empty msg parsed here is treated by verifyUploadResult as a
                            // backend error, whatever the code.
                            val baseResponse = gson.fromJson(responseBody, BaseResponseData::class.java)
                            if (baseResponse != null) {
                                Pair(baseResponse.msg, baseResponse.code)
                            }else{
                                Pair(null, null)
                            }
                        } catch (e: Exception) {
                            // Body is not valid JSON: keep the raw body as the error message
                            Pair(responseBody, null)
                        }
                    } else {
                        Pair(null, null)
                    }
                } else {
                    Pair(null, null)
                }
            } catch (e: Exception) {
                // A failure while reading the body keeps the header values that were already taken
                // from the connection.
                Timber.e(e, "[TUS_UPLOAD] Exception while processing response")
                Pair(null, null)
            }

            UploadResult(fileUrl, uploadCompleted, errorMessage, errorCode)
        } catch (e: IllegalAccessException) {
            Timber.w(e, "[TUS_UPLOAD] Cannot access connection field")
            UploadResult(null, false, null, null)
        } catch (e: ClassCastException) {
            Timber.w(e, "[TUS_UPLOAD] Connection is not HttpURLConnection")
            UploadResult(null, false, null, null)
        } catch (e: Exception) {
            Timber.w(e, "[TUS_UPLOAD] Unexpected error getting upload result: ${e.message}")
            UploadResult(null, false, null, null)
        }
    }

    class TusVerificationException(message: String) : Exception(message)

    /**
     * attempt has already been incremented. With maxRetries = 3, attempts 1 and 2 each trigger a
     * domain switch, and attempt 3 only logs.
     */
    private suspend fun handleUploadError(e: Exception, attempt: Int) {
        when (e) {
            is ProtocolException -> {
                Timber.w("[TUS_UPLOAD] ProtocolException: ${e.message}")
            }
            else -> {
                Timber.w(e, "[TUS_UPLOAD] Upload error")
            }
        }
        
        // Switch domain if retries remaining
        if (attempt < maxRetries) {
            Timber.d("[TUS_UPLOAD] Will retry (attempt ${attempt + 1}/$maxRetries)")
            switchToFastestDomain()
        } else {
            Timber.d("[TUS_UPLOAD] All retry attempts exhausted after $attempt attempts")
        }
    }

    private fun logBackendError(result: UploadResult, uploader: TusUploader) {
        val logMessage = buildString {
            append("[TUS_UPLOAD] Backend error")
            if (result.errorCode != null) {
                append(" [Code: ${result.errorCode}]")
            }
            append(": ${result.errorMessage}")
            append(" | Offset: ${uploader.offset}, ChunkSize: ${uploader.chunkSize}")
        }
        Timber.e(logMessage)
    }

    private suspend fun performSingleUpload(
        file: File,
        fingerprint: String,
        metadata: Map<String, String>,
        uid: String,
        fileId: String,
        onProgress: suspend (Long) -> Unit
    ): String {
        // Read per attempt, so a domain switched by the previous failure takes effect here.
        val uploadEndpoint = getUploadEndpoint()
        val client = createClient(uid = uid, fileId = fileId)
        client.uploadCreationURL = URL(uploadEndpoint)

        val upload = TusUpload(file).apply {
            this.fingerprint = fingerprint
            if (metadata.isNotEmpty()) {
                this.metadata = metadata.toMutableMap()
            }
        }

        // If urlStore holds a URL for the fingerprint, the upload resumes from the server's
        // offset. Otherwise a new upload is created at uploadCreationURL.
        val uploader = client.resumeOrCreateUpload(upload)
        uploader.chunkSize = chunkSize
        // Each PATCH request carries at most chunkSize bytes, matching the size read per
        // uploadChunk call.
        uploader.requestPayloadSize = chunkSize

        try {
            uploadChunks(uploader, onProgress)
            return verifyUploadResult(uploader)
        } catch (e: Exception) {
            // The connection and file stream are released before rethrowing, so the next attempt
            // starts fresh. runCatching keeps a cleanup error from replacing the original
            // exception.
            runCatching { (connectionField?.get(uploader) as? HttpURLConnection)?.disconnect() }
            runCatching { upload.inputStream?.close() }
            throw e
        }
    }

    /**
     * Errors are logged and swallowed, so a failed lookup leaves Config.UPLOAD_URL unchanged and
     * the retry goes to the current host.
     */
    private suspend fun switchToFastestDomain() {
        try {
            Timber.d("[TUS_UPLOAD] Switching to fastest upload domain...")
            // The cached server list is refreshed only when the fetch returns something. The
            // cached JSON read next may therefore be older than this fetch.
            val serverUrl = DynamicDomainUtils.getServerUrlList().subscribeOn(Schedulers.io()).await()
            if (serverUrl.isNotEmpty())
                DynamicDomainUtils.saveServerUrlJson(serverUrl)

            val serverUrlListJson = DynamicDomainUtils.getServerUrlListJson()
            val newDomain = serverUrlListJson?.let { jsonString ->
                DynamicDomainUtils.getFastestUploadDomain(
                    gson.fromJson(jsonString, ResponseServerUrlList::class.java).fileUploadEndpoints
                ).await()
            } ?: run {
                DynamicDomainUtils.getFastestUploadDomain(null).await()
            }

            // The URL is replaced only with a different, non-empty domain.
            if (newDomain.isNotEmpty() && newDomain != Config.UPLOAD_URL) {
                setUploadUrl(newDomain)
                Timber.d("[TUS_UPLOAD] Switched to new upload domain: $newDomain")
            } else {
                Timber.d("[TUS_UPLOAD] No faster domain found, keeping current: ${Config.UPLOAD_URL}")
            }
        } catch (e: Exception) {
            Timber.w(e, "[TUS_UPLOAD] Failed to switch domain, will continue with current: ${Config.UPLOAD_URL}")
        }
    }

    fun setUploadUrl(newUrl: String) {
        val urlWithSlash = if (!newUrl.endsWith("/")) "$newUrl/" else newUrl
        CacheUtils.putString("UPLOAD_URL_STRING", urlWithSlash)
        Config.UPLOAD_URL = urlWithSlash
    }

    suspend fun upload(
        file: File,
        fingerprint: String,
        metadata: Map<String, String>,
        uid: String,
        fileId: String,
        onProgress: suspend (Long) -> Unit = {}
    ): String {
        var lastException: Exception? = null
        var attempt = 0

        // Each attempt is a full performSingleUpload. Because the fingerprint is unchanged, a
        // retry resumes from the offset the server already has, not from zero.
        while (attempt < maxRetries) {
            try {
                return performSingleUpload(file, fingerprint, metadata, uid, fileId, onProgress)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastException = e
                attempt++
                handleUploadError(e, attempt)
            }
        }

        // lastException is null only when maxRetries is zero or less, since the loop then never
        // runs.
        throw lastException ?: Exception("TUS upload failed after $maxRetries attempts")
    }

    private suspend fun uploadChunks(uploader: TusUploader, onProgress: suspend (Long) -> Unit) {
        // Progress is cumulative and starts at the resumed offset. For example, resuming at 10 MiB
        // with 5 MiB chunks reports 15 MiB, then 20 MiB, and so on.
        var totalUploaded = uploader.offset
        do {
            // The loop ends at the first result that is not positive, which the tus client returns
            // once the file is exhausted.
            val bytesUploaded = uploader.uploadChunk()
            if (bytesUploaded > 0) {
                totalUploaded += bytesUploaded
                onProgress(totalUploaded)
            }
        } while (bytesUploaded > 0)
    }

    /**
     * finish() is still called on the reflection-failure path, so the uploader is closed before
     * the exception is thrown.
     */
    private fun verifyUploadResult(uploader: TusUploader): String {
        if (connectionField == null) {
            Timber.w("[TUS_UPLOAD] Cannot access connection field via reflection, skipping response verification")

            uploader.finish()
            throw TusVerificationException("上傳完成但無法驗證結果（反射失敗）")
        }

        // check result before finish() call
        var uploadResult = fetchUploadResult(uploader)
        if (!uploadResult.errorMessage.isNullOrEmpty()) {
            logBackendError(uploadResult, uploader)
            throw Exception(uploadResult.errorMessage)
        }

        uploader.finish()

        if (uploadResult.fileUrl == null && !uploadResult.uploadCompleted) {
            Timber.d("[TUS_UPLOAD] Retrying to get upload result after finish()")
            uploadResult = fetchUploadResult(uploader)
        }

        Timber.d("[TUS_UPLOAD] Final result: File-Url=${uploadResult.fileUrl}, Upload-Completed=${uploadResult.uploadCompleted}")

        // Returns the URL only when the upload is completed and File-Url is non-empty. Every
        // exception thrown here reaches upload as a failed attempt and can trigger a retry on
        // another domain.
        return when {
            uploadResult.uploadCompleted && !uploadResult.fileUrl.isNullOrEmpty() -> {
                Timber.d("[TUS_UPLOAD] Upload completed successfully with File-Url: ${uploadResult.fileUrl}")
                uploadResult.fileUrl!!
            }

            uploadResult.uploadCompleted -> {
                Timber.e("[TUS_UPLOAD] Upload completed but File-Url is missing")
                throw Exception("上傳成功但缺少文件 URL")
            }

            else -> {
                Timber.e("[TUS_UPLOAD] Upload not completed")
                throw Exception("上傳未完成")
            }
        }
    }
}
