/*
 * Takes one user through a password change on the account security screens. A wrong current
 * password is refused, and the right one leads to the reset form. The new password must then reach
 * the server and log in again after logout and a closed app.
 */
package com.meldatra.app.me

import android.view.View
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordTest : ScreenTest() {

    @Test
    fun changedPasswordLogsIn() {
        val user = TestServer.newUser("Bob", "oldpass1")
        val a = TestApp.loggedIn(user)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_safe)
        Screens.at(a, ResourceIds.settingSafeFragment)
        // The repeat field is hidden on the first step, which asks only for the current password.
        TestApp.waitFor("the old-password form") { a.findViewById<View>(ResourceIds.piv_pwd_again).visibility == View.GONE }
        Screens.type(a, ResourceIds.piv_pwd, "wrongpass")
        Screens.click(a, ResourceIds.bt_next)
        // The wrong password keeps the app on the same screen with an error message, so the form
        // can be filled again.
        Screens.snackbar("Wrong password")
        Screens.at(a, ResourceIds.settingSafeFragment)
        Screens.type(a, ResourceIds.piv_pwd, "oldpass1")
        Screens.click(a, ResourceIds.bt_next)
        Screens.at(a, ResourceIds.resetPasswordFragment)
        Screens.type(a, ResourceIds.piv_pwd, "newpass2")
        Screens.type(a, ResourceIds.piv_pwd_again, "newpass2")
        Screens.click(a, ResourceIds.bt_confirm)
        TestApp.waitFor("the new password on the server") { TestServer.server.store.user(user.id).password == "newpass2" }

        Screens.back(a)
        Screens.at(a, ResourceIds.settingSafeFragment)
        Screens.back(a)
        Screens.at(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_logout)
        Screens.confirmDialog()
        TestApp.waitFor("logout") { !VChatCore.isLoggedIn() }
        closeApp()
        // Logs in with a copy of the user that holds only the new password, and the matching user
        // id shows the login worked.
        TestApp.loggedIn(user.copy(password = "newpass2"))
        assertEquals(user.id, VChatCore.getUserId())
    }
}
