/*
 * Logs a new user in through the login screen, then checks the core's user id and that the main
 * shell shows some text.
 */
package com.meldatra.app

import com.meldatra.core.core.VChatCore
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginTest : AppTest() {

    @Test
    fun passwordLoginReachesTheMainShell() {
        val user = TestServer.newUser("Alice")
        val activity = TestApp.loggedIn(user)
        assertEquals(user.id, VChatCore.getUserId())
        TestApp.waitFor("the main shell") { TestApp.texts(activity).isNotEmpty() }
        println("after login: " + TestApp.texts(activity))
    }
}
