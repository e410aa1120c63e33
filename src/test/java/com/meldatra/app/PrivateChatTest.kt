/*
 * Drives the private chat between the logged-in user and Bob. It covers the settings screen (burn
 * after reading, its time, clearing the history) and the room's choosing mode for deleting and
 * forwarding messages. Each test starts from ChatRoomTest's friends() fixture, which yields the
 * two users and their session id. It then logs in through TestApp and opens the room with the
 * shared helpers. Results are checked on screen and at the server, queried with Bob's token. The
 * activity field is set by each test, directly or through openFriendDetail, before any helper
 * reads it.
 */
package com.meldatra.app

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.meldatra.app.ChatRoomTest.Companion.bobSays
import com.meldatra.app.ChatRoomTest.Companion.chat
import com.meldatra.app.ChatRoomTest.Companion.findText
import com.meldatra.app.ChatRoomTest.Companion.forwardTo
import com.meldatra.app.ChatRoomTest.Companion.friends
import com.meldatra.app.ChatRoomTest.Companion.groupChat
import com.meldatra.app.ChatRoomTest.Companion.openChat
import com.meldatra.app.ChatRoomTest.Companion.pickOption
import com.meldatra.app.ChatRoomTest.Companion.scrolledDown
import com.meldatra.app.ChatRoomTest.Companion.send
import com.meldatra.app.ChatRoomTest.Companion.shows
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.friendDetail.FriendDetailFragment
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import com.meldatra.ui.chat.room.dialog.MessageOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** The private chat's settings (burn after reading, clearing the history) and deleting or forwarding chosen messages in the room. */
class PrivateChatTest : AppTest() {
    /**
     * Set by each test before use. The helpers below read it, so calling one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Test
    fun burnAfterReadingIsSetAtTheServerAndToldToBob() {
        val (me, bob, sid) = friends()
        openFriendDetail(me, bob.nick)
        // csv_status is looked up inside cfb_burn_after_reading, so that item's switch is the one
        // tapped.
        click(activity.findViewById<View>(ResourceIds.cfb_burn_after_reading).findViewById(ResourceIds.csv_status))
        // The server must report ReadDelete 1 with AutoDeleteTime 30. The next wait expects a
        // notice containing that 30 in Bob's copy of the chat.
        TestApp.waitFor("burn after reading on at the server") { session(sid, bob).let { it["ReadDelete"].asInt == 1 && it["AutoDeleteTime"].asInt == 30 } }
        TestApp.waitFor("the notice at Bob's") { chat(sid, bob).any { it["MsgType"].asString == "notice" && it["Message"].asString.contains("30") } }

        click(activity.findViewById(ResourceIds.cfb_burn_after_reading_setting))
        TestApp.waitFor("the time sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(ResourceIds.tv_destroy_time_3600)?.isShown == true }
        // After this option is tapped, the server must hold 3600 and Bob must have a second
        // notice, two in all.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tv_destroy_time_3600).performClick()
        TestApp.waitFor("an hour at the server") { session(sid, bob)["AutoDeleteTime"].asInt == 3600 }
        TestApp.waitFor("the new time told to Bob") { chat(sid, bob).count { it["MsgType"].asString == "notice" } == 2 }
    }

    @Test
    fun aMessageBobReadInABurnChatCountsDownAndIsGone() {
        val (me, bob, sid) = friends()
        // Burn after reading is switched on from Bob's side before the app starts, so the room
        // opens already in that mode.
        TestServer.call("UpdateChatSession", mapOf("ChatSessionID" to sid, "ReadDelete" to 1, "AutoDeleteTime" to 30), bob.token)
        activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        send(activity, "burn me")
        TestApp.waitFor("'burn me' at Bob's") { chat(sid, bob).any { it["Message"].asString == "burn me" } }
        // The server id of the message, needed to mark it read as Bob.
        val id = chat(sid, bob).first { it["Message"].asString == "burn me" }["ID"].asLong
        // The room is left before Bob's read mark is sent and reopened only once the local
        // repository holds it. The wait confirms the room is gone by et_message no longer being
        // shown.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("the chat list") { activity.findViewById<View>(ResourceIds.et_message)?.isShown != true }
        TestServer.call("ReadChat", mapOf("ChatSessionID" to sid, "ChatID" to id), bob.token)
        // Asks the local repository for messages after id - 1, so the window starts at this
        // message. The wait ends when its isRead is 1.
        TestApp.waitFor("Bob's read mark here") { runBlocking {
            VChatCore.getChatRepository().getMessagesSince(sid, 0, me.id, id - 1, 10) }.any { it.msgId == id && it.isRead == 1 } }
        openChat(activity, bob.nick)
        // The countdown label must be digits followed by 秒, for example "29秒".
        TestApp.waitFor("the countdown") { countdown("burn me")?.text?.matches(Regex("[0-9]+秒")) == true }
        // the burn timer runs on the main looper, whose clock here moves only with the screen's frames (15 ms a poll,
        // slower than real time): keep it up with the real time the burn is reckoned in, never ahead of it
        val start = System.currentTimeMillis() - SystemClock.uptimeMillis()
        // 45 s rather than the default 30 s, since the countdown itself runs for the 30 s set
        // above.
        TestApp.waitFor("'burn me' gone from the room", 45_000) {
            ShadowLooper.idleMainLooper(maxOf(0, System.currentTimeMillis() - start - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS)
            !shows(activity, "burn me") }
    }

    /** The burn countdown shown on the row of the message [text]. */
    private fun countdown(text: String): android.widget.TextView? {
        // Returns null while the text is not shown.
        var v: View = findText(scrolledDown(activity), text) ?: return null
        // Climbs to the row, the ancestor whose parent is the RecyclerView, so tv_display_time is
        // looked up only inside this message's row.
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        // A hidden label counts as no countdown.
        return v.findViewById<android.widget.TextView>(ResourceIds.tv_display_time)?.takeIf { it.isShown }
    }

