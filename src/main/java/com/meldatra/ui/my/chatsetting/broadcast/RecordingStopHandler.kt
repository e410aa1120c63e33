/*
 * Listens for stop requests and, when one arrives during an active recording, stops the recorder,
 * then either asks to send the clip or warns that it is too short. In both cases it then hides the
 * audio bar and shows the normal bottom bar again.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri
import androidx.core.view.isVisible
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RecordingStopHandler(
    private val stopRequests: Flow<Boolean>,
    private val fragment: BroadcastMessageFragment
) {
    suspend fun handle() {
        stopRequests.collectLatest { stop ->
            if (stop && fragment.audioRecordViewModel.recordingState.value) {
                val (duration, file) = fragment.audioRecordViewModel.stopRecording()
                // A zero or null duration, or a missing file, takes the too-short path.
                if (duration != null && duration > 0 && file != null) {
                    val action = RecordingSendAction(fragment, Uri.fromFile(file))
                    fragment.showSendConfirmDialog(action)
                } else {
                    SnackbarHelper.show(
                        fragment.requireContext(),
                        fragment.getString(StringResources.audio_too_short),
                        SnackType.WARNING
                    )
                }
                // Runs after either outcome.
                fragment.bindings?.includeAudioBar?.root?.isVisible = false
                fragment.bindings?.clBottomBar?.isVisible = true
            }
        }
    }
}
