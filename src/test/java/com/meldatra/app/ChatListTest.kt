/*
 * Exercises the chat list tab against TestServer. A friend's message makes a session row appear.
 * The tests then drive the row's buttons, the title menus and the confirmation dialogs, and poll
 * both the list adapter's items and the server's session data. The two session tests start from
 * bobWritesToAlice, which also fills the bob field that the first test uses again later to write
 * once more.
 */
package com.meldatra.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.news.ChatListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ChatListTest : AppTest() {

    /**
     * Set only by bobWritesToAlice; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bob: TestServer.User

    /** Bob, Alice's friend, writes to her while she is on the chat list; returns the session and the list. */
    private fun bobWritesToAlice(): Triple<TestServer.User, Long, MainActivity> {
        val alice = TestServer.newUser("Alice")
        bob = TestServer.newUser("Bob")
        TestServer.call("ApplyFriend", mapOf("UserID" to alice.id), bob.token)
        // Alice has had only this one application, so the first entry of her history is Bob's.
        val application = TestServer.call("GetHistoryApplications", token = alice.token)["Data"].asJsonArray[0].asJsonObject
        TestServer.call("AcceptFriendApply", mapOf("ID" to application["ID"].asLong), alice.token)

        val activity = TestApp.loggedIn(alice)
        Screens.waitShell(activity)
        // Alice showing as online from Bob's side is the test's sign that the app is connected, so
        // Bob's message arrives while the list is on screen.
        TestApp.waitFor("Alice online") {
            TestServer.call("GetFriendInfo", mapOf("UserID" to alice.id), bob.token)["FriendInfo"].asJsonObject["IsOnline"].asInt == 1
        }
        val session = TestServer.call("CreateChatSession", mapOf("UserID" to alice.id), bob.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendChat", mapOf("ChatSessionID" to session, "Message" to "hello from Bob", "MsgType" to "txt",
            "TimeStamp" to System.currentTimeMillis(), "ClientMsgId" to "c1"), bob.token)
        TestApp.waitFor("Bob's message in the chat list") { TestApp.texts(activity).contains("hello from Bob") }
        return Triple(alice, session, activity)
    }

    /** The unread count the server keeps for [user] in [session]. */
    private fun serverUnread(user: TestServer.User, session: Long) = TestServer.call("GetAllSessionData", token = user.token)["Data"]
        .asJsonObject["ChatSessions"].asJsonArray.single { it.asJsonObject["ID"].asLong == session }.asJsonObject["UnReadCount"].asInt

    @Test
    fun theChatListShowsTheServersSessionsAndPinMuteDeleteChangeThem() {
        val (alice, session, activity) = bobWritesToAlice()
        val list = Screens.view<RecyclerView>(activity, ResourceIds.rv_news_fragment_list)!!
        val adapter = list.adapter as ChatListAdapter
        // single() fails unless the list has exactly one row, and that row must be Bob's session.
        assertEquals(session, adapter.items.single().chatSessionId)

        fun serverSeat() = TestServer.call("GetSessionInfo", mapOf("ChatSessionID" to session), alice.token)["Data"].asJsonObject
        // Child 0 is the only row, so its buttons act on Bob's session.
        fun tapInRow(id: Int) = list.getChildAt(0).findViewById<View>(id).performClick()

        TestApp.waitFor("one unread") { adapter.items.single().unreadCount == 1 }
        tapInRow(ResourceIds.btn_read)
        TestApp.waitFor("marked read") { adapter.items.single().unreadCount == 0 }
        TestApp.waitFor("read at the server") { serverUnread(alice, session) == 0 }

        tapInRow(ResourceIds.btn_pin)
        TestApp.waitFor("pinned") { adapter.items.single().isTop == 1 }
        // Asserted right after the adapter changed, so this relies on the server already holding
        // IsTop once the row shows the pin.
        assertEquals(1, serverSeat()["IsTop"].asInt)

        tapInRow(ResourceIds.btn_mute)
        TestApp.waitFor("muted") { adapter.items.single().isNotDisturb == 1 }
        assertEquals(1, serverSeat()["IsNotDisturb"].asInt)

        tapInRow(ResourceIds.btn_delete)
        TestApp.waitFor("the delete confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
        // The list shows tv_empty once it has no rows, which marks the only session as gone.
        TestApp.waitFor("the session gone from the list") { Screens.shown(activity, ResourceIds.tv_empty) }
        // Deleting is expected to reset the session's pin at the server too, so this polls until
        // IsTop reads 0.
        TestApp.waitFor("the session's seat reset at the server") { serverSeat()["IsTop"].asInt == 0 }

        // Carol's message refreshes the list: the deleted chat stays gone until Bob writes again
        val carol = TestServer.newUser("Carol")
        TestServer.call("ApplyFriend", mapOf("UserID" to alice.id), carol.token)
        // Bob's application has been accepted by now, so taking the first entry with Status 0
        // selects Carol's rather than the head of the history.
        val application = TestServer.call("GetHistoryApplications", token = alice.token)["Data"].asJsonArray
            .map { it.asJsonObject }.first { it["Status"].asInt == 0 }
        TestServer.call("AcceptFriendApply", mapOf("ID" to application["ID"].asLong), alice.token)
        val carolSession = TestServer.call("CreateChatSession", mapOf("UserID" to alice.id), carol.token)["Data"].asJsonObject["ID"].asLong
        ChatRoomTest.bobSays(carol, carolSession, "hello from Carol")
        TestApp.waitFor("Carol's message in the chat list") { TestApp.texts(activity).contains("hello from Carol") }
        // Only Carol's session is listed: the refresh her message causes does not bring back the
        // deleted one.
        assertEquals(listOf(carolSession), adapter.items.map { it.chatSessionId })
        // Uses the bob field that bobWritesToAlice set.
        ChatRoomTest.bobSays(bob, session, "hello again")
        TestApp.waitFor("Bob's chat back with his new message") { TestApp.texts(activity).contains("hello again") }
    }

    @Test
    fun markAllReadClearsTheUnreadCountsOnTheServer() {
        val (alice, session, activity) = bobWritesToAlice()
        // Precondition: Bob's one message is unread at the server before the menu is used.
        assertEquals(1, serverUnread(alice, session))
        Screens.tap(activity, ResourceIds.fl_title_right_two_container)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The title's second button opens a PopupWindow, which is reached through Robolectric's
        // shadow of the application.
        TestApp.waitFor("the menu") { app.latestPopupWindow?.isShowing == true }
        app.latestPopupWindow.contentView.findViewById<View>(ResourceIds.cl_all_read).performClick()
        TestApp.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
        // The test takes the hiding of that title button as the sign that the app has cleared all
        // unread counts.
        TestApp.waitFor("all read") { !Screens.shown(activity, ResourceIds.fl_title_right_two_container) }
        assertEquals(0, serverUnread(alice, session))
    }

    @Test
    fun thePlusButtonOpensTheAddMenu() {
        val activity = TestApp.loggedIn(TestServer.newUser("Alice"))
        Screens.waitShell(activity)
        Screens.tap(activity, ResourceIds.fl_title_right_container)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        TestApp.waitFor("the menu") { app.latestPopupWindow?.contentView?.isShown == true }
        app.latestPopupWindow.contentView.findViewById<View>(ResourceIds.cl_add_friend).performClick()
        // nav comes from the me package's Screens, not the same-package Screens used for the taps
        // above.
        TestApp.waitFor("the friend search") {
            com.meldatra.app.me.Screens.nav(activity).currentDestination?.id == ResourceIds.addFriendFragment
        }
    }
}
