/*
 * Logs a failed user info request as an error without rethrowing.
 */
package com.meldatra.core.core

import timber.log.Timber

internal object UserInfoErrorHandler {
    suspend fun handle(cause: Throwable) {
        Timber.e(cause, "Failed to get user info")
    }
}
