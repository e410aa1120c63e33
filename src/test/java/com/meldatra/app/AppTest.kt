package com.meldatra.app

import com.meldatra.core.core.VChatCore
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.utils.CacheUtils
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the app's tests: the server stand-in runs, and the app points at it, before the Application starts.
 * The SDK's state lives in objects that outlast one test, so a test's login ends with it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun logOut() {
        TestApp.finish()
        if (VChatCore.isInitialized() && VChatCore.isLoggedIn()) {
            VChatCore.logout(LogoutReason.USER_LOGOUT, false)
            TestApp.waitFor("logout") { !VChatCore.isLoggedIn() }
            // frames the socket took before it closed are still handled, and their calls (retried after 1 s)
            // answer "token invalid", which clears the stored login: let them end before the next test logs in
            Thread.sleep(1500)
        }
        // a token-expired notice is shown once by the next login screen: not the next test's
        if (VChatCore.isInitialized()) CacheUtils.putBoolean("freezeTip", false)
    }
}
