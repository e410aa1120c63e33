package com.meldatra.app

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.meldatra.sdk.ResourceIds
import android.widget.TextView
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertNotNull(fragment)
        assertTrue(fragment!!.isAdded)
        val texts = mutableListOf<String>()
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
        TestApp.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("vchat://contacts/friend-requests")))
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
}
