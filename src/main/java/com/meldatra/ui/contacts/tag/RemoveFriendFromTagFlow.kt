/*
 * Wraps an upstream flow so each value passes through RemoveFriendFromTagUiStateCollector before
 * reaching the downstream collector.
 */
package com.meldatra.ui.contacts.tag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveFriendFromTagFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RemoveFriendFromTagUiStateCollector(collector))
    }
}
