/*
 * Forwards each invite-to-group response to the view model's API response stream as a success flag
 * and message pair.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseCheckGroup
import kotlinx.coroutines.flow.FlowCollector

/**
 * 邀请到群组结果收集器
 */
class InviteToGroupResultCollector(private val viewModel: MemberSelectionViewModel) : FlowCollector<ResponseCheckGroup> {
    override suspend fun emit(value: ResponseCheckGroup) {
        // A null msg becomes an empty string, so the pair's text is never null.
        viewModel._apiResponse.emit(value.isSuccess to (value.msg ?: ""))
    }
}
