/*
 * Wraps a downstream collector and forwards only values equal to groupId, silently dropping every
 * other value.
 */
package com.meldatra.core.call.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class GroupIdFilterCollector(
    private val collector: FlowCollector<Long>,
    private val groupId: Long,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // 只轉發 groupId 匹配的通知
        if (value == groupId) {
            collector.emit(value)
        }
    }
}
