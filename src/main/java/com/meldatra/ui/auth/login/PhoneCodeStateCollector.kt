/*
 * Copies each Idle, Success or Error state from a code-sending flow into the view model's
 * _phoneCodeState. Success is rebuilt from its payload and Error from its message. Any other state
 * is dropped and never reaches that flow.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只负责发送验证码状态处理
 */
class PhoneCodeStateCollector(
    private val viewModel: LoginViewModel // 注入ViewModel用于更新UI状态
) : FlowCollector<UiResult<BaseResponseData>> {
    override suspend fun emit(value: UiResult<BaseResponseData>) {
        when (value) {
            is UiResult.Idle -> viewModel._phoneCodeState.emit(UiResult.Idle)
            is UiResult.Success -> {
                viewModel._phoneCodeState.emit(UiResult.Success(value.data))
            }

            is UiResult.Error -> viewModel._phoneCodeState.emit(UiResult.Error(value.message))
            else -> {}
        }
    }
}
