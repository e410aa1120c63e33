/*
 * Replaces a blacklist-check failure with a fixed Error state on the view model. It ignores both
 * the throwable and the collector, and emits nothing.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * BlacklistStatusErrorHandler.kt
 * 黑名單狀態錯誤處理器
 * 
 * 功能：
 * - 處理黑名單狀態操作的錯誤情況
 * - 更新黑名單檢查狀態為錯誤
 */
internal class BlacklistStatusErrorHandler(
    private val viewModel: OtherUserInfoViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel._blacklistCheckState.value = UiResult.Error("檢查黑名單狀態失敗")
        // 不發射到 collector
    }
}
