/*
 * Turns user-info responses into UiResult values, collecting upstream lazily through
 * UserInfoUiStateCollector. That collector treats code 0 as Success and other codes as Error.
 */
package com.meldatra.ui.auth.login

import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoUiStateFlow(
    private val upstream: Flow<ResponseUserInfo>
) : Flow<UiResult<ResponseUserInfo>> {

    override suspend fun collect(collector: FlowCollector<UiResult<ResponseUserInfo>>) {
        upstream.collect(UserInfoUiStateCollector(collector))
    }
}
