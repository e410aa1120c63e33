/*
 * Inline helper that just calls repository.handleOutgoingTimeout, adding nothing else.
 */
package com.meldatra.core.call.data.repository

internal suspend inline fun handleCallTimeout(repository: CallRepositoryImpl) {
    repository.handleOutgoingTimeout()
}
