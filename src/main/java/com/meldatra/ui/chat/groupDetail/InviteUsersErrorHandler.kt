/*
 * Logs an invite failure and emits false with the exception message, or a fixed text when that
 * message is null.
 */
package com.meldatra.ui.chat.groupDetail

import timber.log.Timber

class InviteUsersErrorHandler(private val viewModel: GroupDetailViewModel) {
    suspend fun handleError(error: Throwable) {
        Timber.e(error, "邀請用戶加入群組失敗")
        viewModel._apiResponse.emit(Pair(false, error.message ?: "邀請用戶加入群組失敗"))
    }
}
