/*
 * Turns registration UI states into updates of the view model's _registerState. On success it
 * first stores the session in CacheUtils, so the user is marked as logged in before observers see
 * the result. States other than Idle, Success and Error are ignored.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只负责注册状态处理
 */
class RegisterStateCollector(
    private val viewModel: LoginViewModel // 注入ViewModel用于更新UI状态
) : FlowCollector<UiResult<ResponseLoginData>> {
    override suspend fun emit(value: UiResult<ResponseLoginData>) {
        when (value) {
            is UiResult.Idle -> viewModel._registerState.emit(UiResult.Idle)
            is UiResult.Success -> {
                val userData = value.data as ResponseLoginData  // 类型转换
                // A null token or head image is stored as an empty string, and the uid is stored
                // in its string form.
                CacheUtils.putString("token", userData.token ?: "")
                CacheUtils.putString("headImage", userData.headImg ?: "")
                CacheUtils.putString("id", userData.uid.toString())
                CacheUtils.putBoolean("isLogin", true)
                viewModel._registerState.emit(UiResult.Success(value.data))
            }

            is UiResult.Error -> viewModel._registerState.emit(UiResult.Error(value.message))
            else -> {}
        }
    }
}
