/*
 * On each collect, collects source through a GroupIdFilterCollector, so downstream sees only
 * values equal to groupId.
 */
package com.meldatra.core.call.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GroupIdFilterFlow(
    private val source: Flow<Long>,
    private val groupId: Long,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(GroupIdFilterCollector(collector, groupId))
    }
}
