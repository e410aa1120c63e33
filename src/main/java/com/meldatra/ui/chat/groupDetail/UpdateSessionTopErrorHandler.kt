/*
 * Logs a failed pin-to-top update and emits (false, message) on _updateTopResponse; its parameters
 * match the lambda shape that Flow.catch expects.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 更新置頂狀態的錯誤處理類
 */
class UpdateSessionTopErrorHandler(
    private val viewModel: GroupDetailViewModel
) {
    suspend fun invoke(collector: FlowCollector<BaseResponseData>, throwable: Throwable) {
        Timber.e(throwable, "Failed to update session top")
        viewModel._updateTopResponse.emit(Pair(false, "更新置頂狀態失敗：${throwable.message}"))
    }
}
