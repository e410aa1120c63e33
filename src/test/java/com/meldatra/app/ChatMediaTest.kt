/*
 * Covers media flows of the chat room. Files and videos are handed to the app through a faked
 * system picker, and pictures, videos and texts are opened in their full-screen fragments and
 * deleted there. A file is also checked in the chat settings' media list. Each test builds users
 * and messages through TestServer and the ChatRoomTest helpers, taps into the UI, then polls the
 * other user's server copy and the room's RecyclerView rows. pick performs the picker round trip,
 * while fragments and videoRows find the screens and rows the assertions read.
 */
package com.meldatra.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.meldatra.app.ChatRoomTest.Companion.chat
import com.meldatra.app.ChatRoomTest.Companion.clickable
import com.meldatra.app.ChatRoomTest.Companion.findText
import com.meldatra.app.ChatRoomTest.Companion.friends
import com.meldatra.app.ChatRoomTest.Companion.groupChat
import com.meldatra.app.ChatRoomTest.Companion.openChat
import com.meldatra.app.ChatRoomTest.Companion.scrolledDown
import com.meldatra.app.ChatRoomTest.Companion.send
import com.meldatra.app.ChatRoomTest.Companion.shows
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.messageDetail.MessageDetailFragment
import com.meldatra.ui.chat.room.BaseChatFragment
import com.meldatra.ui.chat.room.multimedia.MultimediaFileDetailFragment
import com.meldatra.ui.chat.room.viewholder.content.image.ImgReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.text.TextSentViewHolder
import com.meldatra.ui.chat.room.viewholder.content.video.VideoSentViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

/** Files and videos sent from the chat room's function bar, and media opened in the media pager and deleted there. */
class ChatMediaTest : AppTest() {

    @Test
    fun aFilePickedInTheRoomReachesBobAsAFile() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // The file lives in the app's cache dir, so its file Uri can be returned as the picker's
        // result.
        val notes = File(activity.cacheDir, "notes.txt").apply { writeText("minutes of the meeting") }

