/*
 * Logs a failed group type update and emits (false, message) on the view model's group type result
 * stream; UpdateGroupTypeAction passes it to Flow.catch.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 更新群组类型的错误处理类
 */
class UpdateGroupTypeErrorHandler(
    private val viewModel: GroupDetailViewModel
) {
    suspend fun invoke(collector: FlowCollector<BaseResponseData>, throwable: Throwable) {
        Timber.e(throwable, "Failed to update group type")
        viewModel._updateGroupTypeResponse.emit(Pair(false, "更新群組類型失敗：${throwable.message}"))
    }
}
