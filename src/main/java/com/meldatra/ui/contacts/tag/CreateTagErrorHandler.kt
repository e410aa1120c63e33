/*
 * Logs a create-tag failure and emits it as an error state, falling back to fixed text when the
 * message is null.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import timber.log.Timber

/**
 * 創建標籤錯誤處理器
 */
class CreateTagErrorHandler(private val model: TagViewModel) {
    suspend fun handle(exception: Throwable) {
        Timber.e(exception, "Failed to create tag")
        model._createTagState.emit(UiResult.Error(exception.message ?: "Failed to create tag"))
    }
}
