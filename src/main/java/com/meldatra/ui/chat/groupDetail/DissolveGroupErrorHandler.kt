/*
 * Logs a failed dissolve call, then emits false with a fixed failure message on the view model's
 * dissolve-response flow.
 */
package com.meldatra.ui.chat.groupDetail

import timber.log.Timber

class DissolveGroupErrorHandler(private val viewModel: GroupDetailViewModel) {
    suspend fun handleError(error: Throwable) {
        Timber.e(error, "Failed to dissolve group")
        viewModel._dissolveGroupResponse.emit(Pair(false, "解散群組失敗"))
    }
}
