/*
 * Turns a Long notification stream into group-info values: every notification triggers a fresh
 * groupInfoCache read for the fixed groupId, and that result is emitted downstream.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ObserveGroupInfoCollector(
    private val repository: CallRepositoryImpl,
    private val groupId: Long,
    private val collector: FlowCollector<ResponseGroupInfo?>,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // value 是 groupId，用於標識哪個值更新了
        // 從緩存中獲取並發射對應的值
        val groupInfo = repository.groupInfoCache[groupId]
        // A missing cache entry is emitted as null, not skipped.
        collector.emit(groupInfo)
        Timber.d("observeGroupInfo($groupId): updated value = ${groupInfo != null}")
    }
}
