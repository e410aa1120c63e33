/*
 * Logs a failed quit call and emits false with a fixed failure message on the quit-response flow.
 */
package com.meldatra.ui.chat.groupDetail

import timber.log.Timber

class QuitGroupErrorHandler (private val viewModel: GroupDetailViewModel) {
    suspend fun handleError(error: Throwable) {
        Timber.e(error, "Failed to quit group")
        viewModel._quitGroupResponse.emit(Pair(false, "退出群組失敗"))
    }
}
