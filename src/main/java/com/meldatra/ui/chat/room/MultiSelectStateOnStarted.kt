/*
 * Mirrors the view model's multi-select mode into the chat list while the view is started; any
 * state other than OFF turns on adapter selection.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun multiSelectStateOnStarted(
    fragment: Fragment,
    flow: Flow<BaseChatViewModel.MultiSelectModeState>,
    chatFragment: BaseChatFragment,
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest drops an unfinished update when a newer mode arrives, so only the latest
        // mode is applied.
        flow.collectLatest { mode ->
            chatFragment.chatAdapter.setSelectionMode(mode != BaseChatViewModel.MultiSelectModeState.OFF)
            chatFragment.updateUIForMultiSelectMode(mode)
        }
    }
}
