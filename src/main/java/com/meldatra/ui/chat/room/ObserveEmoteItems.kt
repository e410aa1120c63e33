/*
 * Sends each emote item list from the flow to the chat's emote adapter, collecting only while the
 * fragment's view is STARTED; a null emission empties it.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeEmoteItems(fragment: Fragment, _flow: Flow<List<EmoteItem>?>, _chat: BaseChatFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        _flow.collect {
            _chat.emoteAdapter.submitList(it)
        }
    }

}
