/*
 * Turns each upstream group-cache entity into a ResponseGroupInfo, loading the group's members
 * from the member cache, and forwards it to the wrapped collector; null passes through as null.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.GroupInfoCacheEntity
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.flow.FlowCollector

/** 把缓存的群实体连同成员列表转换为响应对象后再向下游发送 */
class GroupInfoEntityToResponseCollector<T>(
	private val collector: FlowCollector<ResponseGroupInfo?>,
	private val repository: GroupInfoCacheRepository
): FlowCollector<T> {
	override suspend fun emit(value: T) {
		val entity = value as GroupInfoCacheEntity?
		val info = if (entity == null) null else {
			val ownerId = VChatCore.getOwnerId()
			// Without a logged-in owner, the response is built with an empty member list.
			val members = if ( ownerId <= 0 ) emptyList()
				else repository.groupMemberCacheDao.getMembers(ownerId, entity.groupId).map {
					it.toGroupUser()
				}

			repository.entityToResponse(entity, members)
		}
		collector.emit(info)
	}
}
