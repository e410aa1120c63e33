/*
 * Drives the chat room's contact cards, emoji, stickers, server emote classes and group invite
 * cards end to end. Each test makes users through TestServer, logs the app in as one of them and
 * acts in the UI through Screens and the ChatRoomTest helpers. It then polls either the other
 * user's server view of the chat or the room's rows until the expected message appears. Whatever
 * the other user does goes straight through TestServer.call, so it reaches the app only as an
 * incoming message. The private helpers row and pickTab wrap the RecyclerView lookups that several
 * tests share.
 */
package com.meldatra.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meldatra.app.ChatRoomTest.Companion.chat
import com.meldatra.app.ChatRoomTest.Companion.friends
import com.meldatra.app.ChatRoomTest.Companion.groupChat
import com.meldatra.app.ChatRoomTest.Companion.openChat
import com.meldatra.app.ChatRoomTest.Companion.scrolledDown
import com.meldatra.app.ChatRoomTest.Companion.shows
import com.meldatra.app.me.Screens
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.dialog.MessageOption
import com.meldatra.ui.chat.room.viewholder.base.BaseMessageViewHolder
import com.meldatra.ui.chat.room.viewholder.content.emoji.EmojiReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.emoji.EmojiSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.image.ImgReceivedViewHolder
import emoji.EmoteAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

/** Contact cards, emoji and stickers, and group invite cards in the chat room with Bob (who acts through the stand-in). */
class ChatCardsTest : AppTest() {

    /**
     * Posts a message of any MsgType as the given user, stamped with the current time, so the app
     * receives it like any other chat.
     */
    private fun bobSends(bob: TestServer.User, sid: Long, type: String, message: String) = TestServer.call("SendChat",
        mapOf("ChatSessionID" to sid, "Message" to message, "MsgType" to type, "TimeStamp" to System.currentTimeMillis()), bob.token)

    /**
     * Returns the first row of holder type T whose message text equals [message], or null. It
     * scrolls the room to its end first and looks only at attached children, so a row outside the
     * laid-out window is never found. The reified type lets callers choose between sent and
     * received holders.
     */
    private inline fun <reified T : BaseMessageViewHolder> row(activity: MainActivity, message: String): T? {
        val list = scrolledDown(activity)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<T>().firstOrNull { it.message?.message == message }
    }

