/*
 * Reports a failed add-to-tag request to the view model as a false result with a message.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 添加到標籤錯誤處理器
 */
class AddToTagErrorHandler(private val viewModel: MemberSelectionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponseData>, e: Throwable) {
        // A null exception message is replaced by a fixed failure text.
        viewModel._apiResponse.emit(false to (e.message ?: "添加到標籤失敗"))
    }
}
