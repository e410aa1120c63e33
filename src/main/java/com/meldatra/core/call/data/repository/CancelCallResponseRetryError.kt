/*
 * Logs a failed cancel-call retry at error level and does not rethrow it.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend fun handleCancelCallResponseRetryError(error: Throwable) {
    Timber.e(error, "API 取消通話失敗")
}
