package com.meldatra.core.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.webkit.MimeTypeMap
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.FileDetail
import com.meldatra.core.entity.kotlin.FileLimits
import com.meldatra.sdk.StringResources
import java.io.File
import timber.log.Timber

/**
 * File helpers: sizes, copying a content Uri into the app's cache, view captures and saving
 * pictures to the gallery. Also reached as FileUtilsKt and fileUtils.
 */
object FileUtils {

    /** Kinds of file with their own size limit (FileLimits cached under SP_FILE_LIMITS). */
    enum class FILE_TYPE {
        IMAGE,
        VIDEO,
        AUDIO,
        FILE
    }

    /** "512B", "1KB", "1.5MB", "1.2GB". */
    @JvmStatic
    fun formatFileSize(bytes: Long): String = when {
        bytes < 1024 -> "${bytes}B"
        bytes < 1024 * 1024 -> "${bytes / 1024}KB"
        bytes < 1024 * 1024 * 1024 -> "%.1fMB".format(bytes / (1024.0 * 1024))
        else -> "%.1fGB".format(bytes / (1024.0 * 1024 * 1024))
    }

    /** The size the content resolver reports for [uri], 0 when unknown. */
    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return uri.path?.let { File(it) }?.takeIf { it.isFile }?.length() ?: 0L
    }

    /**
     * Whether [size] is within the server's limit for [type]; when not, says so in a snackbar. With
     * no limits cached (or a limit of 0) every size is allowed.
     */
    @JvmStatic
    fun isFileSizeAllowed(context: Context, size: Long, type: FILE_TYPE): Boolean {
        val limits = CacheUtils.getObject(context, Config.SP_FILE_LIMITS, FileLimits::class.java) ?: return true
        val limit = when (type) {
            FILE_TYPE.IMAGE -> limits.imageFileLimit
            FILE_TYPE.VIDEO -> limits.videoFileLimit
            FILE_TYPE.AUDIO -> limits.audioFileLimit
            FILE_TYPE.FILE -> limits.fileLimit
        }
        if (limit <= 0 || size <= limit) return true
        SnackbarHelper.show(context, context.getString(StringResources.file_size_exceeded), SnackType.WARNING)
        return false
    }

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** The last name segment of the display name the content resolver gives [uri], else of its last path segment. */
    private fun fileNameOf(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return File(cursor.getString(0)).name
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "file_${System.currentTimeMillis()}"
    }

    /** Copies [uri] into cacheDir/upload (keeping its name); null when it cannot be read. */
    @JvmStatic
    fun uriToFile(uri: Uri, context: Context): File? = try {
        val dir = File(context.cacheDir, "upload").apply { mkdirs() }
        val target = File(dir, fileNameOf(context, uri))
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
            target
        }
    } catch (e: Exception) {
        Timber.e(e, "uriToFile failed: $uri")
        null
    }

    /** A local copy of [uri] with its name, MIME type, message type (pic/video/audio/file) and size. */
    @JvmStatic
    fun getFileDetailFromUri(uri: Uri, context: Context): FileDetail? {
        val file = uriToFile(uri, context) ?: return null
        val mimeType = context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: "application/octet-stream"
        val fileType = when {
            mimeType.startsWith("image/") -> Config.TYPE_PIC
            mimeType.startsWith("video/") -> Config.TYPE_VIDEO
            mimeType.startsWith("audio/") -> Config.TYPE_AUDIO
            else -> Config.TYPE_FILE
        }
        return FileDetail(file = file, fileName = file.name, mimeType = mimeType, fileType = fileType, fileSize = file.length())
    }

    @JvmStatic
    fun getFileDetail(uri: Uri, context: Context): FileDetail? = getFileDetailFromUri(uri, context)

    /** The view as drawn now, at its laid-out size. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Like captureView, with [viewsToHide] left out of the picture. */
    @JvmStatic
    fun captureBitmap(view: View, viewsToHide: List<View>): Bitmap {
        val visibilities = viewsToHide.map { it.visibility }
        viewsToHide.forEach { it.visibility = View.INVISIBLE }
        try {
            return captureView(view)
        } finally {
            viewsToHide.forEachIndexed { i, v -> v.visibility = visibilities[i] }
        }
    }

    /** Saves [bitmap] as a JPEG in Pictures/<app folder>; the new item's Uri, or null. */
    @JvmStatic
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String): Uri? = try {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${Config.APP_FOLDER_NAME}")
            }
        }
        val resolver = context.contentResolver
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
    } catch (e: Exception) {
        Timber.e(e, "saveBitmapToGallery failed")
        null
    }

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Uri? = saveBitmapToGallery(context, bitmap, fileName)

    @JvmStatic
    fun saveImage(context: Context, bitmap: Bitmap, fileName: String): Uri? = saveBitmapToGallery(context, bitmap, fileName)

    /** A new, empty gallery item for the camera to write a photo into. */
    @JvmStatic
    fun createMediaStoreUri(context: Context): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${Config.APP_FOLDER_NAME}")
            }
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}

/** The name callers use for FileUtils' members. */
typealias FileUtilsKt = FileUtils

/** The name callers use for FileUtils' members. */
typealias fileUtils = FileUtils
