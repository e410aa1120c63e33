/*
 * Pairs each shared Uri with the MIME type reported by the content resolver and stores the list in
 * sharedUriData.
 */
package com.meldatra.ui.share

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 儲存外部檔案列表 (含 MIME 類型)
 */
fun UnifiedShareViewModel.handleExternalFiles(uris: List<Uri>, context: Context) {
    viewModelScope.launch {
        try {
            // Empty input only logs a warning and leaves sharedUriData as it was, unlike the other
            // handlers, which clear their lists.
            if (uris.isEmpty()) {
                Timber.w("沒有可處理的外部文件")
                return@launch
            }
            val urisData = uris.map { uri ->
                val mimeType = context.contentResolver.getType(uri)
                // getType can return null for an unknown type, and that null is stored as is.
                UnifiedShareViewModel.UriWithMimeType(uri = uri, mimeType = mimeType)
            }
            sharedUriData = urisData
            Timber.d("已獲取 ${uris.size} 個外部文件 URI 及 MIME 類型")
        } catch (e: Exception) {
            Timber.e(e, "處理外部文件時出錯")
            // On any exception, sharedUriData is emptied.
            sharedUriData = emptyList()
        }
    }
}
