/*
 * Emits (false, message) on the view model's do-not-disturb result stream; the parameters fit the
 * receiver-plus-throwable lambda that Flow.catch expects.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新免打扰设置的错误处理类
 */
class UpdateDoNotDisturbErrorHandler(
    private val viewModel: GroupDetailViewModel
) {
    suspend fun invoke(collector: FlowCollector<BaseResponseData>, throwable: Throwable) {
        viewModel._updateDisturbResponse.emit(Pair(false, "更新免打擾狀態失敗：${throwable.message}"))
    }
}
