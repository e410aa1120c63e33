/*
 * Requests an audio call token for a user and chat session each time the flow is collected, and
 * emits the one response the service returns.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestGetAudioCallToken
import com.meldatra.core.entity.kotlin.ResponseGetAudioCallToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.getAudioCallToken(
    toUserID: Long,
    chatSessionID: Long
): Flow<ResponseGetAudioCallToken> = flow {
    val req = RequestGetAudioCallToken(toUserID, chatSessionID)
    val resp = networkService.getAudioCallToken(req)
    emit(resp)
}
