/*
 * Signals that deleting all sessions finished by calling the given listener with no arguments.
 */
package com.meldatra.core.repository

import com.meldatra.ui.common.widget.AllGroupsClickListener

/**
 * Internal helpers for [MessageSessionRepository].
 */
internal fun notifyDeleteAllSessionsSuccess(onSuccess: AllGroupsClickListener) {
    onSuccess()
}
