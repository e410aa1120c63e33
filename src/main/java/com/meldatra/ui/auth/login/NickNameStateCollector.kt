/*
 * Copies nickname UI results into the view model's nickname state, rebuilding each one so only its
 * data or message is carried over.
 */
package com.meldatra.ui.auth.login

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

internal class NickNameStateCollector(
    private val model: LoginViewModel
) : FlowCollector<UiResult<Any?>> {

    override suspend fun emit(value: UiResult<Any?>) {
        when (value) {
            is UiResult.Success -> model._updateNickName.emit(UiResult.Success(value.data))
            is UiResult.Error -> model._updateNickName.emit(UiResult.Error(value.message))
            is UiResult.Loading -> Unit
            is UiResult.Idle -> model._updateNickName.emit(UiResult.Idle)
        }
    }
}
