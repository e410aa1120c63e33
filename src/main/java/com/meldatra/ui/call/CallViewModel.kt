package com.meldatra.ui.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallParticipantEvent
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * 通話 ViewModel
 *
 * 管理通話狀態、處理用戶交互、響應通話事件
 *
 * 功能:
 * - 初始化/接受/拒絕/結束通話
 * - 麥克風/揚聲器控制
 * - 監聽通話狀態變化
 * - 監聽參與者變化
 * - 監聽通話時長
 * - 群組通話邀請
 * - 小視窗模式切換
 */
class CallViewModel : ViewModel(), KoinComponent {

    // ==================== Dependencies ====================

    private val callRepository: CallRepository by inject()

    // ==================== StateFlow ====================

    /**
     * 通話狀態
     */
    val callState: StateFlow<CallState> = callRepository.currentState

    /**
     * 當前通話配置
     */
    val currentCall: StateFlow<CallConfig?> = callRepository.currentCall

    /**
     * 參與者列表
     */
    val participants: StateFlow<List<CallParticipant>> = callRepository.participants

    /**
     * 麥克風是否靜音
     */
    val isMuted: StateFlow<Boolean> = callRepository.isMuted

    /**
     * 揚聲器模式
     */
    val isSpeakerOn: StateFlow<Boolean> = callRepository.isSpeakerOn

    /**
     * 通話時長（秒）
     */
    val callDuration: StateFlow<Long> = callRepository.callDuration

    /**
     * 參與者事件（加入/離開）
     */
    val participantEvents: Flow<CallParticipantEvent> = callRepository.participantEvents

    /**
     * 時間即將用完警告
     */
    val timeAlmostUpWarning: SharedFlow<Unit> = callRepository.timeAlmostUpWarning

    /**
     * 通話時間已用完
     */
    val callExpired: SharedFlow<Unit> = callRepository.callExpired

    /**
     * 是否為小視窗模式
     */
    private val _isFloatingWindowMode = MutableStateFlow(false)
    val isFloatingWindowMode: StateFlow<Boolean> = _isFloatingWindowMode.asStateFlow()

