/*
 * Starts an outgoing voice call for CallRepositoryImpl and reports the outcome as a Result instead
 * of throwing. It checks the config, refuses while another call is busy, and clears a leftover
 * Ended or Error state before publishing Outgoing. A one-to-one call only fetches a token and
 * stops. A group call gets a token when needed, joins the media channel, moves to Connecting and
 * loads invited members in the background.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Validation and busy failures return before any state changes. Exceptions thrown later are caught
 * at the end and published as CallState.Error.
 */
internal suspend fun CallRepositoryImpl.initiateCall(config: CallConfig): Result<Unit> {
        return try {
            Timber.d("initiateCall: $config")
        if (!config.isValid()) {
                return Result.failure(IllegalArgumentException("Invalid call config"))
            }
            if (isBusy()) {
                Timber.w("當前有通話進行中，無法發起新通話")
                return Result.failure(
                    BusyException("當前有通話進行中")
                )
            }
            // A finished or failed previous call is reset to Idle, with no config, so the new
            // Outgoing state never follows stale data.
            val currentState = callStateManager.callStateFlow.value
            if (currentState is CallState.Ended || currentState is CallState.Error) {
                Timber.d("清理舊的 Ended/Error 狀態，重置為 Idle")
                callStateManager.updateCallState(CallState.Idle)
                callStateManager.setCurrentCallConfig(null)
                callStateManager.resetAllStates()
            }
            // Outgoing is published with the caller's config before any request, and the stored
            // config is replaced once a token arrives.
            callStateManager.updateCallState(CallState.Outgoing(config))
            callStateManager.setCurrentCallConfig(config)
        val finalConfig = when (config.callType) {
                CallType.SINGLE_VOICE -> {
                    // A single call without a target throws here, and the final catch turns that
                    // into an Error state.
                    val targetUserId = config.targetUserId!!
                    val tokenResponse = networkRepository.getAudioCallToken(
                        toUserID = targetUserId,
                        chatSessionID = config.sessionId
                    )
                        .catch { error ->
                            throw error
                        }
                        .first()
                    // The token, channel name and expiry come from the server response, while the
                    // local uid comes from the cached user id.
                    val singleConfig = config.copy(
                        token = tokenResponse.agoraToken,
                        channelName = tokenResponse.channelName,
                        expireTime = tokenResponse.expireTs.toLong(),
                        localUid = CacheUtils.getUserId().toInt()
                    )
                    callStateManager.setCurrentCallConfig(singleConfig)
                    Timber.d("單聊通話：已獲取 Token，等待對方接聽")
                    // Returns early, so a one-to-one call neither joins the channel nor reaches
                    // Connecting here and stays Outgoing.
                    return Result.success(Unit)
                }

                CallType.GROUP_VOICE -> {
                    // A supplied token and channel skip the request. A nonzero localUid is kept,
                    // and 0 falls back to the cached user id.
                    if (config.token.isNotEmpty() && config.channelName.isNotEmpty()) {
                        Timber.d("群聊：使用已提供的 Token")
                        config.copy(localUid = if (config.localUid != 0) config.localUid else CacheUtils.getUserId().toInt())
                    } else {
                        Timber.d("群聊：Token 為空，調用 API 獲取")
                        val groupId = config.groupId!!
                        val tokenResponse = networkRepository.getGroupAudioCallToken(
                            groupID = groupId,
                            InviteUserIDs = emptyList()
                        )
                            .catch { error ->
                                throw error
                            }
                            .first()
                        // A response without data is a failure.
                        if (tokenResponse.data == null) {
                            // Throwing sends a missing payload through the shared catch, so it
                            // ends as an Error state.
                            throw IllegalStateException("Group call token response has no data")
                        }
                        config.copy(
                            token = tokenResponse.data?.agoraToken ?: "",
                            channelName = tokenResponse.data?.channelName ?: "",
                            expireTime = tokenResponse.data?.expireTs ?: 0L,
                            localUid = CacheUtils.getUserId().toInt()
                        )
                    }
                }
            }
            // The event callback is registered before joining, and Connecting is published only if
            // joinChannel returns without throwing.
            callStateManager.setCurrentCallConfig(finalConfig)
            setupAgoraEventCallback()
            agoraManager.joinChannel(
                token = finalConfig.token,
                channelName = finalConfig.channelName,
                uid = finalConfig.localUid
            )
            callStateManager.updateCallState(CallState.Connecting(finalConfig))
        // The invited ids are stored at once, but participant details load in a new IO scope that
        // is not awaited, so success returns first.
        if (finalConfig.invitedUserIds.isNotEmpty()) {
                Timber.d("初始化被邀請成員列表: ${finalConfig.invitedUserIds.size} 人")
                invitedUserIds.value = finalConfig.invitedUserIds.toSet()
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    initializeInvitedParticipants(finalConfig.invitedUserIds, finalConfig.groupId!!)
                }
            }
            Timber.d("群聊通話發起成功")
            Result.success(Unit)
        } catch (e: Exception) {
            // Any caught exception becomes an Error state carrying its message, or fallback text
            // when the message is null.
            Timber.e(e, "發起通話失敗")
            callStateManager.updateCallState(
                CallState.Error(
                    message = e.message ?: "未知錯誤",
                    throwable = e
                )
            )
            Result.failure(e)
        }
    }
