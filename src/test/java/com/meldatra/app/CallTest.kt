/*
 * Runs voice calls, one-to-one and in groups, between the logged-in app user and a second user.
 * The second user acts only through server calls made with his token and through an RTC engine of
 * his own joined to the call's channel. `friends` creates the two users and their chat session.
 * `ringsFor` hooks the server store so the invitations it pushes are recorded. This hook must be
 * set before a call starts, or the first invitation is missed. `startCall` and `startedCall` run
 * the call service and screen the app queued, and record their controllers so `tearDown` can
 * destroy them. The tests wait on `CallRepository`'s state, on what the other user's engine
 * reports, and on chat records read back from the server.
 */
package com.meldatra.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.google.gson.JsonObject
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.core.VChatCore
import com.meldatra.core.event.LogoutReason
import com.meldatra.sdk.ResourceIds
import com.meldatra.stubs.server.ChatStore
import com.meldatra.ui.call.CallActivity
import com.meldatra.ui.call.service.CallForegroundService
import com.meldatra.ui.chat.callMemberSelection.CallMemberSelectionFragmentArgs
import com.meldatra.ui.common.memberSelection.MemberSelectionDialogFragment
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer

/** Voice calls between the app's user and Bob, who acts through the server stand-in and an RTC engine of his own. */
class CallTest : AppTest() {

    /** Each test logs in its own user (a login stays in the JVM's statics: logged out before and after); the host plays any media. */
    @Before
    fun setUp() {
        // Every media file the call plays reads as one second long and prepared at once, so
        // ringing sounds do not stall under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        loggedOut()
    }

    /**
     * Filled by `startedCall`, and taken down in `tearDown`.
     */
    private val screens = mutableListOf<ActivityController<CallActivity>>()
    private val services = mutableListOf<ServiceController<CallForegroundService>>()

    /** The call's screen and service end with the test, so none of their work reaches the next one. */
    @After
    fun tearDown() {
        // Each screen is taken down in lifecycle order: pause, stop, then destroy.
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        loggedOut()
    }

    private fun loggedOut() {
        // Nothing to do when no one is logged in.
        if (!VChatCore.isLoggedIn()) return
        VChatCore.logout(LogoutReason.USER_LOGOUT, false)
        TestApp.waitFor("the logout") { !VChatCore.isLoggedIn() }
    }

    @Test
    fun oneToOneCallConnectsAndEndsWithItsResultInTheChat() {
        // Fresh users for each test, so no earlier call or friendship interferes.
        val (me, bob, sid) = friends()
        // The hook is set before the call starts, so the invitation to Bob is caught.
        val rung = ringsFor(bob.id)
        loggedIn(me, bob)
        // The call is started as the chat would start it, toward Bob in their session.
        val activity = startCall(CallConfig(CallType.SINGLE_VOICE, sid, targetUserId = bob.id, targetName = bob.nick))
        // Ringing means both that the server pushed the invitation to Bob and that the app's state
        // is `Outgoing`.
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() && calls.currentState.value is CallState.Outgoing }

