/*
 * Wraps a response flow as a flow of UI results; each collect call starts the upstream flow anew
 * and routes its items through UploadHeadImgUiStateCollector.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadHeadImgUiStateFlow(private val flow: Flow<BaseResponseData>) : Flow<UiResult<*>> {
    override suspend fun collect(collector: FlowCollector<UiResult<*>>) {
        flow.collect(UploadHeadImgUiStateCollector(collector))
    }
}
