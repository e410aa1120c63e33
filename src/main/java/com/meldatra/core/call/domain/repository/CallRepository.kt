/*
 * Declares the call contract. StateFlows expose call state, config, participants, duration, mute
 * and speaker. Suspend methods drive the call and report success or failure through Result.
 * Participant joins and leaves arrive as a plain Flow, while expiry and the near-timeout warning
 * arrive as SharedFlows of Unit. Group calls get invite, observe and cached-lookup methods, and
 * cleanup is a plain non-suspending call.
 */
package com.meldatra.core.call.domain.repository

import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.CallParticipantEvent
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallTerminationReason
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 通话相关仓库接口
 */
interface CallRepository{
    // =================== 状态管理 ===================
    /**
     * 获取通话状态流
     */
    val currentState: StateFlow<CallState>

    /**
     * 获取当前通话配置
     */
    val currentCall: StateFlow<CallConfig?>

    /**
     * 获取当前通话参与者列表
     */
    val participants: StateFlow<List<CallParticipant>>

    /**
     * 获取参与者事件流
     */
    val participantEvents: Flow<CallParticipantEvent>

    /**
     * 获取通话时长
     */
    val callDuration: StateFlow<Long>

    /**
     * 获取麦克风静音状态
     */
    val isMuted: StateFlow<Boolean>

    /**
     * 获取扬声器开关状态
     */
    val isSpeakerOn: StateFlow<Boolean>

    // =================== 状态角色 ===================
    fun isBusy(): Boolean

    // =================== 通话控制 ===================
    /**
     * 开始呼出通话（主动方）
     */
    suspend fun initiateCall(config: CallConfig): Result<Unit>

    /**
     * 处理收到的通话邀请（被动方）
     */
    suspend fun handleIncomingCall(config: CallConfig): Result<Unit>

    /**
     * 结束当前通话
     */
    suspend fun endCall(): Result<Unit>

    /**
     * 接受来电
     */
    suspend fun acceptCall(sessionId: Long): Result<Unit>

    /**
     * 拒绝来电
     */
    suspend fun declineCall(reason: String? = null): Result<Unit>

    /**
     * 终止通话
     */
    suspend fun terminateCall(reason: CallTerminationReason?): Result<Unit>

    /**
     * 通话过期事件流
     */
    val callExpired: SharedFlow<Unit>

    /**
     * Unit event stream paired with callExpired that carries no payload, so collectors learn only
     * that the warning fired.
     */
    val timeAlmostUpWarning: SharedFlow<Unit>

    // =================== 媒体控制 ===================
    /**
     * 开启/关闭静音
     */
    suspend fun toggleMute(): Boolean

    /**
     * 切换扬声器
     */
    suspend fun toggleSpeaker(): Boolean

    // =================== 第三方渠道操作 ===================
    suspend fun checkChannelExist(): Result<Boolean>

    /**
     * 处理接受通话的响应
     */
    suspend fun handleAcceptCallResponse(): Result<Unit>

    /**
     * Handles a busy reply from the other side, with the outcome reported through Result like the
     * other control calls.
     */
    suspend fun handleBusyResponse(): Result<Unit>

    /**
     * 取消呼叫
     */
    suspend fun cancelCall(): Result<Unit>

    // =================== 群聊 ===================
    suspend fun inviteUsersToGroupCall(userIds: List<Long>)

    /**
     * Streams group info for the given id, and elements may be null when no info is available.
     */
    fun observeGroupInfo(groupId: Long): Flow<ResponseGroupInfo?>

    /**
     * Non-suspending lookup of cached group info. The groupId defaults to null and the result may
     * also be null.
     */
    fun getCachedGroupInfo(groupId: Long? = null): ResponseGroupInfo?

    // =================== cleanup ===================
    /**
     * 清理资源
     */
    fun cleanup()
}
