/*
 * Forwards every UI result it receives, unchanged, into the view model's _responseUploadHeadImg,
 * suspending until that emit returns.
 */
package com.meldatra.ui.auth.login

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UploadHeadImgCollector(private val model: LoginViewModel) : FlowCollector<UiResult<*>> {
    suspend fun emitState(state: UiResult<*>) {
        model._responseUploadHeadImg.emit(state)

    }
    override suspend fun emit(state: UiResult<*>) = emitState(state)
}
