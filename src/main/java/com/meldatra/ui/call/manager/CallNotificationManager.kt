package com.meldatra.ui.call.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.sdk.DrawableResources
import timber.log.Timber

class CallNotificationManager(
    private val context: Context,
) {
    /**
     * Fetched eagerly, so constructing this class needs a Context that can provide the service.
     */
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    companion object {
        private const val CHANNEL_ID = "vchat_call_channel"
        private const val CHANNEL_NAME = "Call"
        /**
         * Distinct request codes keep the PendingIntents apart. FULLSCREEN and END_CALL are shared
         * across builders, so FLAG_UPDATE_CURRENT replaces the earlier intent's extras.
         */
        private const val REQUEST_CODE_FULLSCREEN = 100
        private const val REQUEST_CODE_ACCEPT = 101
        private const val REQUEST_CODE_DECLINE = 102
        private const val REQUEST_CODE_END_CALL = 103
    }

    /**
     * The channel must exist before any notification is posted on API 26 and above.
     */
    init {
        createChannel()
    }

    /**
     * 取消通知
     *
     * 提供給 Service 層使用，避免直接操作 NotificationManager
     */
    fun cancelNotification(notificationId: Int) {
        // Cancelling an id that is not shown does nothing.
        notificationManager.cancel(notificationId)
        Timber.d("Notification cancelled: $notificationId")
    }

    /**
     * 建立 Full-Screen Intent 通知 (來電專用)
     *
     * 來電時使用，需要設置 FullScreenIntent。
     * 帶有 actions 按鈕：Answer / Decline + Full-Screen Intent。
     */
    fun buildIncomingCallNotification(
        config: CallConfig,
        createServiceIntent: (String) -> Intent,
        fullScreenIntent: Intent,
        ): android.app.Notification {
        // 建立 Person
        val incomingPerson =
            Person
                .Builder()
                .setName(config.targetName)
                .setImportant(true)
                .build()

        // 建立三個 PendingIntent
        val fullScreenPending =
            PendingIntent.getActivity(
                context,
                REQUEST_CODE_FULLSCREEN,
                fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // Only the action string is chosen here. The caller's factory builds the rest of the
        // service Intent.
        val answerIntent =
            createServiceIntent("com.meldatra.call.ACTION_ACCEPT")
        // FLAG_IMMUTABLE is mandatory for apps targeting API 31+, so the system cannot alter these
        // intents.
        val answerPending =
            PendingIntent.getService(
                context,
                REQUEST_CODE_ACCEPT,
                answerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        val declineIntent =
            createServiceIntent("com.meldatra.call.ACTION_DECLINE")
        // forIncomingCall takes decline before answer, and swapping them swaps the buttons'
        // effects.
        val declinePending =
            PendingIntent.getService(
                context,
                REQUEST_CODE_DECLINE,
                declineIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // 使用 CallStyle.forIncomingCall
        return NotificationCompat
            .Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableResources.ic_call)
            .setContentIntent(fullScreenPending)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(fullScreenPending, true)
            .setVibrate(longArrayOf(0, 500, 200, 500))
            .setStyle(
                NotificationCompat.CallStyle.forIncomingCall(
                    incomingPerson,
                    declinePending,  // Decline
                    answerPending    // Answer
                ),
            ).build()
    }

    /**
     * 建立通知頻道
     */
    private fun createChannel() {
        // Channel settings are fixed once created. Calling this again with the same id does not
        // change importance or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "顯示語音通話狀態和控制"
                    setShowBadge(false)
                    // PUBLIC shows the full notification content on the lock screen.
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableVibration(true)
                    // No delay, vibrate 500 ms, pause 200 ms, vibrate 500 ms. The same pattern is
                    // set on the incoming notification for pre-26 devices.
                    vibrationPattern = longArrayOf(0, 500, 200, 500)
                    enableLights(true)
                    setBypassDnd(true)
                }
            notificationManager.createNotificationChannel(channel)
            Timber.d("Notification channel created: $CHANNEL_ID")
        }
    }

    /**
     * 建立通話中通知
     *
     * 通話中只需要掛斷按鈕，使用 CallStyle.forOngoingCall。
     * 帶有 actions 按鈕：End Call。
     */
    fun buildCallNotification(
        config: CallConfig,
        isLocalMuted: Boolean,
        durationText: String,
        createServiceIntent: (String) -> Intent,
        fullScreenIntent: Intent,
        ): android.app.Notification {
        // 建立 Person
        val ongoingPerson =
            Person
                .Builder()
                .setName(config.targetName)
                .setImportant(true)
                .build()

        // 建立掛斷 PendingIntent
        val endCallIntent =
            createServiceIntent("com.meldatra.call.ACTION_END")
        // Same request code as the end-call intent in buildEndCallNotification, so both
        // notifications share one PendingIntent.
        val endCallPending =
            PendingIntent.getService(
                context,
                REQUEST_CODE_END_CALL,
                endCallIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // Same request code as the incoming notification, so the latest fullScreenIntent's extras
        // win.
        val fullScreenPending =
            PendingIntent.getActivity(
                context,
                REQUEST_CODE_FULLSCREEN,
                fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // CallStyle 通知
        return NotificationCompat
            .Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableResources.ic_call)
            .setContentIntent(fullScreenPending)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setShowWhen(true)
            .setStyle(
                NotificationCompat.CallStyle.forOngoingCall(ongoingPerson, endCallPending),
            ).build()
    }

    /**
     * 建立結束通話通知
     *
     * 使用 CallStyle.forOngoingCall，帶有掛斷按鈕。
     */
    fun buildEndCallNotification(
        config: CallConfig,
        createServiceIntent: (String) -> Intent,
        fullScreenIntent: Intent,
        ): android.app.Notification {
        val person =
            Person
                .Builder()
                .setName(config.targetName)
                .setImportant(true)
                .build()

        // 建立掛斷 PendingIntent
        val endCallIntent =
            createServiceIntent("com.meldatra.call.ACTION_END")
        val endCallPending =
            PendingIntent.getService(
                context,
                REQUEST_CODE_END_CALL,
                endCallIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        val fullScreenPending =
            PendingIntent.getActivity(
                context,
                REQUEST_CODE_FULLSCREEN,
                fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

        // Posted on the same high-importance channel. PRIORITY_LOW only has effect below API 26.
        return NotificationCompat
            .Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableResources.ic_call)
            .setContentIntent(fullScreenPending)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setShowWhen(true)
            .setStyle(
                NotificationCompat.CallStyle.forOngoingCall(person, endCallPending),
            ).build()
    }

    /**
     * 顯示通知（提供給 Service 層使用）
     *
     * Service 層不應該直接操作 NotificationManager，
     * 通過此方法來顯示通知。
     */
    fun showNotification(
        notificationId: Int,
        notification: android.app.Notification,
        ) {
        // Posting with an id already shown replaces that notification, e.g. switching an incoming
        // call to ongoing.
        notificationManager.notify(notificationId, notification)
    }
}
