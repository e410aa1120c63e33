/*
 * Logout step that asks the call repository to terminate a call and returns its Result.
 */
package com.meldatra.core.core

import com.meldatra.core.call.domain.repository.CallRepository
import kotlin.Result

internal class CallTerminationOnLogout(private val callRepository: CallRepository) {
    suspend fun run(): Result<Unit> {
        return callRepository.terminateCall(null)
    }
}
