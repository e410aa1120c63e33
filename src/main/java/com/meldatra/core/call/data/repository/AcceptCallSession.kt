/*
 * Accepts the current incoming call. For single or group voice calls it first sends an accept_call
 * command and suspends until the first reply arrives. It then joins the media channel with the
 * cached user id and sets the state to Connecting. It reads currentCall and writes only through
 * callStateManager, so a call config must already be set.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Any exception other than cancellation from the steps below sets an Error state and returns failure.
 */
internal suspend fun CallRepositoryImpl.acceptCallSession(sessionId: Long): Result<Unit> {
    return try {
        Timber.d("acceptCall: sessionId=$sessionId")

        // With no current call it returns failure at once, before any network call, and no Error
        // state is set because this return skips the catch.
        val callConfig = currentCall.value
            ?: return Result.failure(IllegalStateException("無當前通話"))

        // 1. 發送接收通話命令
        when (callConfig.callType) {
            CallType.SINGLE_VOICE -> {
                // A null targetUserId throws here, and first() throws on an empty flow; the catch
                // below turns both into an Error state.
                networkRepository.getAudioCallCmd(
                    "accept_call",
                    callConfig.targetUserId!!,
                    callConfig.sessionId
                )
                    .catch { throw it }
                    .first()  // 等待返回
            }

            CallType.GROUP_VOICE -> {
                // If groupId is null, no command is sent but the channel join still happens.
                callConfig.groupId?.let { groupId ->
                    networkRepository.getGroupAudioCallCmd(
                        groupId,
                        "accept_call",
                        ""
                    )
                        .catch { throw it }
                        .first()  // 等待返回
                }
            }

            else -> {}
        }


        // 2. 直接加入頻道
        agoraManager.joinChannel(
            token = callConfig.token,
            channelName = callConfig.channelName,
            uid = CacheUtils.getUserId().toInt()
        )
        // Connecting is set only after the command reply and joinChannel have both finished
        // without throwing.
        callStateManager.updateCallState(CallState.Connecting(callConfig))

        Timber.d("通話接聽成功")
        Result.success(Unit)

    } catch (e: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates and does not record an
        // Error state.
        if (e is CancellationException) throw e
        Timber.e(e, "接聽通話失敗")
        callStateManager.updateCallState(
            CallState.Error(e.message ?: "未知錯誤", e)
        )
        Result.failure(e)
    }
}
