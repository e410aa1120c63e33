/*
 * Reports a delete-all-sessions failure to the callback without logging it.
 */
package com.meldatra.core.repository

internal fun notifyDeleteAllSessionsError(onError: (Exception) -> Unit, e: Exception) {
    onError(e)
}
