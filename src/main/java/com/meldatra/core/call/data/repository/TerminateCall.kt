/*
 * Ends the current call locally without a server request. For a single voice call with a non-null
 * reason, it first sends that reason to chat. It then leaves the channel, sets the state to Ended,
 * resets all states and cleans up. If any step throws, the teardown runs again and the exception
 * is returned as a failure.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallTerminationReason
import com.meldatra.core.call.domain.model.CallType
import timber.log.Timber

/**
 * 終止通話
 * 
 * 被動關閉通話時，不調用 API
 */
internal suspend fun CallRepositoryImpl.terminateCallInternal(
    reason: CallTerminationReason?
): Result<Unit> {
    return try {
        // 被動關閉通話，不調用 API
        Timber.d("terminateCall: 被動關閉通話，原因=$reason，不調用 API")
        
        // 通知遠端原因（僅 SINGLE_VOICE）
        currentCall.value?.let { config ->
            if (config.callType == CallType.SINGLE_VOICE && reason != null) {
                sendTerminationMessageToChat(config, reason)
            }
        }
        
        // 離開頻道
        agoraManager.leaveChannel()
        
        // 更新狀態
        callStateManager.updateCallState(CallState.Ended)
        
        // 清理狀態
        callStateManager.resetAllStates()
        cleanup()
        
        Timber.d("通話已終止（被動關閉），原因=$reason")
        Result.success(Unit)
        
    } catch (e: Exception) {
        Timber.e(e, "終止通話失敗")
        
        // 強制清理
        agoraManager.leaveChannel()
        // Runs even if the earlier leaveChannel already succeeded, because the catch block cannot
        // tell which step threw.
        callStateManager.updateCallState(CallState.Ended)
        callStateManager.resetAllStates()
        cleanup()
        
        Result.failure(e)
    }
}
