/*
 * Fans out SDK events such as auth, calls, unread counts, connection, sync, network, logout and
 * errors to registered listeners. Each internal notify method logs the event through Timber, then
 * hands a lambda to notifyListeners. notifyListeners launches one main-dispatcher coroutine per
 * listener, so a notify call returns before any listener code runs. Registration and notification
 * share one copy-on-write list, and a listener that throws is logged without stopping delivery to
 * the others.
 */
package com.meldatra.core.event

import com.meldatra.core.call.domain.model.CallState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

object VChatEventManager {

    /**
     * Copy-on-write means forEach in notifyListeners walks a snapshot, so registering or
     * unregistering from inside a callback does not throw ConcurrentModificationException. A
     * listener removed after an event was launched still receives that event.
     */
    private val listeners = CopyOnWriteArrayList<VChatEventListener>()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later events can still be
     * launched. Nothing here cancels the scope, so it lives as long as this object.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    internal fun notifyAuthSuccess(userId: Long) {
        Timber.d("Auth success: userId=$userId")
        notifyListeners { it.onAuthSuccess(userId) }
    }

    internal fun notifyIncomingCall(callInfo: CallInfo) {
        Timber.d("Incoming call: callId=${callInfo.callId}, type=${callInfo.callType}")
        notifyListeners { it.onIncomingCall(callInfo) }
    }

    internal fun notifyCallStateChanged(callId: String, state: CallState) {
        Timber.d("Call state changed: callId=$callId, state=$state")
        notifyListeners { it.onCallStateChanged(callId, state) }
    }

    /**
     * Only totalUnread is required; a caller that passes just a total reports 0 for each category
     * rather than leaving the categories unset.
     */
    internal fun notifyUnreadCountChanged(
        totalUnread: Int,
        chatUnread: Int = 0,
        groupUnread: Int = 0,
        friendRequestUnread: Int = 0
    ) {
        Timber.d("Unread count changed: total=$totalUnread, chat=$chatUnread, group=$groupUnread, friendRequest=$friendRequestUnread")
        notifyListeners { it.onUnreadCountChanged(totalUnread, chatUnread, groupUnread, friendRequestUnread) }
    }

    internal fun notifyConnectionStateChanged(state: ConnectionState, message: String? = null) {
        Timber.d("Connection state changed: state=$state, message=$message")
        notifyListeners { it.onConnectionStateChanged(state, message) }
    }

    internal fun notifyTokenExpired(errorCode: Int, message: String?) {
        Timber.w("Token expired: code=$errorCode, message=$message")
        notifyListeners { it.onTokenExpired(errorCode, message) }
    }

    internal fun notifyLogout(reason: LogoutReason) {
        Timber.d("Logout event: reason=$reason")
        notifyListeners { it.onLogout(reason) }
    }

    internal fun notifySDKInitialized() {
        Timber.d("SDK initialized")
        notifyListeners { it.onSDKInitialized() }
    }

    internal fun notifySDKError(error: SDKError) {
        Timber.e("SDK error: code=${error.code}, message=${error.message}")
        notifyListeners { it.onSDKError(error) }
    }

    internal fun notifySyncStarted(syncType: SyncType) {
        Timber.d("Sync started: type=$syncType")
        notifyListeners { it.onSyncStarted(syncType) }
    }

    internal fun notifySyncCompleted(syncType: SyncType, success: Boolean, message: String? = null) {
        Timber.d("Sync completed: type=$syncType, success=$success, message=$message")
        notifyListeners { it.onSyncCompleted(syncType, success, message) }
    }

    internal fun notifyNetworkStateChanged(isAvailable: Boolean, networkType: NetworkType) {
        Timber.d("Network state changed: available=$isAvailable, type=$networkType")
        notifyListeners { it.onNetworkStateChanged(isAvailable, networkType) }
    }

    internal fun notifyUpgradeRequired(message: String?) {
        Timber.d("Upgrade required: message=$message")
        notifyListeners { it.onUpgradeRequired(message) }
    }

    /**
     * Coroutines already launched keep the listener they captured, so events in flight are still
     * delivered after clearing.
     */
    fun clearListeners() {
        listeners.clear()
        Timber.d("VChatEventManager: Cleared all listeners")
    }

    fun getListenerCount(): Int = listeners.size

    // Each listener is notified in its own coroutine on the main dispatcher
    private fun notifyListeners(action: (VChatEventListener) -> Unit) {
        // This check only adds a log line, since forEach over an empty list would launch nothing
        // anyway.
        if (listeners.isEmpty()) {
            Timber.d("No listeners registered, skipping notification")
            return
        }

        // action runs once per listener per event, so with three listeners one notify call starts
        // three coroutines.
        listeners.forEach { listener ->
            scope.launch {
                try {
                    action(listener)
                } catch (e: Exception) {
                    Timber.e(e, "Error notifying listener ${listener::class.simpleName}")
                }
            }
        }
    }

    private fun notifyListenersSync(action: (VChatEventListener) -> Unit) {
        listeners.forEach { listener ->
            try {
                action(listener)
            } catch (e: Exception) {
                Timber.e(e, "Error notifying listener ${listener::class.simpleName}")
            }
        }
    }

    /**
     * Duplicates are detected by equality, so a listener registered twice receives each event once
     * and a single unregisterListener call removes it.
     */
    fun registerListener(listener: VChatEventListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            Timber.d("VChatEventManager: Registered listener ${listener::class.simpleName}")
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged but still writes the
     * log line.
     */
    fun unregisterListener(listener: VChatEventListener) {
        listeners.remove(listener)
        Timber.d("VChatEventManager: Unregistered listener ${listener::class.simpleName}")
    }
}
