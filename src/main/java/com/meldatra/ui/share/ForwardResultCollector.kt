/*
 * Turns each forward response into a UiResult on the view model's _sendResult. Success gives
 * Success(Unit), a non-empty failed-target list gives an Error built from only its first entry,
 * and anything else gives the server msg or a fixed fallback text.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 转发结果收集器
 *
 * 功能：
 * 1. 响应成功：发射 Success(Unit)
 * 2. 返回了失败目标：显示失败目标信息
 * 3. 其他失败：显示失败提示消息
 */
class ForwardResultCollector(
    private val viewModel: UnifiedShareViewModel
) : FlowCollector<ResponseForwardMessages> {

    override suspend fun emit(value: ResponseForwardMessages) {
        if (value.isSuccess) {
            // 转发成功
            viewModel._sendResult.value = UiResult.Success(Unit)
        } else {
            // 检查是否返回了失败目标
            if (value.data?.isNotEmpty() == true) {
                // 显示第一个失败目标的信息
                viewModel._sendResult.value =
                    UiResult.Error(viewModel.getForwardFailTargetsMsg(value.data?.get(0)))
            } else {
                // 显示服务端消息或默认失败提示
                viewModel._sendResult.value =
                    UiResult.Error(value.msg ?: "轉發失敗")
            }
        }
    }
}
