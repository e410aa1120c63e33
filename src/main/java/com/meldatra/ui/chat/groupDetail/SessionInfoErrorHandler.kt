/*
 * Only logs session-info request failures and emits nothing to the view model.
 */
package com.meldatra.ui.chat.groupDetail

import timber.log.Timber

class SessionInfoErrorHandler {
    suspend fun handleError(error: Throwable) {
        Timber.e(error, "Failed to get session info")
    }
}
