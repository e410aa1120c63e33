/*
 * Logs a channel-existence check failure, then rethrows it so the caller still fails.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend fun handleCheckChannelExistError(error: Throwable) {
    Timber.e(error, "檢查房間 API 失敗")
    throw error
}
