/*
 * Forwards each do-not-disturb update response to the view model's result stream and, only on
 * success, records the new mute state.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

class UpdateDoNotDisturbCollector(
    private val viewModel: GroupDetailViewModel,
    private val type: Int
) : FlowCollector<BaseResponseData> {
    
    override suspend fun emit(value: BaseResponseData) {
        viewModel._updateDisturbResponse.emit(Pair(value.isSuccess, value.msg ?: ""))
        // 如果成功，同时更新 _isNotDisturb
        if (value.isSuccess) {
            // Any type other than 1 stores false.
            viewModel._isNotDisturb.value = type == 1 // type=1表示开启免打扰
        }
    }
}
