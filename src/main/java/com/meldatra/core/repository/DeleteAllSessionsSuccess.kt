package com.meldatra.core.repository

import v5.AllGroupsClickListener

/**
 * Internal helpers for [MessageSessionRepository].
 */
internal fun notifyDeleteAllSessionsSuccess(onSuccess: AllGroupsClickListener) {
    // Called with no arguments, so the listener must be invocable without parameters.
    onSuccess()
}
