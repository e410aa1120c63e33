/*
 * Tests the one-to-one and group chat rooms end to end, and its companion holds the helpers the
 * other chat tests import. A test usually calls friends to make two users and a session seeded
 * with hello from bob, logs the app in and opens the room with openChat. It acts through send or
 * pickOption, then polls chat or groupChat for the server copy and shows for the room's rows. The
 * view helpers share one rule: findText sees only shown views, so every lookup follows what is on
 * screen, and scrolledDown moves the message list to its end before rows are read.
 */
package com.meldatra.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.app.me.Screens
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.chat.room.viewholder.base.BaseMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.content.image.ImgSentViewHolder
import com.meldatra.ui.chat.room.dialog.MessageOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/** The chat room with a friend (Bob) who acts through the server stand-in. */
class ChatRoomTest : AppTest() {

    @Test
    fun textsAndAQuotedReplyGoBothWays() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        send(activity, "hello bob")
        TestApp.waitFor("the text at the server") { chat(sid, bob).any { it["Message"].asString == "hello bob" } }

        bobSays(bob, sid, "hi alice")
        TestApp.waitFor("Bob's text in the room") { shows(activity, "hi alice") }

        // Quoting Bob's row puts the input in reply mode, so the next send carries a Quote field.
        pickOption(activity, "hi alice", MessageOption.QUOTE)
        send(activity, "quoted reply")
        TestApp.waitFor("the quoted reply at the server") {
            // The Quote field only needs to contain the quoted text, not equal it.
            chat(sid, bob).any { it["Message"].asString == "quoted reply" && it["Quote"].asString.contains("hi alice") }
        }
        TestApp.waitFor("the reply in the room") { shows(activity, "quoted reply") }
    }

    @Test
    fun sendShowsInsteadOfAddWhileTheInputHoldsText() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        val sendButton = activity.findViewById<View>(ResourceIds.tv_send)
        val addButton = activity.findViewById<View>(ResourceIds.iv_add)
        assertTrue(addButton.isShown && !sendButton.isShown)

        send(activity, "typed and sent")
        TestApp.waitFor("the text at the server") { chat(sid, bob).any { it["Message"].asString == "typed and sent" } }
        // After the send, the buttons are back to their empty-input state.
        assertTrue(addButton.isShown && !sendButton.isShown)
    }

    @Test
    fun enterSendsOnceChatSettingsSaySo() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        Screens.openTab(activity, ResourceIds.myFragment)
        Screens.click(activity, ResourceIds.tv_chat_settings)
        // The switch is the csv_status view inside the cfb_setting_send_message_by_enter row, and
        // it must be visible and enabled before it is tapped.
        val switch = Screens.view<View>(activity, ResourceIds.cfb_setting_send_message_by_enter).findViewById<View>(ResourceIds.csv_status)
        assertTrue(switch.isShown && switch.isEnabled)
        switch.performClick()
        Screens.back(activity)
        Screens.openTab(activity, ResourceIds.newsFragment)
        openChat(activity, bob.nick)

        val input = activity.findViewById<EditText>(ResourceIds.et_message)
        input.setText("sent by enter")
        // A full key press, down then up, is dispatched to the input instead of a click on send.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        TestApp.waitFor("the text at the server") { chat(sid, bob).any { it["Message"].asString == "sent by enter" } }
        assertEquals("", input.text.toString())
        CacheUtils.putBoolean("SETTING_SEND_MESSAGE_BY_ENTER", false) // the setting outlasts this test
    }

    @Test
    fun anImagePickedFromThePhotosUploadsAndShows() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        val png = File(activity.cacheDir, "photo.png")
        // Encodes a real 40 by 30 PNG into the cache, so the upload carries an actual image file.
        png.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.findViewById<View>(ResourceIds.iv_add).performClick()
        ShadowLooper.idleMainLooper()
        clickable(findText(activity.findViewById(ResourceIds.rv_function_buttons), activity.getString(StringResources.picture))!!).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        var url = ""
        // This wait and the next get the longer limit of 30_000, since the image goes through an
        // upload.
        TestApp.waitFor("the image at the server", 30_000) {
            url = chat(sid, bob).firstOrNull { it["MsgType"].asString == "pic" }?.get("Message")?.asString ?: ""
            url.isNotEmpty()
        }
        // The uploaded bytes, fetched without the URL's query, must be as many as the local PNG's.
        assertEquals(png.length(), URL(url.substringBefore('?')).readBytes().size.toLong())
        TestApp.waitFor("the image in the room", 30_000) {
            // The row must be an ImgSentViewHolder whose image view is shown and whose message is
            // the server URL found above.
            val list = scrolledDown(activity)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .any { it is ImgSentViewHolder && it.imageView.isShown && it.message?.message == url }
        }
    }

    @Test
    fun aRecalledMessageGoesOnBothSides() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        send(activity, "oops")
        TestApp.waitFor("the text at Bob's") { chat(sid, bob).any { it["Message"].asString == "oops" } }
        TestApp.waitFor("the text in the room") { shows(activity, "oops") }

        pickOption(activity, "oops", MessageOption.RECALL)
        // After the recall, Bob's copy keeps its text but its Status turns to 0.
        TestApp.waitFor("the recall at Bob's") { chat(sid, bob).first { it["Message"].asString == "oops" }["Status"].asInt == 0 }
        // Gone from the room once no shown view has the text.
        TestApp.waitFor("the recall in the room") { !shows(activity, "oops") }
    }

    @Test
    fun aForwardedMessageReachesAGroup() {
        val (me, bob, _) = friends()
        val team = "Team" + me.id
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        // hello from bob is the text that friends() seeded in the session.
        pickOption(activity, "hello from bob", MessageOption.FORWARD)
        forwardTo(activity, team)
        TestApp.waitFor("the forward in the group") { groupChat(gid, bob).any { it["Message"].asString == "hello from bob" } }
    }

    @Test
    fun aForwardToTwoGroupsShowsInEachGroupsRoom() {
        val (me, bob, _) = friends()
        val teams = listOf("Team", "Crew").map { it + me.id }
        for (team in teams) { // Bob's text, kept here at login: each room opens on its local rows, not a reload
            val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
            TestServer.call("SendGroupChat", mapOf("GroupID" to gid, "Message" to "hi all", "MsgType" to "txt", "TimeStamp" to System.currentTimeMillis()), bob.token)
        }
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        pickOption(activity, "hello from bob", MessageOption.FORWARD)
        // The spread passes both group names as the vararg.
        forwardTo(activity, *teams.toTypedArray())
        TestApp.waitFor("Bob's room again") { activity.findViewById<View>(ResourceIds.et_message)?.isShown == true }
        for (team in teams) {
            // Going back from a room leads to the list; the input disappearing marks the room as
            // closed.
            activity.onBackPressedDispatcher.onBackPressed()
            TestApp.waitFor("the chat list") { activity.findViewById<View>(ResourceIds.et_message)?.isShown != true }
            openChat(activity, team)
            TestApp.waitFor("the forward in $team's room") { shows(activity, "hello from bob") }
        }
    }

    @Test
    fun aMentionInAGroupReachesTheMember() {
        val (me, bob, _) = friends()
        val team = "Team" + me.id
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        val activity = TestApp.loggedIn(me)
        openChat(activity, team)

        // Typing @ opens the member list, and the nick must show up there before it is tapped.
        val tags = typeUntilOfferedToMention(activity, "@", bob.nick)
        clickable(findText(tags, bob.nick)!!).performClick()
        activity.findViewById<EditText>(ResourceIds.et_message).text!!.append("look")
        Screens.click(activity, ResourceIds.tv_send)
        // The sent text must read @, the nick and look, for example @Bob123 look. AtIDs, a
        // comma-separated id list, must include Bob's id.
        TestApp.waitFor("the mention at Bob's") {
            groupChat(gid, bob).any { it["Message"].asString == "@${bob.nick} look" && it["AtIDs"].asString.split(',').contains("${bob.id}") }
        }
    }

    @Test
    fun aMemberNamedWithADottedCapitalIIsOfferedToMention() {
        // The friend's nick is İrem plus the id suffix, for example İrem42.
        val (me, irem, _) = friends(name = "İrem")
        val team = "Team" + me.id
        TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), irem.token)
        val activity = TestApp.loggedIn(me)
        openChat(activity, team)
        // drop(1) removes the dotted capital, so a nick İrem42 is typed as @rem42.
        typeUntilOfferedToMention(activity, "@" + irem.nick.drop(1), irem.nick) // typed up to the end of her name
    }

    @Test
    fun aMemberMentionedTwiceFromHisAvatarIsInsertedBothTimes() {
        val (me, bob, _) = friends()
        val team = "Team" + me.id
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendGroupChat", mapOf("GroupID" to gid, "Message" to "hi team", "MsgType" to "txt",
            "TimeStamp" to System.currentTimeMillis()), bob.token)
        val activity = TestApp.loggedIn(me)
        openChat(activity, team)
        val input = activity.findViewById<EditText>(ResourceIds.et_message)
        // First waits until the members have loaded, then empties the input so the avatar mentions
        // start from nothing.
        typeUntilOfferedToMention(activity, "@", bob.nick).let { input.text!!.clear() }

        // Each pass expects one more mention than before: one after the first long press, two
        // after the second, each followed by a space.
        for (mentions in listOf("@${bob.nick} ", "@${bob.nick} @${bob.nick} ")) {
            TestApp.waitFor("Bob's avatar in the room") { findText(scrolledDown(activity), "hi team") != null }
            var row = findText(scrolledDown(activity), "hi team")!! as View
            // Climbs from the text view to the row that is a direct child of the list, where the
            // avatar lives.
            while (row.parent !== scrolledDown(activity)) row = row.parent as View
            row.findViewById<View>(ResourceIds.iv_other_img).performLongClick()
            TestApp.waitFor("the mention sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // btn_tag_name in the sheet is expected to put the mention into the input.
            ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.btn_tag_name).performClick()
            TestApp.waitFor("$mentions in the input") { input.text.toString() == mentions }
        }
    }

    /** Types [typed] in the room's input, again until the members have loaded, till [nick] is offered to mention; gives the list offered. */
    private fun typeUntilOfferedToMention(activity: MainActivity, typed: String, nick: String): View {
        val input = activity.findViewById<EditText>(ResourceIds.et_message)
        input.requestFocus()
        val tags = activity.findViewById<View>(ResourceIds.recycler_tag)
        var tries = 0
        TestApp.waitFor("$nick among the members to mention") {
            // On the first poll and every 50th after it (tries 0, 50, 100), the input is cleared
            // and typed again, so a member list that loaded late is filtered once more.
            if (tries++ % 50 == 0) input.text!!.apply { clear(); insert(0, typed) }
            findText(tags, nick) != null
        }
        return tags
    }

    @Test
    fun aRefusedMessageIsShownFailedAndGoesOutOnResend() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // Bob unfriends the app's user while the room is open, so her next send is refused.
        TestServer.call("DeleteFriend", mapOf("UserID" to me.id), bob.token)

        send(activity, "still there?")
        var row: BaseMessageViewHolder? = null
        // The status icon, not the message's own clock-based isSendFail(), tells when a tap resends: a refusal that
        // beats the row's insert is lost, and the row turns failed only on the 20 s send timer's rebind.
        TestApp.waitFor("the refused message shown as failed", 45_000) {
            val list = scrolledDown(activity)
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<BaseMessageViewHolder>().firstOrNull { it.message?.message == "still there?" }
            row?.viewChatStatus?.isSendFail() == true
        }
        assertTrue(chat(sid, bob).none { it["Message"].asString == "still there?" })

        // Before the resend they become friends again: Bob applies, and the app's user accepts the
        // first pending application.
        TestServer.call("ApplyFriend", mapOf("UserID" to me.id), bob.token)
        val apply = TestServer.call("GetHistoryApplications", emptyMap(), me.token)["Data"].asJsonArray
            .map { it.asJsonObject }.first { it["Status"].asInt == 0 }
        TestServer.call("AcceptFriendApply", mapOf("ID" to apply["ID"].asLong), me.token)
        // Tapping the failed status icon resends that same row.
        row!!.viewChatStatus!!.performClick()
        TestApp.waitFor("the resent message at Bob's") { chat(sid, bob).any { it["Message"].asString == "still there?" } }
    }

    @Test
    fun readTextsShowAndAWithdrawnOneStaysGoneWhenTheRoomIsOpenedAgain() {
        val (me, bob, sid) = friends()
        bobSays(bob, sid, "are you there?")
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        send(activity, "oops")
        TestApp.waitFor("'oops' at Bob's") { chat(sid, bob).any { it["Message"].asString == "oops" } }
        TestApp.waitFor("'oops' in the room") { shows(activity, "oops") }
        pickOption(activity, "oops", MessageOption.RECALL)
        TestApp.waitFor("the recall in the room") { !shows(activity, "oops") }
        // Bob marks the session read at the recalled text's id, and the app is expected to mark
        // its rows read from that.
        val oops = chat(sid, bob).first { it["Message"].asString == "oops" }["ID"].asLong
        TestServer.call("ReadChat", mapOf("ChatSessionID" to sid, "ChatID" to oops), bob.token)
        // Exactly three of the session's locally stored messages must carry isRead 1.
        TestApp.waitFor("all three read here") { runBlocking {
            VChatCore.getChatRepository().getMessagesSince(sid, 0, me.id, 0, 10) }.count { it.isRead == 1 } == 3 }
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.waitFor("the chat list") { activity.findViewById<View>(ResourceIds.et_message)?.isShown != true }
        // Reopening rebuilds the room, so the recalled text must stay absent while Bob's texts
        // come back.
        openChat(activity, bob.nick)
        TestApp.waitFor("Bob's texts in the room again") { shows(activity, "hello from bob") && shows(activity, "are you there?") }
        assertFalse(shows(activity, "oops"))
    }

    @Test
    fun anotherChatsUnreadTextStaysOutOfTheRoom() {
        val (me, bob, sid) = friends()
        // Reuses the same app user, so Carol's session is a second chat of the same account.
        val (_, carol, cid) = friends(me, "Carol")
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // IsOnline of 1, as Bob sees it, is the test's sign that the app's websocket is up, so
        // later texts arrive while the room is open.
        TestApp.waitFor("the app's websocket") {
            TestServer.call("GetFriendInfo", mapOf("UserID" to me.id), bob.token)["FriendInfo"].asJsonObject["IsOnline"].asInt == 1
        }
        bobSays(carol, cid, "hi from carol")
        // Carol's text is first confirmed in the local store, so its absence from Bob's room is
        // not just a late arrival.
        TestApp.waitFor("Carol's text here") { runBlocking {
            VChatCore.getChatRepository().getMessagesSince(cid, 0, me.id, 0, 10) }.any { it.message == "hi from carol" } }
        bobSays(bob, sid, "and from bob")
        // Bob's later text shows that the room has taken in new messages since Carol's was stored.
        TestApp.waitFor("Bob's text in the room") { shows(activity, "and from bob") }
        assertFalse(shows(activity, "hi from carol"))
    }

    @Test
    fun anotherChatsUnreadTextBringsNoNewMessagesButtonIntoTheRoom() {
        val (me, bob, sid) = friends()
        val (_, carol, cid) = friends(me, "Carol")
        // Twenty lines give the room rows to scroll away from its end.
        repeat(20) { bobSays(bob, sid, "line $it") }
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        TestApp.waitFor("the app's websocket") {
            TestServer.call("GetFriendInfo", mapOf("UserID" to me.id), bob.token)["FriendInfo"].asJsonObject["IsOnline"].asInt == 1
        }
        TestApp.waitFor("Bob's last line in the room") { shows(activity, "line 19") }
        val list = activity.findViewById<RecyclerView>(ResourceIds.recyclerViewMessages)
        list.scrollToPosition(0) // the user scrolls up to older lines
        // The scroll-to-bottom button appearing confirms the list is away from its end.
        TestApp.waitFor("the way down offered") { activity.findViewById<View>(ResourceIds.fabScrollToBottom).isShown }
        bobSays(carol, cid, "hi from carol")
        TestApp.waitFor("Carol's text here") { runBlocking {
            VChatCore.getChatRepository().getMessagesSince(cid, 0, me.id, 0, 10) }.any { it.message == "hi from carol" } }
        // The badge counts Carol's one unread text as 1, while the room's own unread button stays
        // hidden.
        TestApp.waitFor("Carol's text in the unread total") { activity.findViewById<TextView>(ResourceIds.tv_badge).let { it.isShown && it.text.toString() == "1" } }
        assertFalse(activity.findViewById<View>(ResourceIds.fabUnread).isShown)
    }

    @Test
    fun aTextStillSendingInOneChatStaysOutOfAnother() {
        val (me, bob, _) = friends()
        val (_, carol, _) = friends(me, "Carol")
        val activity = TestApp.loggedIn(me)
        fun open(name: String, text: String) {
            openChat(activity, name)
            TestApp.waitFor("'$text' in $name's room") { shows(activity, text) }
        }
        // Carol's session also opens on hello from bob, because friends() seeds every session with
        // that text.
        open(carol.nick, "hello from bob")
        activity.onBackPressedDispatcher.onBackPressed()
        open(bob.nick, "hello from bob")
        val busy = CountDownLatch(1)
        // The thread holds the lock on the server's store for 15 s. The latch makes the send wait
        // until the lock is held, so the text stays sending.
        thread { synchronized(TestServer.server.store) { busy.countDown(); Thread.sleep(15_000) } } // the server answers nothing meanwhile
        busy.await()
        send(activity, "on its way")
        TestApp.waitFor("the sending text in Bob's room") { shows(activity, "on its way") }
        activity.onBackPressedDispatcher.onBackPressed()
        open(carol.nick, "hello from bob")
        // Carol's room must not list the pending text from Bob's room.
        assertFalse(shows(activity, "on its way"))
    }

    @Test
    fun aTextSentWhileTheWebsocketWasDownShowsInTheRoom() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // The app's open websocket connections, told apart by the user id attached to each.
        fun sockets() = TestServer.server.ws.connections.filter { it.isOpen && it.getAttachment<Long>() == me.id }
        TestApp.waitFor("the app's websocket") { sockets().isNotEmpty() }
        val dropped = sockets()
        // Closing from the server side drops the app's connection, and Bob's next text is sent
        // while it is down.
        dropped.forEach { it.close() }
        bobSays(bob, sid, "sent while away")
        // A connection not among the dropped ones means the app has reconnected.
        TestApp.waitFor("the reconnect", 20_000) { sockets().any { it !in dropped } }
        send(activity, "back again") // sending marks the chat read on the server: the session list brings no missed text
        TestApp.waitFor("the reply in the room") { shows(activity, "back again") && chat(sid, bob).any { it["Message"].asString == "back again" } }
        // The text sent while away must reach the room after the reconnect and the reply.
        TestApp.waitFor("the missed text in the room") { shows(activity, "sent while away") }
    }

    @Test
    fun clearingAllChatHistoryKeepsBobsOldTextOutOfTheRoom() {
        val (me, bob, sid) = friends()
        bobSays(bob, sid, "and again")
        val activity = TestApp.loggedIn(me)
        Screens.openTab(activity, ResourceIds.myFragment)
        Screens.click(activity, ResourceIds.tv_chat_settings)
        Screens.click(activity, ResourceIds.tv_delete_chat_history)
        Screens.clickInDialog(ResourceIds.tvConfirm)
        Screens.snackbar(activity.getString(StringResources.clear_success))
        Screens.back(activity)
        Screens.openTab(activity, ResourceIds.newsFragment)
        openChat(activity, bob.nick) // only the latest text is kept, marked deleted: the room fetches those before it from the server
        bobSays(bob, sid, "after the clear")
        TestApp.waitFor("Bob's new text in the room") { shows(activity, "after the clear") }
        // Neither of Bob's texts from before the clear may come back, even when the room loads
        // older messages from the server.
        assertFalse(shows(activity, "hello from bob") || shows(activity, "and again"))
    }

    companion object {
        /**
         * Destructures as (me, bob, sid); its name hides kotlin.Pair inside this class.
         */
        data class Pair(val me: TestServer.User, val bob: TestServer.User, val sessionId: Long)

        /** Two new users made friends (Bob, or a new [name], applies; the app's user accepts); their session id. */
        fun friends(me: TestServer.User = TestServer.newUser("Alice"), name: String = "Bob"): Pair {
            /**
             * The nick takes the app user's id mod 1000 as a suffix: name Bob and id 20517 give
             * Bob517.
             */
            val bob = TestServer.newUser(name + me.id % 1000)
            TestServer.call("ApplyFriend", mapOf("UserID" to me.id), bob.token)
            /**
             * Takes the first application still pending (Status 0), since an app user passed in as
             * [me] may already hold handled ones.
             */
            val apply = TestServer.call("GetHistoryApplications", emptyMap(), me.token)["Data"].asJsonArray
                .map { it.asJsonObject }.first { it["Status"].asInt == 0 }
            TestServer.call("AcceptFriendApply", mapOf("ID" to apply["ID"].asLong), me.token)
            /**
             * Bob opens the session toward the app's user, and its id is returned as sessionId.
             */
            val sid = TestServer.call("CreateChatSession", mapOf("UserID" to me.id), bob.token)["Data"].asJsonObject["ID"].asLong
            bobSays(bob, sid, "hello from bob") // a session is listed once it has a message
            return Pair(me, bob, sid)
        }

        /**
         * Sends a txt message as any user into any session, not only as Bob.
         */
        fun bobSays(bob: TestServer.User, sid: Long, text: String) = TestServer.call("SendChat",
            mapOf("ChatSessionID" to sid, "Message" to text, "MsgType" to "txt", "TimeStamp" to System.currentTimeMillis()), bob.token)

        /** The messages of a session as [user] fetches them. */
        fun chat(sessionId: Long, user: TestServer.User): List<JsonObject> =
            TestServer.call("GetChatData", mapOf("ChatSessionID" to sessionId), user.token)["Data"].asJsonArray.map { it.asJsonObject }

        /**
         * The group's messages as [user] fetches them, the group counterpart of chat.
         */
        fun groupChat(groupId: Long, user: TestServer.User): List<JsonObject> =
            TestServer.call("GetGroupChatData", mapOf("GroupID" to groupId), user.token)["Data"].asJsonArray.map { it.asJsonObject }

        /** Opens the chat with [name] from the chat list. */
        fun openChat(activity: MainActivity, name: String) {
            // Waits for any shown text equal to [name] anywhere in the window, then clicks its
            // nearest clickable ancestor.
            TestApp.waitFor("$name in the chat list") { findText(activity.window.decorView, name) != null }
            clickable(findText(activity.window.decorView, name)!!).performClick()
            // The message input becoming visible marks the room as open.
            TestApp.waitFor("the chat room") { activity.findViewById<View>(ResourceIds.et_message)?.isShown == true }
        }

        /** Whether the room shows [text] once the list is scrolled to its end (as the user scrolls down). */
        fun shows(activity: MainActivity, text: String): Boolean = findText(scrolledDown(activity), text) != null

        fun scrolledDown(activity: MainActivity): RecyclerView {
            val list = activity.findViewById<RecyclerView>(ResourceIds.recyclerViewMessages)
            // Scrolls to the last item; with no adapter yet, the target is position 0.
            list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
            // Idling the main looper runs the pending scroll and layout, so the returned list's
            // children are the rows now at the end.
            ShadowLooper.idleMainLooper()
            return list
        }

        fun send(activity: MainActivity, text: String) {
            // Sets the text directly, without key events, then taps send.
            activity.findViewById<EditText>(ResourceIds.et_message).setText(text)
            Screens.click(activity, ResourceIds.tv_send)
        }

        /** On the forward screen: picks the chats [names] and confirms. */
        fun forwardTo(activity: MainActivity, vararg names: String) {
            // Names are picked in order. The pick at index i is done once the screen shows
            // StringResources.selected formatted with i + 1, for example with 2 after the second
            // name.
            names.forEachIndexed { i, name ->
                TestApp.waitFor("$name among the targets") { findText(activity.window.decorView, name) != null }
                var tries = 0
                TestApp.waitFor("$name selected") { // picked again if the target list was reloaded under the tap
                    // Taps on the first poll and every 50th after it, so a tap lost to a reload is
                    // repeated without a tap landing on every poll.
                    if (tries++ % 50 == 0) clickable(findText(activity.window.decorView, name)!!).performClick()
                    findText(activity.window.decorView, activity.getString(StringResources.selected, i + 1)) != null
                }
            }
            // The title's right button confirms the choice, then the dialog's tvConfirm sends.
            activity.findViewById<View>(ResourceIds.fl_title_right_container).performClick()
            TestApp.waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
        }

        /** Long-presses the message showing [text] and picks [option] from its menu. */
        fun pickOption(activity: MainActivity, text: String, option: MessageOption) {
            var dialog: DialogFragment? = null
            TestApp.waitFor("the message menu") { // a row still sending has no menu yet
                // Any dialog found is kept in the captured var. While none is open, each poll
                // long-presses the row again.
                dialog = dialogs(activity.supportFragmentManager).firstOrNull()
                if (dialog == null) findText(scrolledDown(activity), text)?.let { longPress(it) }
                dialog?.view?.isShown == true
            }
            val title = activity.getString(option.titleResId)
            TestApp.waitFor("$title in the menu") { findText(dialog!!.requireView(), title) != null }
            clickable(findText(dialog!!.requireView(), title)!!).performClick()
            // Returns only after every dialog fragment is gone, so the next step sees the room,
            // not the menu.
            TestApp.waitFor("the menu to close") { dialogs(activity.supportFragmentManager).isEmpty() }
        }

        /** Long-presses the bubble around [inside]. */
        fun longPress(inside: View) {
            var v = inside
            // Climbs to the received or sent bubble container. If no ancestor carries either id,
            // the cast of a non-View parent throws.
            while (v.id != ResourceIds.cl_other_content && v.id != ResourceIds.cl_my_content) v = v.parent as View
            v.performLongClick()
        }

        /**
         * Recursively collects added DialogFragments that show as dialogs, from [fm] and every
         * nested child manager.
         */
        private fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap { f: Fragment ->
            (if (f is DialogFragment && f.isAdded && f.showsDialog) listOf(f) else emptyList()) + dialogs(f.childFragmentManager)
        }

        /**
         * Depth-first search for the first shown TextView whose text equals [text] exactly. A
         * hidden view hides its whole subtree, and partial matches never count.
         */
        fun findText(v: View, text: String): TextView? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
            else -> null
        }

        /**
         * Walks up from [v] to the first view with a click listener. If none has one, the topmost
         * view, whose parent is not a View, is returned.
         */
        fun clickable(v: View): View = if (v.hasOnClickListeners() || v.parent !is View) v else clickable(v.parent as View)
    }
}
