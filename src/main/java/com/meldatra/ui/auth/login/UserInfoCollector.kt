/*
 * Passes every user-info result, unchanged, to the view model's user info flow through tryEmit, so
 * this collector never suspends.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<UiResult<ResponseUserInfo>> {

    override suspend fun emit(result: UiResult<ResponseUserInfo>) {
        viewModel._userInfo.tryEmit(result)
    }
}
