/*
 * Keeps one chat socket alive and turns its frames into repository updates. init() swaps in a new
 * socket and starts a reconnect loop. Each open sends the login; a successful login reply resets
 * the backoff and starts the heartbeat loop, while a token rejection closes the socket so that
 * onClose schedules no reconnect until the next init(). Frames are queued on an unbounded channel
 * from the socket thread and handled one by one by a single coroutine through dispatch, which
 * routes each Cmd to storage, session refresh, sounds or call handling. client, tokenRejected and
 * retryDelay are shared between socket callbacks and coroutines, hence volatile.
 */
package com.meldatra.core.websocket

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meldatra.core.call.domain.model.CallTerminationReason
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.config.Config
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.Chat
import com.meldatra.core.entity.kotlin.RequestSendGroupChat
import com.meldatra.core.entity.kotlin.ResponseSendGroupChat
import com.meldatra.core.entity.kotlin.WSBaseResponse
import com.meldatra.core.entity.kotlin.WSRequestChatMessage
import com.meldatra.core.entity.kotlin.WSRequestDeleteChatCmd
import com.meldatra.core.entity.kotlin.WSRequestDeleteGroupChatCmd
import com.meldatra.core.entity.kotlin.WSRequestGroupMessage
import com.meldatra.core.entity.kotlin.WSRequestHeartBeatCmd
import com.meldatra.core.entity.kotlin.WSRequestLogin
import com.meldatra.core.entity.kotlin.WSRequestLoginCmd
import com.meldatra.core.entity.kotlin.WSResponseAudioCallCmd
import com.meldatra.core.entity.kotlin.WSResponseAudioCallCreateCmd
import com.meldatra.core.entity.kotlin.WSResponseBanGroupUser
import com.meldatra.core.entity.kotlin.WSResponseChatMsg
import com.meldatra.core.entity.kotlin.WSResponseChatRes
import com.meldatra.core.entity.kotlin.WSResponseDeleteChatMsg
import com.meldatra.core.entity.kotlin.WSResponseDeleteGroupChatMsg
import com.meldatra.core.entity.kotlin.WSResponseDeleteUserAllMsgCmd
import com.meldatra.core.entity.kotlin.WSResponseGroupChatMsg
import com.meldatra.core.entity.kotlin.WSResponseGroupChatRes
import com.meldatra.core.entity.kotlin.WSResponseGroupCmd
import com.meldatra.core.entity.kotlin.WSResponseOnOffLine
import com.meldatra.core.entity.kotlin.WSResponseReadAllGroupData
import com.meldatra.core.entity.kotlin.WSResponseReadChatCmd
import com.meldatra.core.event.CallInfo
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.GroupInfoCacheRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.NetworkLatencyMonitor
import com.meldatra.core.utils.NotificationSoundManager
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import timber.log.Timber

/**
 * WebSocket 工具類：與聊天伺服器的長連線。
 *
 * Every frame is one JSON object of a WS* entity, its kind in "Cmd" (the CMD_* values below).
 * The client logs in with WSRequestLogin after each connect, keeps the line alive with
 * WSRequestHeartBeatCmd and sends chat, group chat and recall requests; the server acknowledges
 * sends with WSResponseChatRes / WSResponseGroupChatRes (plus "Data", the stored message in the
 * SendChat/SendGroupChat response shape) and pushes messages, reads, recalls, friend, group and
 * call events, which are handed to the repositories. While the socket is not open, chat sends go
 * through the HTTP API instead.
 */
