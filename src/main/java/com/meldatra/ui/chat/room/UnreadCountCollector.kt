/*
 * Singleton collector whose emit accepts each unread count and returns at once.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

object UnreadCountCollector : kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        // 仅收集，不处理数值
    }
}