    private fun pickTab(tabs: RecyclerView, position: Int) {
        tabs.scrollToPosition(position)
        // findViewHolderForAdapterPosition stays null until the scrolled-to tab is laid out, so
        // clicking before this wait would dereference null.
        Screens.waitFor("tab $position") { tabs.findViewHolderForAdapterPosition(position) != null }
        tabs.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aContactCardIsSentAndAReceivedOneOpensTheProfile() {
        val (me, bob, sid) = friends()
        // The suffix ties the nick to the app user's id: an id of 20517 gives Carol517.
        val carol = TestServer.newUser("Carol" + me.id % 1000)
        Screens.friends(me, carol)
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        Screens.click(activity, ResourceIds.iv_add)
        Screens.clickText(activity, activity.getString(StringResources.name_card))
        Screens.at(activity, ResourceIds.createIDCardFragment)
        Screens.clickText(activity, carol.nick)
        Screens.click(activity, ResourceIds.fl_title_right_container)
        // The check matches the card's JSON written with no space after the colon, for example
        // "UserID":42 inside the Message string.
        TestApp.waitFor("Carol's card at Bob's") {
            chat(sid, bob).any { it["MsgType"].asString == "card" && it["Message"].asString.contains("\"UserID\":${carol.id}") }
        }

        // Dave is never made anyone's friend, so opening his card is expected to lead to a profile
        // that offers add_friend.
        val dave = TestServer.newUser("Dave" + me.id % 1000)
        bobSends(bob, sid, "card", Gson().toJson(mapOf("UserID" to dave.id, "HeadImg" to "", "NickName" to dave.nick, "VChatID" to "")))
        Screens.at(activity, ResourceIds.baseChatFragment)
        TestApp.waitFor("Dave's card in the room") { shows(activity, dave.nick) }
        Screens.clickText(activity, dave.nick)
        Screens.at(activity, ResourceIds.baseOtherUserInfoFragment)
        Screens.shows(activity, dave.nick, activity.getString(StringResources.add_friend))
    }

    @Test
    fun aContactCardSentInAGroupReachesTheGroup() {
        val (me, bob, _) = friends()
        val team = "Team" + me.id
        // Bob creates the group with the app's user as a member, so it appears in her chat list
        // under the name team.
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        val activity = TestApp.loggedIn(me)
        openChat(activity, team)

        Screens.click(activity, ResourceIds.iv_add)
        Screens.clickText(activity, activity.getString(StringResources.name_card))
        Screens.clickText(activity, bob.nick)
        Screens.click(activity, ResourceIds.fl_title_right_container)
        // Read back as Bob, a group member, so the check passes only once the card is stored in
        // the group's chat.
        TestApp.waitFor("Bob's card in the group") {
            groupChat(gid, bob).any { it["MsgType"].asString == "card" && it["Message"].asString.contains("\"UserID\":${bob.id}") }
        }
    }

    @Test
    fun anEmojiGoesInTheTextAStickerReachesBobAndHisOpensInDetail() {
        val (me, bob, sid) = friends()
        val sticker = TestServer.server.fileUrl() + "files/0/smile.png"
        // The sticker is registered for the app's user before login, so the sticker tab has it to
        // list.
        TestServer.call("AddSticker", mapOf("StickerUrl" to sticker), me.token)
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        Screens.click(activity, ResourceIds.iv_sticker)
        val tabs = Screens.view<RecyclerView>(activity, ResourceIds.rv_emote_classes)
        val grid = Screens.view<RecyclerView>(activity, ResourceIds.rv_emotes)
        // At least two tabs and a laid-out grid mean the first class's items are ready to click.
        Screens.waitFor("the emoji and sticker tabs") { tabs.adapter!!.itemCount >= 2 && grid.childCount > 0 }
        // The first cell's character is read before the click, so the input can be compared with
        // exactly that emoji.
        val emoji = grid.getChildAt(0).findViewById<TextView>(ResourceIds.tv_char).text.toString()
        grid.getChildAt(0).performClick()
        val input = activity.findViewById<EditText>(ResourceIds.et_message)
        assertEquals(emoji, input.text.toString())
        Screens.click(activity, ResourceIds.iv_delete_emote) // the delete key takes the whole emoji, not half of it
        assertEquals("", input.text.toString())

        pickTab(tabs, 1) // the stickers (after the server's first class)
        Screens.waitFor("the sticker in the grid") { grid.childCount == 2 } // the add tile and the sticker
        grid.getChildAt(1).performClick()
        // A sticker goes out as MsgType emo, and its URL is the whole message.
        TestApp.waitFor("the sticker at Bob's") { chat(sid, bob).any { it["MsgType"].asString == "emo" && it["Message"].asString == sticker } }
        TestApp.waitFor("the sticker in the room") { row<EmojiSentViewHolder>(activity, sticker) != null }

        val bobs = TestServer.server.fileUrl() + "files/0/wave.png"
        bobSends(bob, sid, "emo", bobs)
        TestApp.waitFor("Bob's sticker in the room") { row<EmojiReceivedViewHolder>(activity, bobs) != null }
        // Tapping the received sticker's content view is expected to open its detail screen.
        row<EmojiReceivedViewHolder>(activity, bobs)!!.getContentView()!!.performClick()
        Screens.at(activity, ResourceIds.emoDetailFragment)
    }

    @Test
    fun aReceivedPictureIsAddedToTheStickers() {
        val (me, bob, sid) = friends()
        val pic = TestServer.server.fileUrl() + "files/0/cake.png"
        bobSends(bob, sid, "pic", pic)
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        TestApp.waitFor("Bob's picture in the room") { row<ImgReceivedViewHolder>(activity, pic) != null }
        // A long press on the picture's content opens its message menu, where the title of
        // ADD_EMOJI is then clicked.
        row<ImgReceivedViewHolder>(activity, pic)!!.getContentView()!!.performLongClick()
        Screens.clickText(activity, activity.getString(MessageOption.ADD_EMOJI.titleResId))
        TestApp.waitFor("the sticker at the server") {
            // Polls GetUserStickers until the picture's URL is among the app user's stickers.
            TestServer.call("GetUserStickers", token = me.token)["Data"].asJsonObject["Stickers"].asJsonArray
                .any { it.asJsonObject["StickerUrl"].asString == pic }
        }
    }

    @Test
    fun anEmoteOfAServerClassReachesBob() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        Screens.click(activity, ResourceIds.iv_sticker)
        val tabs = Screens.view<RecyclerView>(activity, ResourceIds.rv_emote_classes)
        val grid = Screens.view<RecyclerView>(activity, ResourceIds.rv_emotes)
        Screens.waitFor("the server's second class") { tabs.adapter!!.itemCount == 3 } // Smileys, the stickers, Animals
        pickTab(tabs, 2)
        // Requiring an EmoteAdapter as well as a single child waits for the grid to switch to the
        // picked class, instead of clicking a row of the tab shown before.
        Screens.waitFor("its emote") { grid.adapter is EmoteAdapter && grid.childCount == 1 }
        grid.getChildAt(0).findViewById<View>(ResourceIds.iv_emote).performClick()
        // The server class's emote goes out as MsgType emo, and its message is the emote's
        // relative path.
        TestApp.waitFor("the emote at Bob's") { chat(sid, bob).any { it["MsgType"].asString == "emo" && it["Message"].asString == "emote/cat.png" } }
    }

    /** Bob sends an invite card to a new group of his (the app's user already in it if [joined]); it is tapped in the room. */
    private fun tapInvite(joined: Boolean): Triple<MainActivity, TestServer.User, Long> {
        val (me, bob, sid) = friends()
        val team = "Team" + me.id
        // With joined false, no UserIDs key is sent, so the app's user is not made a member when
        // the group is created.
        val members = if (joined) mapOf("UserIDs" to "${me.id}") else emptyMap()
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team) + members, bob.token)["Data"].asJsonObject["ID"].asLong
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // The invite is a JSON card naming the group. The room shows it by the group's name, which
        // the next steps wait for and tap.
        bobSends(bob, sid, "invite", Gson().toJson(mapOf("GroupID" to gid, "GroupName" to team, "GroupImg" to "", "JoinType" to 0)))
        TestApp.waitFor("the invite in the room") { shows(activity, team) }
        Screens.clickText(activity, team)
        return Triple(activity, me, gid)
    }

    @Test
    fun anInviteCardJoinsTheGroupWhenTapped() {
        val (activity, me, gid) = tapInvite(joined = false)
        Screens.snackbar(activity.getString(StringResources.success))
        // Reads membership straight from the server's store, so the check does not depend on
        // anything the app keeps.
        assertEquals(true, TestServer.server.store.group(gid)!!.members.containsKey(me.id))
    }

    @Test
    fun anInviteToAGroupAlreadyJoinedSaysSo() {
        tapInvite(joined = true)
        // The snackbar text here is a literal, not a string resource.
        Screens.snackbar("Already in this group")
    }
}
