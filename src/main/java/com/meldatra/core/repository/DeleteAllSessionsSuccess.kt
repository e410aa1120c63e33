package com.meldatra.core.repository

import com.meldatra.ui.common.widget.AllGroupsClickListener

/**
 * Internal helpers for [MessageSessionRepository].
 */
private fun notifySuccess(onSuccess: AllGroupsClickListener) {
    // Called with no arguments, so the listener must be invocable without parameters.
    onSuccess()
}
