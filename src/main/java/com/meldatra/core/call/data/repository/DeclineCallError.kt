/*
 * Logs a decline-call API failure at error level and swallows it.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend fun handleDeclineCallError(error: Throwable) {
    Timber.e(error, "API 結束通話失敗")
}
