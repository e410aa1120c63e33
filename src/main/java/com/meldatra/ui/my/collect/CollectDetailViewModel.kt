/*
 * A ViewModel that loads, deletes and previews a user's collects through NetworkRepository and
 * exposes the outcomes as three StateFlows that all start Idle. loadCollects fetches every
 * collect, keeps those of one type, and passes them through CollectGrouper's group and flatten
 * steps before publishing the list. deleteCollect reports only success or failure and leaves the
 * loaded list as it was. handleFilePreview reads a file name from the item's content and maps its
 * extension to a MIME type to pick an image, text or PDF preview. PDFs are downloaded once into a
 * per-url cache folder.
 */
package com.meldatra.ui.my.collect

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.entity.kotlin.RequestDeleteCollects
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.UrlUtils
import com.meldatra.ui.base.UiResult
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectDetailViewModel (private val networkRepository: NetworkRepository) : ViewModel() {
    /**
     * loadCollects resets this to Idle rather than to a loading value, so observers see Idle until
     * Success or Error arrives.
     */
    private val _collectsState = MutableStateFlow<UiResult<List<Collect>>>(UiResult.Idle)
    val collectsState: StateFlow<UiResult<List<Collect>>> = _collectsState

    private val _deleteState = MutableStateFlow<UiResult<Unit>>(UiResult.Idle)
    val deleteState: StateFlow<UiResult<Unit>> = _deleteState

    /**
     * The repository call takes no type, so each call fetches all collects and filters locally;
     * grouping runs on the filtered list, so groups hold only collectType items.
     */
    fun loadCollects(collectType:String) {
        viewModelScope.launch(Dispatchers.IO) {
            _collectsState.value = UiResult.Idle
            networkRepository.getCollects()
                .catch { e -> _collectsState.value =
                    UiResult.Error(e.message ?: "Unknown error") }
                .collect { data ->
                    if (data.code == 0) {
                        // A null payload with code 0 is treated as an empty list, not as an error.
                        val collects = data.data ?: listOf()
                        val filtered = CollectGrouper.filterByType(collects , collectType)
                        val grouped = CollectGrouper.groupCollects(filtered)
                        val items = CollectGrouper.flattenGroups(grouped)
                        _collectsState.value = UiResult.Success(items)
                    } else {
                        // A nonzero code with no msg gives an Error with an empty message.
                        _collectsState.value = UiResult.Error(data.msg ?: "")
                    }
                }
        }
    }

    fun deleteCollect(collect: Collect){
        // Unlike loadCollects, this runs on viewModelScope's default dispatcher rather than on
        // Dispatchers.IO.
        viewModelScope.launch {
            _deleteState.value = UiResult.Idle
            // Only the id of the collect is sent.
            val param = RequestDeleteCollects(collect.id)
            networkRepository.deleteCollect(param)
                .catch { e ->
                    _deleteState.value = UiResult.Error(e.message ?: "刪除失敗")
                }
                .collect { data ->
                    if (data.code == 0) {
                        // collectsState is not touched here, so the shown list changes only after
                        // loadCollects runs again.
                        _deleteState.value = UiResult.Success(Unit)
                    } else {
                        _deleteState.value = UiResult.Error(data.msg ?: "刪除失敗")
                    }
                }
        }
    }


    // pdf 文件快取目錄
    private val pdfCacheDir get() = "pdf_cache"
    // 建立 PDF 檔案（cacheFile）
    private suspend fun downloadPdfFile(
        context: Context,
        url: String,
        fileName: String
    ): File = withContext(Dispatchers.IO) {
      // PDF 快取目錄
        val cacheDir = File(context.cacheDir, pdfCacheDir).apply {
            if (!exists()) mkdirs()
        }
        // PDF 檔案快取
        val urlKey = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        // fileName comes from the collect content, so it may hold path parts such as "../"; the
        // canonical-path check below catches these.
        val cacheFile = File(File(cacheDir, urlKey).apply { if (!exists()) mkdirs() }, fileName)
        // 檔案必須位於快取目錄內
        if (!cacheFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            // The appended separator means a sibling such as cache/pdf_cache2/x.pdf fails the test
            // even though its path starts with cache/pdf_cache.
            throw IOException("PDF 檔名無效")
        }
        // 有快取檔案 直接回傳
        if (cacheFile.exists()) return@withContext cacheFile
        //  下載 PDF 檔案 到快取檔案
        try {
            // This runs only on a cache miss. Files are stored per url, so a file with the same
            // name from another url is not reused.
            URL(url).openStream().use { input ->
               SentryFileOutputStream.Factory.create(  cacheFile.outputStream(),cacheFile )
                   .use { output ->
                       input.copyTo(output)
                   }
            }
        } catch (e: IOException) {
            // 不保留下載不完整的快取檔案
            cacheFile.delete()
            // The original exception is kept as the cause; handleFilePreview turns any throw into
            // LoadFail.
            throw IOException("PDF 下載失敗", e)
        }

        // The same File is returned on a cache hit, so later previews of the same url and name
        // skip the network.
        cacheFile
    }
    /**
     * Only handleFilePreview writes this, and nothing resets it to Idle.
     */
    private val _filePreviewState = MutableStateFlow<FilePreviewState>(FilePreviewState.Idle)
    val filePreviewState: StateFlow<FilePreviewState> = _filePreviewState

    fun handleFilePreview(
        context: android.content.Context,
        item: Collect
    ) {
        // Non-file items return here and leave the preview state unchanged.
        if (item.type != "file") return

        // Only parts[0] is used, as the file name; content such as "report.pdf" with no "|" gives
        // one part and ends in LoadFail.
        val parts = item.content.split("|")
        if (parts.size < 2) {
            _filePreviewState.value = FilePreviewState.LoadFail(item)
            return
        }

        val fileName = parts[0]
        // For "a.tar.gz" this is "gz"; a name with no dot gives an empty extension.
        val ext = fileName.substringAfterLast(".", "")
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)

        when {
            // The image path is used as given, without the changeFileDomain step the PDF branch
            // applies.
            mimeType?.startsWith("image/") == true -> {
                // 圖片類型
                _filePreviewState.value = FilePreviewState.Image(item.smallPicturePath)
            }
            mimeType == "application/pdf" -> {
                // Loading is emitted inside the coroutine, and then Pdf or LoadFail replaces it.
                viewModelScope.launch {

                    _filePreviewState.value = FilePreviewState.Loading
                    try {
                        // The rewritten url is both the download source and the input to the cache
                        // key.
                        val pdfFile = downloadPdfFile(context, UrlUtils.changeFileDomain( item.smallPicturePath), fileName)
                        _filePreviewState.value = FilePreviewState.Pdf(pdfFile.absolutePath)
                    } catch (e: Exception) {
                        _filePreviewState.value = FilePreviewState.LoadFail(item)
                    }
                }
            }
            // A txt extension is accepted even when MimeTypeMap gives no text/plain mapping for
            // it.
            mimeType == "text/plain" || ext.equals("txt", ignoreCase = true) -> {
                // 文字檔（不設 loading）
                _filePreviewState.value = FilePreviewState.Text(item.smallPicturePath)
            }
            else -> {
                // This also covers a null MIME type.
                _filePreviewState.value = FilePreviewState.LoadFail(item)
            }
        }
    }


    // 用 sealed class 來管理預覽狀態
    sealed class FilePreviewState {
        object Idle : FilePreviewState()
        object Loading : FilePreviewState()
        data class Image(val url: String) : FilePreviewState()
        data class Text(val url: String) : FilePreviewState()
        /**
         * Holds a local cache path, while Image and Text hold smallPicturePath.
         */
        data class Pdf(val filePath: String) : FilePreviewState()
        /**
         * Carries the whole item, so the UI still has the collect when no preview can be built.
         */
        data class LoadFail(val collect: Collect) : FilePreviewState()
    }

}
