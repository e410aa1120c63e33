package com.meldatra.core.repository

import v5.AllGroupsClickListener

/**
 * Internal helpers for [MessageSessionRepository].
 */
private fun notifySuccess(onSuccess: AllGroupsClickListener) {
    // Called with no arguments, so the listener must be invocable without parameters.
    onSuccess()
}
