/*
 * Checks that the SDK's fragments from VChatSDK.ui() work when a host places them in its own plain
 * activity rather than in MainActivity. Each test logs a user in through TestApp, ends that
 * MainActivity, and builds a bare AppCompatActivity whose only content is a FrameLayout. The Host
 * helper swaps fragments into that container with commitNow and finds views by the texts they
 * show. Taps climb from a matched TextView to the nearest clickable ancestor. Every check polls
 * through TestApp.waitFor, which idles the main looper between tries.
 */
package com.meldatra.app

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meldatra.app.me.Screens
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.VChatSDK
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A host app shows the SDK's screens (VChatSDK.ui()) in a screen of its own, and their taps move on there. */
@Config(qualifiers = "w360dp-h1600dp")
class HostScreenTest : AppTest() {

    @Test
    fun theContactsAndAFriendsProfileShowInTheHostsOwnScreenAndMoveOnThere() {
        val me = TestServer.newUser("Kai")
        val lea = TestServer.newUser("Lea")
        Screens.friends(me, lea)
        inHost(me) {
            val chat = activity.getString(StringResources.chat)
            show(VChatSDK.ui().getContactsFragment(), "Lea")
            tap("Lea")
            sees("Lea", chat)
            // Back goes through the host activity's dispatcher. The wait then checks that the
            // SDK's navigation handled it: the chat label is gone and Lea is listed again, while
            // the host activity is not finishing.
            activity.onBackPressedDispatcher.onBackPressed()
            TestApp.waitFor("back on the contacts") { chat !in texts() && "Lea" in texts() && !activity.isFinishing }
            // The profile fragment gets only Lea's id, and it must show her name and the chat
            // button before the tap.
            show(VChatSDK.ui().getUserProfileFragment(lea.id), "Lea", chat)
            tap(chat)
            // The message field et_message marks the chat room; it is matched by id because the
            // room has no fixed text to look for.
            TestApp.waitFor("the chat room") { shown().any { it.id == ResourceIds.et_message } }
        }
    }

    @Test
    fun theChatByAFriendsIdAloneIsTheRoomWithThemThoughThereWasNoChatYet() {
        val me = TestServer.newUser("Kai")
        val lea = TestServer.newUser("Lea")
        Screens.friends(me, lea)
        inHost(me) {
            // Only the user id is passed and the test has created no chat session, so the fragment
            // must find or open the room itself.
            show(VChatSDK.ui().getChatFragment(userId = lea.id))
            TestApp.waitFor("the chat room") { shown().any { it.id == ResourceIds.et_message } }
            (shown().first { it.id == ResourceIds.et_message } as EditText).setText("hi Lea")
            tap(activity.getString(StringResources.send))
            TestApp.waitFor("the text at Lea's") {
                // Success is judged on Lea's side. Her session list, fetched with her token, must
                // hold a session with Kai whose last message is the text just sent.
                TestServer.call("GetAllSessionList", emptyMap(), lea.token)["Data"].asJsonObject["ChatSessions"].asJsonArray
                    .any { it.asJsonObject["UserID"].asLong == me.id && it.asJsonObject["LastMsg"].asString == "hi Lea" }
            }
        }
    }

    /** [me] logged in, a host's own activity whose screen is one bare container; [block] runs there. */
    private fun inHost(me: TestServer.User, block: Host.() -> Unit) {
        // The login runs in MainActivity, and finish then ends it, so only the host activity holds
        // a screen while block runs.
        TestApp.loggedIn(me)
        TestApp.finish()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            Host(host.get()).block()
        } finally {
            // The host activity is torn down even when block throws, so it does not outlive the
            // test.
            host.pause().stop().destroy()
        }
    }

    private class Host(val activity: AppCompatActivity) {
        /**
         * A generated id gives the container the view id that FragmentTransaction.replace needs.
         */
        val container = FrameLayout(activity).apply { id = View.generateViewId() }.also { activity.setContentView(it) }
        /**
         * Depth-first list of the given view and its shown descendants. A view that is not shown
         * drops its whole subtree, since none of its children can be shown either.
         */
        fun shown(v: View = container): List<View> = if (!v.isShown) emptyList()
            else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        fun texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }
        /**
         * Waits until all the given texts are on screen at once; with no texts it returns on the
         * first poll. On a timeout the failure message is extended with every text then shown.
         */
        fun sees(vararg texts: String) =
            try { TestApp.waitFor(texts.joinToString()) { texts().containsAll(texts.toList()) } }
            catch (e: AssertionError) { throw AssertionError("${e.message}; shown: ${texts()}") }
        fun show(fragment: Fragment, vararg texts: String) {
            // commitNow applies the replacement synchronously, so the fragment's view is attached
            // before sees starts polling.
            activity.supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
            sees(*texts)
        }
        fun tap(text: String) {
            // first throws if no shown TextView has exactly this text. Otherwise the loop climbs
            // the parents to the first view with a click listener, such as a row layout around a
            // name label.
            var v: View? = shown().first { it is TextView && it.text.toString() == text }
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            // If no ancestor has a listener, v ends up null and v!! throws here.
            TestApp.waitFor("\"$text\" enabled") { v!!.isEnabled }
            v!!.performClick()
        }
    }
}
