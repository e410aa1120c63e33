/*
 * Sends a group check for a list of user ids when the flow is collected, and emits the single
 * response.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestCheckGroup
import com.meldatra.core.entity.kotlin.ResponseCheckGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.checkGroup(
    userIds: MutableList<Long>,
    groupId: Long
): Flow<ResponseCheckGroup> = flow {
    // Ids are joined with pipes, so [5, 9] gives "5|9".
    val userIDs = userIds.joinToString("|")
    val req = RequestCheckGroup(groupId, userIDs)
    val resp = networkService.checkGroup(req)
    emit(resp)
}
