/*
 * Logs a failed logout API call as a warning without rethrowing.
 */
package com.meldatra.core.core

import timber.log.Timber

internal object LogoutErrorHandler {
    suspend fun handle(cause: Throwable) {
        Timber.w(cause, "Failed to call logout API, continuing with local cleanup")
    }
}
