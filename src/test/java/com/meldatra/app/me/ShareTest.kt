package com.meldatra.app.me

import android.content.Intent
import android.net.Uri
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Test
import java.io.File

class ShareTest : ScreenTest() {

    @Test
    fun twoQuickTapsOnTheShareScreenSelectBothFriends() {
        val me = TestServer.newUser("Lia")
        val gus = TestServer.newUser("Gus")
        val hal = TestServer.newUser("Hal")
        Screens.friends(me, gus)
        Screens.friends(me, hal)
        val a = TestApp.loggedIn(me)
        val file = File(a.cacheDir, "plan.txt").apply { writeText("the plan") }
        Screens.at(a, ResourceIds.newsFragment)
        TestApp.controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        Screens.at(a, ResourceIds.unifiedShareFragment)
        Screens.clickTextsQuickly(a, "Gus", "Hal")
        Screens.shows(a, "Selected (2)")
    }
}
