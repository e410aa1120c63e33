/*
 * Decorates a flow so each emitted tag-member response reaches the caller's collector as a
 * UiResult via LoadTagMembersUiStateCollector.
 */
package com.meldatra.ui.contacts.tag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadTagMembersUiStateFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(LoadTagMembersUiStateCollector(collector))
    }
}
