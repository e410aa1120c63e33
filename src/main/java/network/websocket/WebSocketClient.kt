package network.websocket

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Unread counts of the four system sessions (assistant 10000000, moments 10000004, email
 * 10000003, notifications 10000005), republished whenever the session list changes so any screen
 * can show them without reading the session table itself.
 */
object WebSocketClient {

    private val _agentMessageState = MutableStateFlow(0L)
    val agentMessageState: StateFlow<Long> = _agentMessageState.asStateFlow()

    private val _momentsSessionState = MutableStateFlow(0L)
    val momentsSessionState: StateFlow<Long> = _momentsSessionState.asStateFlow()

    private val _emailSessionState = MutableStateFlow(0L)
    val emailSessionState: StateFlow<Long> = _emailSessionState.asStateFlow()

    private val _notificationSessionState = MutableStateFlow(0L)
    val notificationSessionState: StateFlow<Long> = _notificationSessionState.asStateFlow()

    fun publishAgentMessageState(unreadCount: Long) {
        _agentMessageState.value = unreadCount
    }

    fun publishMomentsSessionState(unreadCount: Long) {
        _momentsSessionState.value = unreadCount
    }

    fun publishEmailSessionState(unreadCount: Long) {
        _emailSessionState.value = unreadCount
    }

    fun publishNotificationSessionState(unreadCount: Long) {
        _notificationSessionState.value = unreadCount
    }
}
