/*
 * Keeps a per-user local copy of the blocked-users list in step with the server and serves it to
 * callers. getBlacklist sends the stored rows first, then, under a mutex, calls
 * fetchAndSaveBlacklist, which replaces all of the owner's rows with the server list, and sends
 * the fresh list only when its ids differ or nothing was cached. The add, remove, check and count
 * methods touch only the DAO, keyed by the user id from VChatCore. Every public method that reads
 * that id returns an empty list, zero, false or null, or does nothing, when the id is not
 * positive.
 */
package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.BlacklistCacheDao
import com.meldatra.core.database.entity.BlacklistCacheEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BlackList
import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Blacklist Cache Repository
 *
 * Implements Stale-While-Revalidate strategy for blacklist caching.
 *
 * Flow:
 * 1. Read cache first and immediately emit if valid
 * 2. Fetch fresh data from API in background
 * 3. If data changed, emit new data
 * 4. If no cache, fetch directly and emit
 *
 * The full list is always fetched, compared with local data (via id),
 * and only emitted when data changes.
 */
class BlacklistCacheRepository(
    private val blacklistCacheDao: BlacklistCacheDao,
    private val networkService: NetworkService
) {
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only getBlacklist takes this lock, so two collections of that flow cannot interleave their
     * clearAll and insertOrUpdateAll calls for the same owner.
     */
    private val refreshMutex = Mutex()

    // Cache expiration time: 7 days
    private val CACHE_EXPIRATION_MS = 7 * 24 * 60 * 60 * 1000L

    // ========== Public API ==========

    /**
     * Get blacklist with Stale-While-Revalidate strategy
     *
     * Behavior:
     * 1. Read from cache first
     * 2. If cache exists, emit immediately for instant UI display
     * 3. Fetch fresh data from API
     * 4. If data changed, emit new data
     * 5. If no cache, fetch and emit directly
     */
    fun getBlacklist(forceRefresh: Boolean = false): Flow<List<BlacklistCacheEntity>> = channelFlow {
        // The owner id is read once when collection starts, so the whole emission sequence stays
        // tied to that user even if the signed-in user changes midway.
        val ownerUserId = VChatCore.getUserId()

        // A non-positive id means no signed-in user, so the flow sends one empty list and ends
        // without touching the cache or the network.
        if (ownerUserId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // 1. Read cache
        val cachedList = if (!forceRefresh) {
            // With forceRefresh the cache is not read, cachedList is empty, and the fetched list
            // is therefore always sent.
            blacklistCacheDao.getAll(ownerUserId)
        } else {
            emptyList()
        }

        // 2. If cache exists, emit immediately
        if (cachedList.isNotEmpty()) {
            Timber.d("getBlacklist: Emitting ${cachedList.size} cached items")
            // Sent before the network call, so the collector gets the stored rows at once and may
            // then receive a second list.
            send(cachedList)
        }

        // 3. Fetch fresh data
        refreshMutex.withLock {
            try {
                // Returns null on a network failure or a non-success code; on success the database
                // already holds exactly this list for the owner.
                val freshList = fetchAndSaveBlacklist(ownerUserId)

                // Example: cached ids {1,2} and server ids {1,3} have equal sizes but different
                // sets, so the fresh list is sent. Cached {1,2} and server {2,1} send nothing
                // more, even though changed names or images were still written to the database.
                if (freshList != null) {
                    // 4. If data changed, emit updated data
                    if (cachedList.isEmpty() || isListChanged(cachedList, freshList)) {
                        Timber.d("getBlacklist: Data changed, emitting ${freshList.size} items")
                        send(freshList)
                    }
                } else if (cachedList.isEmpty()) {
                    // When the fetch fails and nothing was cached, an empty list is sent so the
                    // collector still receives one value. With a cache, the earlier emission
                    // stands.
                    send(emptyList())
                }
            } catch (e: Exception) {
                // Network errors are already caught inside fetchAndSaveBlacklist, so this mainly
                // catches exceptions thrown by the DAO calls during clear and insert.
                Timber.e(e, "getBlacklist: Failed to refresh")
                if (cachedList.isEmpty()) {
                    // Ensure we emit something even if refresh failed and no cache
                    send(emptyList())
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Convenience method: Get blacklist as ResponseBlackList
     */
    fun getBlacklistAsResponse(forceRefresh: Boolean = false): Flow<ResponseBlackList> {
        // Each list from getBlacklist is wrapped separately, so a caller may receive one or two
        // responses.
        return getBlacklist(forceRefresh).map { entities ->
            ResponseBlackList(entities.map { entityToBlackList(it) })
        }
    }

    /**
     * Add to blacklist (local update)
     */
    suspend fun addToBlacklist(blacklistId: Long, blackUserId: Long, blackUserNickName: String?, blackUserHeadImg: String?) {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return

        withContext(Dispatchers.IO) {
            // Only the passed fields are known here. The owner id is used as userId, and
            // remarkName and createTime stay null until the next full fetch replaces the row.
            blacklistCacheDao.insertOrUpdate(
                BlacklistCacheEntity(
                    ownerId = ownerUserId,
                    blacklistId = blacklistId,
                    userId = ownerUserId,
                    blackUserId = blackUserId,
                    blackUserHeadImg = blackUserHeadImg,
                    blackUserNickName = blackUserNickName,
                    remarkName = null,
                    createTime = null,
                    updatedAt = System.currentTimeMillis()
                )
            )
            Timber.d("addToBlacklist: blackUserId=$blackUserId")
        }
    }

    /**
     * Remove from blacklist (local update)
     */
    suspend fun removeFromBlacklist(blacklistId: Long) {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return

        withContext(Dispatchers.IO) {
            // Deletes by the blacklist record id, limited to the current owner's rows.
            blacklistCacheDao.deleteById(ownerUserId, blacklistId)
            Timber.d("removeFromBlacklist: blacklistId=$blacklistId")
        }
    }

    /**
     * Remove from blacklist by blackUserId (local update)
     */
    suspend fun removeFromBlacklistByUserId(blackUserId: Long) {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return

        withContext(Dispatchers.IO) {
            // Deletes by the blocked user's id, for callers that do not hold the record id.
            blacklistCacheDao.deleteByBlackUserId(ownerUserId, blackUserId)
            Timber.d("removeFromBlacklistByUserId: blackUserId=$blackUserId")
        }
    }

    /**
     * Check if a user is in blacklist
     */
    suspend fun isInBlacklist(blackUserId: Long): Boolean {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return false

        return withContext(Dispatchers.IO) {
            blacklistCacheDao.isInBlacklist(ownerUserId, blackUserId)
        }
    }

    /**
     * Get blacklist count
     */
    suspend fun getBlacklistCount(): Int {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return 0

        return withContext(Dispatchers.IO) {
            blacklistCacheDao.getCount(ownerUserId)
        }
    }

    /**
     * Clear cache on logout
     */
    suspend fun onLogout() {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return

        withContext(Dispatchers.IO) {
            // Must run while getUserId still returns the leaving user; once that id is
            // non-positive, the early return skips the clear.
            blacklistCacheDao.clearByOwner(ownerUserId)
            Timber.d("onLogout: Cleared all cache")
        }
    }

    /**
     * Observe blacklist
     */
    fun observeBlacklist(): Flow<List<BlacklistCacheEntity>> {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return flowOf(emptyList())

        // The owner id is fixed when this is called, so a flow obtained before a user change keeps
        // observing the earlier owner.
        return blacklistCacheDao.observeAll(ownerUserId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Observe blacklist count
     */
    fun observeBlacklistCount(): Flow<Int> {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return flowOf(0)

        return blacklistCacheDao.observeCount(ownerUserId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Force refresh from server
     */
    suspend fun refresh(): List<BlacklistCacheEntity>? {
        val ownerUserId = VChatCore.getUserId()
        if (ownerUserId <= 0) return null

        return withContext(Dispatchers.IO) {
            try {
                // Runs without refreshMutex and without the change comparison, returning the saved
                // list, or null on failure.
                fetchAndSaveBlacklist(ownerUserId)
            } catch (e: Exception) {
                Timber.e(e, "refresh: Failed")
                null
            }
        }
    }

    /**
     * Clean expired cache
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. Rows whose updatedAt is older than now
            // minus that are removed. No owner id is passed to this call.
            val expiredBefore = System.currentTimeMillis() - CACHE_EXPIRATION_MS
            blacklistCacheDao.clearExpired(expiredBefore)
        }
    }

    // ========== Private Methods ==========

    private suspend fun fetchAndSaveBlacklist(ownerUserId: Long): List<BlacklistCacheEntity>? {
        val response = try {
            // Wrapping the single call in a flow lets the shared retry and response-handling
            // operators apply; first() takes the one resulting value.
            flow { emit(networkService.getBlackList(BaseRequest())) }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveBlacklist: API failed")
            // 全局错误提示
            if (e !is CancellationException) {
                // The error message is shown on the main thread through a new MainScope.
                // Cancellation is excluded so that it is not reported as an error.
                MainScope().launch {
                    e.message?.let { SnackbarHelper.show(VChatCore.context, it, SnackType.ERROR) }
                }
            }
            return null
        }

        // Codes 0 and 1 are both treated as success. Null data becomes an empty list, which still
        // clears the owner's cache.
        if (response.code == 0 || response.code == 1) {
            val entities = response.data?.map { it.toEntity(ownerUserId) } ?: emptyList()
            // ⚠️ 极其重要：黑名单是定量全量数据，不能直接 insertOrUpdateAll 导致过期数据残留
            blacklistCacheDao.clearAll(ownerUserId)
            // clearAll runs first so that records removed on the server also disappear locally;
            // upserting alone would leave stale rows.
            if (entities.isNotEmpty()) {
                blacklistCacheDao.insertOrUpdateAll(entities)
            }
            Timber.d("fetchAndSaveBlacklist: Saved ${entities.size} blacklist items")
            return entities
        }

        Timber.w("fetchAndSaveBlacklist: API failed or no data")
        return null
    }

    /**
     * Compares sizes first, then id sets. Example: [1,2] against [1,2,3] returns true on size
     * alone; [1,2] against [2,1] returns false.
     */
    private fun isListChanged(old: List<BlacklistCacheEntity>, new: List<BlacklistCacheEntity>): Boolean {
        if (old.size != new.size) return true

        val oldIds = old.map { it.blacklistId }.toSet()
        val newIds = new.map { it.blacklistId }.toSet()
        return oldIds != newIds
    }

    /**
     * Maps the cached row back to the API model, with blacklistId becoming id. ownerId and
     * updatedAt are dropped.
     */
    private fun entityToBlackList(entity: BlacklistCacheEntity): BlackList {
        return BlackList(
            id = entity.blacklistId,
            userId = entity.userId,
            blackUserId = entity.blackUserId,
            blackUserHeadImg = entity.blackUserHeadImg,
            blackUserNickName = entity.blackUserNickName,
            remarkName = entity.remarkName,
            createTime = entity.createTime
        )
    }

    /**
     * The owner comes from the caller, not from the server's userId. updatedAt is stamped with the
     * current time, which is what cleanExpiredCache later compares against.
     */
    private fun BlackList.toEntity(ownerUserId: Long): BlacklistCacheEntity {
        return BlacklistCacheEntity(
            ownerId = ownerUserId,
            blacklistId = this.id,
            userId = this.userId,
            blackUserId = this.blackUserId,
            blackUserHeadImg = this.blackUserHeadImg,
            blackUserNickName = this.blackUserNickName,
            remarkName = this.remarkName,
            createTime = this.createTime,
            updatedAt = System.currentTimeMillis()
        )
    }
}
