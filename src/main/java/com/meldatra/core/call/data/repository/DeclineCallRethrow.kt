/*
 * Rethrows the given error unchanged, so callers see the original exception.
 */
package com.meldatra.core.call.data.repository

internal suspend fun rethrowDeclineCallError(error: Throwable) {
    throw error
}
