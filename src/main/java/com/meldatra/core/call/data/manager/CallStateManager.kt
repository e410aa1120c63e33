/*
 * Keeps the live state of one call in StateFlows (call state, config, mute, speaker, elapsed
 * seconds) and runs two coroutine timers driven by state changes. updateCallState is the main
 * entry: Outgoing starts a 60-second no-answer timeout, Connected starts a once-per-second
 * duration timer that also checks the config's expireTime, and Ended or Error cancels both. Timer
 * results reach callers as one-shot SharedFlow events and through optional callbacks. The timer
 * bodies run on the Main dispatcher.
 */
package com.meldatra.core.call.data.manager

import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 通話狀態管理器
 * 統一管理通話狀態、查詢和操作狀態
 */
class CallStateManager {
    /**
     * SupervisorJob means a failure in one timer coroutine does not cancel the scope or the other
     * timer.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    // 通話狀態管理
    private val _callState = MutableStateFlow<CallState>(CallState.Idle)
    val callStateFlow: StateFlow<CallState> = _callState.asStateFlow()
    
    private val _callConfig = MutableStateFlow<CallConfig?>(null)
    val callConfigFlow: StateFlow<CallConfig?> = _callConfig.asStateFlow()
    
    // 通話操作狀態
    private val _isMuted = MutableStateFlow(false)
    val isMutedFlow: StateFlow<Boolean> = _isMuted.asStateFlow()
    
    private val _isSpeakerOn = MutableStateFlow(false)
    val isSpeakerOnFlow: StateFlow<Boolean> = _isSpeakerOn.asStateFlow()
    
    private val _callDuration = MutableStateFlow(0L)
    val callDurationFlow: StateFlow<Long> = _callDuration.asStateFlow()
    
    // 事件流
    private val _expiringSoonEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Both event flows buffer one extra item, so a timer's emit does not suspend on a slow
     * collector. They have no replay, so an event emitted while nothing collects is lost.
     */
    val expiringSoonEvents: SharedFlow<Unit> = _expiringSoonEvent.asSharedFlow()
    
    private val _timeoutEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val timeoutEvents: SharedFlow<Unit> = _timeoutEvent.asSharedFlow()
    
    // 定時器
    private var callTimerJob: Job? = null
    /**
     * Keeping the jobs lets each start or cancel call stop the previous run, so at most one of
     * each timer is live.
     */
    private var outgoingTimeoutJob: Job? = null
    
    // 回調函數
    private var callTimeoutCallback: (() -> Unit)? = null
    /**
     * Callbacks are read only when a timer fires, so one set after a timer has started still takes
     * effect.
     */
    private var outgoingTimeoutCallback: (() -> Unit)? = null
    
    /**
     * 設置通話超時回調
     */
    fun setCallTimeoutCallback(callback: (() -> Unit)?) {
        callTimeoutCallback = callback
    }
    
    /**
     * 設置撥出超時回調
     */
    fun setOutgoingTimeoutCallback(callback: (() -> Unit)?) {
        outgoingTimeoutCallback = callback
    }
    
    /**
     * 獲取通話超時回調
     */
    fun getCallTimeoutCallback(): (() -> Unit)? = callTimeoutCallback
    
    /**
     * 獲取撥出超時回調
     */
    fun getOutgoingTimeoutCallback(): (() -> Unit)? = outgoingTimeoutCallback
    
    /**
     * 更新通話狀態
     */
    fun updateCallState(newState: CallState) {
        Timber.d("CallState changed: ${_callState.value} -> $newState")
        _callState.value = newState
        
        // Side effects run after the new value is stored, so the outgoing timeout's state check
        // sees it. For example, Outgoing then Connected cancels the timeout and starts the
        // duration timer. A repeated Outgoing restarts the full 60 seconds.
        when (newState) {
            is CallState.Outgoing -> {
                startOutgoingTimeout()
            }
            is CallState.Connecting -> {
                cancelOutgoingTimeout()
            }
            is CallState.Connected -> {
                cancelOutgoingTimeout()
                startCallTimer()
            }
            is CallState.Ended,
            is CallState.Error -> {
                cancelOutgoingTimeout()
                cancelCallTimer()
            }
            else -> {}
        }
    }
    
    /**
     * 是否為忙碌狀態
     */
    fun isBusy(): Boolean {
        Timber.d("Check if busy: ${callStateFlow.value}")
        // IncomingCall counts as busy even though no timer runs for it.
        return when (callStateFlow.value) {
            is CallState.Connected,
            is CallState.Connecting,
            is CallState.IncomingCall,
            is CallState.Outgoing -> true
            else -> false
        }
    }
    
    /**
     * 重置所有狀態
     */
    fun resetAllStates() {
        Timber.d("Reset all call states")
        // Timers are cancelled first so none keeps running after the reset. State is set directly
        // here, so updateCallState's transition side effects are skipped.
        cancelCallTimer()
        cancelOutgoingTimeout()
        _callState.value = CallState.Idle
        _callConfig.value = null
        resetAudioStates()
    }
    
