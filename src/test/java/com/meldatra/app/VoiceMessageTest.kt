/*
 * Tests voice messages in the room with Bob: recording with the microphone button, refusing a
 * too-short take, resending after the server refused, and playing a received one. The Microphone
 * shadow, registered through @Config, makes MediaRecorder.start write the fixed TAKE bytes to the
 * output file. The upload can then be compared byte for byte with what the server serves. The
 * media-info provider set in setUp records each data source played and reports every one as 3,000
 * ms long. The shared player is released after each test. A message's text at the server is
 * url|seconds, and the checks split it on '|'.
 */
package com.meldatra.app

import android.Manifest
import android.media.MediaRecorder
import android.view.View
import android.widget.TextView
import com.meldatra.app.ChatRoomTest.Companion.bobSays
import com.meldatra.app.ChatRoomTest.Companion.chat
import com.meldatra.app.ChatRoomTest.Companion.friends
import com.meldatra.app.ChatRoomTest.Companion.openChat
import com.meldatra.app.ChatRoomTest.Companion.scrolledDown
import com.meldatra.app.ChatRoomTest.Companion.shows
import com.meldatra.core.utils.AudioPlayerManager
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.content.audio.AudioReceivedViewHolder
import com.meldatra.ui.chat.room.viewholder.content.audio.AudioSentViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.time.Duration

/** Voice messages in the chat room with Bob: recorded with the microphone button, sent, and played. */
@Config(shadows = [VoiceMessageTest.Microphone::class])
class VoiceMessageTest : AppTest() {

    /** The device's microphone: a started recorder writes its take to the output file, as the platform's does. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun start() {
            super.start()
            // outputPath is the file the app set on the recorder; writing TAKE there right after
            // start stands for the captured audio.
            File(outputPath).writeBytes(TAKE)
        }
    }

    /**
     * Every data source the MediaPlayer shadow asked about, in order; the playback test expects
     * exactly one.
     */
    private val played = mutableListOf<DataSource>()

    @Before
    fun setUp() {
        // MediaInfo(3_000, 0) gives a 3 s duration with no preparation delay, matching the 3
        // seconds in Bob's message.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(3_000, 0) }
    }

    @After
    fun stopThePlayer() {
        // AudioPlayerManager is a shared instance, and releasing it keeps one test's playback
        // state from reaching the next.
        AudioPlayerManager.getInstance().release()
    }

    @Test
    fun aRecordedVoiceMessageReachesBobWithItsDuration() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        // RECORD_AUDIO is granted before the room opens, so the microphone tap can record.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat(activity, bob.nick)

        activity.findViewById<View>(ResourceIds.iv_microphone).performClick()
        // the room's date headers hold a tv_time too, and come first once the list has its rows
        val time = activity.findViewById<View>(ResourceIds.include_audio_bar).findViewById<TextView>(ResourceIds.tv_time)
        // The take is sent at exactly 00:02, so the server and row checks below expect 2 seconds.
        TestApp.waitFor("two seconds recorded") { time.isShown && time.text.toString() == "00:02" }
        activity.findViewById<View>(ResourceIds.iv_send_audio).performClick()

