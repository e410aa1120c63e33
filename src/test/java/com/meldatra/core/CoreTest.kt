/*
 * Checks the core SDK against the test server: session start and end, device token upload and
 * retry, push registration ids, API result codes and SSO login. Each test logs a fresh user in
 * through TestApp and reads the server's store to see the effect. The SSO test switches the auth
 * mode and restores it in a finally block, and the push test clears event listeners the same way.
 */
package com.meldatra.core

import com.meldatra.app.AppTest
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.app.push.JPushReceiver
import com.meldatra.core.core.VChatCore
import com.meldatra.core.repository.NetworkStateRepository
import com.meldatra.sdk.VChatSDK
import com.meldatra.stubs.server.ChatStoreAccess
import com.meldatra.core.api.TokenInvalidException
import com.meldatra.core.api.UpgradeRequiredException
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.entity.kotlin.BaseResponseData
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.meldatra.core.event.SDKError
import com.meldatra.core.event.VChatEventListenerAdapter
import com.meldatra.core.event.VChatEventManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class CoreTest : AppTest() {

    @Test
    fun logoutEndsTheSessionOnBothSides() {
        val user = TestServer.newUser("Erin")
        TestApp.loggedIn(user)
        // The token is saved before logout, so the server can be asked afterwards whether it still
        // maps to a user.
        val token = VChatCore.token
        assertEquals(user.id, TestServer.server.store.userIdForToken(token))
        VChatSDK.logout()
        // Both sides must end the session: the SDK reports logged out, and the server no longer
        // resolves the old token.
        TestApp.waitFor("logout") { !VChatSDK.isLoggedIn() && TestServer.server.store.userIdForToken(token) == null }
        // Open sockets carry the user id as their attachment; none may stay open for this user.
        TestApp.waitFor("the websocket closed") { TestServer.server.ws.connections.none { it.isOpen && it.getAttachment<Long>() == user.id } }
        assertTrue(VChatCore.token.isEmpty())
    }

    @Test
    fun deviceTokenReachesTheServer() {
        val user = TestServer.newUser("Finn")
        TestApp.loggedIn(user)
        // The flow's first value is true on success, and the server's stored token must equal the
        // one sent.
        assertTrue(runBlocking { VChatSDK.updateDeviceToken("push-token-1").first() })
        assertEquals("push-token-1", TestServer.server.store.user(user.id).deviceToken)
    }

    @Test
    fun failedDeviceTokenUpdateIsRetried() {
        val user = TestServer.newUser("Hana")
        TestApp.loggedIn(user)
        // Robolectric's network lacks the internet capability the app counts as connected; the repository
        // re-reads it (its callback was dropped with Robolectric's reset after an earlier test)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val connectivity = VChatCore.getContext().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        KoinJavaComponent.get<NetworkStateRepository>(NetworkStateRepository::class.java).run { stopListening(); startListening() }
        // UpdateDeviceToken is made to fail once on the server, so the first call's flow yields
        // false and the SDK keeps the update pending.
        ChatStoreAccess.failOnce(TestServer.server, "UpdateDeviceToken")
        assertFalse(runBlocking { VChatSDK.updateDeviceToken("push-token-2").first() })
        assertTrue(VChatSDK.hasPendingDeviceTokenUpdate())
        // The test makes no second call, so the token reaching the server shows that the SDK
        // retried on its own. The pending flag must clear afterwards.
        TestApp.waitFor("the scheduled retry") { TestServer.server.store.user(user.id).deviceToken == "push-token-2" }
        TestApp.waitFor("the pending update cleared") { !VChatSDK.hasPendingDeviceTokenUpdate() }
    }

    @Test
    fun pushRegistrationIdReachesTheServerAtEachLogin() {
        val first = TestServer.newUser("Ivy")
        val second = TestServer.newUser("Jon")
        try {
            // The registration id arrives while a host's listener is set, and that listener is
            // then removed. The id must still reach the server at login.
            VChatSDK.setEventListener(object : VChatEventListenerAdapter() {}) // a host's own listener, set and removed
            JPushReceiver().onRegister(VChatCore.getContext(), "push-registration-1")
            VChatSDK.removeEventListener()
            TestApp.loggedIn(first)
            TestApp.waitFor("the id at the first user") { TestServer.server.store.user(first.id).deviceToken == "push-registration-1" }
            VChatSDK.logout()
            TestApp.waitFor("the websocket closed") { TestServer.server.ws.connections.none { it.isOpen && it.getAttachment<Long>() == first.id } }
            TestApp.finish()
            Thread.sleep(1500) // as AppTest's logout: the closed socket's last calls end before the next login
            TestApp.loggedIn(second)
            // The receiver is not called again, so the second user can only get the id the SDK
            // kept from the earlier registration.
            TestApp.waitFor("the id at the second user") { TestServer.server.store.user(second.id).deviceToken == "push-registration-1" }
        } finally {
            VChatEventManager.clearListeners() // the push listener stays for the process: not for the next test
        }
    }

    @Test
    fun apiCodesTwoAndNineStopTheResponse() {
        TestApp.loggedIn(TestServer.newUser("Gwen"))
        // Runs a fake response with the given code through handleApiResponse and captures either
        // the result or the exception.
        fun outcome(code: Int) = runBlocking {
            runCatching { flowOf(BaseResponseData(code, "m$code")).handleApiResponse().first() }
        }
        // Code 0 passes through unchanged, and 9 raises UpgradeRequiredException while the session
        // stays open. Code 2 raises TokenInvalidException and logs the SDK out. Code 2 is checked
        // last because the earlier checks need a live session.
        assertEquals(0, outcome(0).getOrThrow().code)
        assertTrue(outcome(9).exceptionOrNull() is UpgradeRequiredException)
        assertTrue(VChatCore.isLoggedIn())
        assertTrue(outcome(2).exceptionOrNull() is TokenInvalidException)
        assertFalse(VChatCore.isLoggedIn())
    }

    @Test
    fun ssoLoginOnlyInExternalMode() {
        val user = TestServer.newUser("Hana")
        var error: SDKError? = null
        // In internal mode an SSO token must fail with a non-recoverable error. The error is read
        // without waiting, so the callback has to run before login returns.
        VChatSDK.login(TestServer.server.store.ssoTokenFor(user.id), { fail("logged in in internal mode") }) { error = it }
        assertEquals(false, error?.isRecoverable)
        try {
            VChatCore.setAuthMode(VChatCore.AuthMode.EXTERNAL)
            var refused: SDKError? = null
            // In external mode an unknown token is refused with the message "SSO token invalid",
            // and no session starts.
            VChatSDK.login("no-such-token", { fail("a refused SSO token logged in") }) { refused = it }
            TestApp.waitFor("the refusal") { refused != null }
            assertEquals("SSO token invalid", refused?.message)
            assertFalse(VChatSDK.isLoggedIn())
            var uid: Long? = null
            // A valid SSO token must report the user's id, and the server must map the SDK's new
            // token to that user.
            VChatSDK.login(TestServer.server.store.ssoTokenFor(user.id), { uid = it }) { fail("SSO login failed: ${it.message}") }
            TestApp.waitFor("SSO login") { uid != null }
            assertEquals(user.id, uid)
            assertTrue(VChatSDK.isLoggedIn())
            assertEquals(user.id, TestServer.server.store.userIdForToken(VChatCore.token))
        } finally {
            // Restored in the finally block, so later tests run in internal mode even when an
            // assertion here fails.
            VChatCore.setAuthMode(VChatCore.AuthMode.INTERNAL)
        }
    }
}
