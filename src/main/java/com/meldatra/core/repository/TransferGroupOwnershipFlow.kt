/*
 * Asks the network service to transfer a group to another user; the call runs only when the
 * returned flow is collected and emits one result.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestTransGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun NetworkRepository.transferGroupOwnership(
    groupID: Long,
    userID: Long
): Flow<BaseResponseData> = flow {
    val requestTransGroup = RequestTransGroup(groupID, userID)
    val result = networkService.transferGroupOwnership(requestTransGroup)
    emit(result)
}
