/*
 * Forwards each add-to-tag response to the view model's API response stream as a success flag and
 * message pair.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 添加到標籤結果處理器
 */
class AddToTagResultCollector(private val viewModel: MemberSelectionViewModel) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        // A null msg becomes an empty string, so the pair's text is never null.
        viewModel._apiResponse.emit(value.isSuccess to (value.msg ?: ""))
    }
}
