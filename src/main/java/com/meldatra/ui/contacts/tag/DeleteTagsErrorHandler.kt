package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import timber.log.Timber

/**
 * 刪除標籤錯誤處理器
 */
class DeleteTagsErrorHandler(private val model: TagViewModel) {
    fun handle(exception: Throwable) {
        Timber.e(exception, "Failed to delete tags")
        // Non-suspending tryEmit (the flow drops its oldest value, so it never fails); a null
        // exception message falls back to the fixed text.
        model._removeDeleteTags.tryEmit(UiResult.Error(exception.message ?: "Failed to delete tags"))
    }
}
