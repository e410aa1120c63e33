/*
 * Forwards each pin-to-top update response to the view model's result stream and, only on success,
 * sets _isTop true when type is 1 and false otherwise.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

class UpdateSessionTopCollector(
    private val viewModel: GroupDetailViewModel,
    private val type: Int
) : FlowCollector<BaseResponseData> {
    
    override suspend fun emit(value: BaseResponseData) {
        viewModel._updateTopResponse.emit(Pair(value.isSuccess, value.msg ?: ""))
        // 如果成功，同时更新 _isTop
        if (value.isSuccess) {
            viewModel._isTop.value = type == 1
        }
    }
}
