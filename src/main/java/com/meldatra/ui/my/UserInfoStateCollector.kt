/*
 * Turns each user-info state into UI for MyFragment. An error shows an error snackbar, a success
 * hands the contained user info to MyFragment.userInfo, and any other state is ignored.
 */
package com.meldatra.ui.my

import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UserInfoStateCollector(
    private val fragment: MyFragment
) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        // Unlike the logout collector, this one never shows or hides the loading indicator.
        when (value) {
            is UiResult.Error -> {
                // 显示错误
                SnackbarHelper.show(
                    context = fragment.requireContext(),
                    message = value.message,
                    type = SnackType.ERROR
                )
            }
            is UiResult.Success<*> -> {
                // 更新 UI
                val data = value.data as ResponseUserInfo
                // The success data is cast to ResponseUserInfo, so a success carrying another type
                // throws ClassCastException. A null userInfo skips the update.
                data.userInfo?.let {
                    fragment.userInfo(it)
                }
            }
            else -> {}
        }
    }
}
