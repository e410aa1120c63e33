/*
 * Wraps an upstream flow so UpdateTagResultCollector turns each value into a UiResult.
 */
package com.meldatra.ui.contacts.tag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateTagFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(UpdateTagResultCollector(collector))
    }
}
