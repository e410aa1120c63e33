/*
 * Fetches session info for a chat session and group id on collection, and each collector sends a
 * fresh request and gets one emitted response.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestGetSessionInfo
import com.meldatra.core.entity.kotlin.ResponseSessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.getSessionInfo(
    chatSessionID: Long,
    groupID: Long
): Flow<ResponseSessionInfo> = flow {
    val req = RequestGetSessionInfo(chatSessionID, groupID)
    val resp = networkService.getSessionInfo(req)
    emit(resp)
}
