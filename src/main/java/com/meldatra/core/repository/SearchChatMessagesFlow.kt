/*
 * Sends a chat message search through the network service as a cold flow that makes one request
 * each time it is collected.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestSearchSession
import com.meldatra.core.entity.kotlin.ResponseSearchSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun NetworkRepository.searchChatMessages(
    keyword: String, chatSessionID: Long, groupID: Long
): Flow<ResponseSearchSession> = flow {
    val requestSearchSession = RequestSearchSession(
        keyword,
        chatSessionID,
        groupID
    )

    val result = networkService.getChatSearchResult(requestSearchSession)
    // If the call throws, the error reaches the collector and nothing is emitted.
    emit(result)
}
