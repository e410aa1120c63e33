/*
 * Runs collectAudioRecord whenever the receiver's view lifecycle reaches STARTED and cancels it
 * when the view drops below STARTED.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * The lifecycle comes from the receiver, not from the fragment parameter, and this call suspends
 * until that view lifecycle is destroyed.
 */
suspend fun Fragment.observeAudioRecordLatest(flow: Flow<String?>, fragment: BroadcastMessageFragment): Unit = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { com.meldatra.ui.my.chatsetting.broadcast.collectAudioRecord(flow, fragment) }
