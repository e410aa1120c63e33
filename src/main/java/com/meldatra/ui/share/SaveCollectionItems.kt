/*
 * Keeps only the Long values of a raw list as shareCollect.
 */
package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 儲存收藏項目
 */
fun UnifiedShareViewModel.handleCollectionItems(rawItems: List<Any?>) {
    viewModelScope.launch {
        try {
            if (rawItems.isEmpty()) {
                shareCollect = emptyList()
                return@launch
            }

            // Boxed Longs pass, while Ints and nulls are dropped, so [1L, 2, null] becomes [1L].
            shareCollect = rawItems.filterIsInstance<Long>()

        } catch (e: Exception) {
            Timber.e(e, "處理收藏項目時出錯")
            // Any failure clears the list.
            shareCollect = emptyList()
        }
    }
}
