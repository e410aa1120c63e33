/*
 * Collector whose emit accepts each upload-error pair and returns without acting on it.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

class UploadErrorCollector : kotlinx.coroutines.flow.FlowCollector<Pair<Any, Any?>> {
    override suspend fun emit(it: Pair<Any, Any?>) {
        // 仅收集，不处理错误
    }
}
