/*
 * Sends a request to dissolve the given group only once the flow is collected, and emits the
 * single response to the collector.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestDissolveGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.dissolveGroup(
    groupID: Long
): Flow<BaseResponseData> = flow {
    val req = RequestDissolveGroup(groupID)
    val resp = networkService.dissolveGroup(req)
    emit(resp)
}
