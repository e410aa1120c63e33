/*
 * Renders recording seconds into the audio bar's time label while the fragment's view is at least
 * STARTED.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class AudioRecordStartedCollector(
    private val fragment: Fragment,
    private val recordingTimeFlow: Flow<Int>,
    private val host: BroadcastMessageFragment
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each value is padded to two digits after a fixed 00: prefix, so 7 seconds shows
            // 00:07.
            recordingTimeFlow.collectLatest { seconds ->
                host.bindings?.includeAudioBar?.tvTime?.text = String.format("00:%02d", seconds)
            }
        }
    }
}
