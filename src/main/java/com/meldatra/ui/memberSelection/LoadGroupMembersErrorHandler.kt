/*
 * Handles a failed group members load by clearing the loading flag and storing the error message
 * in UI state.
 */
package com.meldatra.ui.memberSelection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 加载群组成员错误处理器
 */
class LoadGroupMembersErrorHandler(private val viewModel: MemberSelectionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<com.meldatra.core.entity.kotlin.ResponseGroupInfo>, e: Throwable) {
        // Unlike the other handlers, this one emits nothing to the API response stream. A null
        // message falls back to a fixed text.
        viewModel._uiState.update { it.copy(isLoading = false, error = e.message ?: "獲取群成員失敗") }
    }
}
