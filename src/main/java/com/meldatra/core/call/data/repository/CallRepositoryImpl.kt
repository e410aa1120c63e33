/*
 * Coordinates one-to-one and group voice calls by combining backend call commands from
 * NetworkRepository, the AgoraAudioManager channel and participant list, and CallStateManager's
 * state flows. Every call action switches to Dispatchers.IO, reads the stored config from
 * currentCall, sends the matching command (new_call, accept_call, refuse_call, cancel_call or
 * end_call), joins or leaves the Agora channel, and moves CallState through Outgoing or
 * IncomingCall, Connecting, Connected, Ended or Error. The config must be stored with
 * setCurrentCallConfig before any later step reads its token, channel name or local uid. Agora
 * callbacks registered in init drive the Connected state, participant join and leave events, and
 * group member lookups, which go through a group info cache that shares one in-flight query per
 * group. Invited group members are shown as INVITED placeholders, and a per-user 60-second timer
 * removes any placeholder that is still INVITED when it fires.
 */
package com.meldatra.core.call.data.repository

import android.content.Context
import com.meldatra.core.call.data.manager.AgoraAudioManager
import com.meldatra.core.call.data.manager.CallStateManager
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallParticipantEvent
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallTerminationReason
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.model.ParticipantStatus
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.entity.kotlin.RequestSendChat
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Repository 實作：通話功能
 */
