/*
 * Wraps a flow of raw password-update responses so each reaches the collector as a UI result
 * through PasswordFlowCollector.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PasswordFlow(
    private val flow: Flow<BaseResponseData>
) : Flow<UiResult<Any?>> {
    override suspend fun collect(collector: FlowCollector<UiResult<Any?>>) {
        flow.collect(PasswordFlowCollector(collector))
    }
}
