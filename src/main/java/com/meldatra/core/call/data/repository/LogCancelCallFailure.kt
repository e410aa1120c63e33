/*
 * Logs a failed cancel_call send at debug level, with the throwable.
 */
package com.meldatra.core.call.data.repository

import timber.log.Timber

private fun logCancelCallFailure(e: Throwable) {
        Timber.d(e, "發送 cancel_call 失敗")
    }
