package com.meldatra.app.me

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatra.app.MainActivity
import com.meldatra.app.R
import com.meldatra.app.TestApp
import com.meldatra.sdk.ResourceIds

/** Small steps on the app's screens for the me-part tests. */
object Screens {

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
            .findFragmentById(ResourceIds.vchat_nav_host_fragment) as NavHostFragment).navController

    fun <T : View> view(activity: MainActivity, id: Int): T {
        TestApp.waitFor("view ${activity.resources.getResourceEntryName(id)}") { activity.findViewById<View>(id)?.isShown == true }
        return activity.findViewById(id)
    }

    fun click(activity: MainActivity, id: Int) = view<View>(activity, id).performClick()

    /** Types [text] into the edit field at [id] (or the first one inside it). */
    fun type(activity: MainActivity, id: Int, text: String) {
        fun edit(v: View): EditText? = v as? EditText
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(view(activity, id))!!.setText(text)
    }

    fun at(activity: MainActivity, destination: Int) =
        TestApp.waitFor("screen ${activity.resources.getResourceEntryName(destination)}") { nav(activity).currentDestination?.id == destination }

    fun openTab(activity: MainActivity, tab: Int) {
        view<BottomNavigationView>(activity, ResourceIds.bottom_navigation).selectedItemId = tab
        at(activity, tab)
    }
}
