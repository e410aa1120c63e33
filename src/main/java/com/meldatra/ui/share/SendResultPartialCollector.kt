/*
 * Reports the outcome of forwarding shared files: success posts Success, and failure posts an
 * Error from the first entry in data, the server message, or a fixed text, in that order of
 * preference.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import timber.log.Timber

class SendResultPartialCollector(private val viewModel: UnifiedShareViewModel, private val failedCount: Ref.IntRef) : FlowCollector<ResponseForwardMessages> {
    override suspend fun emit(value: ResponseForwardMessages) {
        if (value.isSuccess) {
            viewModel._sendResult.postValue(UiResult.Success(Unit))
            // The counter is only read here; a nonzero count adds a warning log, e.g. 2 of 5
            // shared uris, but the posted result stays Success.
            if (failedCount.element > 0) {
                Timber.w("部分文件上傳失敗: ${failedCount.element}/${viewModel.sharedUris.size}")
            }
        } else {
            if (!value.data.isNullOrEmpty()) {
                viewModel._sendResult.postValue(UiResult.Error(viewModel.getForwardFailTargetsMsg(value.data?.get(0))))
            } else {
                viewModel._sendResult.postValue(UiResult.Error(value.msg ?: "轉發失敗"))
            }
        }
    }
}
