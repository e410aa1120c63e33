package com.meldatra.app

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.ResourceIds
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Drives the app as its user does: MainActivity, the login screen, waiting for what the server sends. */
object TestApp {

    /** Runs the main looper until [condition] holds (the app's IO work runs on its own threads). */
    fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The last MainActivity started, e.g. to hand it a new intent. */
    lateinit var controller: ActivityController<MainActivity>

    /** Ends the last MainActivity started: a screen left open would draw during the next test's setup. */
    fun finish() {
        if (::controller.isInitialized && !controller.get().isDestroyed) {
            runCatching { controller.pause().stop().destroy() }
        }
    }

    fun start(): MainActivity {
        TestServer.start()
        if (System.getProperty("vchat.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out
            if (timber.log.Timber.treeCount == 0) timber.log.Timber.plant(timber.log.Timber.DebugTree())
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get().also { ShadowLooper.idleMainLooper() }
    }

    /** Starts the app and logs [user] in with phone and password on the login screen. */
    fun loggedIn(user: TestServer.User): MainActivity {
        val activity = start()
        waitFor("the login screen") { activity.findViewById<View>(ResourceIds.et_phone)?.isShown == true }
        activity.findViewById<EditText>(ResourceIds.et_phone).setText(user.phone)
        activity.findViewById<EditText>(ResourceIds.et_pwd).setText(user.password)
        waitFor("the dial codes") { (activity.findViewById<android.widget.Spinner>(ResourceIds.sp_country)?.adapter?.count ?: 0) > 0 }
        activity.findViewById<View>(ResourceIds.lbv_login).performClick()
        waitFor("login") { VChatCore.isLoggedIn() }
        return activity
    }

    /** The texts of the views now shown. */
    fun texts(activity: MainActivity): List<String> {
        fun texts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }
        return texts(activity.window.decorView)
    }
}
