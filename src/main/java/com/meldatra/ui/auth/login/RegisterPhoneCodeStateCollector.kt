/*
 * Handles registration-code states exactly as PhoneCodeStateCollector does, writing Idle, Success
 * and Error into the same _phoneCodeState. Code requests from both paths therefore share one
 * observed state. Any other state is ignored.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只负责注册验证码状态处理
 */
class RegisterPhoneCodeStateCollector(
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
