/*
 * Shows a snackbar for each emitted UiResult. A success shows the fixed success string, an error
 * shows its own message, and any other state shows nothing. emit only forwards to handleStatus.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

internal class AddGroupStatusCollector(private val fragment: BaseChatFragment) : FlowCollector<UiResult<*>> {

    override suspend fun emit(value: UiResult<*>) {
        handleStatus(value)
    }

    private suspend fun handleStatus(status: UiResult<*>) {
        when (status) {
            is UiResult.Success<*> -> {
                // requireContext throws if the fragment is not attached to a context, so this
                // collector should only run while the fragment is attached.
                SnackbarHelper.show(
                    fragment.requireContext(),
                    fragment.getString(StringResources.success),
                    SnackType.SUCCESS
                )
            }

            is UiResult.Error -> {
                SnackbarHelper.show(
                    fragment.requireContext(),
                    status.message,
                    SnackType.ERROR
                )
            }

            else -> Unit
        }
    }
}
