package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given Flow only while the Fragment's view lifecycle is at least STARTED.
 * Collection is cancelled when the view lifecycle drops below STARTED.
 */
suspend fun Fragment.observeEmotes(flow: Flow<Any?>, broadcast: BroadcastMessageFragment) {
    val viewLifecycleOwner = viewLifecycleOwner
    // Each return to STARTED starts a fresh collection with a new EmoteListCollector, so the
    // adapter may receive the list again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Collect the Flow and submit the emotes list to the adapter whenever new data arrives
        flow.collect(EmoteListCollector(broadcast))
    }
}
