/*
 * Handles the states of a blacklist query by storing each one on the view model. On success, it
 * sets whether this user is blocked and rebuilds the combined user info. Errors are only logged.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * BlacklistStatusCollector.kt
 * 黑名單狀態數據收集器
 * 
 * 功能：
 * - 處理黑名單狀態的 UI 狀態
 * - 更新黑名單狀態並檢查用戶是否在黑名單中
 */
class BlacklistStatusCollector(
    private val viewModel: OtherUserInfoViewModel,
    private val userId: Long
) : FlowCollector<UiResult<*>> {
    
    override suspend fun emit(state: UiResult<*>) {
        handleBlacklistCheckState(state)
    }
    
    private suspend fun handleBlacklistCheckState(state: UiResult<*>) {
        viewModel._blacklistCheckState.value = state
        
        if (state is UiResult.Success) {
            // The payload must be the ResponseBlackList that BlacklistStatusUiStateCollector
            // wraps. Any other type throws ClassCastException.
            val response = state.data as ResponseBlackList
            // True if any entry's blackUserId equals userId. For example, entries 5 and 9 with
            // userId 9 give true. A null list gives false.
            val isBlocked = response.data?.any { 
                it.blackUserId == userId 
            } ?: false
            viewModel._isBlacklisted.value = isBlocked
            viewModel.updateCombinedUserInfo()
        } else if (state is UiResult.Error) {
            Timber.d("Blacklist check error: ${state.message}")
        }
    }
}
