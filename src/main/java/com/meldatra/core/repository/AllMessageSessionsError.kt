/*
 * Passes a failure to the caller's callback first, then logs it with Timber.
 */
package com.meldatra.core.repository

import timber.log.Timber

private fun notifyError(onError: (Exception) -> Unit, e: Exception) {
    onError(e)
    Timber.e(e, "Error getting all message sessions")
}
