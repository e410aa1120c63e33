/*
 * Appends each finished upload to the caller's list as a UrlItem, typed from the mime type of the
 * shared item rather than from the upload result.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.utils.FileUtilsKt
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UploadedUrlCollector(
    private val viewModel: UnifiedShareViewModel,
    private val uriWithMimeType: UnifiedShareViewModel.UriWithMimeType,
    private val urls: MutableList<UrlItem>
) : FlowCollector<FileUploadManager.UploadResult> {
    override suspend fun emit(value: FileUploadManager.UploadResult) {
        val tType = viewModel.getTypeStringFromMimeType(uriWithMimeType.mimeType)
        // Audio and file results pack extra fields after the URL with pipe separators, e.g. a file
        // gives url|name|formatted size; any other type keeps the bare URL.
        val oUrl = when(value.fileType) {
            "audio" -> "${value.fileUrl}|${value.audioDuration}"
            "file" -> "${value.fileUrl}|${value.fileName}|${FileUtilsKt.formatFileSize(value.fileSize)}"
            else -> value.fileUrl
        }
        urls.add(UrlItem(oUrl, tType))
        Timber.d("文件上傳成功: $oUrl")
    }
}
