package com.meldatra.ui.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.InputStream

/**
 * 下載聊天中的圖片、影片或檔案並存到裝置：
 * "image" → 相簿 Pictures，"video" → Movies，其他 → Download
 */
object DownloadUtils {

    interface DownloadCallback {
        fun onSuccess(pathOrUri: String)
        fun onError(errorMsg: String)
    }

    private val client by lazy { OkHttpClient() }

    /**
     * 在 lifecycleScope 的 IO 執行緒下載，完成後在主執行緒回調
     * @param fileName 空字串時取網址最後一段作為檔名
     */
    fun downloadFile(
        context: Context,
        url: String,
        fileName: String,
        fileType: String,
        lifecycleScope: CoroutineScope,
        callback: DownloadCallback,
    ) {
        val appContext = context.applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            val result = try {
                val name = fileName.ifEmpty {
                    Uri.parse(url).lastPathSegment?.takeIf { it.isNotEmpty() } ?: "download_${System.currentTimeMillis()}"
                }
                val request = Request.Builder().url(url).build()
                client.newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        throw IllegalStateException("HTTP ${response.code}")
                    }
                    Result.success(save(appContext, body.byteStream(), name, fileType))
                }
            } catch (e: Exception) {
                Timber.e(e, "downloadFile failed: $url")
                Result.failure(e)
            }
            withContext(Dispatchers.Main) {
                result.fold(
                    onSuccess = { callback.onSuccess(it) },
                    onFailure = { callback.onError(it.message ?: "download failed") }
                )
            }
        }
    }

    private fun save(context: Context, input: InputStream, fileName: String, fileType: String): String {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: when (fileType) {
                "image" -> "image/jpeg"
                "video" -> "video/mp4"
                else -> "application/octet-stream"
            }
        val (collection, directory) = when (fileType) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_PICTURES
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MOVIES
            else -> (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Downloads.EXTERNAL_CONTENT_URI else null) to
                Environment.DIRECTORY_DOWNLOADS
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && collection != null) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }
            val uri = context.contentResolver.insert(collection, values)
                ?: throw IllegalStateException("MediaStore insert failed")
            try {
                context.contentResolver.openOutputStream(uri)?.use { out -> input.copyTo(out) }
                    ?: throw IllegalStateException("cannot open $uri")
            } catch (e: Exception) {
                context.contentResolver.delete(uri, null, null)
                throw e
            }
            return uri.toString()
        }
        val dir = context.getExternalFilesDir(directory) ?: File(context.filesDir, directory)
        dir.mkdirs()
        val file = File(dir, File(fileName).name)
        file.outputStream().use { out -> input.copyTo(out) }
        return file.absolutePath
    }
}
