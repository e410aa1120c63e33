package com.meldatra.ui.call

import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallState

/**
 * 通话页面ViewState（状态驱动UI）
 */
data class CallViewState(
    // 通话底层状态
    val callState: CallState = CallState.Idle,
    
    // 参与者信息列表
    val participants: List<CallParticipant> = emptyList(),
    
    // UI状态
    val isMicrophoneMuted: Boolean = false,
    val isSpeakerOn: Boolean = false,
    val isVideoEnabled: Boolean = false,
    val isFrontCamera: Boolean = true,
    
    // 通话相关时间信息
    val callDurationSeconds: Int = 0,
    
    // 悬浮窗状态
    val isFloatingWindowVisible: Boolean = false,
    
    // 错误信息
    val errorMessage: String? = null
)
