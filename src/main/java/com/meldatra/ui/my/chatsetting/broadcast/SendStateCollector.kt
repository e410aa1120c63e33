/*
 * Turns send-state results into UI changes. On Success it shows a success snackbar and then leaves
 * the screen. On Error it re-enables Send and shows the error's own message. Collect it through a
 * view-lifecycle scope such as observeSendState so the fragment is attached when results arrive.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only Loading disables Send; Error and every state not listed here enable it.
 */
fun SendStateCollector(fragment: BroadcastMessageFragment): FlowCollector<com.meldatra.ui.base.UiResult<kotlin.Unit>> = FlowCollector { result ->
            when (result) {
                is UiResult.Loading -> fragment.bindings?.tvSend?.isEnabled = false
                is UiResult.Success -> {
                    // requireContext throws if the fragment is detached when Success arrives.
                    SnackbarHelper.show(fragment.requireContext(), fragment.getString(R.string.send_success), SnackType.SUCCESS)
                    // Send stays disabled after Success because the screen is popped right after
                    // the snackbar appears.
                    fragment.findNavController().popBackStack()
                }
                is UiResult.Error -> {
                    fragment.bindings?.tvSend?.isEnabled = true
                    // The snackbar shows the Error result's message text.
                    SnackbarHelper.show(fragment.requireContext(), result.message, SnackType.ERROR)
                }
                else -> fragment.bindings?.tvSend?.isEnabled = true
            } }
