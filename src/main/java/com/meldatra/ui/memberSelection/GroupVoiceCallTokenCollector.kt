/*
 * Receives the group voice call token response. On success it clears loading and builds the call
 * config from the token data and the chosen member ids. On failure it stores the error in UI state
 * and reports a false result.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseGetGroupAudioCallToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 群组语音通话Token收集器
 */
class GroupVoiceCallTokenCollector(
    private val viewModel: MemberSelectionViewModel,
    private val selectedMemberIds: List<Long>
) : FlowCollector<ResponseGetGroupAudioCallToken> {
    override suspend fun emit(value: ResponseGetGroupAudioCallToken) {
        if (value.isSuccess) {
            // A successful response with null data still clears loading and the error, but it
            // leaves the call config unchanged.
            viewModel._uiState.update { it.copy(isLoading = false, error = null) }
            // 通话Token获取成功，设置通话配置
            value.data?.let { tokenData ->
                viewModel._groupCallConfig.value = viewModel.createCallConfig(tokenData, selectedMemberIds)
            }
        } else {
            // A null msg falls back to a fixed text, and the same text goes to both the UI state
            // and the response stream.
            viewModel._uiState.update { it.copy(isLoading = false, error = value.msg ?: "發起通話失敗") }
            viewModel._apiResponse.emit(false to (value.msg ?: "發起通話失敗"))
        }
    }
}
