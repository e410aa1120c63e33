/*
 * Logs a failed cancel_call send at debug level and swallows it.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend fun handleCancelCallError(error: Throwable) {
    Timber.d(error, "發送 cancel_call 失敗")
}
