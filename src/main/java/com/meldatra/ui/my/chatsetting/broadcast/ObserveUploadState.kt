package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects a flow of upload state while the Fragment's view lifecycle is at least STARTED.
 */
suspend fun Fragment.observeUploadState(flow: Flow<Any?>, broadcast: BroadcastMessageFragment) {
    val viewLifecycleOwner = viewLifecycleOwner
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Collection stops below STARTED, so an Error emitted while stopped shows no snackbar
        // unless re-emitted.
        flow.collect(UploadStateCollector(broadcast))
    }
}
