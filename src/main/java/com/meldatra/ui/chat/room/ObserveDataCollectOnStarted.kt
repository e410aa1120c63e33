/*
 * Pushes each flow emission into the chat's emote adapter, collecting only while the fragment's
 * view is at least STARTED.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeDataCollectOnStarted(fragment: Fragment, _flow: Flow<*>, _chat: BaseChatFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        _flow.collect {
            // Every emission must be a MutableList of EmoteItem, or this cast throws.
            _chat.emoteAdapter.submitList(it as MutableList<EmoteItem>)
        }
    }
}
