/*
 * Turns each UiResult emitted by the nickname update flow into UI. Loading and Idle do nothing,
 * Success navigates up out of the nickname screen, and Error shows an error snackbar with the
 * result's message.
 */
package com.meldatra.ui.my.personalInfo.nickname

import androidx.navigation.fragment.findNavController

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.ui.base.UiResult

import kotlinx.coroutines.flow.FlowCollector

class UpdateCollector(
    private val fragment:NickNameFragment
): FlowCollector<UiResult<Any?>> {
    override suspend fun emit(value: UiResult<Any?>) {
        handleState(value)
    }

    private suspend fun handleState(state: UiResult<Any?>) {
        when (state) {
            is UiResult.Loading -> { }
            is UiResult.Idle -> {

            }
            is UiResult.Success -> {
                // Relies on the fragment's NavController, so the fragment must still be attached
                // when a result arrives.
                fragment.findNavController().navigateUp()
            }

            is UiResult.Error -> {
                SnackbarHelper.show(fragment.requireContext(),state.message, SnackType.ERROR)
            }
        }
    }
}
