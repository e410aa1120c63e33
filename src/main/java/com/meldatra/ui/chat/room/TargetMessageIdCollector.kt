/*
 * Each non-null target message id is stored on the chat fragment and marked as set before the
 * fragment checks scrolling.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

class TargetMessageIdCollector(private val chat: BaseChatFragment) : FlowCollector<Long?> {
    override suspend fun emit(targetId: Long?) {
        // A null id changes nothing.
        targetId?.let {
            chat.targetMessageId = it
            chat.isTargetMessageIdSet = true
            chat.isUserAtBottom = false
            chat.checkAndScrollToTarget()
        }
    }
}
