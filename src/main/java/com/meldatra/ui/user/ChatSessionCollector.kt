/*
 * Logs each chat-session creation response and, on success, stores its data id in the shared long
 * reference, or 0 when data or id is null.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.ResponseCreateChatSession
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import timber.log.Timber

private class ChatSessionCollector(
    private val ref: Ref.LongRef
) : FlowCollector<ResponseCreateChatSession> {
    override suspend fun emit(value: ResponseCreateChatSession) {
        Timber.d("navigateToChat: createChatSession response=$value")
        if (value.isSuccess) {
            // A failed response leaves the reference unchanged.
            ref.element = value.data?.id ?: 0L
        }
    }
}
