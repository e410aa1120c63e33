/*
 * Logs a failed chat-room message send at error level with its cause, tagged with the termination
 * reason.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallTerminationReason
import timber.log.Timber

internal fun logTerminationMessageFailure(
    reason: CallTerminationReason,
    cause: Throwable,
) {
    Timber.e(cause, "發送訊息到聊天室失敗: reason=$reason")
}