    /**
     * ViewModel 狀態（匯總所有狀態）
     */
    val viewState: StateFlow<CallViewState> = combine(
        callState,
        participants,
        isMuted,
        isSpeakerOn,
        combine(callDuration, _isFloatingWindowMode) { duration, floating ->
            duration to floating
        }
    ) { state, parts, muted, speaker, durationAndFloating ->
        val (duration, floating) = durationAndFloating

        // The outer combine takes at most five typed flows, so duration and the floating flag
        // arrive paired from an inner combine. Duration is narrowed from Long seconds to Int here.
        // The combined state starts only on first collection and shows a default CallViewState
        // until every source has emitted.
        CallViewState(
            callState = state,
            participants = parts,
            isMicrophoneMuted = muted,
            isSpeakerOn = speaker,
            callDurationSeconds = duration.toInt(),
            isFloatingWindowVisible = floating
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = CallViewState()
    )

    // ==================== UI Events ====================

    private val _uiEvent = MutableSharedFlow<CallEvent>()
    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and events sent while nobody collects are lost.
     */
    val uiEvent: SharedFlow<CallEvent> = _uiEvent.asSharedFlow()

    // ==================== Public Methods ====================

    /**
     * 初始化通話（發起方）
     *
     * @param config 通話配置
     */
    fun initiateCall(config: CallConfig) {
        viewModelScope.launch {
            try {
                Timber.d("Initiating call: $config")
                callRepository.initiateCall(config)
            } catch (e: Exception) {
                Timber.e(e, "Failed to initiate call")
                // The error is shown before Idle so the message is emitted before the screen is
                // reset.
                _uiEvent.emit(CallEvent.ShowError("發起通話失敗: ${e.message}"))
                _uiEvent.emit(CallEvent.Idle)
            }
        }
    }

    /**
     * 處理接收的通話（接收方）
     *
     * @param config 接收的通話配置
     */
    fun handleIncomingCall(config: CallConfig) {
        viewModelScope.launch {
            try {
                Timber.d("Handling incoming call: $config")
                callRepository.handleIncomingCall(config)
            } catch (e: Exception) {
                Timber.e(e, "Failed to handle incoming call")
                _uiEvent.emit(CallEvent.ShowError("接收來電失敗: ${e.message}"))
                _uiEvent.emit(CallEvent.Idle)
            }
        }
    }

    /**
     * 接受通話
     */
    fun acceptCall() {
        viewModelScope.launch {
            try {
                // The call is read when the coroutine runs, not when the button was tapped. With
                // no current call only a warning is logged and the UI gets no event.
                val config = currentCall.value
                if (config != null) {
                    val sessionId = config.sessionId
                    Timber.d("Accepting call: $sessionId")
                    callRepository.acceptCall(sessionId)
                } else {
                    Timber.w("Cannot accept call: no current call")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to accept call")
                _uiEvent.emit(CallEvent.ShowError("接聽失敗: ${e.message}"))
            }
        }
    }

    /**
     * 拒絕通話
     */
    fun declineCall() {
        // NonCancellable: the screen closes right after declining, which clears this view model;
        // the refuse command must still reach the caller.
        viewModelScope.launch(NonCancellable) {
            try {
                Timber.d("Declining call")
                callRepository.declineCall()
                // Idle is sent only after the decline succeeds. On failure the UI stays on the
                // call and shows the error.
                _uiEvent.emit(CallEvent.Idle)
            } catch (e: Exception) {
                Timber.e(e, "Failed to decline call")
                _uiEvent.emit(CallEvent.ShowError("拒絕失敗: ${e.message}"))
            }
        }
    }

    /**
     * 結束通話
     */
    fun endCall() {
        viewModelScope.launch(NonCancellable) {
            try {
                Timber.d("Ending call")

                // An outgoing call that has not been answered is cancelled rather than ended. This
                // is decided from the state at the time the coroutine runs.
                if (callState.value is CallState.Outgoing) {
                    // 發起方取消通話
                    callRepository.cancelCall()
                } else {
                    // 正常結束通話
                    callRepository.endCall()
                }

                _uiEvent.emit(CallEvent.Idle)
            } catch (e: Exception) {
                Timber.e(e, "Failed to end call")
                _uiEvent.emit(CallEvent.ShowError("掛斷失敗: ${e.message}"))
            }
        }
    }

    /**
     * 切換麥克風靜音
     */
    fun toggleMute() {
        viewModelScope.launch {
            try {
                // Toggle errors omit the exception message, unlike the call actions.
                callRepository.toggleMute()
            } catch (e: Exception) {
                Timber.e(e, "Failed to toggle mute")
                _uiEvent.emit(CallEvent.ShowError("靜音切換失敗"))
            }
        }
    }

    /**
     * 切換揚聲器
     */
    fun toggleSpeaker() {
        viewModelScope.launch {
            try {
                callRepository.toggleSpeaker()
            } catch (e: Exception) {
                Timber.e(e, "Failed to toggle speaker")
                _uiEvent.emit(CallEvent.ShowError("擴音切換失敗"))
            }
        }
    }

    /**
     * 邀請用戶加入群組通話
     *
     * @param userIds 被邀請的用戶 ID 列表
     */
    fun inviteUsersToGroupCall(userIds: List<Long>) {
        viewModelScope.launch {
            try {
                Timber.d("Inviting users to group call: $userIds")
                callRepository.inviteUsersToGroupCall(userIds)
            } catch (e: Exception) {
                Timber.e(e, "Failed to invite users")
                _uiEvent.emit(CallEvent.ShowError("邀請成員失敗: ${e.message}"))
            }
        }
    }

    /**
     * 最小化到小視窗
     */
    fun minimizeToFloatingWindow() {
        viewModelScope.launch {
            // The flag is set before Finished is emitted, so a collector reacting to Finished
            // already sees floating mode as true.
            _isFloatingWindowMode.value = true
            _uiEvent.emit(CallEvent.Finished)
        }
    }

    /**
     * 從小視窗恢復
     */
    fun restoreFromFloatingWindow() {
        // Restoring runs synchronously and sends no UI event.
        _isFloatingWindowMode.value = false
    }

    /**
     * 查詢群組資訊（用於群組通話）
     */
    fun observeGroupInfo(groupId: Long): Flow<ResponseGroupInfo?> = callRepository.observeGroupInfo(groupId)

    // ==================== 工具方法 ====================

    /**
     * 檢查是否可以接受通話
     */
    fun canAccept(): Boolean {
        val state = callState.value
        return state is CallState.IncomingCall
    }

    /**
     * 檢查是否可以結束通話
     */
    fun canEndCall(): Boolean {
        val state = callState.value
        return state !is CallState.Idle && state !is CallState.Ended
    }

    /**
     * 格式化通話時長
     */
    fun formatCallDuration(seconds: Long): String {
        // For 3725 seconds this gives 01:02:05, and for 125 it gives 02:05. Hours do not wrap, so
        // 90000 seconds gives 25:00:00.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, secs)
        } else {
            "%02d:%02d".format(minutes, secs)
        }
    }

    /**
     * 獲取本地參與者
     */
    fun getLocalParticipant(): CallParticipant? {
        // Returns the first participant marked isMe, or null if the list has none.
        return participants.value.find { it.isMe() }
    }

    /**
     * 獲取遠程參與者
     */
    fun getRemoteParticipants(): List<CallParticipant> {
        // Returns an empty list when only the local user is present.
        return participants.value.filter { !it.isMe() }
    }

    /**
     * Coroutines still running in viewModelScope are cancelled when the view model is cleared, so
     * an end or decline in flight may not finish.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("CallViewModel cleared")
    }
}
