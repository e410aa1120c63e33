/*
 * Logs an add-friend-to-tag failure and stores it as an error state, using fixed text when the
 * exception has no message.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import timber.log.Timber

/**
 * 為朋友添加標籤錯誤處理器
 */
class AddFriendToTagErrorHandler(private val model: TagViewModel) {
    fun handle(exception: Throwable) {
        Timber.e(exception, "Failed to add friend to tag")
        model._addFriendToTagState.value = UiResult.Error(exception.message ?: "Failed to add friend to tag")
    }
}
