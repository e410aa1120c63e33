/*
 * Receives push-service callbacks and turns a tapped notification into in-app navigation or an
 * incoming call. onNotifyMessageOpened reads the Body and Type keys from the notification extras.
 * parseFcmMessage merges Type into the Body JSON and maps the result through FcmMessageWrapper
 * into an FcmMessage. handleFcmMessage then dispatches by subtype: friend requests and chats start
 * MainActivity with a deep-link intent, and calls go to VChatSDK.notifyIncomingCall. Separately,
 * onRegister keeps the registration id in companion state that every receiver instance shares, and
 * uploads it as the device token either at once or from a login listener.
 */
package com.meldatra.app.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.meldatra.app.MainActivity
import com.meldatra.core.entity.kotlin.FcmMessage
import com.meldatra.core.entity.kotlin.FcmMessageWrapper
import com.meldatra.core.event.CallInfo
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.event.VChatEventListenerAdapter
import com.meldatra.core.event.VChatEventManager
import com.meldatra.sdk.VChatSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Handles JPush callbacks. A tapped notification leads to navigation or a call, and the
 * registration id is uploaded as the device token; the other callbacks just log.
 */
class JPushReceiver : JPushMessageReceiver() {
    
    companion object {
        private const val TAG = "jiguang JPushReceiver"

        /** The id the push service handed over: uploaded once logged in, and after each later login. */
        private var registrationId: String? = null

        /**
         * Kept in the companion so the same listener object is passed to registerListener on every
         * onRegister call. On each auth success it re-reads the stored id, so the most recent id
         * received is the one uploaded.
         */
        private val loginListener = object : VChatEventListenerAdapter() {
            override fun onAuthSuccess(userId: Long) {
                registrationId?.let { uploadRegistrationId(it) }
            }
        }

        /**
         * The upload is fire-and-forget: it launches on a new IO scope, collects the flow only to
         * trigger the request, and logs failures instead of propagating them. The receiver
         * callback therefore never waits on the network and never fails because of it.
         */
        private fun uploadRegistrationId(registrationId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                VChatSDK.updateDeviceToken(registrationId)
                    .catch { e -> Timber.tag(TAG).e(e, "[JPushReceiver] device token upload failed") }
                    .collect { }
            }
        }
    }
    
    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        Timber.tag(TAG).d("[JPushReceiver] onRegister: %s", registrationId)
        // A null or empty id is neither stored nor uploaded, so an earlier valid id stays in
        // place.
        if (registrationId.isNullOrEmpty()) return
        // The id is stored before the listener is registered, so a login that completes afterwards
        // finds an id to upload.
        Companion.registrationId = registrationId
        VChatEventManager.registerListener(loginListener)
        // Covers a session that is already logged in, where relying on onAuthSuccess alone would
        // leave the id unsent until the next login. When logged out, the listener performs the
        // upload later.
        if (VChatSDK.isLoggedIn()) uploadRegistrationId(registrationId)
    }
    
    override fun onConnected(context: Context?, isConnected: Boolean) {
        super.onConnected(context, isConnected)
        Timber.tag(TAG).d("[JPushReceiver] onConnected: %s", isConnected)
    }
    
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        // Custom messages are only logged; nothing parses or routes them.
        Timber.tag(TAG).d("[JPushReceiver] onMessage custom message: %s", customMessage)
        
    }
    
    /**
     * 接收推送通知（在通知到达时回调，不是点击时）
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
        Timber.tag(TAG).d("[JPushReceiver] onNotifyMessageArrived: %s", message)
    }
    
    /**
     * 推送通知被清除（用户手动清除通知时回调）
     */
    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, message)
        Timber.tag(TAG).d("[JPushReceiver] onNotifyMessageDismiss: %s", message)
    }
    
    /**
     * 推送通知被点击打开（JPush SDK回调）
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        Timber.tag(TAG).d("[JPushReceiver] onNotifyMessageOpened: %s", message)
        
        // 解析 notificationExtras 中的 Body 和 Type
        val notificationExtras = message?.notificationExtras
        // A notification without extras produces nothing beyond the log line.
        if (notificationExtras != null) {
            // The try spans both the extras parse and the dispatch. Malformed extras, and any
            // exception thrown while handling a call, are logged and swallowed instead of escaping
            // the receiver.
            try {
                val extrasJson = JSONObject(notificationExtras)
                val body = extrasJson.optString("Body")
                val type = extrasJson.optString("Type")
                
                Timber.tag(TAG).d("[JPushReceiver] Type = %s", type)
                Timber.tag(TAG).d("[JPushReceiver] Body = %s", body)
                
                // 解析 FcmMessage 并处理
                val fcmMessage = parseFcmMessage(body, type)
                fcmMessage?.let {
                    handleFcmMessage(context, it)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "[JPushReceiver] Failed to parse notificationExtras")
            }
        }
    }
    
    /**
     * 解析FcmMessage
     * @param bodyJson Body字段的JSON字符串
     * @param type Type字段值
     * @return FcmMessage对象，解析失败返回null
     */
    private fun parseFcmMessage(bodyJson: String?, type: String?): FcmMessage? {
        // Either input being null ends parsing with null, so onNotifyMessageOpened then takes no
        // action.
        if (bodyJson == null || type == null) {
            Timber.tag(TAG).w("FCM message missing body or type")
            return null
        }
        
        return try {
            // 在Body JSON中添加type字段，构建完整的FCM消息结构
            val bodyJsonObj = JSONObject(bodyJson)
            // Type sits beside Body in the extras, not inside it. Copying it into the Body object
            // under the lowercase type key builds the single object that FcmMessageWrapper is read
            // from. put replaces any type key that Body already had.
            bodyJsonObj.put("type", type)
            val fullFcmJson = bodyJsonObj.toString()
            
            Timber.tag(TAG).d("Complete FCM JSON: $fullFcmJson")
            
            val gson = Gson()
            val fcmMessageWrapper = gson.fromJson<FcmMessageWrapper>(fullFcmJson, FcmMessageWrapper::class.java)
            // Gson returns null for empty input, and the safe call then yields null, so the caller
            // takes no action.
            fcmMessageWrapper?.toFcmMessage()
        } catch (e: Exception) {
            // Both malformed Body JSON and Gson mapping errors end here, returning null instead of
            // throwing.
            Timber.tag(TAG).e(e, "Failed to parse FCM message")
            null
        }
    }
    
    /**
     * 处理FCM推送消息
     */
    private fun handleFcmMessage(context: Context?, fcmMessage: FcmMessage) {
        Timber.tag(TAG).d("Handling FCM message: %s", fcmMessage)
        
        // A null context drops the message for every type, the call types included.
        if (context == null) {
            return
        }
        
        // Each subtype maps to one handler: the three message types navigate through deep links,
        // and the two call types raise an incoming call through the SDK.
        when (fcmMessage) {
            is FcmMessage.FriendRequestMessage -> {
                handleFriendRequestMessage(context, fcmMessage)
            }
            is FcmMessage.ChatMessage -> {
                handleChatMessage(context, fcmMessage)
            }
            is FcmMessage.GroupChatMessage -> {
                handleGroupChatMessage(context, fcmMessage)
            }
            is FcmMessage.CallMessage -> {
                handleCallMessage(context, fcmMessage)
            }
            is FcmMessage.GroupCallMessage -> {
                handleGroupCallMessage(context, fcmMessage)
            }
        }
    }
    
    /**
     * 处理好友请求消息
     */
    private fun handleFriendRequestMessage(context: Context, message: FcmMessage.FriendRequestMessage) {
        Timber.tag(TAG).d("Handling friend request message: applicationId=${message.applicationId}")
        
        // 通过 DeepLink 启动 MainActivity 并导航到好友请求列表
        try {
            // The friend-request link carries no parameters, so applicationId is only logged.
            val deepLinkUri = Uri.parse("vchat://contacts/friend-requests")
            val deepLinkIntent = Intent(Intent.ACTION_VIEW).apply {
                data = deepLinkUri
                // setClass pins the ACTION_VIEW intent to MainActivity, so it is delivered there
                // directly instead of going through intent resolution.
                setClass(context, MainActivity::class.java)
                // 使用 NEW_TASK + CLEAR_TOP 启动 MainActivity
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an Activity.
            // CLEAR_TOP reuses an existing MainActivity by finishing the activities above it.
            context.startActivity(deepLinkIntent)
            Timber.tag(TAG).d("✅ Launched MainActivity with DeepLink: $deepLinkUri")
        } catch (e: Exception) {
            // Launch failures are only logged, so the tap then has no visible effect.
            Timber.tag(TAG).e(e, "❌ Failed to launch MainActivity")
        }
    }
    
    /**
     * 处理单聊消息
     */
    private fun handleChatMessage(context: Context, message: FcmMessage.ChatMessage) {
        Timber.tag(TAG).d("Handling chat message: sessionId=${message.chatSessionId}, messageId=${message.messageId}")
        
        // 通过 DeepLink 启动 MainActivity 并打开对应的聊天会话
        try {
            // Ids go straight into the query string. Example: chatSessionId 42 and messageId 7
            // give session_id=42&target_msg_id=7.
            val deepLinkUri = Uri.parse("vchat://chat?session_id=${message.chatSessionId}&target_msg_id=${message.messageId}")
            val deepLinkIntent = Intent(Intent.ACTION_VIEW).apply {
                data = deepLinkUri
                setClass(context, MainActivity::class.java)
                // 使用 NEW_TASK + CLEAR_TOP 启动 MainActivity
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(deepLinkIntent)
            Timber.tag(TAG).d("✅ Launched MainActivity with DeepLink: $deepLinkUri")
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "❌ Failed to launch MainActivity")
        }
    }
    
    /**
     * 处理群聊消息
     */
    private fun handleGroupChatMessage(context: Context, message: FcmMessage.GroupChatMessage) {
        Timber.tag(TAG).d("Handling group chat message: groupId=${message.groupId}, messageId=${message.messageId}")
        
        // 通过 DeepLink 启动 MainActivity 并打开对应的群聊会话
        try {
            // Differs from the single-chat link only in using the group_id key in place of
            // session_id.
            val deepLinkUri = Uri.parse("vchat://chat?group_id=${message.groupId}&target_msg_id=${message.messageId}")
            val deepLinkIntent = Intent(Intent.ACTION_VIEW).apply {
                data = deepLinkUri
                setClass(context, MainActivity::class.java)
                // 使用 NEW_TASK + CLEAR_TOP 启动 MainActivity
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(deepLinkIntent)
            Timber.tag(TAG).d("✅ Launched MainActivity with DeepLink: $deepLinkUri")
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "❌ Failed to launch MainActivity")
        }
    }
    
    /**
     * 处理单聊语音通话消息
     */
    private fun handleCallMessage(context: Context, message: FcmMessage.CallMessage) {
        // No activity is started here. A SINGLE_VOICE CallInfo is handed to the SDK, with the
        // caller's nickName and headImage as name and avatar, and with the message's token and
        // expiry.
        Timber.tag(TAG).d("Handling call message: callerId=${message.callerId}, sessionId=${message.chatSessionId}")
        
        // 直接调用 VChatSDK.notifyIncomingCall，让 SDK 处理来电逻辑
        VChatSDK.notifyIncomingCall(
            CallInfo(
                channelName = message.channelName,
                callType = CallType.SINGLE_VOICE,
                callerId = message.callerId,
                callerName = message.nickName,
                callerAvatar = message.headImage,
                chatSessionId = message.chatSessionId,
                token = message.agoraToken,
                tokenExpiredTime = message.expireTime
            )
        )
    }
    
    /**
     * 处理群聊语音通话消息
     */
    private fun handleGroupCallMessage(context: Context, message: FcmMessage.GroupCallMessage) {
        // Group calls present the group rather than the caller: callerName and callerAvatar come
        // from groupName and groupImage, and the type is GROUP_VOICE. chatSessionId is fixed at
        // 0L, and groupId identifies the conversation.
        Timber.tag(TAG).d("Handling group call message: callerId=${message.callerId}, groupId=${message.groupId}")
        
        // 直接调用 VChatSDK.notifyIncomingCall，让 SDK 处理来电逻辑
        VChatSDK.notifyIncomingCall(
            CallInfo(
                channelName = message.channelName,
                callType = CallType.GROUP_VOICE,
                callerId = message.callerId,
                callerName = message.groupName,
                callerAvatar = message.groupImage,
                groupId = message.groupId,
                groupName = message.groupName,
                chatSessionId = 0L,
                token = message.agoraToken,
                tokenExpiredTime = message.expireTime
            )
        )
    }
}
