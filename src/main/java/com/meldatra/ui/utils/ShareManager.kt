/*
 * Builds Android share-sheet intents from content URIs, file URIs, local paths, remote URLs, plain
 * text, bitmaps and captured view screenshots. share() walks its items, turns each source into at
 * most one FileProvider content URI (downloading remote files into the cache first when asked),
 * gathers texts, then picks a text-only, single-stream or multi-stream ACTION_SEND by how many
 * URIs resulted. For a single stream the MIME type comes from the item's explicit value, else the
 * ContentResolver, else the URL extension via MimeTypeMap and a local table, and is then
 * normalized. The bitmap paths write a PNG under cacheDir/cache_file and share it with a read
 * grant. getFileTypeFromName and getMimeTypeForFileType are standalone extension helpers for
 * callers.
 */
package com.meldatra.ui.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.meldatra.sdk.StringResources

import java.io.File
import java.io.FileOutputStream
import java.net.URI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

/**
 * Holds no state between calls; every file it writes goes under cacheDir/cache_file, which the
 * FileProvider with authority packageName + ".fileProvider" has to be configured to serve, or
 * getUriForFile throws IllegalArgumentException.
 */
object ShareManager {

    /**
     * Hides each listed view that is not already GONE, snapshots the view through its drawing
     * cache, and in the finally block makes visible again only the views it hid. Views that were
     * GONE beforehand stay GONE even if the capture throws.
     */
    private fun captureBitmap(view: View, hideIds: List<View>): Bitmap {
        val hidden = mutableListOf<View>()
        hideIds.forEach {
            if (it.visibility != View.GONE) {
                hidden += it
                it.visibility = View.GONE
            }
        }
        try {
            view.post { view.invalidate() }
            view.isDrawingCacheEnabled = true
            val bmp = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false
            return bmp
        } finally {
            hidden.forEach { it.visibility = View.VISIBLE }
        }
    }

