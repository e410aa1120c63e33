/*
 * Ends the call through the repository, logging any Exception instead of rethrowing it.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

internal suspend inline fun handleExpireCall(repository: CallRepositoryImpl) {
    try {
        repository.endCall()
    } catch (e: Exception) {
        Timber.e(e, "自動結束到期通話失敗")
    }
}
