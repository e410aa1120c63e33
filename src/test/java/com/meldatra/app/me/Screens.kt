package com.meldatra.app.me

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatra.app.AppTest
import com.meldatra.app.MainActivity
import com.meldatra.app.R
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds

/** Base of the me-part tests: the screen is closed after each test, so no window of it draws in the next one. */
abstract class ScreenTest : AppTest() {
    @After
    fun closeApp() = TestApp.controller.pause().stop().destroy().let { }
}

/** Small steps on the app's screens for the me-part tests. */
object Screens {

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
            .findFragmentById(ResourceIds.vchat_nav_host_fragment) as NavHostFragment).navController

    /** Like TestApp.waitFor, with the main looper's clock moving as the wall clock does (debounces, delays). */
    fun waitFor(what: String, condition: () -> Boolean) =
        TestApp.waitFor(what) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); condition() }

    /** The first shown view with [id], once there is one. */
    fun <T : View> view(activity: MainActivity, id: Int): T {
        fun find(v: View): View? = if (v.id == id && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor("view ${activity.resources.getResourceEntryName(id)}") { find(activity.window.decorView) != null }
        @Suppress("UNCHECKED_CAST")
        return find(activity.window.decorView) as T
    }

    /** The title bar's back button. */
    fun back(activity: MainActivity) = click(activity, ResourceIds.cl_back)

    /** Clicks the view at [id] once it is shown and enabled. */
    fun click(activity: MainActivity, id: Int) {
        val v = view<View>(activity, id)
        waitFor("${activity.resources.getResourceEntryName(id)} enabled") { v.isEnabled }
        v.performClick()
    }

    /** The shown view whose text is [text], in a dialog or on the screen, once there is one. */
    private fun withText(activity: MainActivity, text: String): View {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun roots() = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } +
            activity.window.decorView
        waitFor("\"$text\" shown") { roots().any { find(it) != null } }
        return roots().firstNotNullOf { find(it) }
    }

    /** Clicks the text [text] (or the first ancestor that takes clicks). */
    fun clickText(activity: MainActivity, text: String) {
        var v: View? = withText(activity, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Clicks the texts [texts] (or their first ancestors that take clicks) one right after the other, as quick taps. */
    fun clickTextsQuickly(activity: MainActivity, vararg texts: String) {
        texts.map { text ->
            var v: View? = withText(activity, text)
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            v!!
        }.forEach { it.performClick() }
    }

    /** Long-presses the text [text] (or the first ancestor that takes it). */
    fun longClickText(activity: MainActivity, text: String) {
        var v: View? = withText(activity, text)
        while (v != null && !v.performLongClick()) v = v.parent as? View
        checkNotNull(v) { "nothing takes a long press on \"$text\"" }
    }

    /** Clicks the view at [id] in the dialog now shown. */
    fun clickInDialog(id: Int) {
        waitFor("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    /** Presses the positive button of the dialog now shown. */
    fun confirmDialog() {
        waitFor("a dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Types [text] into the edit field at [id] (or the first one inside it). */
    fun type(activity: MainActivity, id: Int, text: String) {
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(view(activity, id))!!.setText(text)
    }

    fun at(activity: MainActivity, destination: Int) =
        waitFor("screen ${activity.resources.getResourceEntryName(destination)} (at ${nav(activity).currentDestination?.displayName})") {
            nav(activity).currentDestination?.id == destination
        }

    fun openTab(activity: MainActivity, tab: Int) {
        view<BottomNavigationView>(activity, ResourceIds.bottom_navigation).selectedItemId = tab
        at(activity, tab)
    }

    /** Waits until the screen shows every one of [texts] (on timeout, says what it shows). */
    fun shows(activity: MainActivity, vararg texts: String) = try {
        waitFor(texts.joinToString()) { TestApp.texts(activity).let { shown -> texts.all { t -> shown.any { t in it } } } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${TestApp.texts(activity)}")
    }

    /** Waits for a snackbar (the app shows them as toasts) saying [text]. */
    fun snackbar(text: String) = waitFor("snackbar \"$text\"") {
        fun has(v: View?): Boolean = (v is TextView && text in v.text.toString()) ||
            (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        ShadowToast.shownToastCount() > 0 && has(ShadowToast.getLatestToast().view)
    }

    /** [b] becomes [a]'s friend (a takes requests without asking). */
    fun friends(a: TestServer.User, b: TestServer.User) {
        TestServer.call("UpdateVerifiedFriendSetting", mapOf("Type" to 1, "IsManualVerified" to 0), a.token)
        TestServer.call("ApplyFriend", mapOf("UserID" to a.id), b.token)
    }

    /** [from] sends [text] to [to]; returns the chat session id. */
    fun chat(from: TestServer.User, to: TestServer.User, text: String): Long {
        val sid = TestServer.call("CreateChatSession", mapOf("UserID" to to.id), from.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendChat", mapOf("ChatSessionID" to sid, "Message" to text, "MsgType" to "txt",
            "TimeStamp" to System.currentTimeMillis()), from.token)
        return sid
    }
}
