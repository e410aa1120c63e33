/*
 * Collects session-info responses. Successful ones that carry data are handed to the view model,
 * and every other response is only logged with its message.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ResponseSessionInfo

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class SessionInfoCollector( private val viewModel: GroupDetailViewModel) : FlowCollector<ResponseSessionInfo> {
    override suspend fun emit(responseSessionInfo: ResponseSessionInfo) {
        handleSessionInfo(responseSessionInfo)
    }

    suspend fun handleSessionInfo(responseSessionInfo: ResponseSessionInfo) {
        // Both the success flag and non-null data are needed, so a successful response without
        // data goes to the logging branch.
        if (responseSessionInfo.isSuccess && responseSessionInfo.data != null) {
            // 獲取會話信息成功
            responseSessionInfo.data?.let {
                viewModel.handleSessionInfoResponse(it)
            }
        } else {
            // 獲取會話信息失敗
            Timber.e("Failed to get session info: ${responseSessionInfo.msg}")
        }
    }
}