    @Test
    fun chosenMessagesAreDeletedForMeOrForBoth() {
        val (me, bob, sid) = friends()
        activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // After DELETE is picked on the bubble, the multi-select bar that deleteChosen uses must
        // be showing.
        pickOption(activity, "hello from bob", MessageOption.DELETE)
        deleteChosen(ResourceIds.tvDeleteLocal)
        TestApp.waitFor("Bob's text gone from the room") { !shows(activity, "hello from bob") }
        // Deleting only here leaves Bob's copy: the server still holds exactly one such message,
        // with Status 1.
        assertEquals(1, chat(sid, bob).count { it["Message"].asString == "hello from bob" && it["Status"].asInt == 1 })

        for (text in listOf("one", "two")) { // "one" is then the oldest message the room lists
            send(activity, text)
            TestApp.waitFor("'$text' at Bob's") { chat(sid, bob).any { it["Message"].asString == text } }
        }
        val two = chat(sid, bob).first { it["Message"].asString == "two" }["ID"].asLong
        TestServer.call("ReadChat", mapOf("ChatSessionID" to sid, "ChatID" to two), bob.token) // Bob has read both
        TestApp.waitFor("Bob's read mark here") { runBlocking {
            // Waits until both of my messages carry isRead 1 locally before they are deleted.
            VChatCore.getChatRepository().getMessagesSince(sid, 0, me.id, 0, 10) }.count { it.userId == me.id && it.isRead == 1 } == 2 }
        pickOption(activity, "two", MessageOption.DELETE)
        selectAlso("one")
        // "two" was chosen from the menu and "one" by a tap in choosing mode; tvDeleteRemote
        // deletes both for both sides.
        deleteChosen(ResourceIds.tvDeleteRemote)
        TestApp.waitFor("both deleted at Bob's") {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the withdrawals go out 100 ms apart
            // Both messages at Bob's must end with Status 0, against the 1 a kept message has.
            chat(sid, bob).filter { it["Message"].asString in listOf("one", "two") }.all { it["Status"].asInt == 0 } }
        TestApp.waitFor("both gone from the room") { !shows(activity, "one") && !shows(activity, "two") }
    }

    @Test
    fun chosenMessagesAreForwardedTogether() {
        val (me, bob, sid) = friends()
        val team = "Team" + me.id
        // Bob creates the group with me as its member. The name includes my id, and forwardTo
        // finds the group by that name.
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        bobSays(bob, sid, "and another")
        activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        // DELETE is picked only to enter choosing mode; the bar's forward button then sends both
        // chosen messages.
        pickOption(activity, "and another", MessageOption.DELETE)
        selectAlso("hello from bob")
        click(activity.findViewById<View>(ResourceIds.include_multi_select_bar).findViewById(ResourceIds.btn_forward))
        forwardTo(activity, team)
        TestApp.waitFor("both in the group") {
            groupChat(gid, bob).map { it["Message"].asString }.containsAll(listOf("hello from bob", "and another")) }
    }

