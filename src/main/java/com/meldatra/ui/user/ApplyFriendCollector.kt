/*
 * Handles the states of a friend request by storing each one on the view model. On success, it
 * marks the user as a friend, reloads the friend list and rebuilds the combined user info. Errors
 * are only logged.
 */
package com.meldatra.ui.user

import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * ApplyFriendCollector.kt
 * 添加好友申請數據收集器
 * 
 * 功能：
 * - 處理申請好友的 UI 狀態
 * - 更新好友狀態並刷新列表
 * - 提供日誌記錄
 */
class ApplyFriendCollector(
    private val viewModel: OtherUserInfoViewModel
) : FlowCollector<UiResult<*>> {
    
    override suspend fun emit(state: UiResult<*>) {
        handleApplyFriendState(state)
    }
    
    private suspend fun handleApplyFriendState(state: UiResult<*>) {
        viewModel._applyFriendState.value = state
        
        if (state is UiResult.Success) {
            // Set before the refresh and rebuild, so the friend flag is already true when they
            // run.
            viewModel._isFriend.value = true
            // 重新刷新好友列表
            viewModel.friendRepository.getFriendList(CacheUtils.getUserId(), true)
            Timber.d("applyFriend - calling updateCombinedUserInfo")
            // 確保update pipeline也被觸發
            viewModel.updateCombinedUserInfo()
        } else if (state is UiResult.Error) {
            Timber.d("Apply friend error: ${state.message}")
        }
    }
}
