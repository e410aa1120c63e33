/*
 * Tests the favourites screens: keeping a chat message, showing a file favourite by its name,
 * sending or forwarding favourites into chats, and the detail screen's date and delete. Favourites
 * come either from the chat's long-press menu or straight from the server's AddCollect call, and a
 * logged-in user then drives the screens. Two helpers share the send flows: one forwards from the
 * favourites screen through the share screen, the other sends from a chat room's "+" panel. Both
 * end by confirming a dialog. count reads the server's chat search to tell how many copies of a
 * text a user has.
 */
package com.meldatra.app.me

import android.view.View
import android.widget.TextView
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FavouritesTest : ScreenTest() {

    /** How many messages with [text] [user] has in the chat with [other]. */
    private fun count(user: TestServer.User, text: String) =
        TestServer.call("GetChatSearchResult", mapOf("KeyWord" to text), user.token)["Data"].asJsonArray
            .sumOf { it.asJsonObject["SearchResultDetails"].asJsonArray.size() }

    /** Forwards the favourite shown on the favourites screen to [name] from the share screen. */
    private fun forwardTheFavouriteTo(a: MainActivity, name: String) {
        Screens.click(a, ResourceIds.iv_more)
        // The more button opens a popup window, not a dialog, so the forward item is taken from
        // the application's latest popup and clicked directly.
        shadowOf(a.application).latestPopupWindow.contentView.findViewById<View>(ResourceIds.tv_forward).performClick()
        Screens.at(a, ResourceIds.unifiedShareFragment)
        Screens.clickText(a, name)
        Screens.shows(a, "Selected (1)")
        Screens.click(a, ResourceIds.fl_title_right_container)
        // The helper stops at the confirm click, and the callers wait for the result on the
        // server.
        Screens.clickInDialog(ResourceIds.tvConfirm)
    }

    /** Opens the room with [friend] from the chat list and sends the favourite [content] from its "+" panel. */
    private fun sendTheFavouriteFromTheRoomWith(a: MainActivity, friend: String, content: String) {
        Screens.clickText(a, friend)
        Screens.at(a, ResourceIds.baseChatFragment)
        Screens.click(a, ResourceIds.iv_add)
        // The panel entry is found by the app's own string resource, so it matches whatever
        // language is set.
        Screens.clickText(a, a.getString(StringResources.collect))
        Screens.at(a, ResourceIds.myCollectFragment)
        Screens.shows(a, content)
        Screens.click(a, ResourceIds.iv_more)
        // This is the same popup as for forwarding, but its send item sends into the room the
        // favourites were opened from, with no share screen.
        shadowOf(a.application).latestPopupWindow.contentView.findViewById<View>(ResourceIds.tv_send).performClick()
        Screens.clickInDialog(ResourceIds.tvConfirm)
    }

    @Test
    fun aFavouriteMessageShowsInFavouritesAndIsSentToAChat() {
        val me = TestServer.newUser("Hana")
        val gus = TestServer.newUser("Gus")
        Screens.friends(me, gus)
        Screens.chat(gus, me, "see you at noon")
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        Screens.clickText(a, "Gus")
        Screens.at(a, ResourceIds.baseChatFragment)
        Screens.longClickText(a, "see you at noon")
        Screens.clickText(a, a.getString(StringResources.msg_option_collect))
        Screens.waitFor("the favourite on the server") {
            // GetCollects lists the user's favourites, and exactly one means the long-press keep
            // reached the server once.
            TestServer.call("GetCollects", token = me.token)["Data"].asJsonArray.size() == 1
        }
        Screens.click(a, ResourceIds.iv_back)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_my_collect)
        Screens.at(a, ResourceIds.myCollectFragment)
        Screens.shows(a, "see you at noon")

        // forward it to Gus's chat
        forwardTheFavouriteTo(a, "Gus")
        // The count is 2, not 1: Gus's chat holds his own original message and now the forwarded
        // copy.
        Screens.waitFor("the favourite in Gus's chat") { count(gus, "see you at noon") == 2 }
    }

    @Test
    fun aFavouriteFileShowsByItsName() {
        val me = TestServer.newUser("Ivy")
        // The content joins a file name and a second field with "|", and the test expects the name
        // part, plan.pdf, among the shown texts.
        TestServer.call("AddCollect", mapOf("Content" to "plan.pdf|2048", "Type" to "file"), me.token)
        val a = TestApp.loggedIn(me)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_my_collect)
        Screens.at(a, ResourceIds.myCollectFragment)
        Screens.waitFor("the file's name") { "plan.pdf" in TestApp.texts(a) }
    }

    @Test
    fun aFavouriteIsSentIntoTheChatItIsPickedFrom() {
        val me = TestServer.newUser("Pia")
        val gus = TestServer.newUser("Gus")
        Screens.friends(me, gus)
        // Gus's message puts his chat in Pia's chat list, so the room can be opened by his name.
        Screens.chat(gus, me, "hi")
        TestServer.call("AddCollect", mapOf("Content" to "bring snacks", "Type" to "txt"), me.token)
        val a = TestApp.loggedIn(me)
        Screens.at(a, ResourceIds.newsFragment)
        sendTheFavouriteFromTheRoomWith(a, "Gus", "bring snacks")
        // The count is 1 because "hi" does not contain the favourite's text, so only the sent
        // favourite matches.
        Screens.waitFor("the favourite in Gus's chat") { count(gus, "bring snacks") == 1 }
    }

    /** Sending a favourite to Gus keeps the same favourite forwarded to Pia before (the push of the own send matched Pia's row). */
    @Test
    fun aForwardedFavouriteStaysInItsChatWhenItIsSentToAnother() {
        val me = TestServer.newUser("Hana")
        val pia = TestServer.newUser("Pia")
        val gus = TestServer.newUser("Gus")
        Screens.friends(me, pia)
        Screens.friends(me, gus)
        Screens.chat(pia, me, "hi from pia")
        Screens.chat(gus, me, "hi from gus")
        TestServer.call("AddCollect", mapOf("Content" to "bring the map", "Type" to "txt"), me.token)
        val a = TestApp.loggedIn(me)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_my_collect)
        Screens.at(a, ResourceIds.myCollectFragment)
        forwardTheFavouriteTo(a, "Pia")
        Screens.waitFor("the favourite in Pia's chat") { count(pia, "bring the map") == 1 }
        // Forwarding returns to the favourites screen, and one back leaves it before the messages
        // tab is opened.
        Screens.at(a, ResourceIds.myCollectFragment)
        Screens.back(a)
        Screens.openTab(a, ResourceIds.newsFragment)
        Screens.clickText(a, "Pia")
        // Pia's room must show both her greeting and the forwarded favourite before the second
        // send.
        Screens.shows(a, "hi from pia", "bring the map")
        Screens.click(a, ResourceIds.iv_back)

        // the same favourite to Gus, from Gus's room
        sendTheFavouriteFromTheRoomWith(a, "Gus", "bring the map")
        Screens.waitFor("the favourite in Gus's chat") { count(gus, "bring the map") == 1 }
        Screens.back(a)
        // Back from the favourites screen returns to Gus's room, which must now show the sent
        // favourite.
        Screens.shows(a, "hi from gus", "bring the map")
        Screens.click(a, ResourceIds.iv_back)
        Screens.clickText(a, "Pia")
        // Pia's room must still hold the favourite after the same favourite went to Gus.
        Screens.shows(a, "hi from pia", "bring the map")
    }

    /** Delete on a favourite's detail takes the favourite shown, also when the list changed while the detail was left. */
    @Test
    fun deleteOnTheDetailTakesTheShownFavouriteAfterTheListChanged() {
        val me = TestServer.newUser("Ada")
        val a = openTheDetailOfAFavourite(me, "buy milk")
        // Leaving the detail for the share screen lets the list change while the detail is not
        // shown: a second favourite is added on the server meanwhile.
        Screens.click(a, ResourceIds.btn_forward)
        Screens.at(a, ResourceIds.unifiedShareFragment)
        TestServer.call("AddCollect", mapOf("Content" to "pay rent", "Type" to "txt"), me.token)
        a.onBackPressedDispatcher.onBackPressed()
        Screens.at(a, ResourceIds.collectDetailFragment)
        val end = System.currentTimeMillis() + 2_000
        // Waits a fixed two seconds so the list, reloaded with two favourites, is in place before
        // delete is pressed.
        Screens.waitFor("the list loaded again") { System.currentTimeMillis() > end }
        Screens.click(a, ResourceIds.btn_delete)
        Screens.clickInDialog(ResourceIds.tvConfirm)
        Screens.waitFor("a favourite deleted") { TestServer.call("GetCollects", token = me.token)["Data"].asJsonArray.size() == 1 }
        // One favourite is left and it is "pay rent", so the deleted one was "buy milk", the one
        // whose detail was shown.
        assertEquals("pay rent", TestServer.call("GetCollects", token = me.token)["Data"].asJsonArray[0].asJsonObject["Content"].asString)
    }

    /** A favourite's detail tells when it was kept: today, not a day thousands of years on. */
    @Test
    fun aFavouritesDetailShowsItWasKeptToday() {
        val a = openTheDetailOfAFavourite(TestServer.newUser("Ida"), "buy milk")
        // The today string formatted with an empty time gives its fixed prefix, and the date view
        // must start with that prefix.
        val today = a.getString(StringResources.today_with_time, "")
        Screens.waitFor("the date kept") { Screens.view<TextView>(a, ResourceIds.tv_date).text.startsWith(today) }
    }

    /** [me] keeps the text [content] as a favourite, then opens its detail from the favourites list. */
    private fun openTheDetailOfAFavourite(me: TestServer.User, content: String): MainActivity {
        // The favourite is made on the server before login, so the favourites list already has it
        // when first loaded.
        TestServer.call("AddCollect", mapOf("Content" to content, "Type" to "txt"), me.token)
        val a = TestApp.loggedIn(me)
        Screens.openTab(a, ResourceIds.myFragment)
        Screens.click(a, ResourceIds.tv_my_collect)
        Screens.clickText(a, content)
        Screens.at(a, ResourceIds.collectDetailFragment)
        return a
    }
}
