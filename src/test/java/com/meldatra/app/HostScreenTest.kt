package com.meldatra.app

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meldatra.app.me.Screens
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.VChatSDK
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A host app shows the SDK's screens (VChatSDK.ui()) in a screen of its own, with no SDK navigation around them. */
@Config(qualifiers = "w360dp-h1600dp")
class HostScreenTest : AppTest() {

    @Test
    fun theContactsAndAFriendsProfileShowInTheHostsOwnScreen() {
        val me = TestServer.newUser("Kai")
        val lea = TestServer.newUser("Lea")
        Screens.friends(me, lea)
        TestApp.loggedIn(me)
        TestApp.finish()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val activity = host.get()
            val container = FrameLayout(activity).apply { id = View.generateViewId() }
            activity.setContentView(container)
            fun show(fragment: Fragment, vararg texts: String) {
                activity.supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
                fun shown(v: View): List<String> = when {
                    !v.isShown -> emptyList()
                    v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
                    v is TextView -> listOf(v.text.toString())
                    else -> emptyList()
                }
                try { TestApp.waitFor(texts.joinToString()) { shown(container).containsAll(texts.toList()) } }
                catch (e: AssertionError) { throw AssertionError("${e.message}; shown: ${shown(container)}") }
            }
            show(VChatSDK.ui().getContactsFragment(), "Lea")
            show(VChatSDK.ui().getUserProfileFragment(lea.id), "Lea", activity.getString(StringResources.chat))
        } finally {
            host.pause().stop().destroy()
        }
    }
}
