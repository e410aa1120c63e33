/*
 * Makes each raw login response reach the collector as a UiResult, by collecting upstream through
 * LoginUiStateCollector. Nothing runs until collect is called.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginUiStateFlow(
    private val upstream: Flow<ResponseLoginData>
) : Flow<UiResult<ResponseLoginData>> {

    override suspend fun collect(collector: FlowCollector<UiResult<ResponseLoginData>>) {
        upstream.collect(LoginUiStateCollector(collector))
    }
}
