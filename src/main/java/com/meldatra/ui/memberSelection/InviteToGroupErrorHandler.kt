/*
 * Reports a failed invite-to-group request to the view model as a false result with a message.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseCheckGroup
import kotlinx.coroutines.flow.FlowCollector

/**
 * 邀请到群组错误处理器
 */
class InviteToGroupErrorHandler(private val viewModel: MemberSelectionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ResponseCheckGroup>, e: Throwable) {
        // A null exception message is replaced by a fixed failure text.
        viewModel._apiResponse.emit(false to (e.message ?: "邀請失敗"))
    }
}
