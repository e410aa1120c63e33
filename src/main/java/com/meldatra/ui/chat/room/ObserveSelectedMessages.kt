package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes multi-select items in a started state.
 *
 * This function collects the latest multi-select items from the flow
 * while the fragment's view is at least started.
 *
 * @param fragment The fragment whose view lifecycle is observed.
 * @param flow The flow of multi-select items.
 * @param chat The base chat fragment.
 */
suspend fun observeSelectedMessages(fragment: Fragment, flow: Flow<List<Long>>, chat: BaseChatFragment) {
    // Collection is cancelled when the view stops and restarted from scratch when it starts again.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A newer selection cancels an update still running for the previous one.
        flow.collectLatest { selectedMessages ->
            observeMultiSelectUpdate(chat, selectedMessages)
        }
    }
}
