/*
 * Records each UI state of an add-to-blacklist request on the view model. On success, it asks the
 * view model to check this user's blacklist status again so that status follows the server.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * AddToBlacklistCollector.kt
 * 添加黑名單數據收集器
 * 
 * 功能：
 * - 處理添加黑名單的 UI 狀態
 * - 更新黑名單狀態
 */
class AddToBlacklistCollector(
    private val viewModel: OtherUserInfoViewModel,
    private val userId: Long
) : FlowCollector<UiResult<*>> {
    
    override suspend fun emit(state: UiResult<*>) {
        handleAddToBlacklistState(state)
    }
    
    private suspend fun handleAddToBlacklistState(state: UiResult<*>) {
        // Set before any follow-up, so observers see every state, including Idle and Error.
        viewModel._addToBlacklistState.value = state
        
        if (state is UiResult.Success) {
            // 已經添加到黑名單，更新狀態
            viewModel.checkBlacklistStatus(userId)
        } else if (state is UiResult.Error) {
            Timber.e("Add to blacklist error: ${state.message}")
        }
    }
}
