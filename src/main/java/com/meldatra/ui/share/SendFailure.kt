/*
 * Posts the outcome of a failed send to _sendResult: a GloballyHandledException posts Loading
 * instead of Error, and any other error posts an Error with a fixed message.
 */
package com.meldatra.ui.share

import com.meldatra.core.api.GloballyHandledException
import com.meldatra.ui.base.UiResult

internal fun UnifiedShareViewModel.handleSendFailure(error: Throwable){
    when(error){
        is GloballyHandledException ->
            _sendResult.postValue(UiResult.Loading)
        else ->
            _sendResult.postValue(UiResult.Error("轉發失敗"))
    }
}
