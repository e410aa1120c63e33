/*
 * Drives the broadcast assistant from end to end. newBroadcastToLeaAndMax makes three server
 * users, makes the last two friends of the first, logs in as the first and walks from the Me tab
 * to a message screen with both friends picked. One test then sends a text and checks each
 * recipient's server search for it. The other opens the recipient sheet and checks that it
 * survives a recreated activity.
 */
package com.meldatra.app.me

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class BroadcastTest : ScreenTest() {

    /**
     * True only when Data holds exactly one entry for the text, so no match fails, and so does a
     * match in more than one place.
     */
    private fun received(user: TestServer.User, text: String) =
        TestServer.call("GetChatSearchResult", mapOf("KeyWord" to text), user.token)["Data"].asJsonArray.size() == 1

    @Test
    fun aBroadcastReachesTwoRecipients() {
        val (a, lea, max) = newBroadcastToLeaAndMax()
        Screens.type(a, ResourceIds.et_message, "office closed friday")
        Screens.click(a, ResourceIds.tv_send)
        // Sending asks for confirmation in a dialog, and its confirm button is pressed here.
        Screens.clickInDialog(ResourceIds.tvConfirm)
        Screens.waitFor("both recipients got it") { received(lea, "office closed friday") && received(max, "office closed friday") }

        // sending returns to the assistant, which lists it
        Screens.at(a, ResourceIds.broadcastAssistantFragment)
        Screens.shows(a, "office closed friday")
    }

    /** The recipient sheet still lists both recipients after the screen turns. */
    @Test
    fun theRecipientSheetKeepsItsRecipientsOnATurn() {
        val (a) = newBroadcastToLeaAndMax()
        Screens.click(a, ResourceIds.cl_recipients)
        sheetShows("Recipients (2)")
        // Recreating the activity is the screen turn, and the sheet must still show the same count
        // afterwards.
        TestApp.controller.recreate()
        sheetShows("Recipients (2)")
        sheetShows("Lea")
    }

    /** Waits until the dialog now shown shows [text]. */
    private fun sheetShows(text: String) = Screens.waitFor("\"$text\" on the sheet") {
        // Walks the view tree depth first and matches only a shown TextView whose whole text
        // equals text, so "Recipients (2)" would not match "Recipients (20)".
        fun has(v: View): Boolean = (v is TextView && v.isShown && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        // Only the most recent dialog is searched, and only while it is showing: no dialog or a
        // closed one gives false.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { has(it) } == true
    }

    /** Kai, friends with Lea and Max, opens a new broadcast to both of them. */
    private fun newBroadcastToLeaAndMax(): Triple<MainActivity, TestServer.User, TestServer.User> {
        val me = TestServer.newUser("Kai")
        val lea = TestServer.newUser("Lea")
        val max = TestServer.newUser("Max")
        Screens.friends(me, lea)
        Screens.friends(me, max)
        val a = TestApp.loggedIn(me)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_chat_settings)
        Screens.click(a, ResourceIds.cfb_broadcast_assistant)
        Screens.at(a, ResourceIds.broadcastAssistantFragment)
        Screens.click(a, ResourceIds.btn_create)
        Screens.at(a, ResourceIds.unifiedShareFragment)
        Screens.clickText(a, "Lea")
        // The counter is checked after each pick, so the second name is clicked only after the
        // first was taken.
        Screens.shows(a, "Selected (1)")
        Screens.clickText(a, "Max")
        Screens.shows(a, "Selected (2)")
        Screens.click(a, ResourceIds.fl_title_right_container)
        Screens.at(a, ResourceIds.broadcastMessageFragment)
        return Triple(a, lea, max)
    }
}
