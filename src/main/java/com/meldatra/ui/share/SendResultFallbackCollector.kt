/*
 * Maps a forward-messages response to the send result LiveData: Success on success, otherwise an
 * Error describing the first entry in data if the list is non-empty, falling back to the response
 * message or a fixed text.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class SendResultFallbackCollector(private val viewModel: UnifiedShareViewModel) : FlowCollector<ResponseForwardMessages> {
    override suspend fun emit(value: ResponseForwardMessages) {
        if (value.isSuccess) {
            viewModel._sendResult.postValue(UiResult.Success(Unit))
        } else {
            if (!value.data.isNullOrEmpty()) {
                viewModel._sendResult.postValue(UiResult.Error(viewModel.getForwardFailTargetsMsg(value.data?.get(0))))
            } else {
                viewModel._sendResult.postValue(UiResult.Error(value.msg ?: "轉發失敗"))
            }
        }
    }
}
