/*
 * Closes the user's sockets from the server side and waits until the client opens a new one.
 */
package com.meldatra.core

import com.meldatra.app.AppTest
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import org.java_websocket.WebSocket
import org.junit.Test

class WebSocketTest : AppTest() {

    private fun socketsOf(uid: Long): List<WebSocket> =
        TestServer.server.ws.connections.filter { it.isOpen && it.getAttachment<Long>() == uid }

    @Test
    fun theConnectionComesBackAfterTheServerDropsIt() {
        val user = TestServer.newUser("Gail")
        TestApp.loggedIn(user)
        TestApp.waitFor("the websocket login") { socketsOf(user.id).isNotEmpty() }
        val dropped = socketsOf(user.id)
        dropped.forEach { it.close() }
        // Only a socket outside the dropped list counts, so the wait passes on a new connection
        // and not on an old one still reported open.
        TestApp.waitFor("the reconnect", 20_000) { socketsOf(user.id).any { it !in dropped } }
    }
}
