/*
 * Sends the quit request for one group once the flow is collected, and emits the service's single
 * response to the collector.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestQuitGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.quitGroup(
    groupID: Long,
): Flow<BaseResponseData> = flow {
    val req = RequestQuitGroup(groupID)
    val resp = networkService.quitGroup(req)
    emit(resp)
}
