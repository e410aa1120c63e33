/*
 * Wraps the Agora RtcEngine for audio-only calls and keeps the call's participant list as a
 * StateFlow that the UI can collect. initializeEngine must run before joinChannel, which otherwise
 * throws; it registers rtcEventHandler, whose SDK callbacks drive most list changes. List-changing
 * callbacks hop onto the main dispatcher through scope and then forward the event to
 * eventCallback; onError and onConnectionStateChanged forward directly on the SDK thread. Every
 * change replaces the list with a new one built by map, filter or plus, so collectors see a new
 * value. leaveChannel clears the list and the local channel, uid and mute state.
 */
package com.meldatra.core.call.data.manager

import android.content.Context
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.NetworkQuality
import com.meldatra.core.call.domain.model.ParticipantStatus
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Agora 音頻管理 - 管理 Agora SDK 並維護參與者狀態
 * 
 * 狀態管理：
 * - participantsState: 當前在 Agora 頻道中的參與者列表（包含自己）
 * - 同時管理本地音頻狀態（麥克風、揚聲器、連接品質）
 * 
 * 消息通知：
 * - 通過 IRtcEngineEventHandler 監聽 Agora SDK 事件
 * - 通過 AgoraEventCallback 將 SDK 事件轉發給外部
 */
class AgoraAudioManager(
    private val context: Context,
    private val agoraAppId: String
) {
    
    /**
     * Stays null until initializeEngine creates it, so every engine call made earlier through ?.
     * does nothing.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * Set true only after the engine is created and configured, so a repeated initializeEngine
     * returns early instead of creating a second engine.
     */
    private var isInitialized = false
    private var currentChannelName: String? = null
    /**
     * Filled in by onJoinChannelSuccess; the volume and network-quality handlers substitute it
     * when the SDK reports uid 0.
     */
    private var localUid: Int = 0
    /**
     * Holds the last toggled mute so a toggle made before join success is not lost;
     * addLocalParticipant and joinChannel read it, and leaveChannel resets it to false.
     */
    private var localMuted = false
    
    // 事件回調接口，用於通知外部
    private var eventCallback: AgoraEventCallback? = null
    
    /**
     * Handlers read this field when each event is dispatched, so passing null drops later events
     * rather than queuing them.
     */
    fun setEventCallback(callback: AgoraEventCallback?) {
        this.eventCallback = callback
        Timber.d("Agora event callback set: ${callback != null}")
    }
    
    /**
     * Agora 事件回調接口
     */
    interface AgoraEventCallback {
        /**
         * onJoinChannelSuccess, onUserJoined and onUserOffline are called on the main
         * dispatcher; onError and onConnectionStateChanged are called on the SDK callback
         * thread.
         */
        fun onConnectionStateChanged(state: Int, reason: Int)
        fun onUserJoined(uid: Int, elapsed: Int)
        fun onUserOffline(uid: Int, reason: Int)
        fun onJoinChannelSuccess()
        fun onError(err: Int)
    }
    
    // 協程工作域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    // 當前在 Agora 頻道中的參與者列表（包含自己）
    private val _participantsState = MutableStateFlow<List<CallParticipant>>(emptyList())
    val participantsState: StateFlow<List<CallParticipant>> = _participantsState.asStateFlow()
    
    /**
     * 更新本地用戶靜音狀態
     */
    fun updateLocalMute(isMuted: Boolean) {

        // Only the entry flagged isLocalUser changes; with no local entry the new list equals the
        // old one, and StateFlow emits nothing for an equal value.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.isLocalUser) {
                participant.copy(isMuted = isMuted)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
    }

    /**
     * 更新參與者信息（名稱和頭像）
     */
    fun updateParticipantInfo(uid: Int, name: String, avatar: String?) {
        // Matching widens the Int uid to Long, so uid 42 updates the entry whose userId is 42L; an
        // unknown uid leaves the list unchanged.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId == uid.toLong()) {
                participant.copy(userName = name, userAvatar = avatar)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
        
        Timber.d("Participant info updated: uid=$uid, name=$name")
    }
    
    /**
     * 更新參與者靜音狀態
     */
    fun setParticipantMuted(userId: Int, isMuted: Boolean) {
        // Called from onRemoteAudioStateChanged with the SDK uid, matched against userId after
        // widening to Long.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId == userId.toLong()) {
                participant.copy(isMuted = isMuted)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
    }
    
    /**
     * 更新參與者網路品質
     */
    fun updateNetworkQuality(userId: Int, quality: NetworkQuality) {
        // Receives uid 0 already mapped to localUid by onNetworkQuality, so the local entry can be
        // matched.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId == userId.toLong()) {
                participant.copy(connectionQuality = quality)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
    }
    
    /**
     * 更新參與者說話狀態
     */
    fun setParticipantSpeaking(userId: Int, isSpeaking: Boolean) {
        // Unlike the other updaters, this narrows the stored Long userId to Int before comparing.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId.toInt() == userId) {
                participant.copy(isSpeaking = isSpeaking)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
    }
    
    /**
     * 更新參與者狀態
     */
    fun updateParticipantStatus(userId: Long, uid: Int, status: ParticipantStatus) {
        // Only the entry whose Long userId equals userId changes; uid plays no part in the match.
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId == userId) {
                // joinedAt becomes the current time only for CONNECTED and otherwise keeps its old
                // value, while invitedAt is reset to 0 on every status change.
                participant.copy(
                    userId = participant.userId,
                    userName = participant.userName,
                    userAvatar = participant.userAvatar,
                    isMuted = participant.isMuted,
                    isSpeaking = participant.isSpeaking,
                    isLocalUser = participant.isLocalUser,
                    connectionQuality = participant.connectionQuality,
                    joinedAt = if (status == ParticipantStatus.CONNECTED) 
                        System.currentTimeMillis() else participant.joinedAt,
                    volume = participant.volume,
                    participantStatus = status,
                    invitedAt = 0L  // 第 11 個欄位重設為 0
                )
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
        Timber.d("Participant status updated: userId=$userId, status=$status")
    }
    
    /**
     * 更新說話者音量
     */
    fun updateVolume(userId: Int, volume: Int) {
        val updatedParticipants = _participantsState.value.map { participant ->
            if (participant.userId == userId.toLong()) {
                participant.copy(volume = volume)
            } else {
                participant
            }
        }
        _participantsState.value = updatedParticipants
    }
    
    /**
     * 添加被邀請的參與者到狀態中
     */
    fun addInvitedParticipants(participants: List<CallParticipant>) {
        // Appends without checking for duplicates, so adding an already present userId leaves two
        // entries with that id.
        _participantsState.value = _participantsState.value + participants
        Timber.d("Added ${participants.size} invited participants")
    }
    
    /**
     * 添加本地用戶參與者
     */
    fun addLocalParticipant(userId: Int) {
        // The local entry takes its mute flag from localMuted, so a mute toggled before join
        // success shows up as soon as the entry appears.
        val participant = CallParticipant(
            userId = userId.toLong(),
            userName = "我",
            userAvatar = null,
            isMuted = localMuted,  // 沿用目前的麥克風靜音狀態
            isSpeaking = false,
            isLocalUser = true  // 標記為本地用戶
        )
        // Dropping any earlier local entry keeps exactly one, even if join success fires again;
        // for example [remote 7, old local] becomes [new local, remote 7].
        val currentList = _participantsState.value.toMutableList()
        // 移除已存在的本地用戶
        currentList.removeAll { it.isLocalUser }
        currentList.add(0, participant)  // 保證 participants 第一個是自己
        _participantsState.value = currentList
        Timber.d("Local participant added: $participant")
    }
    
    /**
     * 添加遠程參與者
     */
    fun addRemoteParticipant(userId: Int) {
        val currentParticipants = _participantsState.value
        // Remote users are deduplicated by userId, so an invited entry with the same id blocks a
        // second entry.
        val existingParticipant = currentParticipants.find { it.userId == userId.toLong() }
        
        if (existingParticipant != null) {
            Timber.d("Participant $userId already exists")
            return
        }
        
        // Gets a placeholder name until updateParticipantInfo supplies the real one.
        val participant = CallParticipant(
            userId = userId.toLong(),
            userName =  "User $userId",
            userAvatar = null,
            isMuted = false,  // 預設為不靜音
            isSpeaking = false,
            isLocalUser = false,  // 標記為非本地用戶
        )
        _participantsState.value = _participantsState.value + participant
        Timber.d("Remote participant added: $participant")
    }
    
    /**
     * 初始化 Agora 引擎
     */
    fun initializeEngine(context: Context) {
        Timber.d("Initializing Agora engine isInitialized:$isInitialized")
        // A second call returns here even if given a different Context.
        if (isInitialized) {
            Timber.d("Agora engine already initialized")
            return
        }
        
        try {
            // 創建引擎配置
            val config = RtcEngineConfig().apply {
                mContext = context
                mAppId = agoraAppId
                // rtcEventHandler is declared further down, but all property initializers run
                // during construction, so it is already set when this method runs.
                mEventHandler = rtcEventHandler
            }
            
            rtcEngine = RtcEngine.create(config)
            
            // 啟用音頻
            rtcEngine?.apply {
                enableAudio()
                setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, Constants.AUDIO_SCENARIO_DEFAULT)
                // Requests volume reports every 200 ms; they arrive through
                // onAudioVolumeIndication and drive the volume and speaking fields.
                enableAudioVolumeIndication(200, 3, true)  // 啟用音頻音量指示
                disableVideo()
                // Output starts on the earpiece, so the first toggleSpeaker call turns the
                // speakerphone on.
                setDefaultAudioRoutetoSpeakerphone(false)
                setEnableSpeakerphone(false)
            }
            
            isInitialized = true
            Timber.d("Agora engine initialized successfully")
            
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize Agora engine")
            // Rethrowing leaves isInitialized false, so a later call can retry the setup.
            throw e
        }
    }
    
    /**
     * 加入頻道
     */
    fun joinChannel(token: String, channelName: String, uid: Int) {
        Timber.d("Joining channel: $channelName with uid: $uid")
        // Callers must run initializeEngine first, otherwise this throws.
        if (!isInitialized) {
            throw IllegalStateException("Agora engine not initialized")
        }
        
        try {
            // 配置頻道選項
            val options = ChannelMediaOptions().apply {
                // 使用 Live Broadcasting 模式
                channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                // The broadcaster role is what allows the microphone track below to be published.
                clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                publishMicrophoneTrack = true  // 發布麥克風音頻流
            }
            
            // 加入頻道
            rtcEngine?.joinChannel(
                token,
                channelName,
                uid,
                options
            )
            // Joining resets the engine's mute, so a mute toggled before the join is applied again.
            if (localMuted) rtcEngine?.muteLocalAudioStream(true)
            
            // Logged when the request is issued; the join itself completes later through
            // onJoinChannelSuccess, which is where currentChannelName and localUid are set.
            Timber.d("Joining channel: $channelName with uid: $uid")
            
        } catch (e: Exception) {
            Timber.e(e, "Failed to join channel")
            throw e
        }
    }
    
    /**
     * 離開頻道
     */
    fun leaveChannel() {
        try {
            // Failures are logged and swallowed, unlike joinChannel; if leaveChannel throws, the
            // list and local fields below keep their old values.
            rtcEngine?.leaveChannel()
            
            // 清空參與者狀態
            _participantsState.value = emptyList()
            
            // Resetting localMuted means the next call starts unmuted.
            currentChannelName = null
            localUid = 0
            localMuted = false
            
            Timber.d("Left channel")
            
        } catch (e: Exception) {
            Timber.e(e, "Failed to leave channel")
        }
    }
    
    /**
     * 移除參與者（當用戶離開頻道）
     */
    fun removeParticipant(userId: Int) {
        // Takes the SDK's Int uid and widens it; removeParticipantByUserId below does the same
        // removal for a Long id.
        val updatedParticipants = _participantsState.value.filter { 
            it.userId != userId.toLong() 
        }
        
        _participantsState.value = updatedParticipants
        
        Timber.d("Participant removed: $userId")
    }
    
    /**
     * 根據 userId 移除參與者
     */
    fun removeParticipantByUserId(userId: Long) {
        val updatedParticipants = _participantsState.value.filter { 
            it.userId != userId 
        }
        
        _participantsState.value = updatedParticipants
        
        Timber.d("Participant removed by userId: $userId")
    }
    
    /*
    * 切換靜音狀態
    *
    */
    fun toggleMute(): Boolean {
        // Mute state comes from the local entry in the list. Before join success adds that entry,
        // the last toggled state is used, and the entry is created with it.
        val currentMuteState = _participantsState.value.find { it.isLocalUser }?.isMuted ?: localMuted
        // With no local entry and localMuted false, the result is true, and that value is stored
        // and sent to the engine before the join completes.
        val newMuteState = !currentMuteState

        // localMuted is written first so an entry created later by onJoinChannelSuccess carries
        // the new state.
        localMuted = newMuteState
        rtcEngine?.muteLocalAudioStream(newMuteState)
        updateLocalMute(newMuteState)

        Timber.d("Mute toggled: $newMuteState")
        return newMuteState
    }
    
    fun toggleSpeaker(): Boolean {
        // The engine, not a field, holds the speaker state; with no engine the current state reads
        // as false and the call returns true.
        val currentSpeakerState = rtcEngine?.isSpeakerphoneEnabled ?: false
        val newSpeakerState = !currentSpeakerState
        
        rtcEngine?.setEnableSpeakerphone(newSpeakerState)
        
        Timber.d("Speaker toggled: $newSpeakerState")
        return newSpeakerState
    }
    
    /**
     * Agora 事件處理器
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        
        // SDK callbacks come on the SDK thread; launching on scope moves the list update and the
        // callback onto the main dispatcher.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Timber.d("Agora onJoinChannelSuccess: channel=$channel, uid=$uid, elapsed=$elapsed")
            scope.launch {
                currentChannelName = channel
                localUid = uid
                addLocalParticipant(localUid)
                eventCallback?.onJoinChannelSuccess()
            }
        }
        
        override fun onAudioRouteChanged(routing: Int) {
            Timber.d("Agora onAudioRouteChanged: routing=$routing")
        }
        
        override fun onUserJoined(uid: Int, elapsed: Int) {
            Timber.d("Agora onUserJoined: uid=$uid, elapsed=$elapsed")
            scope.launch {
                // 檢查是否是被邀請的用戶
                val existingParticipant = _participantsState.value.find { it.userId == uid.toLong() }
                // An INVITED entry is switched to CONNECTED instead of being added again; an entry
                // with any other status is left as it is, and the callback fires in every case.
                if (existingParticipant != null && existingParticipant.participantStatus == ParticipantStatus.INVITED) {
                    // 更新被邀請用戶的狀態為 CONNECTED
                    Timber.d("被邀請用戶 $uid 加入，更新狀態為 CONNECTED")
                    updateParticipantStatus(
                        userId = existingParticipant.userId,
                        uid = uid,
                        status = ParticipantStatus.CONNECTED
                    )
                } else {
                    // 檢查是否已經存在參與者，避免重複添加
                    if (existingParticipant == null) {
                        addRemoteParticipant(uid)
                    }
                }
                // 通知外部用戶加入事件
                eventCallback?.onUserJoined(uid, elapsed)
            }
        }
        
        override fun onUserOffline(uid: Int, reason: Int) {
            Timber.d("Agora onUserOffline: uid=$uid, reason=$reason")
            // The callback runs before removal, so a listener can still find the leaving user in
            // participantsState.
            scope.launch {
                // 通知外部用戶離開事件
                eventCallback?.onUserOffline(uid, reason)
                // 移除參與者狀態
                removeParticipant(uid)
                
            }
        }
        
        // Not launched on scope, so the callback runs on the SDK thread.
        override fun onError(err: Int) {
            Timber.e("Agora onError: $err")
            // 通知外部錯誤事件
            eventCallback?.onError(err)
        }
        
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            Timber.d("Agora onConnectionStateChanged: state=$state, reason=$reason")
            // 通知外部連接狀態變化
            eventCallback?.onConnectionStateChanged(state, reason)
        }
        
        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            Timber.d("Agora onRemoteAudioStateChanged: uid=$uid, state=$state, reason=$reason")
            scope.launch {
                // 更新參與者靜音狀態
                val isMuted = state == Constants.REMOTE_AUDIO_STATE_STOPPED
                setParticipantMuted(uid, isMuted)
            }
        }
        
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            scope.launch {
                // 更新參與者網路品質
                val quality = when (rxQuality) {
                    Constants.QUALITY_EXCELLENT -> NetworkQuality.EXCELLENT
                    Constants.QUALITY_GOOD -> NetworkQuality.GOOD
                    Constants.QUALITY_POOR -> NetworkQuality.POOR
                    Constants.QUALITY_BAD -> NetworkQuality.BAD
                    Constants.QUALITY_VBAD -> NetworkQuality.VERY_BAD
                    Constants.QUALITY_DOWN -> NetworkQuality.DOWN
                    else -> NetworkQuality.UNKNOWN
                }
                // The SDK reports the local user as uid 0, so the update goes to localUid; before
                // join success, localUid is also 0 and no entry matches.
                updateNetworkQuality(if (uid == 0) localUid else uid, quality)
            }
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo>?,
            totalVolume: Int
        ) {

            // Only speakers in the report change; the others keep their last volume and speaking
            // flag.
            speakers?.forEach { speaker ->
                scope.launch {
                    val uid = if (speaker.uid == 0) localUid else speaker.uid
                    updateVolume(uid, speaker.volume)
                    // A volume of 6 or more marks the speaker as talking, while 5 does not.
                    setParticipantSpeaking(uid, speaker.volume > 5)  // 音量閾值
                }
            }
        }
    }
}