class WebSocketHelper(
    internal val friendRepository: FriendRepository,
    internal val messageSessionRepository: MessageSessionRepository,
    internal val networkRepository: NetworkRepository,
    internal val chatRepository: ChatRepository,
    private val callRepository: CallRepository,
    private val networkLatencyMonitor: NetworkLatencyMonitor,
    private val notificationSoundManager: NotificationSoundManager,
    private val friendApplicationCacheRepository: FriendApplicationCacheRepository,
    private val groupInfoCacheRepository: GroupInfoCacheRepository
) {
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failing child (heartbeat, reconnect or HTTP fallback) from
     * cancelling the others or the inbox consumer. All of this work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Frames are handled one at a time, in the order they arrived. */
    private val inbox = Channel<String>(Channel.UNLIMITED)

    /**
     * The socket in use. onClose compares itself against this field, so replacing or clearing it
     * is what stops an old socket from reconnecting.
     */
    @Volatile
    internal var client: WebSocketClient? = null
    /**
     * heartBeat() and scheduleReconnect cancel the job held here before launching a new one, so
     * each normally leaves one loop running.
     */
    private var heartBeatJob: Job? = null
    private var reconnectJob: Job? = null
    /**
     * Set just before each heartbeat send; the heartbeat reply turns the gap into a latency
     * sample. It stays 0 until the first send, so an earlier reply records nothing.
     */
    @Volatile
    private var heartBeatSentAt = 0L
    /**
     * Set when the login reply reports Config.NET_TOKEN_FAILED. It makes onClose skip reconnecting
     * until init() clears it.
     */
    @Volatile
    private var tokenRejected = false
    /** Wait before the next reconnect after a close; doubles up to MAX_RECONNECT_DELAY_MS. */
    @Volatile
    private var retryDelay = RECONNECT_DELAY_MS

    /**
     * A single consumer drains the channel for the helper's whole life, so dispatch never runs
     * concurrently and frames apply in arrival order. A frame whose handling throws is only
     * logged, and the loop goes on to the next one.
     */
    init {
        scope.launch {
            for (text in inbox) {
                try {
                    dispatch(text)
                } catch (e: Exception) {
                    Timber.e(e, "WebSocket message handling failed: $text")
                }
            }
        }
    }

    /**
     * (Re)connects to Config.WEB_SOCKET_URL with the stored login; with no login (or no URL) it
     * only closes the current connection.
     */
    fun init() {
        // The old socket is detached before it is closed. Its onClose then sees client !== this
        // and schedules no reconnect for it.
        val old = client
        client = null
        heartBeatJob?.cancel()
        reconnectJob?.cancel()
        old?.let { runCatching { it.close() } }
        // A fresh init allows reconnecting again after an earlier token rejection.
        tokenRejected = false
        val url = Config.WEB_SOCKET_URL
        val token = CacheUtils.getString("token")
        // A user id of zero or less counts as logged out, just like a missing token.
        if (url.isNullOrBlank() || token.isNullOrEmpty() || CacheUtils.getUserId() <= 0) {
            Timber.d("WebSocket init skipped: url=$url, logged in=${!token.isNullOrEmpty()}")
            return
        }
        // Origin is the socket URL itself.
        val headers = mapOf(
            "User-agent" to AppUtils.getUserAgent(),
            "X-Lang" to AppUtils.getLanguageStringXLang(),
            "Origin" to url
        )
        // The socket is only created here. The first attempt goes through the reconnect loop,
        // which starts with no delay.
        client = ChatSocket(URI(url), headers)
        scheduleReconnect(0L)
    }

    private inner class ChatSocket(uri: URI, headers: Map<String, String>) : WebSocketClient(uri, headers) {
        override fun onOpen(handshakedata: ServerHandshake?) {
            Timber.d("WebSocket open: $uri")
            // The login is the first frame on every newly opened connection. The heartbeat starts
            // only after the login reply with code 0 comes back through dispatch.
            send(gson.toJson(WSRequestLogin(CacheUtils.getUserId(), CacheUtils.getString("token")).apply { cmd = CMD_LOGIN }))
        }

        override fun onMessage(message: String) {
            // Runs on the socket's thread. trySend on an unlimited channel that is never closed
            // does not block or drop, so parsing happens off that thread.
            inbox.trySend(message)
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            Timber.d("WebSocket closed: code=$code, reason=$reason, remote=$remote")
            // Only the current socket reconnects; a replaced or rejected one stays closed.
            if (client === this && !tokenRejected) {
                // The wait used now is the current retryDelay, and each further close doubles it:
                // 2, 4, 8, 16, then 30 seconds from the cap onward. A successful login resets it
                // to 2 seconds.
                scheduleReconnect(retryDelay)
                retryDelay = (retryDelay * 2).coerceAtMost(MAX_RECONNECT_DELAY_MS)
            }
        }

        override fun onError(ex: Exception?) {
            // Errors are only logged. Reconnection is driven by onClose alone.
            Timber.w(ex, "WebSocket error")
        }
    }

    /** Runs ReconnectTask after [delayMs], again with a longer wait until the socket is open. */
    private fun scheduleReconnect(delayMs: Long) {
        // Replacing the pending loop keeps a single reconnect loop, even when init() and onClose
        // both schedule one.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            var wait = delayMs
            while (isActive) {
                delay(wait)
                // The loop ends when init() has cleared the client (no login) or the socket is
                // already open.
                val current = client ?: return@launch
                if (current.isOpen) return@launch
                try {
                    // A failed attempt is logged, and the loop tries again after a longer wait.
                    reconnectTask(this@WebSocketHelper)
                } catch (e: Exception) {
                    Timber.d("Reconnect failed: ${e.message}")
                }
                // Starting from 0, the waits are 0, 2, 4, 8, 16, 30, 30... seconds: coerceIn lifts
                // the doubled 0 to 2 seconds and caps it at 30 seconds.
                wait = (wait * 2).coerceIn(RECONNECT_DELAY_MS, MAX_RECONNECT_DELAY_MS)
            }
        }
    }

    /** Sends a heartbeat at once and then every HEARTBEAT_INTERVAL_MS while the socket is open. */
    fun heartBeat() {
        // Each successful login calls this, and cancelling here keeps one heartbeat loop per
        // connection.
        heartBeatJob?.cancel()
        heartBeatJob = scope.launch {
            while (isActive) {
                val current = client ?: return@launch
                if (!current.isOpen) {
                    // A closed socket reports the maximum latency to the monitor and ends the
                    // loop. The next successful login starts a new loop.
                    networkLatencyMonitor.recordHeartbeat(Long.MAX_VALUE)
                    return@launch
                }
                // Stamped before the send so that the reply's handling time minus this value is
                // the round trip.
                heartBeatSentAt = System.currentTimeMillis()
                // A failed send is ignored. The next pass finds the socket closed, or the
                // reconnect path takes over.
                runCatching {
                    current.send(gson.toJson(WSRequestHeartBeatCmd(CacheUtils.getUserId()).apply { cmd = CMD_HEARTBEAT }))
                }
                delay(HEARTBEAT_INTERVAL_MS)
            }
        }
    }

    // ── 發送 ──────────────────────────────────────────────────────────

    /**
     * 發送私聊訊息。id is the client send time (the local row's timestamp), burnAfterTime the
     * quoted message id and burnAfterReadingNotice the client message id.
     */
    fun send(to: Long, type: String, content: String, id: Long, burnAfterTime: Long, burnAfterReadingNotice: String) {
        // The sender is always the stored user id, whatever the caller passes.
        val request = WSRequestChatMessage(to, CacheUtils.getUserId(), content, type, id, burnAfterTime, burnAfterReadingNotice)
            .apply { cmd = CMD_CHAT }
        // The HTTP task runs only when the frame could not be written (no open socket, or send
        // threw). It is launched so the caller does not wait. A written frame that the server
        // later refuses is handled in dispatch instead.
        if (!sendFrame(request)) {
            scope.launch {
                sendChatViaHttpApiTask(this@WebSocketHelper, to, content, type, id, burnAfterTime, burnAfterReadingNotice)
            }
        }
    }

    /** The same send under the other argument names callers use. */
    fun send(messageSessionId: Long, messageType: String, messageBody: String, messageId: Long, replyId: Long?, uuid: String) =
        send(messageSessionId, messageType, messageBody, messageId, replyId ?: 0L, uuid)

    /**
     * 發送群聊訊息。fromName carries the @ user ids, burnAfterTime the quoted message id and
     * burnAfterReadingNotice the client message id.
     */
    fun sendGroup(to: Long, type: String, content: String, id: Long, fromName: String, burnAfterTime: Long, burnAfterReadingNotice: String) {
        val request = WSRequestGroupMessage(to, CacheUtils.getUserId(), content, type, id, fromName, burnAfterTime, burnAfterReadingNotice)
            .apply { cmd = CMD_GROUP_CHAT }
        // HTTP errors are logged. The response is handed to SendGroupChatCollector with the client
        // id and group id, the same collector dispatch uses for a refused group send.
        if (!sendFrame(request)) {
            scope.launch {
                networkRepository.sendGroupChatViaApi(RequestSendGroupChat(to, content, type, id, fromName, burnAfterTime, burnAfterReadingNotice))
                    .catch { Timber.e(it, "發送群聊訊息到 HTTP API 時發生異常") }
                    .collect(SendGroupChatCollector(this@WebSocketHelper, id, to))
            }
        }
    }

    /** 撤回私聊訊息 */
    fun withDrawChatChat(sessionId: Long, msgId: Long) {
        // Recalls go only over the socket. The false from sendFrame is not acted on, so with no
        // open socket nothing is sent.
        sendFrame(WSRequestDeleteChatCmd(sessionId, CacheUtils.getUserId(), msgId).apply { cmd = CMD_DELETE_CHAT })
    }

    /** 撤回群聊訊息 */
    fun withDrawGroupChat(groupId: Long, msgId: Long) {
        sendFrame(WSRequestDeleteGroupChatCmd(groupId, CacheUtils.getUserId(), msgId).apply { cmd = CMD_DELETE_GROUP_CHAT })
    }

    /** Writes one frame; false when the socket is not open. */
    private fun sendFrame(request: Any): Boolean {
        // Read once into a local, so a concurrent init() cannot change the socket between the open
        // check and the write.
        val current = client
        if (current == null || !current.isOpen) return false
        return try {
            current.send(gson.toJson(request))
            true
        } catch (e: Exception) {
            Timber.w(e, "WebSocket send failed")
            false
        }
    }

    // ── 接收 ──────────────────────────────────────────────────────────

    private suspend fun dispatch(text: String) {
        // A frame that is not a JSON object throws here, and the inbox loop logs it.
        val json = JsonParser.parseString(text).asJsonObject
        // Frames without a primitive Cmd field are dropped without logging.
        val cmd = json.get("Cmd")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        // Read once per frame; every handler below compares senders and targets against this id.
        val ownerId = CacheUtils.getUserId()
        when (cmd) {
            CMD_LOGIN -> {
                val response = gson.fromJson(json, WSRequestLoginCmd::class.java)
                // Code 0 resets the backoff and starts the heartbeat. Codes other than 0 and the
                // token failure are ignored.
                if (response.code == 0) {
                    Timber.d("WebSocket login ok: uid=${response.uid}")
                    retryDelay = RECONNECT_DELAY_MS
                    heartBeat()
                } else if (response.code == Config.NET_TOKEN_FAILED) {
                    // tokenRejected is set before close, so the onClose this triggers schedules no
                    // reconnect. The auth state is then reported with the server's code and
                    // message.
                    tokenRejected = true
                    client?.close()
                    VChatCore.setAuthState(response.code, response.msg)
                }
            }
            CMD_HEARTBEAT -> {
                // Replies pass through the inbox, so the sample includes any wait behind earlier
                // frames.
                if (heartBeatSentAt > 0) networkLatencyMonitor.recordHeartbeat(System.currentTimeMillis() - heartBeatSentAt)
            }
            CMD_CHAT_RES -> {
                val response = gson.fromJson(json, WSResponseChatRes::class.java)
                if (response.code == 0) {
                    // The acknowledgement's Data is stored under the client message id from the
                    // response. Without Data nothing is stored.
                    json.getAsJsonObject("Data")?.let { saveOwnMessage(it, response.clientMsgId) }
                } else {
                    // A refused private send marks this user's local row with that timestamp in
                    // the session as failed. Code 3 also shows the server's text as an error
                    // snackbar.
                    markSendFailed(response.timeStamp, response.chatSessionID, 0L)
                    if (response.code == 3) showError(response.msg)
                }
            }
            CMD_GROUP_CHAT_RES -> {
                val response = gson.fromJson(json, WSResponseGroupChatRes::class.java)
                if (response.code == 0) {
                    json.getAsJsonObject("Data")?.let { saveOwnMessage(it, response.clientMsgId) }
                } else {
                    // A refused group send is handled like the HTTP fallback's response. The frame
                    // is reread in that response shape and keyed by its timestamp and group id.
                    SendGroupChatCollector(this, response.timeStamp, response.groupID)
                        .emit(gson.fromJson(json, ResponseSendGroupChat::class.java))
                }
            }
            // Frames without a chat body are ignored.
            CMD_CHAT -> gson.fromJson(json, WSResponseChatMsg::class.java).chat?.let { onMessage(it, ownerId) }
            CMD_GROUP_CHAT -> {
                val message = gson.fromJson(json, WSResponseGroupChatMsg::class.java)
                message.groupchat?.let { chat ->
                    if (chat.groupID == 0L) chat.groupID = message.groupID
                    if (chat.groupInfo.isNullOrEmpty()) chat.groupInfo = message.groupInfo
                    onMessage(chat, ownerId)
                }
            }
            CMD_READ_CHAT -> {
                // With ChatID 57, the bound passed below is 58, so message 57 itself is marked
                // read.
                val read = gson.fromJson(json, WSResponseReadChatCmd::class.java)
                // ChatID is the last message read; the query marks the ids below its bound
                chatRepository.markSessionMessagesAsReadBeforeId(read.chatSessionID, read.chatID + 1, read.timeStamp, ownerId)
            }
            CMD_READ_GROUP -> {
                val read = gson.fromJson(json, WSResponseReadAllGroupData::class.java)
                // Group reads pass maxReadID unchanged. The group's unread count is then set to 0,
                // with 0 given as the session id.
                chatRepository.markGroupMessagesAsReadBeforeId(read.groupID, read.maxReadID, ownerId)
                messageSessionRepository.updateUnreadCount(0L, read.groupID, 0)
            }
            CMD_DELETE_CHAT -> {
                val recall = gson.fromJson(json, WSResponseDeleteChatMsg::class.java)
                // Only a recall with code 0 changes storage: the message's status becomes 0. A
                // private recall is addressed by session, a group recall by group.
                if (recall.code == 0) {
                    chatRepository.updateMessagesStatusBatch(listOf(recall.chatID), 0, recall.chatSessionID, 0L, ownerId)
                }
            }
            CMD_DELETE_GROUP_CHAT -> {
                val recall = gson.fromJson(json, WSResponseDeleteGroupChatMsg::class.java)
                if (recall.code == 0) {
                    chatRepository.updateMessagesStatusBatch(listOf(recall.groupChatID), 0, 0L, recall.groupID, ownerId)
                }
            }
            CMD_DELETE_USER_MSGS -> {
                val delete = gson.fromJson(json, WSResponseDeleteUserAllMsgCmd::class.java)
                // Every stored message of that user is marked deleted for the current owner.
                chatRepository.markMessagesAsDeletedByUserId(delete.userID, ownerId)
            }
            CMD_FRIEND_APPLY -> {
                // A friend request only refreshes the cached applications and plays the
                // notification sound.
                friendApplicationCacheRepository.refresh()
                notificationSoundManager.playNotification()
            }
            CMD_FRIEND_ADD -> {
                // A new friend forces a fresh friend list and a session list, since the new chat
                // needs a session entry.
                friendRepository.getFriendList(ownerId, forceRefresh = true)
                messageSessionRepository.fetchChatSessionList()
            }
            CMD_FRIEND_DELETE -> friendRepository.getFriendList(ownerId, forceRefresh = true)
            CMD_ONLINE, CMD_OFFLINE -> {
                val presence = gson.fromJson(json, WSResponseOnOffLine::class.java)
                // Online and offline share one entity; the flag is true only for online.
                friendRepository.updateFriendOnlineStatus(ownerId, presence.friendID.toLong(), cmd == CMD_ONLINE, "")
            }
            CMD_GROUP_CMD -> {
                val event = gson.fromJson(json, WSResponseGroupCmd::class.java)
                // Removed from the group (or the group is gone): leave its session.
                if (event.type == "dissolve" || (event.type == "kick" && event.userID == ownerId)) {
                    messageSessionRepository.quitSession(0L, event.groupID)
                } else if (event.type != "quit" || event.userID != ownerId) {
                    // Still a member: the cached group info (name, members, roles) follows the change.
                    groupInfoCacheRepository.refreshGroupInfo(event.groupID)
                }
                // Runs for every group event, including this user's own quit, which skips both
                // branches above.
                messageSessionRepository.fetchChatSessionList()
            }
            CMD_GROUP_APPLY -> messageSessionRepository.fetchChatSessionList()
            CMD_GROUP_BAN -> {
                // Only the current user's own ban status is stored; bans of other members are
                // ignored.
                val ban = gson.fromJson(json, WSResponseBanGroupUser::class.java)
                // Status 0 is muted, 1 may speak.
                if (ban.userID == ownerId) messageSessionRepository.setGroupUserBanStatus(ban.groupID, ban.status == 0)
            }
            CMD_CALL_CREATE -> onIncomingCall(gson.fromJson(json, WSResponseAudioCallCreateCmd::class.java))
            // These call commands share one entity and go to onCallCommand with the Cmd that
            // selects the outcome.
            Config.VOICE_CHAT_ACCEPT_CALL, Config.VOICE_CHAT_BUSY_CALL, Config.VOICE_CHAT_REFUSE_CALL,
            Config.VOICE_CHAT_CANCEL_CALL, Config.VOICE_CHAT_END_CALL, Config.VOICE_CHAT_TIMEOUT_CALL,
            Config.ACCEPT_CALL_ON_OTHER_DEVICE, Config.REFUSE_CALL_ON_OTHER_DEVICE ->
                onCallCommand(cmd, gson.fromJson(json, WSResponseAudioCallCmd::class.java))
            else -> Timber.d("WebSocket: unhandled Cmd $cmd")
        }
    }

    /** A message from the server: stored, the session list refreshed, a sound for others' messages. */
    private suspend fun onMessage(chat: Chat, ownerId: Long) {
        // Messages sent by this user are stored and refresh the session list without a sound.
        chatRepository.insertOrUpdateMessageSelectively(ChatMessageEntity.fromChat(chat, ownerId))
        messageSessionRepository.fetchChatSessionList()
        if (chat.userID != ownerId) notificationSoundManager.playNotification()
    }

    /** The server's copy of a message this user sent replaces the local sending row. */
    private suspend fun saveOwnMessage(data: JsonObject, clientMsgId: String?) {
        val chat = gson.fromJson(data, Chat::class.java)
        val entity = ChatMessageEntity.fromChat(chat, CacheUtils.getUserId()).apply {
            // A missing clientMsgId is stored as an empty string.
            this.clientMsgId = clientMsgId ?: ""
        }
        chatRepository.insertOrUpdateMessageSelectively(entity)
        messageSessionRepository.fetchChatSessionList()
    }

    private suspend fun markSendFailed(timestamp: Long, sessionId: Long, groupId: Long) {
        val ownerId = CacheUtils.getUserId()
        // If no row of this user matches the timestamp in that session or group, nothing changes.
        // Otherwise the row stops sending and carries the error flag.
        chatRepository.getMessageByTimestampAndUserId(timestamp, ownerId, ownerId, sessionId, groupId)?.let {
            chatRepository.update(it.copy(isSending = false, sendError = true))
        }
    }

    private suspend fun showError(msg: String?) {
        // The snackbar is shown on the main thread, while dispatch runs on IO.
        withContext(Dispatchers.Main) {
            SnackbarHelper.show(VChatCore.context, msg ?: "", SnackType.ERROR)
        }
    }

    private fun onIncomingCall(call: WSResponseAudioCallCreateCmd) {
        // A positive groupID makes it a group voice call, with name, avatar and groupId taken from
        // the group. Otherwise the caller's nickname and head image are used and groupId is null.
        val isGroup = call.groupID > 0
        VChatCore.notifyIncomingCall(
            CallInfo(
                channelName = call.channelName ?: "",
                callType = if (isGroup) CallType.GROUP_VOICE else CallType.SINGLE_VOICE,
                callerId = call.userID,
                callerName = if (isGroup) call.groupName else call.nickName,
                callerAvatar = if (isGroup) call.groupImg else call.headImage,
                groupId = call.groupID.takeIf { isGroup },
                groupName = call.groupName,
                chatSessionId = call.chatSessionID,
                token = call.agoraToken ?: "",
                tokenExpiredTime = call.expireTs.toLong()
            )
        )
    }

    /** Commands of the other side of a one-to-one call; group members come and go through RTC. */
    private suspend fun onCallCommand(cmd: String, call: WSResponseAudioCallCmd) {
        // Commands for group calls are ignored here.
        if (call.groupID > 0) return
        // CANCEL and END fall to the else branch and end the call as REMOTE_ENDED.
        when (cmd) {
            Config.VOICE_CHAT_ACCEPT_CALL -> callRepository.handleAcceptCallResponse()
            Config.VOICE_CHAT_BUSY_CALL -> callRepository.handleBusyResponse()
            Config.VOICE_CHAT_REFUSE_CALL -> callRepository.terminateCall(CallTerminationReason.REMOTE_REFUSED)
            Config.VOICE_CHAT_TIMEOUT_CALL -> callRepository.terminateCall(CallTerminationReason.TIMEOUT)
            Config.ACCEPT_CALL_ON_OTHER_DEVICE -> callRepository.terminateCall(CallTerminationReason.ACCEPTED_ON_OTHER_DEVICE)
            Config.REFUSE_CALL_ON_OTHER_DEVICE -> callRepository.terminateCall(CallTerminationReason.REFUSED_ON_OTHER_DEVICE)
            else -> callRepository.terminateCall(CallTerminationReason.REMOTE_ENDED)
        }
    }

    /**
     * dispatch matches Cmd against these strings exactly. Call outcomes use the Config constants
     * instead.
     */
    companion object {
        const val CMD_LOGIN = "login"
        const val CMD_HEARTBEAT = "heartbeat"
        const val CMD_CHAT = "chat"
        const val CMD_GROUP_CHAT = "groupchat"
        const val CMD_CHAT_RES = "chatres"
        const val CMD_GROUP_CHAT_RES = "groupchatres"
        const val CMD_DELETE_CHAT = "deletechat"
        const val CMD_DELETE_GROUP_CHAT = "deletegroupchat"
        const val CMD_DELETE_USER_MSGS = "deleteuserallmsg"
        const val CMD_READ_CHAT = "readchat"
        const val CMD_READ_GROUP = "readallgroupchat"
        const val CMD_FRIEND_APPLY = "friendapply"
        const val CMD_FRIEND_ADD = "friendadd"
        const val CMD_FRIEND_DELETE = "frienddelete"
        const val CMD_ONLINE = "online"
        const val CMD_OFFLINE = "offline"
        const val CMD_GROUP_CMD = "groupcmd"
        const val CMD_GROUP_APPLY = "groupapply"
        const val CMD_GROUP_BAN = "bangroupuser"
        const val CMD_CALL_CREATE = "audiocallcreate"

        /**
         * The heartbeat goes out every 20 seconds. Reconnect waits start at 2 seconds and never
         * exceed 30 seconds.
         */
        private const val HEARTBEAT_INTERVAL_MS = 20_000L
        private const val RECONNECT_DELAY_MS = 2_000L
        private const val MAX_RECONNECT_DELAY_MS = 30_000L
    }
}
