package com.meldatra.core.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class GroupInfoPreloader(
    private val groupIds: List<Long>,
    private val groupInfoCacheRepository: GroupInfoCacheRepository,
    private val ownerId: Long
) {
    /**
     * Fetches and stores group information for each group ID whose cached
     * entry is missing or expired. Failures are logged and skipped.
     */
    suspend fun CoroutineScope.preloadGroupInfos() {
        // Groups run one at a time in list order.
        groupIds.forEach { groupId ->
            try {
                val cached = groupInfoCacheRepository.groupInfoCacheDao.getById(ownerId, groupId)
                // A fresh, unexpired cache entry skips the network.
                if (cached == null || groupInfoCacheRepository.isExpired(cached)) {
                    groupInfoCacheRepository.fetchAndSaveGroupInfo(ownerId, groupId)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Caught per group, so one failing group does not stop the remaining ones.
                Timber.w(e, "preloadGroupInfos: Failed for groupId=$groupId")
            }
        }
    }
}
