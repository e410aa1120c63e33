/*
 * Blocks to re-establish the helper's WebSocket, choosing reconnect or first connect by the
 * client's ready state, and restarts the heartbeat only when that succeeds.
 */
package com.meldatra.core.websocket

import com.meldatra.core.utils.DynamicDomainUtils
import java.util.concurrent.TimeUnit
import org.java_websocket.enums.ReadyState
import timber.log.Timber

/**
 * 重新連接任務
 */
internal fun reconnectTask(helper: WebSocketHelper) {
    // Does nothing when no client exists.
    helper.client?.also { client ->
        val result = when (client.readyState) {
            ReadyState.CLOSING,
            ReadyState.CLOSED -> client.reconnectBlocking()

            ReadyState.NOT_YET_CONNECTED -> {
                try{
                    // Waits up to 10 seconds; a false result such as a timeout runs the domain
                    // check and still yields false.
                    client.connectBlocking(10, TimeUnit.SECONDS).also {
                        if (!it) {
                            DynamicDomainUtils.checkWssDomain()
                        }
                    }
                } catch (timeoutException: Exception) {
                    Timber.d("Reconnection failed message:${timeoutException.message}")
                    false
                }
            }
            else -> false
        }
        if (result) {
            helper.heartBeat()
        }
    }
}
