package com.meldatra.ui.my.chatsetting.broadcast

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a Flow of emote lists and submits each new list to the emote adapter.
 */
class EmoteListCollector(private val broadcast: BroadcastMessageFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the List type is checked here; a null or non-List value throws.
        @Suppress("UNCHECKED_CAST")
        val emoteList = value as List<Nothing>
        broadcast.emoteAdapter.submitList(emoteList)
    }
}
