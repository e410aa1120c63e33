package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import timber.log.Timber

/**
 * 從標籤刪除朋友錯誤處理器
 */
class DeleteTagsErrorHandler(private val model: TagViewModel) {
    fun handle(exception: Throwable) {
        Timber.e(exception, "Failed to remove friend from tag")
        // Non-suspending assignment; a null exception message falls back to the fixed text.
        model._removeFriendFromTagState.value = UiResult.Error(exception.message ?: "Failed to remove friend from tag")
    }
}
