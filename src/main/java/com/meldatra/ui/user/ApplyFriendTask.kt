/*
 * Sends one friend request and drives its state through the view model. It resets the state to
 * Idle and builds the request from the constructor values. It then collects the mapped response
 * flow into ApplyFriendCollector. Exceptions from the request flow become an Error state instead
 * of propagating.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * ApplyFriendTask.kt
 * 申請好友任務
 * 
 * 功能：
 * - 發送好友申請請求
 * - 管理申請好友的狀態
 * - 處理申請結果
 */
internal class ApplyFriendTask(
    private val userId: Long,
    private val vChatId: String,
    private val remark: String,
    private val viewModel: OtherUserInfoViewModel,
    private val sourceType: Long,
    private val source: String
) {
    
    suspend fun execute() {
        Timber.d("applyFriend called - userId: $userId, vChatId: '$vChatId', remark: '$remark'")
        
        // Clears any earlier Success or Error before the call. onStart then sends Idle through the
        // collector as well.
        viewModel._applyFriendState.value = UiResult.Idle
        
        val request = RequestApplyFriend(userId, remark, vChatId, sourceType, source)

        Timber.d("applyFriend request - UserID: ${request.userID}, VChatID: '${request.vChatID}', Remark: '${request.remark}', Source: '${request.source}'")
        
        // catch only covers the request and mapping stages, not ApplyFriendCollector. A throwable
        // with no message gives an empty error text. collect suspends until the flow completes.
        ApplyFriendUiStateFlow(viewModel.networkRepository.applyFriend(request))
            .onStart { emit(UiResult.Idle) }
            .catch { throwable -> emit(UiResult.Error(throwable.message ?: "")) }
            .collect(ApplyFriendCollector(viewModel))
    }
}
