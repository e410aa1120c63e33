/*
 * Turns a list flow into a flow of sizes: collecting wraps the downstream collector in
 * ListSizeCollector, which emits each list's size.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 List 流映射为其大小的 Flow
 */
class ListSizeFlow(
    private val source: Flow<List<*>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ListSizeCollector(collector))
    }
}
