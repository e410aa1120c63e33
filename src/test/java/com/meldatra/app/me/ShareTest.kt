/*
 * Drives the share screen the way another app's share reaches the app. A file is written to the
 * app's cache and an ACTION_SEND or ACTION_SEND_MULTIPLE intent is handed to the running activity
 * with newIntent. One test taps two friends quickly and checks the selection count. The other
 * shares to one chat, then to two other chats, and checks that the first file is still in its
 * room.
 */
package com.meldatra.app.me

import android.content.Intent
import android.net.Uri
import com.meldatra.app.ChatRoomTest
import com.meldatra.app.MainActivity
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
        // Both targets are looked up before either is clicked, so the second tap follows the first
        // with no wait. The counter must still read 2.
        Screens.clickTextsQuickly(a, "Gus", "Hal")
        Screens.shows(a, "Selected (2)")
    }

    /** A file shared to Uli stays in the room with Uli after two more files are shared to Will and a group. */
    @Test
    fun aSharedFileStaysInItsRoomWhenFilesAreSharedToOtherChats() {
        val me = TestServer.newUser("Lia")
        val uli = TestServer.newUser("Uli")
        val will = TestServer.newUser("Will")
        Screens.friends(me, uli)
        Screens.friends(me, will)
        Screens.chat(uli, me, "hi from uli") // the room with Uli holds a row, so it shows what is stored
        // Appending the user's id ties the group name to this test's user.
        val team = "Crew" + me.id
        // Will creates the group with the user as a member, so the group is among the user's share
        // targets.
        TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), will.token)
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        share(a, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, file(a, "minutes.txt")), "Uli")
        ChatRoomTest.openChat(a, "Uli")
        Screens.waitFor("minutes.txt in the room") { ChatRoomTest.shows(a, "minutes.txt") }
        Screens.click(a, ResourceIds.iv_back)
        // One ACTION_SEND_MULTIPLE intent carries two files to Will and the group together.
        // Afterwards the room with Uli must still show minutes.txt.
        share(a, Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(file(a, "agenda.txt"), file(a, "budget.txt"))), "Will", team)
        Screens.shows(a, "Will", team)
        ChatRoomTest.openChat(a, "Uli")
        Screens.waitFor("minutes.txt still in the room") { ChatRoomTest.shows(a, "minutes.txt") }
    }

    /**
     * Each file's content is its own name, so the files differ; the result is a file Uri into the
     * activity's cache.
     */
    private fun file(a: MainActivity, name: String) = Uri.fromFile(File(a.cacheDir, name).apply { writeText(name) })

    /** Hands [intent] to the app as another app's share does, picks [names] on the share screen and confirms. */
    private fun share(a: MainActivity, intent: Intent, vararg names: String) {
        Screens.at(a, ResourceIds.newsFragment)
        // The MIME type is set here, because callers build their intents without one.
        TestApp.controller.newIntent(intent.setType("text/plain"))
        Screens.at(a, ResourceIds.unifiedShareFragment)
        names.forEach { Screens.clickText(a, it) }
        // The title bar's right control sends the selection, and the dialog's confirm button must
        // finish the share. The app is then expected back on the news screen.
        Screens.click(a, ResourceIds.fl_title_right_container)
        Screens.clickInDialog(ResourceIds.tvConfirm)
        Screens.at(a, ResourceIds.newsFragment)
    }
}
