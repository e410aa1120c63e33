/*
 * Updates a chat session's read-delete and auto-delete settings through the network service,
 * emitting one base response per collection of the flow.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateChatSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun NetworkRepository.updateChatSession(
    chatSessionID: Long,
    readDelete: Int,
    autoDeleteTime: Int
): Flow<BaseResponseData> = flow {
    // The values go into the request unchecked, in the order its constructor takes them.
    val requestUpdate = RequestUpdateChatSession(chatSessionID, readDelete, autoDeleteTime)
    val result = networkService.updateChatSession(requestUpdate)
    emit(result)
}
