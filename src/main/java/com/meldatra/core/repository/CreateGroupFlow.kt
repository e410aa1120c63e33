/*
 * Sends a group-creation request when the flow is collected, and emits its one response.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestCreateGroup
import com.meldatra.core.entity.kotlin.ResponseCreateGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun NetworkRepository.createGroup(
    userIds: MutableList<Long>, groupName: String, info: String,
    groupImg: String, joinType: Int,
): Flow<ResponseCreateGroup> = flow {
    // The id string always ends with a 0 entry: [5, 9] becomes "5|9|0", and an empty list becomes
    // just "0".
    val userIDs = if (userIds.isNotEmpty()) {
        userIds.joinToString("|") + "|0"
    } else {
        "0"
    }
    val req = RequestCreateGroup(groupName, info, groupImg, joinType, userIDs)
    val resp = networkService.createGroup(req)
    emit(resp)
}
