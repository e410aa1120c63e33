/*
 * Forwards the loaded message sessions unchanged to the success callback.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.MessageSession

private fun notifySuccess(
    onSuccess: (List<MessageSession>) -> Unit,
    sessions: List<MessageSession>
) {
    onSuccess(sessions)
}
