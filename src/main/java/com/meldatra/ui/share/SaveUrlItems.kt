/*
 * Filters a raw list down to its UrlItem entries and saves them as shareUrls.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.UrlItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 儲存 URL 列表
 */
fun UnifiedShareViewModel.handleUrlItems(rawItems: List<Any?>) {
    viewModelScope.launch {
        try {
            // Empty input clears shareUrls directly.
            if (rawItems.isEmpty()) {
                shareUrls = emptyList()
                return@launch
            }

            // Nulls and elements of other types are dropped without notice.
            shareUrls = rawItems.filterIsInstance<UrlItem>()

        } catch (e: Exception) {
            Timber.e(e, "處理 URL 項目時出錯")
            // Any exception leaves shareUrls empty.
            shareUrls = emptyList()
        }
    }
}
