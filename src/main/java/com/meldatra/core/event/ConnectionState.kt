package com.meldatra.core.event

/**
 * State of the chat connection (websocket), as reported to onConnectionStateChanged.
 */
enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
