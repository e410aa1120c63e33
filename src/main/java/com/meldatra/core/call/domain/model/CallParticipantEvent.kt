/*
 * Sealed event type with two cases, a participant joining or leaving, each carrying that
 * participant.
 */
package com.meldatra.core.call.domain.model

/**
 * 通话参与者事件
 */
sealed class CallParticipantEvent {
    data class ParticipantJoined(val participant: CallParticipant) : CallParticipantEvent()
    data class ParticipantLeft(val participant: CallParticipant) : CallParticipantEvent()
}
