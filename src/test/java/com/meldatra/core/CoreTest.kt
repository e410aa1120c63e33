package com.meldatra.core

import com.meldatra.app.AppTest
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.VChatSDK
import com.meldatra.core.api.TokenInvalidException
import com.meldatra.core.api.UpgradeRequiredException
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoreTest : AppTest() {

    @Test
    fun logoutEndsTheSessionOnBothSides() {
        val user = TestServer.newUser("Erin")
        TestApp.loggedIn(user)
        val token = VChatCore.token
        assertEquals(user.id, TestServer.server.store.userIdForToken(token))
        VChatSDK.logout()
        TestApp.waitFor("logout") { !VChatSDK.isLoggedIn() && TestServer.server.store.userIdForToken(token) == null }
        TestApp.waitFor("the websocket closed") { TestServer.server.ws.connections.none { it.isOpen && it.getAttachment<Long>() == user.id } }
        assertTrue(VChatCore.token.isEmpty())
    }

    @Test
    fun deviceTokenReachesTheServer() {
        val user = TestServer.newUser("Finn")
        TestApp.loggedIn(user)
        assertTrue(runBlocking { VChatSDK.updateDeviceToken("push-token-1").first() })
        assertEquals("push-token-1", TestServer.server.store.user(user.id).deviceToken)
    }

    @Test
    fun apiCodesTwoAndNineStopTheResponse() {
        TestApp.loggedIn(TestServer.newUser("Gwen"))
        fun outcome(code: Int) = runBlocking {
            runCatching { flowOf(BaseResponseData(code, "m$code")).handleApiResponse().first() }
        }
        assertEquals(0, outcome(0).getOrThrow().code)
        assertTrue(outcome(9).exceptionOrNull() is UpgradeRequiredException)
        assertTrue(VChatCore.isLoggedIn())
        assertTrue(outcome(2).exceptionOrNull() is TokenInvalidException)
        assertFalse(VChatCore.isLoggedIn())
    }
}