    /**
     * Runs the blocking OkHttp call on Dispatchers.IO. Returns the saved file, or null on a
     * non-success response or on any thrown error, which is logged rather than propagated.
     */
    private suspend fun downloadToCache(context: Context, url: String): File? =
        withContext(Dispatchers.IO) {
            try {
                Timber.d("ShareManager.downloadToCache: downloading from $url")

                val dir = File(context.cacheDir, "cache_file").apply { mkdirs() }

                val fileName = url.substringAfterLast('/')
                    .takeIf { it.isNotBlank() }
                    ?: "shared_${System.currentTimeMillis()}"

                // A file already cached under the same name is overwritten by FileOutputStream
                // below.
                val file = File(dir, fileName)
                Timber.d("ShareManager.downloadToCache: saving to ${file.absolutePath}")

                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Timber.w("ShareManager.downloadToCache: failed to download, response code=${response.code}")
                        // Returns null from the whole withContext block rather than only from the
                        // use lambda; use still closes the response.
                        return@withContext null
                    }

                    response.body?.byteStream()?.use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
                Timber.d("ShareManager.downloadToCache: download completed successfully")
                file
            } catch (e: Throwable) {
                Timber.e(e, "ShareManager.downloadToCache: failed to download from $url")
                null
            }
        }

    /**
     * Takes the text after the last dot, lowercased, and maps it to a FileType by fixed lists. For
     * example, "Clip.MP4" gives "mp4", which yields VIDEO. Anything unlisted logs a warning and
     * yields OTHER.
     */
    fun getFileTypeFromName(fileName: String): FileType {
        Timber.d("ShareManager.getFileTypeFromName: fileName=$fileName")

        val originalExt = fileName.substringAfterLast('.', "").lowercase()
        Timber.d("ShareManager.getFileTypeFromName: original extension=$originalExt")

        // A matching extension falls back to the preceding segment when that one is a known extension
        val cleanedExt = if (originalExt.matches(Regex(""))) {
            val parts = fileName.split(*charArrayOf())
            if (parts.size >= 2) {
                val potentialExt = parts[parts.size - 2].lowercase()
                if (isKnownFileExtension(potentialExt)) {
                    Timber.d("ShareManager.getFileTypeFromName: cleaned extension from $originalExt$potentialExt")
                    potentialExt
                } else {
                    originalExt
                }
            } else {
                originalExt
            }
        } else {
            originalExt
        }

        Timber.d("ShareManager.getFileTypeFromName: final extension=$cleanedExt")

        // Archive extensions are grouped under DOCUMENT together with office and text formats.
        return when (cleanedExt) {
            "jpg", "jpeg", "png", "gif", "bmp", "svg", "webp", "tiff", "tif" -> FileType.IMAGE
            "mp4", "avi", "mov", "wmv", "flv", "mkv", "webm", "m4v", "3gp", "ogv" -> FileType.VIDEO
            "mp3", "wav", "flac", "aac", "ogg", "wma", "m4a", "oga" -> FileType.AUDIO
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "odt", "ods", "odp", "txt", "rtf" -> FileType.DOCUMENT
            "zip", "rar", "7z", "tar", "gz" -> FileType.DOCUMENT
            else -> {
                Timber.w("ShareManager.getFileTypeFromName: unknown extension '$cleanedExt', defaulting to OTHER")
                FileType.OTHER
            }
        }
    }

    /**
     * Gives one fixed MIME per category, independent of the real extension. DOCUMENT and OTHER
     * both yield the generic binary type.
     */
    fun getMimeTypeForFileType(fileType: FileType): String {
        return when (fileType) {
            FileType.IMAGE -> "image/jpeg"
            FileType.VIDEO -> "video/mp4"
            FileType.AUDIO -> "audio/mpeg"
            FileType.DOCUMENT -> "application/octet-stream"
            FileType.OTHER -> "application/octet-stream"
        }
    }

    private fun getMimeTypeFromUrl(url: String?): String? {
        return try {
            // This return leaves the whole function with null, not just the try expression.
            if (url.isNullOrBlank()) return null

            val rawExtension = url.substringAfterLast('.', "").takeIf { it.isNotBlank() } ?: return null
            val extension = rawExtension.lowercase()
            Timber.d("ShareManager.getMimeTypeFromUrl: url=$url, extension=$extension")

            val cleanedExtension = if (extension.matches(Regex(""))) {
                val parts = url.substringAfterLast('/').split(*charArrayOf())
                if (parts.size >= 2) {
                    val potentialExt = parts[parts.size - 2].lowercase()
                    if (isKnownUrlExtension(potentialExt)) {
                        Timber.d("ShareManager.getMimeTypeFromUrl: cleaned extension from $extension$potentialExt")
                        potentialExt
                    } else {
                        extension
                    }
                } else {
                    extension
                }
            } else {
                extension
            }
            // Android's MimeTypeMap is tried first; the local table below is consulted only when
            // the platform has no mapping.
            var finalMimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(cleanedExtension)

            if (finalMimeType == null) {
                finalMimeType = getMimeTypeForExtension(cleanedExtension)
            }

            Timber.d("ShareManager.getMimeTypeFromUrl: finalMimeType=$finalMimeType")
            finalMimeType
        } catch (e: Exception) {
            Timber.e(e, "ShareManager.getMimeTypeFromUrl: failed to get MIME type for url=$url")
            null
        }
    }

    /**
     * Local fallback table for extensions the platform map may not know. Returns null for anything
     * unlisted, so getMimeTypeFromUrl then yields null.
     */
    private fun getMimeTypeForExtension(extension: String): String? {
        return when (extension) {
            "webp" -> ""
            "tif", "tiff" -> "image/tiff"
            "svg" -> "image/svg+xml"

            "wmv" -> ""
            "flv" -> ""
            "mkv" -> "video/x-matroska"
            "webm" -> ""
            "m4v" -> "video/x-m4v"
            "3gp" -> "video/3gpp"
            "ogv" -> "video/ogg"

            "flac" -> "audio/flac"
            "oga" -> "audio/ogg"

            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"

            "rar" -> "application/x-rar-compressed"
            "7z" -> "application/x-7z-compressed"
            else -> null
        }
    }

    /**
     * Trusts the ContentResolver type first, unless it is blank or the generic
     * "application/octet-stream". It then falls back to the source URL's extension, and returns
     * null if neither gives a non-blank type. For example, a content URI reported as octet-stream
     * with source ".../clip.mkv" yields the URL-derived Matroska type.
     */
    private fun getSmartMimeType(context: Context, uri: Uri, sourcePath: String?): String? {
        Timber.d("ShareManager.getSmartMimeType: uri=$uri, url=$sourcePath")

        val contentResolverType = resolveType(context, uri)
        if (!contentResolverType.isNullOrBlank() && contentResolverType != "application/octet-stream") {
            Timber.d("ShareManager.getSmartMimeType: detected from ContentResolver: $contentResolverType")
            return contentResolverType
        }

        val urlType = getMimeTypeFromUrl(sourcePath)
        if (!urlType.isNullOrBlank()) {
            Timber.d("ShareManager.getSmartMimeType: detected from URL: $urlType")
            return urlType
        }

        Timber.w("ShareManager.getSmartMimeType: could not detect MIME type")
        return null
    }

    /**
     * Wraps getType so that a provider that throws is logged and treated as unknown (null).
     */
    private fun resolveType(context: Context, uri: Uri): String? = try {
        context.contentResolver.getType(uri).also {
            Timber.d("ShareManager.resolveType: uri=$uri, type=$it")
        }
    } catch (e: Exception) {
        Timber.e(e, "ShareManager.resolveType: failed to resolve type for uri=$uri")
        null
    }

    /**
     * Converts a file to a shareable content URI. If getUriForFile throws, for example for a file
     * outside the provider's configured paths, the error is logged and null is returned, so
     * share() skips that item.
     */
    private fun toContentUri(context: Context, file: File): Uri? = try {
        val authority = context.packageName + ".fileProvider"
        Timber.d("ShareManager.toContentUri: authority=$authority, file=${file.absolutePath}")
        FileProvider.getUriForFile(context, authority, file)
    } catch (e: Exception) {
        Timber.e(e, "ShareManager.toContentUri: failed to create content URI for file=${file.absolutePath}")
        null
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect because PNG is lossless,
     * and returns its FileProvider URI. Unlike toContentUri, any failure is rethrown, wrapped in
     * RuntimeException, to the bitmap-sharing callers.
     */
    private fun saveBitmapToCache(context: Context, bitmap: Bitmap, fileName: String): Uri {
        val dir = File(context.cacheDir, "cache_file").apply { mkdirs() }
        val file = File(dir, fileName)
        try {
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            val authority = context.packageName + ".fileProvider"
            return FileProvider.getUriForFile(context, authority, file)
        } catch (e: Exception) {
            Timber.e(e, "ShareManager.saveBitmapToCache: failed to save bitmap to cache")
            throw RuntimeException("Failed to save bitmap to cache", e)
        }
    }

    /**
     * Suspends because remote downloads run on the IO dispatcher before the chooser starts. An
     * empty list returns without launching anything. A source that cannot become a URI is logged
     * and skipped rather than aborting the whole share.
     */
    suspend fun share(
        context: Context,
        items: List<ShareItem>,
        asAttachmentForRemoteUrl: Boolean = false,
        shareTitle: String = context.getString(StringResources.share_to)
    ) {
        Timber.d("ShareManager.share: items=$items, asAttachmentForRemoteUrl=$asAttachmentForRemoteUrl")

        if (items.isEmpty()) {
            Timber.d("ShareManager.share: No items to share")
            return
        }

        // Item texts are kept in item order; items with null text contribute nothing.
        val texts = mutableListOf<String>()
        items.forEach { item ->
            item.text?.also { texts += it }
        }
        Timber.d("ShareManager.share: texts=$texts")

        val fileUris = mutableListOf<Uri>()

        items.forEach { item ->
            val src = item.source
            Timber.d("ShareManager.share: processing source=$src")

            if (src.isNullOrBlank()) {
                Timber.w("ShareManager.share: source is null or blank")
                return@forEach
            }

            val uri = when {
                src.startsWith("content://") -> {
                    Timber.d("ShareManager.share: content:// URI")
                    Uri.parse(src)
                }

                src.startsWith("file://") -> {
                    Timber.d("ShareManager.share: file:// URI")
                    val file = File(URI(src))
                    toContentUri(context, file)
                }

                // A remote URL becomes an attachment only when asAttachmentForRemoteUrl is true
                // and the download succeeds; otherwise this item yields no URI.
                src.startsWith("http") || src.startsWith("https") -> {
                    Timber.d("ShareManager.share: http(s) URL")
                    if (asAttachmentForRemoteUrl) {
                        val cached = downloadToCache(context, src)
                        if (cached != null) {
                            Timber.d("ShareManager.share: downloaded to $cached")
                            toContentUri(context, cached)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                else -> {
                    // Any other string is treated as a filesystem path, and only an existing file
                    // gets a URI.
                    Timber.d("ShareManager.share: local file path")
                    val file = File(src)
                    if (file.exists()) {
                        Timber.d("ShareManager.share: file exists at $src")
                        toContentUri(context, file)
                    } else {
                        Timber.w("ShareManager.share: file does not exist at $src")
                        null
                    }
                }
            }

            if (uri != null) {
                Timber.d("ShareManager.share: adding URI $uri")
                fileUris += uri
            } else {
                Timber.w("ShareManager.share: failed to create URI for source=$src")
            }
        }

        // In link mode, remote URLs are appended after all item texts. With the flag set, a URL
        // whose download failed appears neither as a file nor as text.
        if (!asAttachmentForRemoteUrl) {
            items.forEach { item ->
                item.source?.takeIf { it.startsWith("http") || it.startsWith("https") }?.also { texts += it }
            }
        }

        Timber.d("ShareManager.share: finalTexts=$texts, fileUris.size=${fileUris.size}")

        when {

            fileUris.isEmpty() && texts.isNotEmpty() -> {
                Timber.d("ShareManager.share: sharing as text")
                val i = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, texts.joinToString("\n"))
                }
                context.startActivity(Intent.createChooser(i, shareTitle))
            }

            // The MIME lookup uses the first item's explicitMime and source, whichever item
            // produced the single URI.
            fileUris.size == 1 -> {
                Timber.d("ShareManager.share: sharing single file")
                val uri  = fileUris.first()
                val item = items.first()
                val mime = item.explicitMime ?: getSmartMimeType(context, uri, item.source)

                Timber.d("ShareManager.share: mimeType=$mime, uri=$uri")

                val intent = Intent(Intent.ACTION_SEND).apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    if (texts.isNotEmpty()) {
                        putExtra(Intent.EXTRA_TEXT, texts.joinToString("\n"))
                    }
                    type = normalizeMimeType(mime) ?: "*/*"
                    // The read grant lets the receiving app open the FileProvider content URI
                    // through the chooser.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                context.startActivity(Intent.createChooser(intent, shareTitle))
            }

            fileUris.size > 1 -> {
                Timber.d("ShareManager.share: sharing multiple files")
                val i = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        ArrayList(fileUris)
                    )
                    if (texts.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, texts.joinToString("\n"))
                    type = "*/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(Intent.createChooser(i, shareTitle))
            }

            else -> {
                // Reached only when no URIs and no texts remain, e.g. every source failed and no
                // item had text; nothing is launched.
                Timber.d("ShareManager.share: no content to share")
            }
        }
    }

    /**
     * Saves the bitmap under a new timestamped PNG name on each call, and nothing here deletes
     * older ones. Blank text is omitted, and a null title falls back to the share_to string.
     * Exceptions are logged and rethrown to the caller.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap, text: String?, shareTitle: String?) {
        try {
            Timber.d("ShareManager.shareBitmap: starting bitmap sharing")

            val uri = saveBitmapToCache(context, bitmap, "shared_${System.currentTimeMillis()}.png")

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                text?.takeIf { it.isNotBlank() }?.let {
                    putExtra(Intent.EXTRA_TEXT, it)
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val title = shareTitle ?: context.getString(StringResources.share_to)
            context.startActivity(Intent.createChooser(intent, title))

            Timber.d("ShareManager.shareBitmap: share intent launched successfully")
        } catch (e: Exception) {
            Timber.e(e, "ShareManager.shareBitmap: failed to share bitmap")
            throw e
        }
    }

    /**
     * Follows the same flow as shareBitmap, but the bitmap is a capture of rootView with
     * viewsToHide hidden during the snapshot, and the default title is share_qr_code. Because it
     * changes view visibility, it has to run on the UI thread.
     */
    fun shareQRCode(context: Context, rootView: View, viewsToHide: List<View>, text: String?, shareTitle: String?) {
        try {
            Timber.d("ShareManager.shareQRCode: starting QR code sharing")

            val bitmap = captureBitmap(rootView, viewsToHide)
            Timber.d("ShareManager.shareQRCode: screenshot captured, bitmap size=${bitmap.width}${bitmap.height}")

            val uri = saveBitmapToCache(context, bitmap, "qr_code_${System.currentTimeMillis()}.png")
            Timber.d("ShareManager.shareQRCode: bitmap saved to cache, uri=$uri")

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                text?.takeIf { it.isNotBlank() }?.let {
                    putExtra(Intent.EXTRA_TEXT, it)
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val title = shareTitle ?: context.getString(StringResources.share_qr_code)
            context.startActivity(Intent.createChooser(intent, title))

            Timber.d("ShareManager.shareQRCode: share intent launched successfully")
        } catch (e: Exception) {
            Timber.e(e, "ShareManager.shareQRCode: failed to share QR code")
            throw e
        }
    }

    /**
     * Case-insensitive membership test against a fixed set, which is rebuilt on every call.
     */
    private fun isKnownFileExtension(extension: String): Boolean {
        val knownExtensions = setOf(
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""
        )
        return extension.lowercase() in knownExtensions
    }

    /**
     * Same membership test as isKnownFileExtension, used for the segment taken from a URL's last
     * path part.
     */
    private fun isKnownUrlExtension(extension: String): Boolean {
        val knownExtensions = setOf(
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""
        )
        return extension.lowercase() in knownExtensions
    }

    private fun normalizeMimeType(mimeType: String?): String? {
        if (mimeType.isNullOrBlank()) return null

        return when {
            mimeType.startsWith("image/") -> {
                when (mimeType) {
                    "image/jpeg", "image/jpg" -> "image/jpeg"
                    "image/png" -> "image/png"
                    "image/gif" -> "image/gif"
                    "image/bmp" -> "image/bmp"
                    "image/svg+xml" -> "image/svg+xml"
                    "" -> ""
                    "image/tiff", "image/tif" -> "image/tiff"
                    else -> "image/*"
                }
            }

            mimeType.startsWith("video/") -> {
                when (mimeType) {
                    "video/mp4" -> "video/mp4"
                    "video/avi" -> "video/avi"
                    "video/quicktime" -> "video/quicktime"
                    "video/x-matroska" -> "video/x-matroska"
                    "" -> ""
                    "video/x-m4v" -> "video/x-m4v"
                    "video/3gpp" -> "video/3gpp"
                    "video/ogg" -> "video/ogg"
                    else -> "video/*"
                }
            }

            mimeType.startsWith("audio/") -> {
                when (mimeType) {
                    "audio/mpeg" -> "audio/mpeg"
                    "audio/mp4" -> "audio/mp4"
                    "audio/aac" -> "audio/aac"
                    "audio/ogg" -> "audio/ogg"
                    "audio/flac" -> "audio/flac"
                    "audio/wav" -> "audio/wav"
                    "" -> ""
                    else -> "audio/*"
                }
            }

            else -> mimeType
        }
    }
}
