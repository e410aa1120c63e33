/*
 * Bundles the messages with the collect, url, user, group and tag lists into one forward request,
 * sent when the flow is collected, and emits the response.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.RequestForwardMessages
import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.core.entity.kotlin.UrlItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.forwardMessages(
    messages: List<ForwardMessageItem>,
    collectIDs: List<Long>,
    urls: List<UrlItem>,
    userIDs: List<Long>,
    groupIDs: List<Long>,
    tagIDs: List<Long>
): Flow<ResponseForwardMessages> = flow {
    val req = RequestForwardMessages(messages, collectIDs, urls, userIDs, groupIDs, tagIDs)
    // If this call throws, the exception reaches the collector and nothing is emitted.
    val resp = networkService.forwardMessages(req)
    emit(resp)
}
