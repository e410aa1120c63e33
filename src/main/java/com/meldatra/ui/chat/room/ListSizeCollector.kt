package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听消息列表大小的收集器
 * 用于转发 List<*> 的 size 到 Int
 */
class ListSizeCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<List<*>> {
    /**
     * Only the size is forwarded, so an empty list emits 0.
     */
    override suspend fun emit(value: List<*>) {
        collector.emit(value.size)
    }
}
