/*
 * Starts MainActivity under Robolectric and drives it through intents: a cold start while logged
 * out, a friend-requests deep link, and a file shared with ACTION_SEND. The deep-link test reads
 * the current destination from the NavHostFragment nested in the fragment at
 * R.id.fragment_container. The share test goes through the Screens helpers and checks the result
 * at the server as the receiving user.
 */
package com.meldatra.app

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.meldatra.sdk.ResourceIds
import android.widget.TextView
import com.meldatra.app.me.Screens
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

class MainActivityTest : AppTest() {

    @Test
    fun startsThroughTheApplicationAndShowsTheMainFragment() {
        assertTrue(RuntimeEnvironment.getApplication() is VChatApplication)
        // setup takes the activity through create, start, resume and visible. Idling the main
        // looper then runs posted fragment work before the fragment is looked up.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertNotNull(fragment)
        assertTrue(fragment!!.isAdded)
        val texts = mutableListOf<String>()
        // Walks the whole tree from the decor view. Hidden groups are still descended, but their
        // TextViews fail isShown and are skipped.
        fun collect(v: View) {
            if (v is TextView && v.isShown) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        // logged out: the main fragment opens on the login screen
        assertTrue(texts.toString(), texts.contains(activity.getString(com.meldatra.sdk.R.string.forgot_password)))
    }

    @Test
    fun opensTheFriendRequestsLinkThatPushNotificationsSendAndGoesBack() {
        val activity = TestApp.loggedIn(TestServer.newUser("Dana"))
        // newIntent hands the link to the running activity as a fresh intent, without starting a
        // new activity.
        TestApp.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("vchat://contacts/friend-requests")))
        // The NavHostFragment belongs to the main fragment's child manager, not to the activity's
        // manager; first throws if it is not there.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .childFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        TestApp.waitFor("the friend requests screen") {
            navHost.navController.currentDestination?.id == ResourceIds.userApplicationListFragment
        }
        // the back button reaches the SDK's navigation
        activity.runOnUiThread { navHost.navController.navigate(ResourceIds.contactsFragment) }
        TestApp.waitFor("contacts") { navHost.navController.currentDestination?.id == ResourceIds.contactsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("back") {
            navHost.navController.currentDestination?.id == ResourceIds.userApplicationListFragment
        }
    }

    @Test
    fun aFileSharedFromAnotherAppIsSentToTheFriendPickedOnTheShareScreen() {
        val me = TestServer.newUser("Ivy")
        val gus = TestServer.newUser("Gus")
        Screens.friends(me, gus)
        val activity = TestApp.loggedIn(me)
        // The file is written to the app's cache dir, so the file Uri in EXTRA_STREAM points at a
        // file that exists with known content.
        val file = File(activity.cacheDir, "notes.txt").apply { writeText("bring snacks") }
        // The share intent is sent only once the news screen has been reached.
        Screens.at(activity, ResourceIds.newsFragment)
        TestApp.controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        Screens.at(activity, ResourceIds.unifiedShareFragment)
        Screens.clickText(activity, "Gus")
        Screens.click(activity, ResourceIds.fl_title_right_container)
        Screens.clickInDialog(ResourceIds.tvConfirm)
        // Asks the server, as Gus, for his session with Ivy; the check below reads that session's
        // messages with Gus's token.
        val session = TestServer.call("CreateChatSession", mapOf("UserID" to me.id), gus.token)["Data"].asJsonObject["ID"].asLong
        Screens.waitFor("the file in Gus's chat") {
            // A file message's text is split on '|', and its second field must be the file name;
            // for example "x|notes.txt" matches.
            TestServer.call("GetChatData", mapOf("ChatSessionID" to session), gus.token)["Data"].asJsonArray
                .any { it.asJsonObject["Message"].asString.split("|").getOrNull(1) == "notes.txt" }
        }
    }
}
