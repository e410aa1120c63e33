/*
 * Turns a flow of cached group entities into a flow of group info responses. Each value is joined
 * with the current account's cached members and converted by the repository, and a null entity is
 * passed on as null.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.GroupInfoCacheEntity

class GroupInfoResponseCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<com.meldatra.core.entity.kotlin.ResponseGroupInfo?>,
    private val groupInfoCacheRepository: GroupInfoCacheRepository
) : kotlinx.coroutines.flow.FlowCollector<T> {
    /**
     * Fetches members for the cached entity and emits the response,
     * or `null` when the entity is absent.
     */
    override suspend fun emit(value: T) {
        val response = (@Suppress("UNCHECKED_CAST") (value as GroupInfoCacheEntity?))?.let { entity ->
            val ownerId = VChatCore.accountManager.currentUserId()
            // A non-positive current user ID means there is no usable account, so the response is
            // built without reading the member cache.
            val members = if (ownerId <= 0L) {
                emptyList()
            } else {
                val groupId = entity.groupId
                groupInfoCacheRepository.groupMemberCacheDao.getMembers(ownerId, groupId).map { it.toGroupUser() }
            }
            groupInfoCacheRepository.entityToResponse(entity, members)
        }
        collector.emit(response)
    }
}