        // Bob accepts through the server with his own token. `UserID` names the caller.
        TestServer.call("AudioCallCmd", mapOf("Cmd" to "accept_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        // Bob joins the channel named in the invitation he received.
        val bobRtc = rtc(bob.id, rung[0]["ChannelName"] as String)
        // Connected requires the app's state to be `Connected` and Bob's engine to see the app's
        // uid. Ids are Long and RTC uids are Int, hence `toInt`.
        TestApp.waitFor("connected") { calls.currentState.value is CallState.Connected && bobRtc.joined.contains(me.id.toInt()) }

        // Tapping the mic mutes the app, and Bob's engine reports the app's remote audio as
        // stopped.
        activity.findViewById<View>(ResourceIds.mic_status_view).performClick()
        TestApp.waitFor("Bob to hear the mute") { bobRtc.muted.contains(me.id.toInt()) }
        activity.findViewById<View>(ResourceIds.speaker_status_view).performClick()
        TestApp.waitFor("the speaker on") { calls.isSpeakerOn.value }

        activity.findViewById<View>(ResourceIds.btn_reject).performClick()
        // A finished call's chat record starts with this string, followed by the call's length.
        val ended = activity.getString(com.meldatra.sdk.StringResources.talk_time_symbol)
        // Read from Bob's side of the chat through the server, so the record must have been saved
        // there.
        TestApp.waitFor("the call's result in the chat") { chat(sid, bob).any { it["MsgType"].asString == "call" && it["Message"].asString.startsWith(ended) } }
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
    }

    @Test
    fun aDeclinedCallEndsWithRefusedInTheChat() {
        val (me, bob, sid) = friends()
        val rung = ringsFor(bob.id)
        loggedIn(me, bob)
        val activity = startCall(CallConfig(CallType.SINGLE_VOICE, sid, targetUserId = bob.id, targetName = bob.nick))
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() && calls.currentState.value is CallState.Outgoing }

        // Bob refuses while the phone rings, and the chat records the refusal string as the whole
        // message.
        TestServer.call("AudioCallCmd", mapOf("Cmd" to "refuse_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        val refused = activity.getString(com.meldatra.sdk.StringResources.refuse)
        TestApp.waitFor("the refusal in the chat") { chat(sid, bob).any { it["MsgType"].asString == "call" && it["Message"].asString == refused } }
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
    }

    @Test
    fun aCallHungUpWhileRingingIsCanceledForBoth() {
        val (me, bob, sid) = friends()
        val rung = ringsFor(bob.id)
        val commands = CopyOnWriteArrayList<Any>()
        // Records each call command the server sends Bob. Listeners run off the test thread, hence
        // the copy-on-write list.
        TestServer.server.store.listeners += ChatStore.Listener { e -> if (e.kind() == ChatStore.CALL_CMD && bob.id in e.to()) commands += e.data()["Cmd"]!! }
        loggedIn(me, bob)
        val activity = startCall(CallConfig(CallType.SINGLE_VOICE, sid, targetUserId = bob.id, targetName = bob.nick))
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() && calls.currentState.value is CallState.Outgoing }

        // Hanging up while still `Outgoing` must send Bob `cancel_call`, not `end_call`.
        activity.findViewById<View>(ResourceIds.btn_reject).performClick()
        TestApp.waitFor("Bob to hear the cancel") { "cancel_call" in commands }
        val canceled = activity.getString(com.meldatra.sdk.StringResources.canceled)
        TestApp.waitFor("the cancel in the chat") { chat(sid, bob).any { it["MsgType"].asString == "call" && it["Message"].asString == canceled } }
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
    }

    @Test
    fun anIncomingCallIsAnsweredAndEndsWhenTheCallerHangsUp() {
        val (me, bob, sid) = friends()
        loggedIn(me, bob)
        // Bob asks for a token to call the app user and keeps the channel name for his engine.
        val channel = TestServer.call("GetAudioCallToken", mapOf("ToUserID" to me.id, "ChatSessionID" to sid), bob.token)["ChannelName"].asString
        // The incoming call reaches the app through its websocket, and the app then queues its
        // call service.
        TestServer.call("AudioCallCmd", mapOf("Cmd" to "new_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        TestApp.waitFor("the call service to start") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
        val activity = startedCall()
        // The incoming screen shows the caller's nickname.
        TestApp.waitFor("the incoming call screen") { findText(activity.window.decorView, bob.nick) != null }

        // Answering joins the channel, which Bob's engine sees as the app's uid joining.
        activity.findViewById<View>(ResourceIds.btn_answer).performClick()
        val bobRtc = rtc(bob.id, channel)
        TestApp.waitFor("connected") { calls.currentState.value is CallState.Connected && bobRtc.joined.contains(me.id.toInt()) }

        TestServer.call("AudioCallCmd", mapOf("Cmd" to "end_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        // Bob's engine also leaves, so the channel is empty.
        bobRtc.engine.leaveChannel()
        // Finishing is not enough here: the repository must also report the call as no longer
        // active.
        TestApp.waitFor("the call screen to close") { activity.isFinishing && !calls.currentState.value.isActive() }
    }

    @Test
    fun aGroupCallWithAnInvitedMember() {
        val (me, bob, _) = friends()
        val carol = TestServer.newUser("Carol")
        // The app user creates a group of Bob and Carol and keeps its id from the reply.
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to "Band", "UserIDs" to "${bob.id},${carol.id}"), me.token)["Data"].asJsonObject["ID"].asLong
        TestServer.server.store.user(me.id).type = 2 // an account that may manage a call's members
        // Only Bob's invitations are recorded here. Carol's are recorded later, when she is
        // invited.
        val rung = ringsFor(bob.id)
        val main = loggedIn(me, bob)
        // The group chat's call button opens the member picker with the group's id.
        val nav = { main.findViewById<View>(ResourceIds.vchat_nav_host_fragment)?.findNavController() }
        // The shell is ready once the current graph can reach the member-picker destination.
        TestApp.waitFor("the main shell") { nav()?.currentDestination?.parent?.findNode(ResourceIds.callMemberSelectionFragment) != null }
        // Opens the group's member picker directly, with the group's id as its argument.
        nav()!!.navigate(ResourceIds.callMemberSelectionFragment, CallMemberSelectionFragmentArgs(gid).toBundle())
        TestApp.waitFor("Bob among the members") { findText(main.window.decorView, bob.nick) != null }
        // The matched text may sit inside a row, so the click goes to the nearest view with a
        // listener.
        clickable(findText(main.window.decorView, bob.nick)!!).performClick()
        TestApp.waitFor("Bob picked") { main.findViewById<View>(ResourceIds.cl_selected_members).isShown }
        main.findViewById<View>(ResourceIds.tv_confirm).performClick()
        // Confirming the pick queues the call activity.
        TestApp.waitFor("the call to start") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val activity = startedCall()
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() }

        // Bob accepts with the group command instead of the one-to-one command.
        TestServer.call("GroupAudioCallCmd", mapOf("GroupID" to gid, "Cmd" to "accept_call", "Duration" to ""), bob.token)
        val bobRtc = rtc(bob.id, rung[0]["ChannelName"] as String)
        TestApp.waitFor("Bob in the call") { findText(activity.window.decorView, bob.nick) != null && bobRtc.joined.contains(me.id.toInt()) }
        // Confirming the pick and starting the call must together have sent Bob exactly one
        // invitation.
        assertEquals("Bob's phone rang once", 1, rung.size)

        // Bob mutes himself, and the app's participant list must show him muted.
        bobRtc.engine.muteLocalAudioStream(true)
        TestApp.waitFor("Bob shown muted") { calls.participants.value.any { it.userId == bob.id && it.isMuted } }

        // The member list shows the owner's badge.
        TestApp.waitFor("the members button") { activity.findViewById<View>(ResourceIds.iv_member).isShown }
        activity.findViewById<View>(ResourceIds.iv_member).performClick()
        // The member list marks the group's owner with this string.
        val owner = activity.getString(com.meldatra.sdk.StringResources.group_leader)
        TestApp.waitFor("the owner's badge") { findText(activity.window.decorView, owner) != null }
        // It invites Carol into the running call.
        val carolRung = ringsFor(carol.id)
        activity.findViewById<View>(ResourceIds.cl_add).performClick()
        // The picker is a dialog fragment that shows up later, so it is found again on each poll.
        var picker: View? = null
        TestApp.waitFor("Carol in the picker") { picker = pickerView(activity); picker?.let { findText(it, carol.nick) } != null }
        clickable(findText(picker!!, carol.nick)!!).performClick()
        // The confirm button is looked up in the picker, not in the call screen.
        picker!!.findViewById<View>(ResourceIds.tv_confirm).performClick()
        TestApp.waitFor("Carol's phone to ring") { carolRung.isNotEmpty() }
        TestApp.waitFor("Carol invited in the member list") { findText(activity.window.decorView, carol.nick) != null }
        // Back closes the member list and returns to the call screen.
        activity.onBackPressedDispatcher.onBackPressed()

        bobRtc.engine.leaveChannel()
        // Bob leaves the channel and ends his part of the group call through the server.
        TestServer.call("GroupAudioCallCmd", mapOf("GroupID" to gid, "Cmd" to "end_call", "Duration" to ""), bob.token)
        // Bob leaving must remove him from the app's participant list.
        TestApp.waitFor("Bob gone from the call") { calls.participants.value.none { it.userId == bob.id } }

        // The group call screen's hang-up button shows again once the member list is gone.
        TestApp.waitFor("the call screen again") { activity.findViewById<View>(ResourceIds.cv_cancel)?.isShown == true }
        activity.findViewById<View>(ResourceIds.cv_cancel).performClick()
        // The call is over at the server once Bob's check returns an empty list.
        TestApp.waitFor("the call closed at the server") {
            TestServer.call("CheckGroupAudioCall", emptyMap(), bob.token)["Data"].asJsonArray.isEmpty
        }
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
    }

    @Test
    fun anInvitationToAGroupCallIsAnsweredIntoTheGroupCallScreen() {
        val (me, bob, _) = friends()
        // Bob creates the group with the app user in it, so Bob is the one calling.
        val gid = TestServer.call("CreateGroup", mapOf("GroupName" to "Band", "UserIDs" to "${me.id}"), bob.token)["Data"].asJsonObject["ID"].asLong
        loggedIn(me, bob)
        // Bob starts the group call, inviting the app user. The reply gives the channel.
        val token = TestServer.call("GetGroupAudioCallToken", mapOf("GroupID" to gid, "InviteUserIDs" to listOf(me.id)), bob.token)["Data"].asJsonObject
        // Bob joins the channel first, so he is there when the app answers.
        val bobRtc = rtc(bob.id, token["ChannelName"].asString)
        TestApp.waitFor("the call service to start") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
        val activity = startedCall()
        // An incoming group call shows the group's name.
        TestApp.waitFor("the incoming call screen") { findText(activity.window.decorView, "Band") != null }

        activity.findViewById<View>(ResourceIds.btn_answer).performClick()
        TestApp.waitFor("the group call with Bob") {
            activity.findViewById<View>(ResourceIds.cv_cancel)?.isShown == true && findText(activity.window.decorView, bob.nick) != null
        }
        activity.findViewById<View>(ResourceIds.cv_cancel).performClick()
        // Done once Bob's engine has seen the app's uid leave and the screen is finishing.
        TestApp.waitFor("the app to leave the channel") { !bobRtc.joined.contains(me.id.toInt()) && activity.isFinishing }
    }

    @Test
    fun theCallsResultWithItsLengthShowsInTheCallersRoom() {
        val (me, bob, sid) = friends()
        ChatRoomTest.bobSays(bob, sid, "call me") // a session is listed once it has a message
        val rung = ringsFor(bob.id)
        val main = loggedIn(me, bob)
        // Opens Bob's chat from the session list.
        ChatRoomTest.openChat(main, bob.nick)
        TestApp.waitFor("Bob's text in the room") { ChatRoomTest.shows(main, "call me") }
        // The add button opens the chat's function bar, where the call button is one of the items.
        main.findViewById<View>(ResourceIds.iv_add).performClick()
        // Found by its text among the function buttons, looked up again on each poll.
        val call = { findText(main.findViewById(ResourceIds.rv_function_buttons), main.getString(com.meldatra.sdk.StringResources.call)) }
        TestApp.waitFor("the call button") { call() != null }
        clickable(call()!!).performClick()
        val activity = startedCall()
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() && calls.currentState.value is CallState.Outgoing }

        TestServer.call("AudioCallCmd", mapOf("Cmd" to "accept_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        val bobRtc = rtc(bob.id, rung[0]["ChannelName"] as String)
        TestApp.waitFor("connected") { calls.currentState.value is CallState.Connected && bobRtc.joined.contains(me.id.toInt()) }
        activity.findViewById<View>(ResourceIds.btn_reject).performClick()
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
        TestApp.waitFor("'Call ended' and the call's length in the room") {
            // Scrolls to the newest message on each poll, so the call's record comes into view.
            ChatRoomTest.scrolledDown(main)
            // The result reads "Call ended" followed by a two-digit minutes:seconds length.
            TestApp.texts(main).any { it.matches(Regex("Call ended \\d\\d:\\d\\d")) } }
    }

    /** Logs [me] in; call commands reach the app through its websocket, so it waits until [friend] sees it online. */
    private fun loggedIn(me: TestServer.User, friend: TestServer.User): MainActivity = TestApp.loggedIn(me).also {
        TestApp.waitFor("the app's websocket") {
            // Bob's view of the app user reports `IsOnline` as 1 once the app's websocket is
            // connected.
            TestServer.call("GetFriendInfo", mapOf("UserID" to me.id), friend.token)["FriendInfo"].asJsonObject["IsOnline"].asInt == 1
        }
    }

    /**
     * Resolved from Koin on each read, so it always comes from the current global context.
     */
    private val calls: CallRepository get() = GlobalContext.get().get()

    /** Starts a call as the chat's function bar does: the call service, then the call screen. */
    private fun startCall(config: CallConfig): CallActivity {
        val app = RuntimeEnvironment.getApplication()
        // The service is started first and the screen second. `startedCall` takes them off the
        // queue in that order.
        CallForegroundService.startOutgoingCall(app, config)
        CallActivity.start(app, config)
        return startedCall()
    }

    /** Runs the call service and the call screen the app asked for. */
    private fun startedCall(): CallActivity {
        val app = RuntimeEnvironment.getApplication()
        // The call needs microphone permission, so it is granted before the service is created.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Builds the queued service and delivers one start command with no flags and start id 1.
        Robolectric.buildService(CallForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).also { services += it }
        TestApp.waitFor("the call screen") { shadowOf(app).peekNextStartedActivity() != null }
        // Builds the queued call activity from its intent and runs it through setup to resumed.
        return Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }.get()
    }

    /** The call invitations the server sends [userId] (its websocket's audiocallcreate). */
    private fun ringsFor(userId: Long): MutableList<Map<String, Any>> {
        val rung = CopyOnWriteArrayList<Map<String, Any>>()
        // Keeps the data of every invitation the server sends that user, in arrival order.
        TestServer.server.store.listeners += ChatStore.Listener { e -> if (e.kind() == ChatStore.CALL_CREATE && userId in e.to()) rung += e.data() }
        return rung
    }

    /** Another user's RTC engine joined to [channel]: who is in it with it, and who is muted. */
    class Rtc(val engine: RtcEngine) {
        /**
         * RTC uids that joined the channel and have not gone offline.
         */
        val joined = CopyOnWriteArrayList<Int>()
        /**
         * RTC uids whose remote audio was last reported with state 0.
         */
        val muted = CopyOnWriteArrayList<Int>()
    }

    private fun rtc(uid: Long, channel: String): Rtc {
        // The handler must exist before the engine is made, yet its callbacks write into the `Rtc`
        // built around that engine. `lateinit` closes that loop.
        lateinit var rtc: Rtc
        val handler = object : IRtcEngineEventHandler() {
            override fun onUserJoined(uid: Int, elapsed: Int) { rtc.joined += uid }
            override fun onUserOffline(uid: Int, reason: Int) { rtc.joined -= uid }
            override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
                // A state of 0 counts as muted. Any other state removes the uid from the muted
                // list.
                if (state == 0) rtc.muted += uid else rtc.muted -= uid
            }
        }
        rtc = Rtc(RtcEngine.create(RtcEngineConfig().apply { mEventHandler = handler }))
        // Joins under the user's id as an RTC uid.
        rtc.engine.joinChannel("", channel, uid.toInt(), null)
        return rtc
    }

    data class Friends(val me: TestServer.User, val bob: TestServer.User, val sessionId: Long)

    /** Two new users made friends (Bob applies, the app's user accepts); their session id. */
    private fun friends(): Friends {
        val me = TestServer.newUser("Alice")
        val bob = TestServer.newUser("Bob")
        TestServer.call("ApplyFriend", mapOf("UserID" to me.id), bob.token)
        /**
         * A new user has just Bob's one application, so the first entry is Bob's.
         */
        val apply = TestServer.call("GetHistoryApplications", emptyMap(), me.token)["Data"].asJsonArray[0].asJsonObject
        TestServer.call("AcceptFriendApply", mapOf("ID" to apply["ID"].asLong), me.token)
        /**
         * Bob opens the one-to-one session with the app user. Its id is what the calls and chats
         * use.
         */
        val sid = TestServer.call("CreateChatSession", mapOf("UserID" to me.id), bob.token)["Data"].asJsonObject["ID"].asLong
        return Friends(me, bob, sid)
    }

    private fun pickerView(activity: CallActivity): View? {
        // Gathers every fragment, depth-first, including fragments nested in child managers.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // The first member-selection dialog's view, or null while none is shown.
        return all(activity.supportFragmentManager).filterIsInstance<MemberSelectionDialogFragment>().firstOrNull()?.view
    }

    /**
     * Depth-first: returns the first shown `TextView` whose text equals [text] exactly. Hidden
     * subtrees are skipped whole.
     */
    private fun findText(v: View, text: String): TextView? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Climbs from [v] through its parents until one has a click listener. If none has one, the
     * topmost view is returned.
     */
    private fun clickable(v: View): View = if (v.hasOnClickListeners() || v.parent !is View) v else clickable(v.parent as View)

    /**
     * Reads the session's messages from the server as [user] sees them.
     */
    private fun chat(sessionId: Long, user: TestServer.User): List<JsonObject> =
        TestServer.call("GetChatData", mapOf("ChatSessionID" to sessionId), user.token)["Data"].asJsonArray.map { it.asJsonObject }

    @Test
    fun aMuteEndsWithItsCallSoTheNextCallIsHeard() {
        val (me, bob, sid) = friends()
        val rung = ringsFor(bob.id)
        loggedIn(me, bob)
        // The nth call must bring the nth invitation, so `rung[n - 1]` is that call's channel.
        fun call(n: Int): Pair<CallActivity, Rtc> {
            val activity = startCall(CallConfig(CallType.SINGLE_VOICE, sid, targetUserId = bob.id, targetName = bob.nick))
            TestApp.waitFor("Bob's phone to ring") { rung.size == n && calls.currentState.value is CallState.Outgoing }
            TestServer.call("AudioCallCmd", mapOf("Cmd" to "accept_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
            val bobRtc = rtc(bob.id, rung[n - 1]["ChannelName"] as String)
            TestApp.waitFor("connected") { calls.currentState.value is CallState.Connected && bobRtc.joined.contains(me.id.toInt()) }
            return activity to bobRtc
        }
        val (first, firstRtc) = call(1)
        first.findViewById<View>(ResourceIds.mic_status_view).performClick()
        TestApp.waitFor("Bob to hear the mute") { firstRtc.muted.contains(me.id.toInt()) }
        first.findViewById<View>(ResourceIds.btn_reject).performClick()
        // The first call must be fully inactive before the second starts.
        TestApp.waitFor("the first call to end") { first.isFinishing && !calls.currentState.value.isActive() }
        // Bob's engine from the first call leaves its channel.
        firstRtc.engine.leaveChannel()
        // the first call's screen and service ask for starts of their own as they end: not the next call's
        shadowOf(RuntimeEnvironment.getApplication()).run { while (nextStartedService != null || nextStartedActivity != null) Unit }

        val (second, bobRtc) = call(2)
        val micOn = second.getString(com.meldatra.sdk.StringResources.mic_on)
        // The second call opens with the mic shown on, so the first call's mute did not carry
        // over.
        TestApp.waitFor("the microphone shown on") { findText(second.window.decorView, micOn) != null }
        second.findViewById<View>(ResourceIds.btn_reject).performClick()
        // the app's leaving reaches Bob after all that its joining told him
        TestApp.waitFor("the app to leave the channel") { !bobRtc.joined.contains(me.id.toInt()) }
        // Bob never saw the app muted in the second call.
        assertEquals("Bob hears the app", false, bobRtc.muted.contains(me.id.toInt()))
    }

    @Test
    fun aMuteWhileRingingHoldsOnceTheCallConnects() {
        val (me, bob, sid) = friends()
        val rung = ringsFor(bob.id)
        loggedIn(me, bob)
        val activity = startCall(CallConfig(CallType.SINGLE_VOICE, sid, targetUserId = bob.id, targetName = bob.nick))
        TestApp.waitFor("Bob's phone to ring") { rung.isNotEmpty() && calls.currentState.value is CallState.Outgoing }
        // Muting while the call is still ringing, before any channel is joined.
        activity.findViewById<View>(ResourceIds.mic_status_view).performClick()
        val micOff = activity.getString(com.meldatra.sdk.StringResources.mic_off)
        TestApp.waitFor("the microphone shown off") { findText(activity.window.decorView, micOff) != null }

        TestServer.call("AudioCallCmd", mapOf("Cmd" to "accept_call", "UserID" to me.id, "ChatSessionID" to sid), bob.token)
        val bobRtc = rtc(bob.id, rung[0]["ChannelName"] as String)
        TestApp.waitFor("connected") { calls.currentState.value is CallState.Connected && bobRtc.joined.contains(me.id.toInt()) }
        // Once connected, Bob's engine reports the app muted, so the mute set while ringing holds.
        TestApp.waitFor("Bob to hear the app muted") { bobRtc.muted.contains(me.id.toInt()) }
        activity.findViewById<View>(ResourceIds.btn_reject).performClick()
        TestApp.waitFor("the call screen to close") { activity.isFinishing }
    }
}
