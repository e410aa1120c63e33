/*
 * Turns an opened JPush notification into an app-level event. onNotifyMessageOpened reads the
 * "Type" and "Body" keys from the notification's JSON extras, and parseFcmMessage merges them into
 * one JSON object that Gson maps through FcmMessageWrapper into an FcmMessage.
 * notifyNotificationClicked then branches on the message subtype: only the two call variants reach
 * VChatEventManager, and the other subtypes are only logged. The connection, registration,
 * arrival, dismissal and custom-message callbacks only log.
 */
package com.meldatra.core.push

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.meldatra.core.entity.kotlin.FcmMessage
import com.meldatra.core.entity.kotlin.FcmMessageWrapper
import com.meldatra.core.event.CallInfo
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.event.VChatEventManager
import org.json.JSONObject
import timber.log.Timber

/**
 * JPush 消息接收器
 */
class JPushReceiver : JPushMessageReceiver() {

    companion object {
        /**
         * Every log line in this receiver is tagged with this value, so filtering on it shows the
         * whole push flow.
         */
        private const val TAG = "VChat-JPushReceiver"
    }

    override fun onConnected(context: Context, connected: Boolean) {
        super.onConnected(context, connected)
        Timber.tag(TAG).d("[onConnected] JPush connection status: %s", connected)
    }

    /**
     * Custom (pass-through) messages are logged but never parsed or dispatched, unlike opened
     * notifications.
     */
    override fun onMessage(context: Context, message: CustomMessage) {
        super.onMessage(context, message)
        Timber.tag(TAG).d("[onMessage] Received custom message: %s", message)
        // 自定义消息（透传消息）
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
        Timber.tag(TAG).d("[onNotifyMessageArrived] Notification arrived: %s", message)
        // 通知到达
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        super.onNotifyMessageDismiss(context, message)
        Timber.tag(TAG).d("[onNotifyMessageDismiss] Notification dismissed: %s", message)
        // 通知被关闭
    }

    /**
     * This is the only callback that acts on the payload, and its parameters are nullable, unlike
     * the other overrides.
     */
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        Timber.tag(TAG).d("[onNotifyMessageOpened] Notification opened: %s", notificationMessage)

        // 前置条件检查：context或notificationMessage为null时直接return
        if (context == null || notificationMessage == null) {
            Timber.tag(TAG).w("Context or notificationMessage is null, skipping processing")
            return
        }

        // 从 notificationExtras 解析 JSON
        notificationMessage.notificationExtras?.let { extras ->
            try {
                // The extras arrive as a JSON string; a malformed string throws here and is caught
                // below, so a bad payload only logs an error.
                val extrasJson = JSONObject(extras)
                // optString returns an empty string rather than null for a missing key. A missing
                // Body therefore fails inside parseFcmMessage when it is parsed as JSON, and that
                // call returns null.
                val bodyJson = extrasJson.optString("Body")
                val type = extrasJson.optString("Type")
                Timber.tag(TAG).d("[onNotifyMessageOpened] Type = %s", type)
                Timber.tag(TAG).d("[onNotifyMessageOpened] Body = %s", bodyJson)

                // 解析 FCM 消息体
                val fcmMessage = parseFcmMessage(bodyJson, type)
                // A null result means the body could not be parsed or mapped, so no event is
                // raised.
                if (fcmMessage != null) {
                    notifyNotificationClicked(fcmMessage)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "[onNotifyMessageOpened] Failed to parse notification extras")
            }
        }
    }

    override fun onRegister(context: Context, registrationId: String?) {
        super.onRegister(context, registrationId)
        Timber.tag(TAG).d("[onRegister] JPush registered, registrationId: %s", registrationId)
    }

    /**
     * 解析 FCM 消息体
     *
     * 使用 Wrapper 解析
     *
     * @param bodyJson FCM 消息体 JSON 字符串（Body 字段内容）
     * @param type FCM 消息类型
     * @return FcmMessage 实体，解析失败返回 null
     */
    private fun parseFcmMessage(bodyJson: String?, type: String?): FcmMessage? {
        // Any exception thrown while building or mapping the JSON is logged and turned into null.
        // The early return inside the try exits with null directly.
        return try {
            if (bodyJson == null || type == null) {
                Timber.tag(TAG).w("FCM message missing body or type: bodyJson=$bodyJson, type=$type")
                return null
            }

            // bodyJson 是 Body 字段的内容，保持原有内容和顺序
            // 将 type 追加到 body 内容里面（后面），而非修改原有字段顺序
            val completeJson = JSONObject(bodyJson).apply {
                // The type is added under the lowercase key "type" and overwrites any existing key
                // of that name. For example, Body {"a":1} with Type "X" becomes {"a":1,"type":"X"}
                // before Gson reads it.
                put("type", type)
            }.toString()

            Timber.tag(TAG).d("Complete FCM JSON: $completeJson")

            // 使用 Wrapper 解析
            val wrapper = Gson().fromJson(completeJson, FcmMessageWrapper::class.java)
            // The safe call makes a null wrapper from Gson yield null. Otherwise the wrapper's own
            // conversion chooses the FcmMessage subtype.
            wrapper?.toFcmMessage()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Failed to parse FCM message: bodyJson=$bodyJson, type=$type")
            null
        }
    }

    /**
     * 通知点击事件处理
     *
     * @param message FCM 消息实体
     */
    private fun notifyNotificationClicked(message: FcmMessage) {
        Timber.tag(TAG).d("Notification clicked: %s", message)

        // The branches cover the sealed subtypes. Chat, group chat and friend-request clicks only
        // log their target id, while the two call branches build a CallInfo and report it.
        when (message) {
            is FcmMessage.ChatMessage -> {
                // 聊天消息
                Timber.tag(TAG).d("Navigate to chat session: ${message.chatSessionId}")
            }
            is FcmMessage.GroupChatMessage -> {
                // 群聊消息
                Timber.tag(TAG).d("Navigate to group chat: ${message.groupId}")
            }
            is FcmMessage.CallMessage -> {
                // 语音通话：通知来电
                val callInfo = CallInfo(
                    channelName = message.channelName,
                    callType = CallType.SINGLE_VOICE,
                    callerId = message.callerId,
                    callerName = message.nickName,
                    callerAvatar = message.headImage
                )
                // A one-to-one call is always reported as SINGLE_VOICE, with the caller's nickname and
                // avatar taken from the payload.
                VChatEventManager.notifyIncomingCall(callInfo)
            }
            is FcmMessage.GroupCallMessage -> {
                // 群语音通话：通知来电
                val callInfo = CallInfo(
                    channelName = message.channelName,
                    callType = CallType.GROUP_VOICE,
                    callerId = message.callerId,
                    callerName = null,
                    callerAvatar = null,
                    groupId = message.groupId,
                    groupName = message.groupName
                )
                // A group call carries no caller name or avatar. It carries the group id and name
                // instead and is reported as GROUP_VOICE.
                VChatEventManager.notifyIncomingCall(callInfo)
            }
            is FcmMessage.FriendRequestMessage -> {
                // 好友申请
                Timber.tag(TAG).d("Navigate to friend request: ${message.applicationId}")
            }
        }
    }
}
