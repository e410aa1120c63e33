package com.meldatra.core.call.domain.model

/**
 * Kind of call: one-to-one voice or group voice. Also the type carried by event.CallInfo.
 */
enum class CallType {
    SINGLE_VOICE,
    GROUP_VOICE
}
