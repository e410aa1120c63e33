/*
 * Turns each UiResult from the password-reset flow into a snackbar. Error shows its own message,
 * Success shows the fixed reset-success string, and any other result is ignored. It calls the
 * fragment's requireContext, which throws if a result arrives while the fragment is not attached
 * to a context.
 */
package com.meldatra.ui.my.safe

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class ResetResultCollector(
    private val fragment: ResetPasswordFragment
) : FlowCollector<UiResult<*>> {
    override suspend fun emit(result: UiResult<*>) {
        when (result) {
            is UiResult.Error -> {
                // 显示错误提示
                SnackbarHelper.show(
                    fragment.requireContext(),
                    result.message,
                    SnackType.ERROR
                )
            }
            is UiResult.Success<*> -> {
                // Any data carried by the Success result is ignored, and the text always comes
                // from the string resource.
                SnackbarHelper.show(
                    fragment.requireContext(),
                    fragment.getString(StringResources.reset_success),
                    SnackType.SUCCESS
                )
            }
            else -> {}
        }
    }
}
