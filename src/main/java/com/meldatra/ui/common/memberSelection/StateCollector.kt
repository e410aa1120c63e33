/*
 * Passes each state emitted by the view model's uiState flow to the fragment's updateUI, one at a
 * time on the collecting coroutine.
 */
package com.meldatra.ui.common.memberSelection

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val fragment: MemberSelectionDialogFragment
) : FlowCollector<MemberSelectionViewModel.DialogUiState> {
    override suspend fun emit(value: MemberSelectionViewModel.DialogUiState) {
        handleState(value)
    }

    private suspend fun handleState(state:MemberSelectionViewModel.DialogUiState)
    {
        fragment.updateUI(state)
    }
}
