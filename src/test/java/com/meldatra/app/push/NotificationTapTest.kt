package com.meldatra.app.push

import android.Manifest
import android.view.View
import cn.jpush.android.api.NotificationMessage
import com.google.gson.Gson
import com.meldatra.app.AppTest
import com.meldatra.app.ChatRoomTest
import com.meldatra.app.MainActivity
import com.meldatra.app.TestApp
import com.meldatra.app.TestServer
import com.meldatra.sdk.ResourceIds
import com.meldatra.stubs.server.ChatStore
import com.meldatra.ui.call.CallActivity
import com.meldatra.ui.call.service.CallForegroundService
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer

/** A tapped push notification, handed to the app's JPushReceiver as the push SDK hands it. */
class NotificationTapTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<CallActivity>? = null
    private var service: ServiceController<CallForegroundService>? = null

    @Before
    fun setUp() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
    }

    /** The call's screen and service end with the test, so none of their work reaches the next one. */
    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        service?.destroy()
    }

    /** Taps a notification whose extras carry [type] and the message [body], as the server's push sends them. */
    private fun tap(type: String, vararg body: Pair<String, Any>) {
        val extras = Gson().toJson(mapOf("Type" to type, "Body" to Gson().toJson(mapOf(*body))))
        JPushReceiver().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = extras })
    }

    @Test
    fun aTappedChatNotificationOpensThatChatAtItsMessage() {
        val (me, bob, sid) = ChatRoomTest.friends()
        val activity = TestApp.loggedIn(me)
        val msgId = ChatRoomTest.bobSays(bob, sid, "are you there?")["Data"].asJsonObject["ID"].asLong
        while (shadowOf(app).nextStartedActivity != null) Unit

        tap("chat", "chatSessionId" to sid, "messageId" to msgId)
        val link = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, link.component?.className)
        // MainActivity is singleTask: the running one gets the link. The link asks for a new task, so the
        // SDK's navigation restarts the task with it (as it does for any deep link started with NEW_TASK).
        TestApp.controller.newIntent(link)
        TestApp.waitFor("the task to restart") { activity.isFinishing }
        val restarted = shadowOf(app).nextStartedActivity
        assertEquals(link.data, restarted.data)
        TestApp.controller.pause().stop().destroy()
        TestApp.controller = Robolectric.buildActivity(MainActivity::class.java, restarted).setup()
        val main = TestApp.controller.get()
        TestApp.waitFor("the chat room with Bob's message") {
            main.findViewById<View>(ResourceIds.et_message)?.isShown == true && ChatRoomTest.shows(main, "are you there?")
        }
    }

    @Test
    fun aTappedCallNotificationRingsAndItsDeclineReachesTheCaller() {
        val (me, bob, sid) = ChatRoomTest.friends()
        // Bob calls while the app is offline: only the push tells it of the call
        val call = TestServer.call("GetAudioCallToken", mapOf("ToUserID" to me.id, "ChatSessionID" to sid), bob.token)
        val commands = CopyOnWriteArrayList<Any>()
        TestServer.server.store.listeners += ChatStore.Listener { e -> if (e.kind() == ChatStore.CALL_CMD && bob.id in e.to()) commands += e.data()["Cmd"]!! }
        TestApp.loggedIn(me)
        while (shadowOf(app).nextStartedService != null) Unit
        while (shadowOf(app).nextStartedActivity != null) Unit

        tap("call", "callerId" to bob.id, "chatSessionId" to sid, "channelName" to call["ChannelName"].asString,
            "agoraToken" to call["Agora_Token"].asString, "nickName" to bob.nick, "headImg" to "", "expireTime" to call["ExpireTs"].asLong)
        TestApp.waitFor("the call service to start") { shadowOf(app).peekNextStartedService() != null }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        service = Robolectric.buildService(CallForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        TestApp.waitFor("the call screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == CallActivity::class.java.name }
        val activity = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screen = it }.get()
        TestApp.waitFor("the incoming call screen") { ChatRoomTest.findText(activity.window.decorView, bob.nick) != null }

        activity.findViewById<View>(ResourceIds.btn_reject).performClick()
        TestApp.waitFor("Bob to hear the refusal") { "refuse_call" in commands }
    }
}
