/*
 * Keeps only the ForwardMessageItem entries of a raw list as shareMessage.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ForwardMessageItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 儲存聊天項目
 */
fun UnifiedShareViewModel.handleChatMessages(rawItems: List<Any?>) {
    viewModelScope.launch {
        try {
            if (rawItems.isEmpty()) {
                shareMessage = emptyList()
                return@launch
            }

            // Nulls and other types are dropped, so [item, null, 5] keeps only item.
            shareMessage = rawItems.filterIsInstance<ForwardMessageItem>()
        } catch (e: Exception) {
            // On any exception, shareMessage is left empty rather than partly filled.
            Timber.e(e, "處理聊天項目時出錯")
            shareMessage = emptyList()
        }
    }
}