    @Test
    fun aMessageForwardedToAFriendShowsInMyRoomWithThem() {
        val (me, bob, sid) = friends()
        val carol = friends(me, "Carol").bob // Carol's first text is "hello from bob" too
        bobSays(bob, sid, "and another")
        activity = TestApp.loggedIn(me)
        openChat(activity, carol.nick)
        TestApp.waitFor("Carol's text in her room") { shows(activity, "hello from bob") }
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("the chat list") { activity.findViewById<View>(ResourceIds.et_message)?.isShown != true }

        openChat(activity, bob.nick)
        pickOption(activity, "and another", MessageOption.FORWARD)
        forwardTo(activity, carol.nick)
        // After forwarding, the app is back in Bob's room, and the wait on et_message confirms it
        // before going back.
        TestApp.waitFor("Bob's room again") { activity.findViewById<View>(ResourceIds.et_message)?.isShown == true }
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("the chat list") { activity.findViewById<View>(ResourceIds.et_message)?.isShown != true }
        openChat(activity, carol.nick)
        // The forward must show in Carol's room on this device, not only at the server.
        TestApp.waitFor("the forward in Carol's room") { shows(activity, "and another") }
    }

    @Test
    fun clearingTheHistoryEmptiesTheRoomOnlyHere() {
        val (me, bob, sid) = friends()
        openFriendDetail(me, bob.nick)
        click(activity.findViewById(ResourceIds.cfb_group_clear))
        TestApp.waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
        // cl_back leaves the settings and returns to the room.
        click(activity.findViewById(ResourceIds.cl_back))
        TestApp.waitFor("the room") { activity.findViewById<View>(ResourceIds.et_message)?.isShown == true }
        TestApp.waitFor("the history gone") { !shows(activity, "hello from bob") }
        // The server still holds Bob's message, so clearing emptied only this device's room.
        assertEquals(1, chat(sid, bob).count { it["Message"].asString == "hello from bob" })
    }

    /** The chat with [name], then its settings from the room's title. */
    private fun openFriendDetail(me: TestServer.User, name: String) {
        activity = TestApp.loggedIn(me)
        openChat(activity, name)
        // Waits for the title to show the friend's name, then taps it to open the settings.
        TestApp.waitFor("the room's name") { (activity.findViewById<View>(ResourceIds.tv_room_name) as? android.widget.TextView)?.text?.toString() == name }
        activity.findViewById<View>(ResourceIds.tv_room_name).performClick()
        TestApp.waitFor("the chat's settings") { activity.findViewById<View>(ResourceIds.cfb_group_clear)?.isShown == true }
        // the session's settings arrive after the screen shows; a switch flipped before would be set back by them
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val screen = fragments(activity.supportFragmentManager).first { it is FriendDetailFragment }
        // ViewModelProvider(screen) returns the fragment's existing FriendDetailViewModel, so the
        // wait sees the instance the screen uses.
        TestApp.waitFor("the session's settings") { ViewModelProvider(screen)[FriendDetailViewModel::class.java].chatSessionInfo.value != null }
    }

    /**
     * The session as the server reports it to user, for example Bob's view of burn after reading.
     */
    private fun session(sid: Long, user: TestServer.User): JsonObject =
        TestServer.call("GetChatSessionByID", mapOf("ChatSessionID" to sid), user.token)["Data"].asJsonObject

    /** In the choosing mode, a tap on a bubble chooses it too. */
    private fun selectAlso(text: String) {
        // Throws if the text is not shown. It then climbs to the first ancestor with a click
        // listener, the bubble, and taps it.
        var v: View = findText(scrolledDown(activity), text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * choice is the id of a button in the delete dialog, such as tvDeleteLocal or tvDeleteRemote.
     */
    private fun deleteChosen(choice: Int) {
        click(activity.findViewById<View>(ResourceIds.include_multi_select_bar).findViewById(ResourceIds.btn_delete))
        TestApp.waitFor("the delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
    }

    /**
     * Clicks only once v is both shown and enabled; otherwise the test fails at TestApp.waitFor's
     * timeout.
     */
    private fun click(v: View) {
        TestApp.waitFor("view ${v.id} shown") { v.isShown && v.isEnabled }
        v.performClick()
    }
}
