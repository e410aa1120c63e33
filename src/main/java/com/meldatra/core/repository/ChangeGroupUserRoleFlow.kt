/*
 * Wraps the role-change request in a cold flow, so nothing is sent until collection, and each new
 * collector sends it again.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestChangeGroupUserRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.changeGroupUserRole(
    groupID: Long,
    userID: Long,
    role: Int
): Flow<BaseResponseData> = flow {
    val req = RequestChangeGroupUserRole(groupID, userID, role)
    val resp = networkService.changeGroupUserRole(req)
    emit(resp)
}
