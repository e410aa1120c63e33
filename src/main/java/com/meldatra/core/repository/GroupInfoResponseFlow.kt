package com.meldatra.core.repository

import com.meldatra.core.database.entity.GroupInfoCacheEntity
import com.meldatra.core.entity.kotlin.ResponseGroupInfo

class GroupInfoResponseFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<GroupInfoCacheEntity?>,
    private val groupInfoCacheRepository: GroupInfoCacheRepository
) : kotlinx.coroutines.flow.Flow<com.meldatra.core.entity.kotlin.ResponseGroupInfo?> {
        /**
         * Collects the upstream entity flow, fetching members for each event
         * and emitting the converted [ResponseGroupInfo].
         */
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.meldatra.core.entity.kotlin.ResponseGroupInfo?>) {
            // Members are loaded inside emit, so each upstream entity costs one members query, and
            // the next upstream value waits for it.
            upstream.collect(GroupInfoResponseCollector(collector, groupInfoCacheRepository))
        }
    }
