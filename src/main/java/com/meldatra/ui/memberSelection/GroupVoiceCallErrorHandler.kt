/*
 * Handles a failed group voice call token request by clearing loading, storing the error in UI
 * state and reporting a false result.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseGetGroupAudioCallToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 群组语音通话错误处理器
 */
class GroupVoiceCallErrorHandler(private val viewModel: MemberSelectionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ResponseGetGroupAudioCallToken>, e: Throwable) {
        // The UI state is updated before the emit, so it already holds the error when the response
        // is sent.
        viewModel._uiState.update { it.copy(isLoading = false, error = e.message ?: "發起通話失敗") }
        viewModel._apiResponse.emit(false to (e.message ?: "發起通話失敗"))
    }
}
