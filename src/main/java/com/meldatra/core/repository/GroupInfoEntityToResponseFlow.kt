/*
 * Wraps a flow of cached group entities so that collecting it yields ResponseGroupInfo values,
 * each converted by GroupInfoEntityToResponseCollector using the repository's member cache.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.entity.GroupInfoCacheEntity
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupInfoEntityToResponseFlow(
	private val upstream: Flow<GroupInfoCacheEntity?>,
	private val repository: GroupInfoCacheRepository
): Flow<ResponseGroupInfo?> {
	override suspend fun collect(collector: FlowCollector<ResponseGroupInfo?>) {
		upstream.collect(GroupInfoEntityToResponseCollector(collector, repository))
	}
}
