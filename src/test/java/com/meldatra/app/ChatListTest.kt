package com.meldatra.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.news.ChatListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ChatListTest : AppTest() {

    @Test
    fun theChatListShowsTheServersSessionsAndPinMuteDeleteChangeThem() {
        val alice = TestServer.newUser("Alice")
        val bob = TestServer.newUser("Bob")
        TestServer.call("ApplyFriend", mapOf("UserID" to alice.id), bob.token)
        val application = TestServer.call("GetHistoryApplications", token = alice.token)["Data"].asJsonArray[0].asJsonObject
        TestServer.call("AcceptFriendApply", mapOf("ID" to application["ID"].asLong), alice.token)

        val activity = TestApp.loggedIn(alice)
        Screens.waitShell(activity)
        val session = TestServer.call("CreateChatSession", mapOf("UserID" to alice.id), bob.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendChat", mapOf("ChatSessionID" to session, "Message" to "hello from Bob", "MsgType" to "txt",
            "TimeStamp" to System.currentTimeMillis(), "ClientMsgId" to "c1"), bob.token)

        val list = Screens.view<RecyclerView>(activity, ResourceIds.rv_news_fragment_list)!!
        val adapter = list.adapter as ChatListAdapter
        TestApp.waitFor("Bob's message in the chat list") { TestApp.texts(activity).contains("hello from Bob") }
        assertEquals(session, adapter.items.single().chatSessionId)

        fun serverSeat() = TestServer.call("GetSessionInfo", mapOf("ChatSessionID" to session), alice.token)["Data"].asJsonObject
        fun tapInRow(id: Int) = list.getChildAt(0).findViewById<View>(id).performClick()

        assertEquals(1, adapter.items.single().unreadCount)
        tapInRow(ResourceIds.btn_read)
        TestApp.waitFor("marked read") { adapter.items.single().unreadCount == 0 }

        tapInRow(ResourceIds.btn_pin)
        TestApp.waitFor("pinned") { adapter.items.single().isTop == 1 }
        assertEquals(1, serverSeat()["IsTop"].asInt)

        tapInRow(ResourceIds.btn_mute)
        TestApp.waitFor("muted") { adapter.items.single().isNotDisturb == 1 }
        assertEquals(1, serverSeat()["IsNotDisturb"].asInt)

        tapInRow(ResourceIds.btn_delete)
        TestApp.waitFor("the delete confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvConfirm).performClick()
        TestApp.waitFor("the session gone from the list") { Screens.shown(activity, ResourceIds.tv_empty) }
        assertEquals(0, serverSeat()["IsTop"].asInt)
    }
}
