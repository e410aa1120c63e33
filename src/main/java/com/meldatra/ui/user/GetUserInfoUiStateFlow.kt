/*
 * Adapts a raw user-info response flow into UI results by collecting it through
 * GetUserInfoUiStateFlowCollector, which wraps each item.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetUserInfoUiStateFlow(
    private val flow: Flow<Any?>
) : Flow<UiResult<Any?>> {
    override suspend fun collect(collector: FlowCollector<UiResult<Any?>>) {
        flow.collect(
            GetUserInfoUiStateFlowCollector(collector)
        )
    }
}
