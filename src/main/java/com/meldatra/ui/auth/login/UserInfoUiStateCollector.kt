package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each raw user info response into exactly one UiResult, never Idle.
 */
class UserInfoUiStateCollector(
    private val collector: FlowCollector<UiResult<ResponseUserInfo>>
) : FlowCollector<ResponseUserInfo> {

    // A response code of 0 means success; anything else becomes an error carrying the response
    override suspend fun emit(value: ResponseUserInfo) {
        collector.emit(
            if (value.code == 0) {
                UiResult.Success(value)
            } else {
                // A null msg becomes an empty message; the response stays attached.
                UiResult.Error(
                    message = value.msg ?: "",
                    data = value
                )
            }
        )
    }
}
