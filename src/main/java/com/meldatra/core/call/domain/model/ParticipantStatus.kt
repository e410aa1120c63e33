/*
 * Plain enum of two states, with no values or behaviour attached.
 */
package com.meldatra.core.call.domain.model

/**
 * 參與者狀態：已在頻道中，或已邀請尚未加入
 */
enum class ParticipantStatus {
    CONNECTED,
    INVITED
}
