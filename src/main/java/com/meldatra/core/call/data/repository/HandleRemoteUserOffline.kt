/*
 * Emits a ParticipantLeft event for the given participant on the repository's
 * participantEventsFlow, then logs that participant's user name at debug level.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallParticipantEvent
import timber.log.Timber

internal suspend fun handleRemoteUserOffline(
    repository: CallRepositoryImpl,
    participant: CallParticipant,
) {
    repository.apply {
        participantEventsFlow.emit(CallParticipantEvent.ParticipantLeft(participant))
        Timber.d("Participant left event emitted: ${participant.userName}")
    }
}
