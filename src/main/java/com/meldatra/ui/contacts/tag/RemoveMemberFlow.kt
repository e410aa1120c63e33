/*
 * Wraps an upstream flow so RemoveMemberResultCollector turns each value into a UiResult before
 * downstream collection.
 */
package com.meldatra.ui.contacts.tag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveMemberFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RemoveMemberResultCollector(collector))
    }
}
