/*
 * Maps each BaseResponseData to a UiResult for the wrapped collector: Success when isSuccess()
 * holds, otherwise Error carrying msg, or an empty string when msg is null, together with the
 * response itself.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UploadHeadImgUiStateCollector(private val collector: FlowCollector<UiResult<*>>) : FlowCollector<BaseResponseData> {
    override suspend fun emit(t: BaseResponseData) {
        val uiResult = if (t.isSuccess()) {
            UiResult.Success(t)
        } else {
            UiResult.Error(t.msg ?: "", t)
        }
        collector.emit(uiResult)
    }
}
