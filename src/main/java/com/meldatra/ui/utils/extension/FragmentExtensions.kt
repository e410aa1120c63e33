package com.meldatra.ui.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Collects the flow in a coroutine launched on the view lifecycle scope.
fun <T> Fragment.collect(
    flow: Flow<T>,
    transform: suspend (value: T) -> Unit
) {
    // Scoped to the view lifecycle, so collection stops when the view is destroyed but keeps
    // running while the fragment is stopped.
    viewLifecycleOwner.lifecycleScope.launch {
        flow.collect { value ->
            transform(value)
        }
    }
}

// Collects the flow while the view lifecycle is at least STARTED.
fun <T> Fragment.collectOnStarted(
    flow: Flow<T>,
    block: suspend (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled on STOP and restarted from scratch on START, so a cold flow
        // emits again after each restart.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { value ->
                block(value)
            }
        }
    }
}

// Like collectOnStarted, but cancels the previous block when a new value arrives.
fun <T> Fragment.collectLatestOnStarted(
    flow: Flow<T>,
    block: suspend (T) -> Unit 
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest { value ->
                block(value)
            }
        }
    }
}