        pick(activity, StringResources.file, notes)
        var parts = emptyList<String>()
        TestApp.waitFor("the file at Bob's") {
            // A file message is stored as URL, name and size joined by '|', as in the media-list
            // test's URL ending plan.pdf, then plan.pdf, then 2KB. split('|') therefore gives the
            // URL at index 0 and the name at index 1. While no file message exists, the list stays
            // empty and the wait goes on.
            parts = chat(sid, bob).firstOrNull { it["MsgType"].asString == "file" }?.get("Message")?.asString?.split('|') ?: emptyList()
            parts.isNotEmpty()
        }
        assertEquals("notes.txt", parts[1])
        // Any query string is cut off before fetching, and the fetched body must equal what was
        // written to the local file.
        assertEquals("minutes of the meeting", URL(parts[0].substringBefore('?')).readText())
        TestApp.waitFor("the file in the room") { shows(activity, "notes.txt") }
    }

    @Test
    fun aSentVideoOpensInTheMediaPagerWhereDeleteForMeRemovesItHereOnly() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        // The clip's content is 4096 bytes counting 0 to 255 over and over.
        val clip = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }

        pick(activity, StringResources.video, clip)
        TestApp.waitFor("the video at Bob's") { chat(sid, bob).any { it["MsgType"].asString == "video" } }
        var row: VideoSentViewHolder? = null
        TestApp.waitFor("the sent video in the room") {
            // A msgId above 0 picks the row only once its message carries a positive id; rows
            // whose id is 0 or null are passed over.
            row = videoRows(activity).firstOrNull { (it.message?.msgId ?: 0L) > 0L }
            row != null
        }
        row!!.getContentView()!!.performClick()
        var pager: Fragment? = null
        TestApp.waitFor("the video playing in the media pager") {
            // The pager is searched among all nested fragments, must be visible and must show its
            // player view.
            pager = fragments(activity).firstOrNull { it is MultimediaFileDetailFragment && it.view?.isShown == true }
            pager?.view?.findViewById<View>(ResourceIds.player_view)?.isShown == true
        }

        pager!!.requireView().findViewById<View>(ResourceIds.btn_delete).performClick()
        TestApp.waitFor("the delete choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // After tvDeleteLocal, the room must show its input and Bob's first text again, with no
        // sent-video row left.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvDeleteLocal).performClick()
        TestApp.waitFor("the room without the video") {
            activity.findViewById<View>(ResourceIds.et_message)?.isShown == true &&
                shows(activity, "hello from bob") && videoRows(activity).isEmpty()
        }
        // Bob's copy must be untouched: his single video message still has Status 1.
        assertEquals(1, chat(sid, bob).single { it["MsgType"].asString == "video" }["Status"].asInt)
    }

    @Test
    fun theGroupOwnerWithdrawsAMembersPictureFromTheMediaPager() {
        val (me, bob, _) = friends()
        val team = "Team" + me.id
        // Here the app's user creates the group with Bob as a member, which is what makes her its
        // owner.
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to team, "UserIDs" to "${bob.id}"), me.token)["Data"].asJsonObject["ID"].asLong
        TestServer.call("SendGroupChat", mapOf("GroupID" to gid, "Message" to "look at this", "MsgType" to "txt",
            "TimeStamp" to System.currentTimeMillis()), bob.token)
        // The picture message's server ID is kept to find its exact row and to check the
        // withdrawal.
        val pic = TestServer.call("SendGroupChat", mapOf("GroupID" to gid, "Message" to TestServer.server.fileUrl() + "bob.png",
            "MsgType" to "pic", "TimeStamp" to System.currentTimeMillis()), bob.token)["Data"].asJsonObject["ID"].asLong
        val activity = TestApp.loggedIn(me)
        openChat(activity, team)
        val room = fragments(activity).filterIsInstance<BaseChatFragment>().single()
        TestApp.waitFor("the owner's role in the room") { room.viewModel.getSelfRole() == 10 }

        var row: ImgReceivedViewHolder? = null
        TestApp.waitFor("Bob's picture in the room") {
            val list = scrolledDown(activity)
            // The row is matched by the picture's server id rather than by its URL text.
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<ImgReceivedViewHolder>().firstOrNull { it.message?.msgId == pic }
            row != null
        }
        row!!.getContentView()!!.performClick()
        var pager: Fragment? = null
        TestApp.waitFor("the picture in the media pager") {
            pager = fragments(activity).firstOrNull { it is MultimediaFileDetailFragment && it.view?.isShown == true }
            pager?.view?.findViewById<View>(ResourceIds.iv_content)?.isShown == true
        }
        pager!!.requireView().findViewById<View>(ResourceIds.btn_delete).performClick()
        TestApp.waitFor("the delete choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // tvDeleteRemote withdraws the picture for everyone, so the poll reads Bob's own group
        // history.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvDeleteRemote).performClick()
        TestApp.waitFor("the picture withdrawn at the server") {
            // Passes once no message with the picture's ID has Status 1 in what Bob fetches,
            // whether the row changed status or left the list.
            groupChat(gid, bob).none { it["ID"].asLong == pic && it["Status"].asInt == 1 }
        }
        TestApp.waitFor("the room without the picture") {
            // The text look at this must still show while no received-image row is attached, so
            // only the picture has left.
            activity.findViewById<View>(ResourceIds.et_message)?.isShown == true && shows(activity, "look at this") &&
                scrolledDown(activity).let { l -> (0 until l.childCount).none { l.getChildViewHolder(l.getChildAt(it)) is ImgReceivedViewHolder } }
        }
    }

    @Test
    fun aTappedTextOpensItsDetailWhereDeleteForEveryoneWithdrawsIt() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        send(activity, "a long thought")
        TestApp.waitFor("the text at Bob's") { chat(sid, bob).any { it["Message"].asString == "a long thought" } }
        var row: TextSentViewHolder? = null
        TestApp.waitFor("the sent text in the room") {
            val list = scrolledDown(activity)
            // As in the video test, a row counts once its message has a positive id.
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<TextSentViewHolder>().firstOrNull { (it.message?.msgId ?: 0L) > 0L }
            row != null
        }
        row!!.getContentView()!!.performClick()
        var detail: Fragment? = null
        TestApp.waitFor("the text's detail") {
            detail = fragments(activity).firstOrNull { it is MessageDetailFragment && it.view?.isShown == true }
            // The detail must be visible and contain the exact text, located with ChatRoomTest's
            // findText.
            detail?.view?.let { findText(it, "a long thought") } != null
        }
        detail!!.requireView().findViewById<View>(ResourceIds.btn_delete).performClick()
        TestApp.waitFor("the delete choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.tvDeleteRemote).performClick()
        TestApp.waitFor("the text withdrawn at the server") {
            // As with the picture, the text counts as withdrawn once Bob's copy no longer has
            // Status 1.
            chat(sid, bob).none { it["Message"].asString == "a long thought" && it["Status"].asInt == 1 }
        }
        TestApp.waitFor("back in the room") { activity.findViewById<View>(ResourceIds.et_message)?.isShown == true }
    }

    @Test
    fun aFileShowsByItsNameInTheChatsMediaList() {
        val (me, bob, sid) = friends()
        // The message joins the URL, the file name and a size with '|', the same layout the file
        // test splits apart.
        TestServer.call("SendChat", mapOf("ChatSessionID" to sid, "Message" to TestServer.server.fileUrl() + "plan.pdf|plan.pdf|2KB",
            "MsgType" to "file", "TimeStamp" to System.currentTimeMillis()), bob.token)
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)
        TestApp.waitFor("the file in the room") { shows(activity, "plan.pdf") }
        TestApp.waitFor("the room's name") { activity.findViewById<View>(ResourceIds.tv_room_name).isShown }
        activity.findViewById<View>(ResourceIds.tv_room_name).performClick()
        TestApp.waitFor("the chat's settings") { activity.findViewById<View>(ResourceIds.cfb_media)?.isShown == true }
        activity.findViewById<View>(ResourceIds.cfb_media).performClick()
        TestApp.waitFor("the file by its name in the media list") {
            // cfb_media no longer shown means the settings screen was left for the media list,
            // where the file must appear by its name.
            activity.findViewById<View>(ResourceIds.cfb_media)?.isShown != true && findText(activity.window.decorView, "plan.pdf") != null
        }
    }

    /** Picks [file] through the system picker that the function bar's [button] opens. */
    private fun pick(activity: MainActivity, button: Int, file: File) {
        // Opens the function bar. Idling the main looper lets its buttons lay out before their
        // labels are searched.
        activity.findViewById<View>(ResourceIds.iv_add).performClick()
        ShadowLooper.idleMainLooper()
        // The label text is located inside rv_function_buttons, and the click goes to its nearest
        // ancestor with a click listener.
        clickable(findText(activity.findViewById(ResourceIds.rv_function_buttons), activity.getString(button))!!).performClick()
        // Robolectric records the activity the button started for a result. If none was started,
        // this is null and the next call fails.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Delivers RESULT_OK with the file's Uri to that same request, as if the user had chosen
        // the file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun videoRows(activity: MainActivity): List<VideoSentViewHolder> {
        // Only rows attached after scrolling to the end are seen, so an empty result speaks only
        // for the laid-out part of the room.
        val list = scrolledDown(activity)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<VideoSentViewHolder>()
    }

    private fun fragments(activity: MainActivity): List<Fragment> {
        // Pre-order walk in which each fragment comes before its children, so fragments nested in
        // child managers are included too.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }
}
