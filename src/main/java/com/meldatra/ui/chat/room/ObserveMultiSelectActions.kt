package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes multi-select actions in a started state.
 *
 * This function collects the latest multi-select actions from the flow
 * and updates the action buttons in the chat fragment.
 *
 * @param fragment The fragment whose view lifecycle is observed.
 * @param flow The flow of multi-select actions.
 * @param chat The base chat fragment.
 */
suspend fun observeMultiSelectActions(fragment: Fragment, flow: Flow<BaseChatViewModel.MultiSelectActions>, chat: BaseChatFragment) {
    // This call suspends until the view lifecycle is destroyed, so launch it in its own coroutine.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // While the view is stopped, no action updates reach the buttons.
        flow.collectLatest { selectedActions ->
            chat.updateActionButtons(selectedActions)
        }
    }
}
