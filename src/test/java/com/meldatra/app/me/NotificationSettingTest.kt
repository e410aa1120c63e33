package com.meldatra.app.me

import android.view.View
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.VChatSDK
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.common.widget.CustomSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class NotificationSettingTest : ScreenTest() {

    @Test
    fun soundAndVibrateShowAndReachTheServerTheRightWayRound() {
        val user = TestServer.newUser("Nora")
        val switch = openTheSettings(user)
        val sound = switch(ResourceIds.include_voice)
        assertTrue(sound.isShown && sound.isEnabled)
        sound.performClick()
        TestApp.waitFor("sound off at the server") { TestServer.server.store.user(user.id).notify[3] == 1 }
        assertEquals(0, TestServer.server.store.user(user.id).notify[4])
    }

    /** Two switches flipped one right after the other both stay flipped: the second request does not carry the first one back. */
    @Test
    fun twoSwitchesFlippedQuicklyBothReachTheServer() {
        val user = TestServer.newUser("Nell")
        val switch = openTheSettings(user)
        switch(ResourceIds.include_voice).performClick()
        switch(ResourceIds.include_shock).performClick()
        TestApp.waitFor("sound and vibrate off at the server") {
            TestServer.server.store.user(user.id).notify.let { it[3] == 1 && it[4] == 1 }
        }
    }

    /** Opens the notification settings of the new [user]; gives the switch of a row, once sound and vibrate show on. */
    private fun openTheSettings(user: TestServer.User): (Int) -> CustomSwitchView {
        val a = TestApp.loggedIn(user)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_notification_settings)
        Screens.at(a, ResourceIds.settingNotificationFragment)
        val switch = { row: Int -> Screens.view<View>(a, row).findViewById<CustomSwitchView>(ResourceIds.material_switch) }
        // a new user is not muted (IsNotSound and IsNotVibration 0 at the server): both switches on
        Screens.waitFor("sound and vibrate on") { switch(ResourceIds.include_voice).isChecked && switch(ResourceIds.include_shock).isChecked }
        return switch
    }

    @Test
    fun signingOutTakesThePushTokenOffTheServer() {
        val user = TestServer.newUser("Zoe")
        val a = TestApp.loggedIn(user)
        assertTrue(runBlocking { VChatSDK.updateDeviceToken("push-zoe").first() })
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_logout)
        Screens.confirmDialog()
        TestApp.waitFor("Zoe's push token gone") { TestServer.server.store.user(user.id).deviceToken.isEmpty() }
    }
}
