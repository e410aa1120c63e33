/*
 * Sends the cached group info into a producer channel, then refetches it and sends the fresh row
 * only if it differs. Refreshes of one group are serialized by a per-group mutex kept in the
 * repository's shared refreshLocks map. The consumer receives null only when no cached value was
 * sent.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.GroupInfoCacheEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/** 从 Flow builder 中抽出的拉取逻辑：先发送缓存，再按群加锁刷新 */
internal suspend fun ProducerScope<GroupInfoCacheEntity?>.emitGroupInfo(
    repository: GroupInfoCacheRepository,
    forceRefresh: Boolean,
    groupId: Long,
) {
    val ownerId = VChatCore.getOwnerId()
    if (ownerId <= 0) {
        Timber.w("getGroupInfo: Invalid ownerId, user not logged in")
        send(null)
        return
    }

    var cachedData: GroupInfoCacheEntity? = null
    // forceRefresh skips the cache read, so cachedData stays null and the fetch result, or null,
    // is always sent.
    if (!forceRefresh) {
        cachedData = repository.groupInfoCacheDao.getById(ownerId, groupId)
    }

    if (cachedData != null) {
        Timber.d("getGroupInfo: Emitting cached data for groupId=$groupId")
        send(cachedData)
    }

    // locksMutex guards the map itself, so two concurrent callers cannot create different mutexes
    // for the same groupId.
    val refreshLock = repository.locksMutex.withLock {
        repository.refreshLocks.getOrPut(groupId) { Mutex() }
    }

    refreshLock.withLock {
        try {
            val freshData = repository.fetchAndSaveGroupInfo(ownerId, groupId)
            if (freshData != null) {
                if (cachedData == null || repository.isDataChanged(cachedData, freshData)) {
                    Timber.d("getGroupInfo: Data changed, emitting updated data for groupId=$groupId")
                    send(freshData)
                } else {
                    Timber.d("getGroupInfo: Data unchanged for groupId=$groupId")
                }
            } else {
                if (cachedData == null) {
                    send(null)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "getGroupInfo: Failed to refresh for groupId=$groupId")
            // A failed fetch after a cache hit sends nothing, so the cached value remains the last
            // emission.
            if (cachedData == null) {
                send(null)
            }
        }
    }
}
