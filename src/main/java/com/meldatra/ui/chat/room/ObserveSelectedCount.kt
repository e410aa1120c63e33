package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes multi-select count in a started state.
 *
 * This function collects the latest multi-select count from the flow
 * and updates the selection title in the chat fragment.
 *
 * @param fragment The fragment whose view lifecycle is observed.
 * @param flow The flow of multi-select count.
 * @param chat The base chat fragment.
 */
suspend fun observeSelectedCount(fragment: Fragment, flow: Flow<Int>, chat: BaseChatFragment) {
    // Must run while the view exists; viewLifecycleOwner throws before onCreateView or after
    // onDestroyView.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Only the latest count matters; an older title update is cancelled.
        flow.collectLatest { count ->
            chat.updateSelectionTitle(count)
        }
    }
}
