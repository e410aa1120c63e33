package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the provided Flow while the Fragment's view lifecycle is at least STARTED.
 * Collection is cancelled when the view lifecycle drops below STARTED and restarted when it is reached again.
 */
suspend fun Fragment.observeEmoteClasses(flow: Flow<Any?>, broadcast: BroadcastMessageFragment) {
    // Reading viewLifecycleOwner throws when the fragment has no view, so call this only between
    // onCreateView and onDestroyView.
    val viewLifecycleOwner = viewLifecycleOwner
    // The block is cancelled below STARTED and rerun on each return to STARTED; this call suspends
    // until the view is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        broadcast.collectEmoteClasses(flow)
    }
}