        var message = ""
        TestApp.waitFor("the voice message at Bob's") {
            // Keeps the last message read for the assertions after the wait; an empty string means
            // none has arrived yet.
            message = chat(sid, bob).firstOrNull { it["MsgType"].asString == "audio" }?.get("Message")?.asString ?: ""
            message.isNotEmpty()
        }
        // The part after '|' must be 2, and the url before it must serve back TAKE unchanged.
        assertEquals("2", message.substringAfter('|'))
        assertTrue(URL(message.substringBefore('|')).readBytes().contentEquals(TAKE))
        TestApp.waitFor("the voice message in the room") {
            // Sent rows show the duration as 0:02, unlike the bar's 00:02.
            sentAudio(activity).any { it.itemView.findViewById<TextView>(ResourceIds.tv_my_left_seconds).text.toString() == "0:02" }
        }
    }

    @Test
    fun aTooShortRecordingIsNotSent() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat(activity, bob.nick)

        activity.findViewById<View>(ResourceIds.iv_microphone).performClick()
        TestApp.waitFor("the recording bar") { activity.findViewById<View>(ResourceIds.include_audio_bar).findViewById<View>(ResourceIds.tv_time).isShown }
        // Sent at once, before any second is recorded, so the app must refuse it.
        activity.findViewById<View>(ResourceIds.iv_send_audio).performClick()
        TestApp.waitFor("the too-short notice") {
            // The toast's custom view carries tv_title. A missing toast or view turns into the
            // text "null", which never matches.
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ResourceIds.tv_title)?.text.toString() ==
                activity.getString(StringResources.audio_too_short)
        }
        // Bob's later text shows the room is current before the checks that no audio went out.
        bobSays(bob, sid, "after the take")
        TestApp.waitFor("Bob's next text in the room") { shows(activity, "after the take") }
        assertTrue(chat(sid, bob).none { it["MsgType"].asString == "audio" })
        assertTrue(sentAudio(activity).isEmpty())
    }

    @Test
    fun aRefusedVoiceMessageGoesOutOnResend() {
        val (me, bob, sid) = friends()
        val activity = TestApp.loggedIn(me)
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openChat(activity, bob.nick)
        // Bob deletes the friendship after the room opens, so the server refuses the voice
        // message.
        TestServer.call("DeleteFriend", mapOf("UserID" to me.id), bob.token)

        activity.findViewById<View>(ResourceIds.iv_microphone).performClick()
        val time = activity.findViewById<View>(ResourceIds.include_audio_bar).findViewById<TextView>(ResourceIds.tv_time)
        TestApp.waitFor("two seconds recorded") { time.isShown && time.text.toString() == "00:02" }
        activity.findViewById<View>(ResourceIds.iv_send_audio).performClick()
        var row: AudioSentViewHolder? = null
        // 60 s instead of the default 30 s for the failed state to show.
        TestApp.waitFor("the refused voice message shown as failed", 60_000) {
            row = sentAudio(activity).firstOrNull()
            row?.viewChatStatus?.isSendFail() == true
        }
        assertTrue(chat(sid, bob).none { it["MsgType"].asString == "audio" })

        TestServer.call("ApplyFriend", mapOf("UserID" to me.id), bob.token)
        val apply = TestServer.call("GetHistoryApplications", emptyMap(), me.token)["Data"].asJsonArray
            .map { it.asJsonObject }.first { it["Status"].asInt == 0 }
        TestServer.call("AcceptFriendApply", mapOf("ID" to apply["ID"].asLong), me.token)
        // Tapping the failed row's status view resends the message.
        row!!.viewChatStatus!!.performClick()
        TestApp.waitFor("the resent voice message at Bob's") {
            chat(sid, bob).any { it["MsgType"].asString == "audio" && it["Message"].asString.substringAfter('|') == "2" }
        }
    }

    @Test
    fun tappingAReceivedVoiceMessagePlaysIt() {
        val (me, bob, sid) = friends()
        // Bob's message names this url with 3 seconds; the provider reports 3,000 ms for it.
        val url = TestServer.server.fileUrl() + "voice-of-bob.m4a"
        TestServer.call("SendChat", mapOf("ChatSessionID" to sid, "Message" to "$url|3", "MsgType" to "audio",
            "TimeStamp" to System.currentTimeMillis()), bob.token)
        val activity = TestApp.loggedIn(me)
        openChat(activity, bob.nick)

        var row: AudioReceivedViewHolder? = null
        TestApp.waitFor("Bob's voice message in the room") {
            row = receivedAudio(activity).firstOrNull()
            // Received rows show 0:03, from the 3 in the message text.
            row?.tvDuration?.text.toString() == "0:03"
        }
        row!!.itemView.findViewById<View>(ResourceIds.iv_other_status).performClick()
        val player = AudioPlayerManager.getInstance()
        TestApp.waitFor("the voice message playing") { player.getPlaybackState() == AudioPlayerManager.PlaybackState.PLAYING }
        // The player must hold this row's message, and Bob's url must be the only source
        // requested.
        assertEquals(row!!.message!!.msgId, player.getCurrentMsgId())
        assertEquals(listOf(DataSource.toDataSource(url)), played)

        // Four seconds of main-looper time runs past the 3 s duration from setUp, so playback must
        // be complete.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(AudioPlayerManager.PlaybackState.COMPLETED, player.getPlaybackState())
    }

    /**
     * View holders of the rows now attached to the list after scrolling down; rows off screen are
     * not included.
     */
    private fun sentAudio(activity: MainActivity) = scrolledDown(activity).let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<AudioSentViewHolder>()
    }

    private fun receivedAudio(activity: MainActivity) = scrolledDown(activity).let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<AudioReceivedViewHolder>()
    }

    companion object {
        /**
         * 4,000 bytes of a fixed repeating pattern, so a downloaded file can be matched against it
         * exactly.
         */
        val TAKE = ByteArray(4_000) { (it % 251).toByte() }
    }
}