class CallRepositoryImpl(
    private val context: Context,
    internal val networkRepository: NetworkRepository,
    internal val agoraManager: AgoraAudioManager,
    internal val callStateManager: CallStateManager
) : CallRepository {

    // 記錄已被邀請但尚未加入 Agora 的用戶 ID
    internal val invitedUserIds = MutableStateFlow<Set<Long>>(emptySet())

    // 防抖機制：記錄每個被邀請用戶的超時計時器
    private val inviteTimeoutJobs = ConcurrentHashMap<Long, Job>()
    /**
     * After startInviteTimeout runs, an invited user's placeholder waits this long (60,000 ms)
     * before it is dropped if its status is still INVITED.
     */
    private val inviteTimeoutMillis = 60_000L // 60 秒

    /**
     * Restarts the invite timer for one user. Any earlier job for the same userId is cancelled
     * first, so inviting a user twice leaves a single timer counted from the latest invite. Jobs
     * run in a new IO scope that is not tied to this repository, so they stop early only through
     * cleanup() or a later call to this method.
     */
    private fun startInviteTimeout(userId: Long) {
        // 先取消舊的計時器
        inviteTimeoutJobs[userId]?.cancel()

        // 啟動新的計時器
        inviteTimeoutJobs[userId] = CoroutineScope(Dispatchers.IO).launch {
            // delay is cancellable. A cancel() from cleanup or from a re-invite ends the job here,
            // before it touches the participant list or its own map entry.
            delay(inviteTimeoutMillis)

            // The check reads the live list at the moment the timer fires. Example: invited at 0 s
            // and joined at 20 s, the user no longer has INVITED status at 60 s, so find returns
            // null and nothing is removed.
            val currentParticipants = agoraManager.participantsState.value
            val target = currentParticipants.find { it.userId == userId && it.participantStatus == ParticipantStatus.INVITED }
            if (target != null) {
                Timber.d("用戶 $userId 邀請超時（60秒），從列表移除")
                agoraManager.removeParticipantByUserId(userId)
                // Drops the same id from invitedUserIds so that set stays in step with the
                // placeholders removed from the Agora list.
                invitedUserIds.value = invitedUserIds.value - userId
            }

            // Only a job that reached the end of its delay removes its entry, so the map holds
            // entries only for timers that are still pending or have just finished.
            inviteTimeoutJobs.remove(userId)
        }
    }

    // ✨ 群組資料緩存機制
    internal val groupInfoCache: MutableMap<Long, ResponseGroupInfo> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Holds at most one in-flight group info query per groupId. fetchAndCacheGroupInfo callers for
     * the same group join that job instead of each going to the network, and the job removes its
     * own entry in its finally block.
     */
    private val groupInfoQueryJobs = ConcurrentHashMap<Long, Job>()

    // ✨ 群組資料更新通知流
    private val groupInfoUpdates = MutableSharedFlow<Long>(extraBufferCapacity = 10)

    /**
     * Registers the Agora event callback, the outgoing timeout callback and the call expiry
     * callback once, at construction. Agora events and timer firings are therefore routed to this
     * instance before any call action runs.
     */
    init {
        setupAgoraEventCallback()
        setupTimeoutCallback()

        // 設定通話到期回調
        setupExpireCallback()
    }

    // ==================== State ====================

    override val currentState: StateFlow<CallState> = callStateManager.callStateFlow
    /**
     * currentCall mirrors the manager's config flow. Methods below read currentCall.value for the
     * token, channel name, ids and local uid, so the order in which a method stores and reads that
     * config matters.
     */
    override val currentCall: StateFlow<CallConfig?> = callStateManager.callConfigFlow
    override val participants: StateFlow<List<CallParticipant>> = agoraManager.participantsState
    override val isMuted: StateFlow<Boolean> = callStateManager.isMutedFlow
    override val isSpeakerOn: StateFlow<Boolean> = callStateManager.isSpeakerOnFlow
    /**
     * Read as a number of seconds by formatDuration. It supplies the duration text sent with group
     * end_call and appended to REMOTE_ENDED chat messages.
     */
    override val callDuration: StateFlow<Long> = callStateManager.callDurationFlow

    // 參與者動態事件：MutableSharedFlow（用於接收熱事件）
    internal val participantEventsFlow =
        MutableSharedFlow<com.meldatra.core.call.domain.model.CallParticipantEvent>(extraBufferCapacity = 10)

    // 對外公開的只讀 SharedFlow 視圖
    override val participantEvents: kotlinx.coroutines.flow.Flow<com.meldatra.core.call.domain.model.CallParticipantEvent> =
        participantEventsFlow.asSharedFlow()

    // 通話時長不足警告事件（重用 CallStateManager 已計算的警告事件）
    override val timeAlmostUpWarning: SharedFlow<Unit> = callStateManager.expiringSoonEvents

    // 通話到達預期長度事件（重用 CallStateManager 已計算的通話到期事件）
    override val callExpired: SharedFlow<Unit> = callStateManager.timeoutEvents

    // ==================== Call Actions ====================

    override suspend fun initiateCall(config: CallConfig): Result<Unit> = withContext(Dispatchers.IO) {
        // Single calls fetch a token, store it in the config, move to Outgoing and send new_call;
        // the channel is joined later by handleAcceptCallResponse once the callee accepts. Group
        // calls obtain a token if needed, invite members, then join the channel at once and move
        // to Connecting. Any exception sets Error, runs cleanup and returns a failure Result; the
        // Agora channel is not left on this path.
        try {
            Timber.d("Initiating call: config=$config")

            // The caller's config is stored first; each branch below then replaces it with a copy
            // that carries the token, channel name, expiry and local uid.
            callStateManager.setCurrentCallConfig(config)
            agoraManager.initializeEngine(context)

            when (config.callType) {
                CallType.SINGLE_VOICE -> {
                    // 單聊：呼叫聊天室 API
                    val targetUserId = config.targetUserId ?: throw IllegalArgumentException("targetUserId is required")
                    // 取得通話 Token 與頻道（對方由此收到來電），等待對方接聽後再加入頻道
                    val tokenResponse = networkRepository.getAudioCallToken(toUserID = targetUserId, chatSessionID = config.sessionId).first()
                    // Only the stored copy receives the server token, channel name, expiry
                    // (expireTs as Long) and the cached user id as localUid. The local config
                    // parameter is unchanged, so later steps that need these values read
                    // currentCall.value.
                    callStateManager.setCurrentCallConfig(config.copy(token = tokenResponse.agoraToken, channelName = tokenResponse.channelName,
                        expireTime = tokenResponse.expireTs.toLong(), localUid = CacheUtils.getUserId().toInt()))
                    // 對方已收到來電：先進入 Outgoing，對方即刻接聽時 accept_call 才會被處理
                    callStateManager.updateCallState(CallState.Outgoing(currentCall.value ?: config))
                    // new_call errors are logged and swallowed by catch, and firstOrNull returns
                    // null when nothing is emitted. The response is never inspected, so the call
                    // stays in Outgoing whether or not this command succeeds.
                    networkRepository.getAudioCallCmd(
                        cmd = "new_call",
                        userId = targetUserId,
                        chatSessionID = config.sessionId
                    ).catch { e ->
                        Timber.e(e, "new_call API 失敗，跳過狀態檢查繼續呼叫")
                        // 即使失敗也繼續，讓通話流程嘗試運作
                    }.firstOrNull()
                }
                CallType.GROUP_VOICE -> {
                    // 群聊：呼叫 Java API 發起群組語音
                    val groupId = config.groupId ?: throw IllegalArgumentException("groupId is required")
                    // The catch logs the error but neither rethrows nor emits. A failed request
                    // therefore completes the flow empty, and first() throws
                    // NoSuchElementException into the outer catch.
                    val groupToken = networkRepository.startGroupAudioCall(groupId).catch { e ->
                        Timber.e(e, "start_group_audio_call API 失敗")
                    }.first()
                    val tokenData = groupToken.data
                    // Only a config whose needsToken() is true requires token data. A config that
                    // already carries a token keeps its own values and only gains a local uid.
                    // Example: needsToken() false and localUid 0 gives localUid =
                    // CacheUtils.getUserId().toInt().
                    if (config.needsToken() && tokenData == null) throw IllegalStateException("Group call token response has no data")
                    callStateManager.setCurrentCallConfig(
                        if (config.needsToken() && tokenData != null) config.copy(token = tokenData.agoraToken, channelName = tokenData.channelName,
                            expireTime = tokenData.expireTs, localUid = CacheUtils.getUserId().toInt())
                        else config.copy(localUid = if (config.localUid != 0) config.localUid else CacheUtils.getUserId().toInt())
                    )

                    // 透過 Voice3 API 邀請成員 (a config that came with its token was made by
                    // GetGroupAudioCallToken, which has already invited them)
                    val invitedMembers = config.invitedUserIds.map { it.toInt() }
                    // Ids are converted with toInt(), which keeps only the low 32 bits of any Long
                    // id outside the Int range.
                    if (!config.needsToken()) {
                        Timber.d("成員已於取得 Token 時邀請: $invitedMembers")
                    } else if (invitedMembers.isNotEmpty()) {
                        // Invite failures are logged and dropped. The call still proceeds to join
                        // the channel with no members notified by this request.
                        networkRepository.inviteToGroupAudioCall(groupId, invitedMembers)
                            .catch { e ->
                                Timber.e(e, "inviteToGroupAudioCall API 失敗（可忽略）")
                            }
                            .collect {
                                Timber.d("邀請成員成功: $invitedMembers")
                            }
                    } else {
                        Timber.w("群組通話未指定邀請成員")
                    }
                }
            }

            // For group calls, Outgoing carries the caller's config, not the stored copy with the
            // token. The Connecting state set just below uses the stored copy.
            if (config.callType == CallType.GROUP_VOICE) callStateManager.updateCallState(CallState.Outgoing(config))
            // 群聊：發起方直接加入頻道，成員經 RTC 加入/離開
            val groupConfig = currentCall.value
            // Only group calls join here. Single calls stay in Outgoing until
            // handleAcceptCallResponse joins the channel after the callee accepts.
            if (config.callType == CallType.GROUP_VOICE && groupConfig != null) {
                agoraManager.joinChannel(token = groupConfig.token, channelName = groupConfig.channelName, uid = groupConfig.localUid)
                // Connecting stays in place until the onJoinChannelSuccess callback sets
                // Connected.
                callStateManager.updateCallState(CallState.Connecting(groupConfig))
                if (groupConfig.invitedUserIds.isNotEmpty()) {
                    // invitedUserIds is replaced, not merged. The placeholder lookup runs in a
                    // detached IO coroutine, so initiateCall returns without waiting for
                    // getGroupInfo. groupId!! holds because the stored copy keeps the groupId that
                    // the group branch already required to be non-null.
                    invitedUserIds.value = groupConfig.invitedUserIds.toSet()
                    CoroutineScope(Dispatchers.IO).launch { initializeInvitedParticipants(groupConfig.invitedUserIds, groupConfig.groupId!!) }
                }
            }
            Timber.d("Call initiated successfully")
            Result.success(Unit)

        } catch (e: Exception) {
            Timber.e(e, "Failed to initiate call")
            callStateManager.updateCallState(
                CallState.Error(
                    message = e.message ?: "發起通話失敗",
                    throwable = e
                )
            )
            // cleanup only clears invite timers, invitedUserIds and the group info cache. It
            // neither leaves the Agora channel nor resets callStateManager, so the Error state set
            // just above stays visible to observers.
            cleanup()
            Result.failure(e)
        }
    }

    override suspend fun handleIncomingCall(config: CallConfig): Result<Unit> = withContext(Dispatchers.IO) {
        // Records an incoming call without sending any backend command: it initializes the engine,
        // stores the config and sets IncomingCall. The channel is joined later by acceptCall.
        try {
            Timber.d("Handling incoming call: config=$config")

            // 🔥 設置來電信息到 CallStateManager
            agoraManager.initializeEngine(context)
            // The config is stored before the state change, the same order initiateCall uses, so
            // currentCall is already set when IncomingCall is published.
            callStateManager.setCurrentCallConfig(config)
            callStateManager.updateCallState(CallState.IncomingCall(config))

            Timber.d("Incoming call handled successfully")
            Result.success(Unit)

        } catch (e: Exception) {
            Timber.e(e, "Failed to handle incoming call")
            callStateManager.updateCallState(
                CallState.Error(
                    message = e.message ?: "處理來電失敗",
                    throwable = e
                )
            )
            cleanup()
            Result.failure(e)
        }
    }

    override suspend fun acceptCall(callId: Long): Result<Unit> = withContext(Dispatchers.IO) {
        // callId is not used; everything comes from currentCall, and with no stored config the
        // method returns success without doing anything. A network error sets Error and is
        // rethrown into the outer catch, which sets Error again and returns failure. A non-success
        // response sets Error, yet the method still returns success, so callers must check
        // currentState as well as the Result.
        try {
            val config = currentCall.value
            Timber.d("acceptCall:config=$config")
            if (config != null) {
                when (config.callType) {
                    CallType.SINGLE_VOICE -> {
                        // 單聊：呼叫聊天室 API 接聽
                        val targetUserId = config.targetUserId ?: throw IllegalArgumentException("targetUserId is required")
                        Timber.d("acceptCall: 呼叫 getAudioCallCmd：accept_call")
                        networkRepository.getAudioCallCmd(
                            cmd = "accept_call",
                            userId = targetUserId,
                            chatSessionID = config.sessionId
                        ).catch { e ->
                            Timber.e(e, "accept_call API 失敗")
                            callStateManager.updateCallState(
                                CallState.Error(
                                    message = e.message ?: "接聽通話失敗",
                                    throwable = e
                                )
                            )
                            throw e
                        }.collect { baseResponse ->
                            // 檢查 API 回應狀態，若非成功則拒絕
                            if (!baseResponse.isSuccess()) {
                                Timber.w("accept_call API 回應失敗: status=${baseResponse.code}, msg=${baseResponse.msg}")
                                // Uses the server msg, or the localized failed_to_load text when
                                // msg is null or empty.
                                val errorMsg = baseResponse.msg.orEmpty().ifEmpty { context.getString(StringResources.failed_to_load) }
                                callStateManager.updateCallState(
                                    CallState.Error(
                                        message = errorMsg,
                                        throwable = IOException("accept_call failed: status=${baseResponse.code}, msg=${baseResponse.msg}")
                                    )
                                )
                            } else {
                                // API 成功回應後：加入 Agora 頻道
                                Timber.d("accept_call API 回應成功，加入 Agora 頻道")
                                // The local uid falls back to the cached user id when the stored
                                // config has 0.
                                agoraManager.joinChannel(
                                    token = config.token,
                                    channelName = config.channelName,
                                    uid = if (config.localUid != 0) config.localUid else CacheUtils.getUserId().toInt()
                                )

                                // currentCall is re-read rather than reusing config, so Connecting
                                // carries whichever config is stored after the join call returns.
                                val currentConfig = currentCall.value
                                if (currentConfig != null) {
                                    callStateManager.updateCallState(CallState.Connecting(currentConfig))
                                    Timber.d("Agora 連接中，等待 onJoinChannelSuccess 回調")
                                } else {
                                    Timber.w("currentConfig 為 null，無法更新為 Connecting 狀態")
                                }
                            }
                        }
                    }
                    CallType.GROUP_VOICE -> {
                        // 群聊：呼叫 Java API 接受群組語音
                        val groupId = config.groupId ?: throw IllegalArgumentException("groupId is required")
                        // Follows the same path as the single branch, using the group command
                        // endpoint with an empty duration.
                        networkRepository.getGroupAudioCallCmd(
                            groupID = groupId,
                            cmd = "accept_call",
                            duration = ""
                        ).catch { e ->
                            Timber.e(e, "accept_call 群聊 API 失敗")
                            callStateManager.updateCallState(
                                CallState.Error(
                                    message = e.message ?: "接受通話失敗",
                                    throwable = e
                                )
                            )
                            throw e
                        }.collect { baseResponse ->
                            // 檢查 API 回應狀態，若非成功則拒絕
                            if (!baseResponse.isSuccess()) {
                                Timber.w("accept_call 群聊 API 回應失敗: status=${baseResponse.code}, msg=${baseResponse.msg}")
                                val errorMsg = baseResponse.msg.orEmpty().ifEmpty { context.getString(StringResources.failed_to_load) }
                                callStateManager.updateCallState(
                                    CallState.Error(
                                        message = errorMsg,
                                        throwable = IOException(
                                            "accept_call 群聊 failed: status=${baseResponse.code}, msg=${baseResponse.msg}"
                                        )
                                    )
                                )
                            } else {
                                // API 成功回應後：加入 Agora 頻道
                                Timber.d("accept_call 群聊 API 回應成功，加入 Agora 頻道")
                                agoraManager.joinChannel(
                                    token = config.token,
                                    channelName = config.channelName,
                                    uid = if (config.localUid != 0) config.localUid else CacheUtils.getUserId().toInt()
                                )

                                val currentConfig = currentCall.value
                                if (currentConfig != null) {
                                    callStateManager.updateCallState(CallState.Connecting(currentConfig))
                                    Timber.d("Agora 連接中（群聊），等待 onJoinChannelSuccess 回調")
                                } else {
                                    Timber.w("currentConfig 為 null，無法更新為 Connecting 狀態(群聊)")
                                }
                            }
                        }
                    }
                }
            }

            Result.success(Unit)

        } catch (e: Exception) {
            // Coroutine cancellation is rethrown, so it never becomes an Error state or a failure
            // Result.
            if (e is CancellationException) throw e
            Timber.e(e, "Failed to accept call")
            callStateManager.updateCallState(
                CallState.Error(
                    message = e.message ?: "接聽通話失敗",
                    throwable = e
                )
            )
            Result.failure(e)
        }
    }

    override suspend fun declineCall(reason: String?): Result<Unit> = withContext(Dispatchers.IO) {
        // reason is only logged. Single calls send refuse_call and, on a successful response, post
        // a REMOTE_REFUSED chat message. Group calls call endGroupAudioCall with an empty duration
        // and ignore the result. Network errors are only logged. Both paths end with Ended,
        // resetAllStates and cleanup; this method never calls leaveChannel.
        try {
            val config = currentCall.value
            Timber.d("declineCall: reason=$reason, config=$config")
            if (config != null) {
                when (config.callType) {
                    CallType.SINGLE_VOICE -> {
                        // 單聊：呼叫聊天室 API 拒接
                        // refuse_call 是拒接特有命令，避免後端根據 available/calling 狀態誤判為「接聽」
                        val targetUserId = config.targetUserId ?: throw IllegalArgumentException("targetUserId is required")
                        networkRepository.getAudioCallCmd(
                            cmd = "refuse_call",
                            userId = targetUserId,
                            chatSessionID = config.sessionId
                        ).catch { e ->
                            Timber.e(e, "refuse_call API 失敗")
                        }.collect { baseResponse ->
                            if (baseResponse.isSuccess()) {
                                Timber.d("refuse_call API 回應成功")
                                // 發送拒接聊天室訊息
                                sendTerminationMessageToChat(config, CallTerminationReason.REMOTE_REFUSED)
                            } else {
                                Timber.w("refuse_call API 回應失敗: status=${baseResponse.code}, msg=${baseResponse.msg}")
                            }
                        }
                    }
                    CallType.GROUP_VOICE -> {
                        // 群聊：呼叫 refuse_call API（透過 endGroupCall）
                        val groupId = config.groupId ?: throw IllegalArgumentException("groupId is required")
                        // collect() only drains the flow; the response is not examined.
                        networkRepository.endGroupAudioCall(groupId = groupId, voiceDuration = "")
                            .catch { e -> Timber.e(e, "拒接群組語音 API 失敗") }
                            .collect()
                    }
                }
            }

            // 清理通話狀態
            callStateManager.updateCallState(CallState.Ended)
            // The catch block repeats the same three steps, so the call ends in Ended even when
            // the decline fails.
            callStateManager.resetAllStates()
            cleanup()

            Timber.d("通話已拒接")
            Result.success(Unit)

        } catch (e: Exception) {
            Timber.e(e, "Failed to decline call")

            // 即使發生錯誤也要清理狀態
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            cleanup()

            Result.failure(e)
        }
    }

    override suspend fun cancelCall(): Result<Unit> = withContext(Dispatchers.IO) {
        // targetUserId!! or groupId!! throws NullPointerException when the id is missing. A
        // command that fails completes its flow empty, and first() then throws
        // NoSuchElementException. Both cases land in the catch, which still leaves the channel and
        // resets state but returns failure and skips the chat message.
        try {
            val config = currentCall.value
            Timber.d("cancelCall: sessionId=${config?.sessionId}")
            if (config != null) {
                val response = when (config.callType) {
                    CallType.SINGLE_VOICE -> {
                        // 單聊：呼叫聊天室 API 取消
                        val targetUserId = config.targetUserId!!
                        networkRepository.getAudioCallCmd(
                            cmd = "cancel_call",
                            userId = targetUserId,
                            chatSessionID = config.sessionId
                        ).catch { e ->
                            Timber.e(e, "cancel_call API 失敗")
                        }.first()
                    }
                    CallType.GROUP_VOICE -> {
                        // 群聊：呼叫 Java API 取消群組語音
                        val groupId = config.groupId!!
                        networkRepository.getGroupAudioCallCmd(
                            groupID = groupId,
                            cmd = "cancel_call",
                            duration = ""
                        ).catch { e -> Timber.e(e, "取消群組語音 API 失敗") }
                            .first()
                    }
                }

                // 發送「已取消」狀態到聊天室（僅單聊）
                if (response.isSuccess() && config.callType == CallType.SINGLE_VOICE) {
                    // clientMsgId is the same millisecond value rendered as text. Example: now =
                    // 1234 gives timeStamp 1234 and clientMsgId "1234".
                    val now = System.currentTimeMillis()
                    val canceledMessage = RequestSendChat(
                        chatSessionId = config.sessionId,
                        message = context.getString(StringResources.canceled),
                        msgType = "call",
                        timeStamp = now,
                        clientMsgId = now.toString()
                    )
                    // A send error is logged, then first() on the empty flow throws
                    // NoSuchElementException into the outer catch. Cleanup still runs there, but
                    // the method returns failure.
                    networkRepository.sendChatViaApi(canceledMessage)
                        .catch { e ->
                            Timber.e(e, "取消訊息發送失敗（可忽略）")
                        }
                        .first()
                }
            }

            // 清理通話狀態
            agoraManager.leaveChannel()
            // Unlike declineCall, this path leaves the Agora channel before publishing Ended.
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            cleanup()

            Timber.d("通話已取消")
            Result.success(Unit)

        } catch (e: Exception) {
            Timber.e(e, "取消通話失敗")

            // 即使發生錯誤也要清理狀態
            agoraManager.leaveChannel()
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            cleanup()

            Result.failure(e)
        }
    }

    override suspend fun endCall(): Result<Unit> = withContext(Dispatchers.IO) {
        // Sends end_call through the chat API for single calls or through the group API with the
        // formatted duration. A failed command leaves first() with an empty flow, which throws
        // into the catch, so cleanup still runs and the method returns failure. The chat message
        // is sent only for single calls whose response succeeded.
        try {
            val config = currentCall.value
            Timber.d("endCall: sessionId=${config?.sessionId}")
            if (config != null) {
                val response = when (config.callType) {
                    CallType.SINGLE_VOICE -> {
                        // 單聊：呼叫聊天室 API 結束
                        val targetUserId = config.targetUserId!!
                        networkRepository.getAudioCallCmd(
                            cmd = "end_call",
                            userId = targetUserId,
                            chatSessionID = config.sessionId
                        ).catch { e ->
                            Timber.e(e, "end_call API 失敗")
                        }.first()
                    }
                    CallType.GROUP_VOICE -> {
                        // 群聊：呼叫 Java API 結束群組語音
                        val durationStr = formatDuration(callDuration.value)
                        val groupId = config.groupId!!
                        networkRepository.getGroupAudioCallCmd(
                            groupID = groupId,
                            cmd = "end_call",
                            duration = durationStr
                        ).catch { e -> Timber.e(e, "結束群組語音 API 失敗") }
                            .first()
                    }
                }

                // 發送結束狀態到聊天室（僅單聊）
                if (response.isSuccess() && config.callType == CallType.SINGLE_VOICE) {
                    // sendTerminationMessageToChat reads the duration itself and catches every
                    // exception, so a failed chat send does not fail endCall.
                    sendTerminationMessageToChat(config, CallTerminationReason.REMOTE_ENDED)
                }
            }

            // 清理通話狀態
            agoraManager.leaveChannel()
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            cleanup()

            Timber.d("通話已結束")
            Result.success(Unit)

        } catch (e: Exception) {
            Timber.e(e, "結束通話失敗")

            // 即使發生錯誤也要清理狀態
            agoraManager.leaveChannel()
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            cleanup()

            Result.failure(e)
        }
    }

    override suspend fun terminateCall(reason: CallTerminationReason?): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Unlike endCall, both branches use collect, so a failed command just yields no
            // emission: the method continues to cleanup and returns success. A null reason or
            // ROOM_NOT_EXIST sends no chat message. Group calls go through endGroupAudioCall with
            // the formatted duration rather than the group command endpoint.
            try {
                val config = currentCall.value
                Timber.d("terminateCall: reason=$reason")
                if (config != null) {
                    when (config.callType) {
                        CallType.SINGLE_VOICE -> {
                            // 單聊：呼叫聊天室 API 结束通话
                            val targetUserId = config.targetUserId ?: throw IllegalArgumentException("targetUserId is required")
                            networkRepository.getAudioCallCmd(
                                cmd = "end_call",
                                userId = targetUserId,
                                chatSessionID = config.sessionId
                            ).catch { e ->
                                Timber.e(e, "end_call API 失敗")
                            }.collect { baseResponse ->
                                if (baseResponse.isSuccess()) {
                                    Timber.d("end_call API 回應成功")
                                    // 發送對應的聊天室訊息
                                    if (reason != null && reason != CallTerminationReason.ROOM_NOT_EXIST) {
                                        // sendTerminationMessageToChat also skips the two
                                        // other-device reasons, and it skips incoming configs for
                                        // the remaining reasons.
                                        sendTerminationMessageToChat(config, reason)
                                    }
                                } else {
                                    Timber.w("end_call API 回應失敗: status=${baseResponse.code}, msg=${baseResponse.msg}")
                                }
                            }
                        }
                        CallType.GROUP_VOICE -> {
                            // 群聊：呼叫 Java API 結束群組語音
                            val groupId = config.groupId ?: throw IllegalArgumentException("groupId is required")
                            val durationStr = formatDuration(callDuration.value)
                            networkRepository.endGroupAudioCall(groupId = groupId, voiceDuration = durationStr)
                                .catch { e -> Timber.e(e, "結束群組語音 API 失敗") }
                                .collect()
                        }
                    }
                }

                // 清理通話狀態
                agoraManager.leaveChannel()
                callStateManager.updateCallState(CallState.Ended)
                callStateManager.resetAllStates()
                cleanup()

                Timber.d("通話已完整終止: reason=$reason")
                Result.success(Unit)
            } catch (e: Exception) {
                Timber.e(e, "完整終止通話失敗")

                // 即使发生错误也要清理状态
                agoraManager.leaveChannel()
                callStateManager.updateCallState(CallState.Ended)
                callStateManager.resetAllStates()
                cleanup()

                Result.failure(e)
            }
        }

    override suspend fun handleAcceptCallResponse(): Result<Unit> = withContext(Dispatchers.IO) {
        // Runs when the callee's accept arrives for an outgoing call. Only the Outgoing state
        // proceeds; any other state, such as a second accept after Connecting, returns success
        // with no effect. A missing config returns failure without setting Error. The join uses
        // config.localUid as stored by initiateCall, with no fallback to the cached user id.
        try {
            Timber.d("handleAcceptCallResponse")
            // 取得當前通話配置
            val config = currentCall.value
                ?: return@withContext Result.failure(IllegalStateException("無當前通話"))

            // 狀態檢查：只有在 Outgoing 狀態才應該加入頻道
            if (currentState.value !is CallState.Outgoing) {
                Timber.w("當前狀態不是 Outgoing，忽略 accept_call 事件 : ${currentState.value}")
                return@withContext Result.success(Unit)
            }

            // 確保 Agora 引擎已初始化
            agoraManager.initializeEngine(context)

            // 加入通話頻道
            agoraManager.joinChannel(
                token = config.token,
                channelName = config.channelName,
                uid = config.localUid
            )

            // 更新狀態為連接中
            callStateManager.updateCallState(CallState.Connecting(config))

            Timber.d("收到對方接聽，開始連接 Agora")
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "處理接聽回應失敗")
            callStateManager.updateCallState(
                CallState.Error(
                    message = e.message ?: "未知錯誤",
                    throwable = e
                )
            )
            Result.failure(e)
        }
    }

    override suspend fun handleBusyResponse(): Result<Unit> = withContext(Dispatchers.IO) {
        // State is reset before the channel is left, and no chat message is sent. Failures only
        // produce a failure Result and never set an Error state.
        try {
            Timber.d("handleBusyResponse: 對方忙線中")
            // 清理通話狀態
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            agoraManager.leaveChannel()
            cleanup()
            Timber.d("已處理忙線回應")
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "處理忙線回應失敗")
            Result.failure(e)
        }
    }

    // ==================== In-Call Controls ====================

    override suspend fun toggleMute(): Boolean = withContext(Dispatchers.IO) {
        // The engine decides the new value, and the state manager mirrors it so isMuted follows
        // the engine.
        val isMuted = agoraManager.toggleMute()
        callStateManager.updateMuteState(isMuted)
        isMuted
    }

    override suspend fun toggleSpeaker(): Boolean = withContext(Dispatchers.IO) {
        // Works the same way as toggleMute, for speaker output.
        val isSpeakerOn = agoraManager.toggleSpeaker()
        callStateManager.updateSpeakerState(isSpeakerOn)
        isSpeakerOn
    }

    override suspend fun inviteUsersToGroupCall(userIds: List<Long>) {
        // Runs on the caller's dispatcher, since there is no withContext. It returns silently when
        // the stored call is not a group call or has no groupId. Placeholders are added once per
        // emission of the invite flow, and invitedUserIds is not updated on this path.
        try {
            val config = callStateManager.callConfigFlow.value
            if (config?.callType != CallType.GROUP_VOICE) {
                Timber.w("當前不在群組通話中，無法邀請成員")
                return
            }

            val groupId = config.groupId ?: return

            networkRepository.inviteToGroupAudioCall(groupId, userIds.map { it.toInt() })
                .catch { e ->
                    Timber.e(e, "邀請成員失敗")
                }
                .collect {
                    Timber.d("邀請成員成功: $userIds")

                    // 從 IM API 獲取成員信息並添加到被邀請列表
                    addInvitedParticipantsToCall(userIds, groupId)
                }
        } catch (e: Exception) {
            Timber.e(e, "邀請成員時發生異常")
        }
    }

    // ==================== State Queries ====================

    override fun isBusy(): Boolean = callStateManager.isBusy()

    // ==================== Group Info Methods ====================

    override fun getCachedGroupInfo(groupId: Long?): ResponseGroupInfo? {
        // Entries are stored only under non-null Long keys, so a null groupId finds nothing and
        // returns null.
        return groupInfoCache[groupId]
    }

    override fun observeGroupInfo(groupId: Long): Flow<ResponseGroupInfo?> {
        // Each collector gets its own flow: it first emits the current cache value, which may be
        // null, then re-reads the cache whenever fetchAndCacheGroupInfo broadcasts this groupId.
        // The upstream SharedFlow never completes, so collectors must cancel their collection.
        // distinctUntilChanged drops an emission that equals the previous one.
        return flow {
            // 立即發送當前緩存（可能為 null）
            val initialValue = groupInfoCache[groupId]
            emit(initialValue)
            Timber.d("observeGroupInfo($groupId): initial value = ${initialValue != null}")

            // 監聽後續更新
            groupInfoUpdates
                .filter { it == groupId }
                .collect {
                    val updatedValue = groupInfoCache[groupId]
                    emit(updatedValue)
                    Timber.d("observeGroupInfo($groupId): updated value received")
                }
        }.distinctUntilChanged()
    }

    // ==================== Cleanup ====================

    override fun cleanup() {
        // 清理所有計時器
        inviteTimeoutJobs.values.forEach { it.cancel() }
        // Timers are cancelled before the map is cleared, so no pending job can later remove a
        // participant.
        inviteTimeoutJobs.clear()
        invitedUserIds.value = emptySet()

        // 清理群組資料緩存
        groupInfoCache.clear()
        // A caller waiting in fetchAndCacheGroupInfo's join() resumes once its job is cancelled,
        // finds no cache entry and throws IllegalStateException. Every caller of that method shown
        // here catches it.
        groupInfoQueryJobs.values.forEach { it.cancel() }
        groupInfoQueryJobs.clear()

        Timber.d("CallRepository cleaned up (including group info cache)")
    }

    // ==================== Private Helper Functions ====================

    /**
     * 處理發起通話超時（60 秒未接聽）
     */
    internal suspend fun handleOutgoingTimeout() {
        // Only single calls send cancel_call. firstOrNull turns a failed request into null, which
        // skips the chat message without throwing. Group calls go straight to cleanup, which runs
        // in every case here. Errors are only logged and never set an Error state.
        try {
            Timber.w("撥出超時：60 秒未接聽")

            val config = currentCall.value
            if (config != null && config.callType == CallType.SINGLE_VOICE) {
                // 呼叫 API 取消通話
                val targetUserId = config.targetUserId!!
                val response = networkRepository.getAudioCallCmd(
                    cmd = "cancel_call",
                    userId = targetUserId,
                    chatSessionID = config.sessionId
                ).catch { e ->
                    Timber.e(e, "handleOutgoingTimeout: cancel_call API 失敗")
                }.firstOrNull()
                if (response?.isSuccess() == true) {
                    // 發送『未接聽（已結束）』訊息到聊天室
                    val now = System.currentTimeMillis()
                    // Uses the same timeout text that sendTerminationMessageToChat picks for the
                    // TIMEOUT reason.
                    val noResponseMessage = RequestSendChat(
                        chatSessionId = config.sessionId,
                        message = context.getString(StringResources.timeout),
                        msgType = "call",
                        timeStamp = now,
                        clientMsgId = now.toString()
                    )
                    networkRepository.sendChatViaApi(noResponseMessage)
                        .catch { e ->
                            Timber.e(e, "超時訊息發送失敗（可忽略）")
                        }
                        .firstOrNull()
                }
            }

            // 清理通話狀態
            callStateManager.updateCallState(CallState.Ended)
            callStateManager.resetAllStates()
            agoraManager.leaveChannel()
            cleanup()

            Timber.d("超時處理完成")

        } catch (e: Exception) {
            Timber.e(e, "處理超時失敗")
        }
    }

    /**
     * 設置通話到期回調
     * 當通話時長達到預期長度時被調用
     */
    private fun setupExpireCallback() {
        // The callback launches a detached IO coroutine. endCall catches its own failures and
        // returns a Result, which is ignored here, so the expiry message step runs even when
        // endCall fails. That step sends only if currentCall still holds a config once endCall has
        // returned.
        callStateManager.setCallTimeoutCallback {
            Timber.w("通話已到期，執行自動結束")

            // 在協程中執行到期處理
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // 自動結束通話
                    endCall()

                    // 發送「已到期」訊息
                    val config = currentCall.value
                    if (config != null) {
                        // timeStamp and clientMsgId come from two separate clock reads, so they
                        // can differ by a millisecond.
                        val hasBeenUpMessage = RequestSendChat(
                            chatSessionId = config.sessionId,
                            message = context.getString(StringResources.call_has_been_up),
                            msgType = "call",
                            timeStamp = System.currentTimeMillis(),
                            clientMsgId = System.currentTimeMillis().toString()
                        )

                        networkRepository.sendChatViaApi(hasBeenUpMessage)
                            .catch { e ->
                                Timber.e(e, "到期訊息發送失敗（可忽略）")
                            }
                            .collect {
                                Timber.d("已到期通話訊息已發送")
                            }
                    }

                    Timber.d("通話到期處理完成")
                } catch (e: Exception) {
                    Timber.e(e, "通話到期處理失敗")
                }
            }
        }
    }

    /**
     * 設置超時回調
     */
    private fun setupTimeoutCallback() {
        // The registered lambda does no suspend work itself; handleOutgoingTimeout runs in a new
        // IO coroutine that is not tied to any caller.
        callStateManager.setOutgoingTimeoutCallback {
            CoroutineScope(Dispatchers.IO).launch {
                handleOutgoingTimeout()
            }
        }
    }

    /**
     * 初始化被邀請的群組通話成員
     * 從 IM API 獲取群組成員信息，創建 INVITED 狀態的參與者並添加到列表
     */
    internal suspend fun initializeInvitedParticipants(userIds: List<Long>, groupId: Long) {
        // The local user's id is filtered out first. Group info is fetched directly, not through
        // the cache, and the list is not checked for existing participants. Ids missing from the
        // group's members get neither a placeholder nor a timer. A failed fetch completes the flow
        // empty, and first() throws into the catch, where the error is only logged.
        try {
            // 過濾掉當前用戶
            val currentUserId = CacheUtils.getUserId()
            val uidsToFetch = userIds.filter { it != currentUserId }

            if (uidsToFetch.isEmpty()) {
                Timber.d("沒有需要邀請的成員（除了本地用戶）")
                return
            }

            // 從 IM API 獲取個人資料
            val response = networkRepository.getGroupInfo(groupId).catch { e ->
                Timber.e(e, "獲取群組信息失敗，無法初始化被邀請成員")
            }.first()

            if (response.isSuccess() && response.members != null) {
                // associateBy keeps the last member when two share a userId.
                val memberMap = response.members!!.associateBy { it.userId }
                val now = System.currentTimeMillis()

                // 創建被邀請的參與者列表
                val invitedParticipants = uidsToFetch.mapNotNull { userId ->
                    val member = memberMap[userId]
                    // Example: uidsToFetch [5, 6] with members containing only 5 gives one INVITED
                    // placeholder and one timer, both for 5. Id 6 stays in invitedUserIds with no
                    // placeholder.
                    member?.let {
                        CallParticipant(
                            userId = userId,
                            userName = it.userNickName ?: "User $userId",
                            userAvatar = it.userHeadImg,
                            isMuted = false,
                            isSpeaking = false,
                            participantStatus = ParticipantStatus.INVITED,
                            joinedAt = now
                        )
                    }
                }

                // 添加到參與者列表
                agoraManager.addInvitedParticipants(invitedParticipants)

                // 啟動每個被邀請成員的超時計時器
                invitedParticipants.forEach { participant ->
                    startInviteTimeout(participant.userId)
                }

                Timber.d("初始化了 ${invitedParticipants.size} 個被邀請成員")
            }
        } catch (e: Exception) {
            Timber.e(e, "初始化被邀請成員列表失敗")
        }
    }

    /**
     * 將被邀請的成員添加到當前通話中
     * 從 IM API 獲取成員信息，創建 INVITED 狀態的參與者並添加到參與者列表
     */
    internal suspend fun addInvitedParticipantsToCall(userIds: List<Long>, groupId: Long) {
        // Unlike initializeInvitedParticipants, this path does not filter out the local user. It
        // does skip ids already present in the participant list, whatever their status.
        try {
            // 從 IM API 獲取個人資料
            val response = networkRepository.getGroupInfo(groupId).catch { e ->
                Timber.e(e, "獲取群組信息失敗，無法添加被邀請成員")
            }.first()

            if (response.isSuccess() && response.members != null) {
                val memberMap = response.members!!.associateBy { it.userId }
                val now = System.currentTimeMillis()

                // 避免重複添加已存在的成員
                val existingUserIds = agoraManager.participantsState.value.map { it.userId }
                // Example: existing participants [1, 2] and userIds [2, 3] give newUserIds [3], so
                // user 2's timer is not restarted.
                val newUserIds = userIds.filter { it !in existingUserIds }

                // 創建被邀請的參與者列表
                val newParticipants = newUserIds.mapNotNull { userId ->
                    val member = memberMap[userId]
                    member?.let {
                        CallParticipant(
                            userId = userId,
                            userName = it.userNickName ?: "User $userId",
                            userAvatar = it.userHeadImg,
                            isMuted = false,
                            isSpeaking = false,
                            participantStatus = ParticipantStatus.INVITED,
                            joinedAt = now
                        )
                    }
                }

                // Placeholders are added before their timers start, so every timer has a
                // placeholder to look for when it fires.
                agoraManager.addInvitedParticipants(newParticipants)

                // 啟動超時計時器
                newParticipants.forEach { participant ->
                    startInviteTimeout(participant.userId)
                }

                Timber.d("添加了 ${newParticipants.size} 個被邀請成員")
            }
        } catch (e: Exception) {
            Timber.e(e, "添加被邀請成員失敗")
        }
    }

    /**
     * 發送完整終止訊息到聊天室
     * 根據終止原因生成相應的訊息
     */
    internal suspend fun sendTerminationMessageToChat(
        config: CallConfig,
        reason: CallTerminationReason
    ) {
        // Only REMOTE_REFUSED, TIMEOUT, REMOTE_BUSY and REMOTE_ENDED produce a message, and only
        // when config.isIncoming is false. The other three reasons return without sending. The
        // inner when lists every reason because it is an exhaustive when expression, but only the
        // first four branches can be reached from inside this branch. REMOTE_ENDED appends the
        // duration: talk_time_symbol text followed by "02:05" for 125 seconds.
        Timber.d("sendTerminationMessageToChat config:$config")
        try {
            val message = when (reason) {
                CallTerminationReason.REMOTE_REFUSED,
                CallTerminationReason.TIMEOUT,
                CallTerminationReason.REMOTE_BUSY,
                CallTerminationReason.REMOTE_ENDED -> {
                    // 只有通話發起方才發送訊息
                    if (config.isIncoming) {
                        Timber.d("我是通話發起者，不需要建立通話訊息（由接收方處理）")
                        return  // 略過建立通話訊息
                    }
                    var text = when (reason) {
                        CallTerminationReason.REMOTE_REFUSED -> context.getString(StringResources.refuse)
                        CallTerminationReason.TIMEOUT -> context.getString(StringResources.timeout)
                        CallTerminationReason.REMOTE_BUSY -> context.getString(StringResources.call_busy)
                        CallTerminationReason.REMOTE_ENDED -> context.getString(StringResources.talk_time_symbol)
                        CallTerminationReason.ACCEPTED_ON_OTHER_DEVICE,
                        CallTerminationReason.REFUSED_ON_OTHER_DEVICE,
                        CallTerminationReason.ROOM_NOT_EXIST -> context.getString(StringResources.call_ended)
                    }
                    // 通話結束時附上通話時長
                    if (reason == CallTerminationReason.REMOTE_ENDED) {
                        text += formatDuration(callDuration.value)
                    }
                    text
                }
                CallTerminationReason.ACCEPTED_ON_OTHER_DEVICE,
                CallTerminationReason.REFUSED_ON_OTHER_DEVICE,
                CallTerminationReason.ROOM_NOT_EXIST -> {
                    Timber.d("終止原因 $reason 不需要發送聊天室訊息")
                    return
                }
            }

            val now = System.currentTimeMillis()
            val terminationMessage = RequestSendChat(
                chatSessionId = config.sessionId,
                message = message,
                msgType = "call",
                timeStamp = now,
                clientMsgId = now.toString()
            )

            // A send error empties the flow, and first() throws NoSuchElementException into the
            // catch below. Exceptions are logged here, so callers such as endCall and declineCall
            // are never failed by a chat error.
            val response = networkRepository.sendChatViaApi(terminationMessage)
                .catch { e ->
                    Timber.e(e, "發送終止訊息到聊天室失敗: reason=$reason")
                }
                .first()
            // A returned response that is not successful is only logged; nothing is retried.
            if (response.isSuccess()) {
                Timber.d("已發送訊息到聊天室: reason=$reason, message=$message")
            } else {
                Timber.w("發送訊息失敗: ${response.msg}")
            }
        } catch (e: Exception) {
            Timber.e(e, "發送訊息到聊天室異常: reason=$reason")
        }
    }

    /**
     * 更新群組成員資訊（從 API 取得後寫入 Agora 成員列表）
     * 用於首次查詢群組成員資訊
     */
    internal suspend fun updateGroupParticipantsInfo(groupId: Long) {
        // Runs after joining a group channel. It takes the cached group info when present and
        // otherwise fetches it, then passes every group member's displayName or fallback name and
        // avatar to updateParticipantInfo. That includes members who are not in the call. The Long
        // userId is converted to the Int uid Agora uses.
        try {
            Timber.d("Updating group participants info for groupId=$groupId")

            // 透過緩存機制取得群組資料
            val responseGroupInfo = fetchAndCacheGroupInfo(groupId)

            // 更新參與者資訊
            val members = responseGroupInfo.members ?: emptyList()
            members.forEach { member ->
                agoraManager.updateParticipantInfo(
                    uid = member.userId.toInt(),
                    name = member.displayName ?: "User ${member.userId}",
                    avatar = member.userHeadImg
                )
            }

            Timber.d("Updated ${members.size} participants info from initial query")

        } catch (e: Exception) {
            Timber.e(e, "Failed to update group participants info")
        }
    }

    /**
     * 獲取並緩存群組資訊
     *
     * @param groupId 群組 ID
     * @param forceRefresh 是否強制重新查詢（true 時跳過快取）
     * @return 群組資訊
     */
    private suspend fun fetchAndCacheGroupInfo(
        groupId: Long,
        forceRefresh: Boolean = false
    ): ResponseGroupInfo {
        // 檢查快取（如果不是強制刷新）
        if (!forceRefresh) {
            // A cache hit returns without touching the network or the job map.
            groupInfoCache[groupId]?.let {
                Timber.d("Using cached group info for groupId=$groupId")
                return it
            }
        }

        // 如果已有查詢在進行中，等待它完成
        val existingJob = groupInfoQueryJobs[groupId]
        // A caller that finds a query already running joins it even when forceRefresh is true. A
        // forced refresh can therefore return the result of a query that started before it asked.
        if (existingJob != null) {
            Timber.d("Group info query already in progress for groupId=$groupId, waiting...")
            existingJob.join()  // 等待現有查詢完成
            // If the awaited query failed, the cache is unchanged. A refresh then returns the
            // older entry when one exists, and throws IllegalStateException when none does.
            return groupInfoCache[groupId] ?: throw IllegalStateException("Cache should exist after query")
        } else {
            // 發起新查詢
            val job = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                try {
                    // A failed request completes the flow empty, and first() throws
                    // NoSuchElementException into the inner catch. The cache is left untouched and
                    // no update is broadcast.
                    val response = networkRepository.getGroupInfo(groupId)
                        .catch { e ->
                            Timber.e(e, "Failed to fetch group info for groupId=$groupId")
                        }
                        .first()

                    // 緩存結果
                    groupInfoCache[groupId] = response

                    // ✨ 發送通知，通知所有觀察者有新的群組資料
                    groupInfoUpdates.emit(groupId)

                    Timber.d("Cached and broadcasted group info for groupId=$groupId, members=${response.members?.size ?: 0}")

                } catch (e: Exception) {
                    Timber.e(e, "Exception while fetching group info for groupId=$groupId")
                } finally {
                    // 查詢完成後，移除任務
                    groupInfoQueryJobs.remove(groupId)
                }
            }

            groupInfoQueryJobs[groupId] = job
            job.join()
        }

        // 返回快取中的資料
        return groupInfoCache[groupId] ?: throw IllegalStateException("Failed to cache group info")
    }

    /**
     * 更新單個參與者資訊
     * 強制重新查詢群組資料後更新
     */
    private suspend fun updateSingleParticipantInfoWithRefresh(groupId: Long, userId: Long) {
        // Always forces a new query. The member is updated and a Joined event emitted only if the
        // refreshed list contains the user; otherwise only a warning is logged.
        try {
            // 強制重新查詢群組資料
            val responseGroupInfo = fetchAndCacheGroupInfo(groupId, forceRefresh = true)

            // 查找並更新該參與者
            val member = responseGroupInfo.members?.find { it.userId == userId }
            if (member != null) {
                agoraManager.updateParticipantInfo(
                    uid = userId.toInt(),
                    name = member.displayName ?: "User $userId",
                    avatar = member.userHeadImg
                )
                Timber.d("Updated user $userId from refreshed cache: ${member.displayName}")
                emitParticipantJoinedEvent(userId.toInt())
            } else {
                Timber.w("User $userId not found in group members after refresh")
            }

        } catch (e: Exception) {
            Timber.e(e, "Failed to update participant info with refresh: userId=$userId")
        }
    }

    /**
     * 處理用戶加入房間（Agora 回報新用戶加入後觸發）
     */
    internal suspend fun handleUserJoined(groupId: Long, userId: Int) {
        // Tries the cache first and falls back to a forced refresh only when the group or the user
        // is missing from it. Example: the cache holds members 10 and 11 and uid 12 joins, so the
        // refresh runs; if 12 is now a member, the participant is updated and a Joined event is
        // emitted.
        try {
            Timber.d("Handling user $userId joined, checking cache")

            val cached = groupInfoCache[groupId]
            if (cached != null) {
                // Agora's Int uid is widened to Long to match the member userId.
                val member = cached.members?.find { it.userId == userId.toLong() }
                if (member != null) {
                    Timber.d("Cache hit for user $userId: ${member.displayName}")
                    agoraManager.updateParticipantInfo(
                        uid = userId,
                        name = member.displayName ?: "User $userId",
                        avatar = member.userHeadImg
                    )
                    emitParticipantJoinedEvent(userId)
                    return
                } else {
                    Timber.d("Cache hit but user $userId not found in members, refreshing cache")
                }
            } else {
                Timber.d("Cache miss for groupId=$groupId, fetching from API")
            }

            // 快取找不到該用戶（或快取為空），強制重新查詢
            updateSingleParticipantInfoWithRefresh(groupId, userId.toLong())

        } catch (e: Exception) {
            Timber.e(e, "Failed to handle user joined: uid=$userId")
        }
    }

    /**
     * 格式化通話時長為 HH:MM:SS 或 MM:SS
     */
    private fun formatDuration(seconds: Long): String {
        // Example: 3725 seconds gives h = 1, m = 2, s = 5, formatted as "01:02:05"; 125 seconds
        // gives h = 0 and therefore "02:05".
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return if (h > 0) {
            String.format("%02d:%02d:%02d", h, m, s)
        } else {
            String.format("%02d:%02d", m, s)
        }
    }

    /**
     * 解析錯誤碼為人類可讀的錯誤訊息
     */
    private fun describeAgoraError(code: Int): String {
        // Codes without an entry fall through to a generic message that includes the number.
        return when (code) {
            3 -> "引擎未就緒"
            7 -> "引擎未初始化"
            101 -> "無效的 App ID"
            102 -> "無效的頻道名稱"
            109 -> "通話 Token 已過期"
            110 -> "無效的 Token"

            // 默認錯誤訊息
            else -> "通話發生錯誤 ($code)"
        }
    }

    /**
     * 設置 Agora 事件回調
     */
    internal fun setupAgoraEventCallback() {
        // One callback object handles all Agora events. Each handler reads the stored config at
        // event time, and any suspend work is launched in new coroutines on IO or Main.
        agoraManager.setEventCallback(object : AgoraAudioManager.AgoraEventCallback {
            override fun onUserJoined(uid: Int, elapsed: Int) {
                Timber.d("User joined callback: uid=$uid")

                // 發出參與者加入事件（群組通話中）
                val config = callStateManager.callConfigFlow.value
                // Only group calls look up member info and emit Joined events; a one-to-one join
                // changes nothing here.
                if (config?.callType == CallType.GROUP_VOICE && config.groupId != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        handleUserJoined(config.groupId, uid)
                    }
                }
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                Timber.d("Remote user offline: uid=$uid, reason=$reason")

                // 先檢查用戶是否存在於參與者列表中
                val participant = agoraManager.participantsState.value.find { it.userId == uid.toLong() }

                val config = callStateManager.callConfigFlow.value
                if (config != null) {
                    when (config.callType) {
                        CallType.SINGLE_VOICE -> {
                            // 1:1 通話：遠端用戶離線時直接結束通話
                            if (uid != config.localUid) {
                                Timber.d("Remote user left 1-on-1 call, ending call")
                                callStateManager.updateCallState(CallState.Ended)
                                callStateManager.resetAllStates()
                            }
                        }
                        // In group calls a member leaving never ends the call; only the Left event
                        // below is emitted.
                        CallType.GROUP_VOICE -> {}
                    }
                }

                // 只在參與者存在時才發出事件，避免重複通知
                if (participant != null && !participant.isLocalUser) {
                    // The event is emitted from a Main coroutine into a buffer of 10, and
                    // isLocalUser entries never produce one.
                    CoroutineScope(Dispatchers.Main).launch {
                        participantEventsFlow.emit(CallParticipantEvent.ParticipantLeft(participant))
                        Timber.d("Participant left event emitted: ${participant.userName}")
                    }
                }
            }

            override fun onJoinChannelSuccess() {
                Timber.d("Agora channel joined, updating state to Connected")

                val config = callStateManager.callConfigFlow.value
                if (config != null) {
                    // Connected is set for both call types. For group calls, member names and
                    // avatars are then filled in through the group info cache without blocking
                    // this callback.
                    callStateManager.updateCallState(CallState.Connected(config))

                    // 若為群組通話，更新參與者資訊（背景執行）
                    if (config.callType == CallType.GROUP_VOICE && config.groupId != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            updateGroupParticipantsInfo(config.groupId)
                        }
                    }
                } else {
                    Timber.w("Channel joined but no current call config")
                }
            }

            override fun onError(errorCode: Int) {
                Timber.e("Agora error: $errorCode")

                // 僅以下錯誤碼更新為錯誤狀態
                when (errorCode) {
                    // Only these four codes change the state to Error; any other code is only
                    // logged, and the call state stays as it was.
                    101, 102, 109, 110 -> {
                        val messageError = describeAgoraError(errorCode)
                        callStateManager.updateCallState(
                            CallState.Error(
                                message = messageError,
                                throwable = Exception("Agora error: $errorCode")
                            )
                        )
                    }
                }
            }

            override fun onConnectionStateChanged(state: Int, reason: Int) {
                Timber.d("Agora connection changed: state=$state, reason=$reason")

                // 連接狀態改變
                when (state) {
                    3 -> Timber.d("Agora connected") // CONNECTED
                    4 -> Timber.w("Agora reconnecting...") // RECONNECTING
                    // Only state 5 switches the call to Error. States 1 to 4 are only logged, and
                    // any other value does nothing.
                    5 -> { // FAILED
                        Timber.e("Agora connection failed")
                        callStateManager.updateCallState(
                            CallState.Error(
                                message = "連接失敗",
                                throwable = Exception("Agora connection failed")
                            )
                        )
                    }
                    2 -> Timber.d("Agora connecting...") // CONNECTING
                    1 -> Timber.w("Agora connection disconnected") // DISCONNECTED
                }
            }
        })
    }
    /**
     * 發出參與者加入事件
     */
    private fun emitParticipantJoinedEvent(uid: Int) {
        // The participant is looked up inside the Main coroutine, when it runs. Nothing is emitted
        // when the participant is missing from the list or is the local user.
        CoroutineScope(Dispatchers.Main).launch {
            val participant = agoraManager.participantsState.value.find { it.userId == uid.toLong() }
            if (participant != null && !participant.isLocalUser) {
                participantEventsFlow.emit(CallParticipantEvent.ParticipantJoined(participant))
                Timber.d("Participant joined event emitted: ${participant.userName}")
            }
        }
    }

    /**
     * Runs on the caller's dispatcher. A non-group call or an empty channel name returns
     * success(true) without any request. A request error is rethrown from catch into the outer
     * catch and becomes a failure Result. If the flow emits several responses the last one wins,
     * and if it emits none, exists stays false.
     */
    override suspend fun checkChannelExist(): Result<Boolean> {
        try {
            val config = callStateManager.callConfigFlow.value
            if (config?.callType != CallType.GROUP_VOICE) {
                Timber.d("不是群組通話，跳過房間檢查")
                return Result.success(true)
            }

            val channelName = config.channelName
            if (channelName.isEmpty()) {
                Timber.w("channelName 為空，無法檢查房間")
                return Result.success(true)
            }

            Timber.d("檢查群組通話房間是否存在: $channelName")
            var exists = false

            networkRepository.checkChannelExist(channelName)
                .catch { e ->
                    Timber.e(e, "檢查房間失敗")
                    throw e
                }
                .collect { response ->
                    exists = response.data
                }

            if (!exists) {
                Timber.w("房間已不存在: $channelName")
            }

            return Result.success(exists)
        } catch (e: Exception) {
            Timber.e(e, "檢查房間異常")
            return Result.failure(e)
        }
    }
}
