/*
 * Logs a failed group-info fetch at error level without rethrowing it.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend fun handleGroupInfoError(error: Throwable) {
    Timber.e(error, "無法獲取群組信息")
}