    /**
     * 重置音訊狀態
     */
    fun resetAudioStates() {
        Timber.d("Reset audio states")
        _isMuted.value = false
        _isSpeakerOn.value = false
        _callDuration.value = 0L
    }
    
    /**
     * 設置當前通話配置
     */
    fun setCurrentCallConfig(config: CallConfig?) {
        Timber.d("Current call config updated: $config")
        _callConfig.value = config
    }
    
    /**
     * 開始通話定時器
     */
    fun startCallTimer() {
        // Cancelling first stops two loops from incrementing the same duration.
        cancelCallTimer()
        callTimerJob = scope.launch {
            _callDuration.value = 0L
            
            // 獲取有效期限時間
            val expireTime = _callConfig.value?.expireTime ?: 0L
            var hasShownExpiringSoonWarning = false
            
            // 開始時檢查是否已到期
            if (expireTime > 0) {
                // 將毫秒轉換為秒進行比較
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // For example, expireTime 1000 at current second 1000 gives 0. That ends the timer
                // at once with the timeout event and callback, and the duration stays 0.
                val initialRemainingSeconds = expireTime - currentTimeSeconds
                Timber.d("initialRemainingSeconds: $initialRemainingSeconds, expireTime: $expireTime, currentTimeSeconds: $currentTimeSeconds")
                
                if (initialRemainingSeconds <= 0) {
                    Timber.w("通話開始時已到期")
                    _timeoutEvent.emit(Unit)
                    callTimeoutCallback?.invoke()
                    return@launch
                }
            }
            
            if (!isActive) return@launch
            // The first increment comes one second after start, so the duration counts whole
            // elapsed seconds.
            delay(1000)
            
            while (true) {
                // 更新通話時間
                _callDuration.value = _callDuration.value + 1
                
                // 每分鐘記錄一次通話時間
                if (_callDuration.value % 60 == 0L) {
                    Timber.d("Call duration: ${_callDuration.value / 60} minutes")
                }
                
                // 檢查是否到期
                if (expireTime > 0) {
                    // 將毫秒轉換為秒進行比較
                    val remainingSeconds = expireTime - (System.currentTimeMillis() / 1000)
                    
                    // 檢查是否即將到期（5分鐘內）
                    if (remainingSeconds <= 300 && !hasShownExpiringSoonWarning) { // 5分鐘 = 300秒
                        Timber.w("通話即將到期：剩餘 $remainingSeconds 秒")
                        _expiringSoonEvent.emit(Unit)
                        hasShownExpiringSoonWarning = true
                    }
                    
                    // This check comes after the warning, so on a tick that crosses both limits
                    // the warning is emitted before the timeout.
                    if (remainingSeconds <= 0) {
                        Timber.w("通話已到期，自動結束通話")
                        _timeoutEvent.emit(Unit)
                        callTimeoutCallback?.invoke()
                        break
                    }
                    
                    // 記錄剩餘時間（每分鐘記錄一次）
                    if (remainingSeconds % 60 == 0L && remainingSeconds <= 600) { // 顯示最後10分鐘
                        Timber.d("通話剩餘時間：${remainingSeconds / 60} 分鐘")
                    }
                }
                
                if (!isActive) break
                delay(1000)
            }
        }
    }
    
    /**
     * 開始撥出超時計時器
     */
    fun startOutgoingTimeout() {
        cancelOutgoingTimeout()
        outgoingTimeoutJob = scope.launch {
            Timber.d("啟動撥出超時計時器：60 秒")
            delay(60_000) // 60秒
            // The callback fires only if the call is still Outgoing after 60 seconds. Any answered
            // or ended call has left that state by then.
            if (isActive && _callState.value is CallState.Outgoing) {
                Timber.w("撥出超時：對方未接聽")
                outgoingTimeoutCallback?.invoke()
            }
        }
    }
    
    /**
     * 取消通話定時器
     */
    fun cancelCallTimer() {
        callTimerJob?.cancel()
        // Setting the field to null makes repeated cancel calls harmless.
        callTimerJob = null
    }
    
    /**
     * 取消撥出超時定時器
     */
    fun cancelOutgoingTimeout() {
        outgoingTimeoutJob?.cancel()
        outgoingTimeoutJob = null
    }
    
    /**
     * 更新靜音狀態
     */
    fun updateMuteState(muted: Boolean) {
        Timber.d("Mute state updated: $muted")
        // This only records the flag. resetAudioStates sets it back to false.
        _isMuted.value = muted
    }
    
    /**
     * 更新擴音器狀態
     */
    fun updateSpeakerState(speakerOn: Boolean) {
        Timber.d("Speaker state updated: $speakerOn")
        // Like mute, this is just state for observers, and resetAudioStates clears it.
        _isSpeakerOn.value = speakerOn
    }
}
