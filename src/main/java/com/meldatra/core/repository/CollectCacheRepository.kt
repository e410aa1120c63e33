package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.CollectCacheDao
import com.meldatra.core.database.entity.CollectCacheEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.entity.kotlin.ResponseCollectList
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Collect cache repository.
 * Emits the local cache first, then refreshes it from the network.
 */
class CollectCacheRepository(
    private val collectCacheDao: CollectCacheDao,
    private val networkService: NetworkService,
) {

    companion object {
        // Cache validity period: 7 days
        private const val CACHE_VALIDITY_MS = 7 * 24 * 60 * 60 * 1000L
    }

    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val refreshMutex = Mutex()

    /**
     * Convert CollectCacheEntity to Collect
     */
    private fun entityToCollect(entity: CollectCacheEntity): Collect {
        return Collect(
            id = entity.collectId,
            userId = entity.userId,
            content = entity.content,
            type = entity.type,
            smallPicturePath = entity.smallPicturePath,
            filePath = entity.filePath,
            fromType = entity.fromType,
            fromId = entity.fromId,
            fromName = entity.fromName,
            timeStamp = entity.timeStamp,
        )
    }

    /**
     * Fetch data from network and save to database
     * Returns the saved data list, or null when the request fails
     */
    private suspend fun fetchAndSaveCollects(ownerId: Long): List<CollectCacheEntity>? {
        val result = try {
            // At most one retry on the errors that retryOnCertainErrors selects. first() takes the
            // single response.
            flow { emit(networkService.getCollects(BaseRequest())) }
                .retryOnCertainErrors(maxRetries = 1)
                .handleApiResponse()
                .first()
        } catch (exception: Exception) {
            Timber.d(exception, "fetchAndSaveCollects: API failed")
            // Cancellation skips the snackbar but still makes this method return null.
            if (exception !is CancellationException) {
                // The snackbar is launched on the main dispatcher because this runs on IO.
                val scope = MainScope()
                scope.launch {
                    exception.message?.let {
                        SnackbarHelper.show(VChatCore.context(), it, SnackType.ERROR)
                    }
                }
            }
            return null
        }

        return if (result.isSuccess) {
            // Null data is treated as an empty list, so it also clears the cache.
            val entities = result.data?.map { it.toEntity(ownerId) } ?: emptyList()

            // Clear old cache and save new data
            collectCacheDao.clearAll(ownerId)
            if (entities.isNotEmpty()) {
                collectCacheDao.insertOrUpdateAll(entities)
            }
            Timber.d("fetchAndSaveCollects: Saved ${entities.size} collects")
            entities
        } else {
            Timber.w("fetchAndSaveCollects: API failed or no data")
            null
        }
    }

    /**
     * Check if data has changed (compare old vs new)
     */
    private fun isListChanged(old: List<CollectCacheEntity>, new: List<CollectCacheEntity>): Boolean {
        // Only the sets of ids are compared, so edited content under the same ids does not count
        // as a change. With equal sizes, [1,1] vs [1,2] gives {1} vs {1,2} and counts as changed,
        // while [1,1,2] vs [1,2,2] does not.
        if (old.size != new.size) return true
        
        // Compare by ID list
        val oldIds = old.map { it.collectId }.toSet()
        val newIds = new.map { it.collectId }.toSet()
        return oldIds != newIds
    }

    /**
     * Convert Collect to CollectCacheEntity
     */
    private fun Collect.toEntity(ownerId: Long): CollectCacheEntity {
        return CollectCacheEntity(
            ownerId = ownerId,
            collectId = id,
            userId = userId,
            content = content,
            type = type,
            smallPicturePath = smallPicturePath,
            filePath = filePath,
            fromType = fromType,
            fromId = fromId,
            fromName = fromName,
            timeStamp = timeStamp,
            updatedAt = System.currentTimeMillis(),
        )
    }

    /**
     * Add a new collect to local cache (when user collects something)
     */
    suspend fun addCollect(collect: Collect) {
        val ownerId = VChatCore.currentUserId()
        // A non-positive owner id means nothing is written.
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            val entity = collect.toEntity(ownerId)
            collectCacheDao.insertOrUpdate(entity)
            Timber.d("addCollect: collectId=${collect.id}")
        }
    }

    /**
     * Delete expired cache entries
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            // Cutoff is now minus seven days. A fetch or addCollect stamps cachedAt at conversion
            // time, which restarts an entry's age.
            val expiredTime = System.currentTimeMillis() - CACHE_VALIDITY_MS
            collectCacheDao.clearExpired(expiredTime)
        }
    }

    /**
     * Delete a single collect from cache
     */
    suspend fun deleteCollect(collectId: Long) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            collectCacheDao.deleteById(ownerId, collectId)
            Timber.d("deleteCollect: collectId=$collectId")
        }
    }

    /**
     * Delete multiple collects from cache
     */
    suspend fun deleteCollects(collectIds: List<Long>) {
        val ownerId = VChatCore.currentUserId()
        // An empty id list returns before touching the DAO.
        if (ownerId <= 0 || collectIds.isEmpty()) return

        withContext(Dispatchers.IO) {
            collectCacheDao.deleteByIds(ownerId, collectIds)
            Timber.d("deleteCollects: ${collectIds.size} collects deleted")
        }
    }

    /**
     * Get collect count for ownerId
     */
    suspend fun getCollectCount(): Int {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return 0

        return withContext(Dispatchers.IO) {
            collectCacheDao.getCount(ownerId)
        }
    }

    /**
     * Emits data as Flow
     * 
     * Flow behavior:
     * 1. First: Emit local cache if exists (instant display)
     * 2. Then: Get latest data from API and update cache
     * 3. If API data differs from cache, emit updated data again
     */
    fun getCollects(forceRefresh: Boolean = false): Flow<List<CollectCacheEntity>> = channelFlow {
        // The owner id is read on each collection. A non-positive id yields one empty list and no
        // fetch.
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // Step 1: Get local cache (if not force refresh)
        val cachedData = if (!forceRefresh) {
            collectCacheDao.getAll(ownerId)
        } else {
            emptyList()
        }

        // Step 2: Emit cache first (if exists)
        if (cachedData.isNotEmpty()) {
            Timber.d("getCollects: Emitting ${cachedData.size} cached items")
            send(cachedData)
        }

        // Step 3: Fetch latest from API (serialized with mutex)
        refreshMutex.withLock {
            try {
                val latestData = fetchAndSaveCollects(ownerId)
                
                // Step 4: Compare and emit if changed
                if (latestData != null && (cachedData.isEmpty() || isListChanged(cachedData, latestData))) {
                    Timber.d("getCollects: Data changed, emitting ${latestData.size} items")
                    send(latestData)
                } else if (latestData == null && cachedData.isEmpty()) {
                    send(emptyList())
                }
            } catch (e: Exception) {
                Timber.e(e, "getCollects: Failed to refresh")
                // If API fails and no cache, emit empty list
                // If cache exists, don't emit error (just use cache)
                if (cachedData.isEmpty()) {
                    send(emptyList())
                }
            }
        }
    }
        .flowOn(Dispatchers.IO)

    /**
     * Get collects as ResponseCollectList
     */
    fun getCollectsAsResponse(forceRefresh: Boolean = false): Flow<ResponseCollectList?> {
        // An empty list maps to null, so callers cannot tell an empty cache from having no
        // collects.
        return getCollects(forceRefresh).map { entities ->
            if (entities.isEmpty()) null 
            else ResponseCollectList(entities.map { entityToCollect(it) })
        }
    }

    /**
     * Observe collects from local database (reactive)
     * 
     * Use this when you want to:
     * - Display cached data immediately
     * - Automatically refresh when data changes
     */
    fun observeCollects(): Flow<List<CollectCacheEntity>> {
        // The owner id is read when this is called, not when the flow is collected, so the flow
        // keeps following that owner after the user changes.
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return flowOf(emptyList())

        return collectCacheDao.observeAll(ownerId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Observe collects by type (reactive)
     */
    fun observeCollectsByType(type: String): Flow<List<CollectCacheEntity>> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return flowOf(emptyList())

        return collectCacheDao.observeByType(ownerId, type)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Observe collect count (reactive)
     */
    fun observeCollectCount(): Flow<Int> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return flowOf(0)

        return collectCacheDao.observeCount(ownerId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Clear cache on logout
     */
    suspend fun onLogout() {
        // This reads the current user, so it must run before the session's user id is cleared.
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            collectCacheDao.clearByOwner(ownerId)
            Timber.d("onLogout: Cleared all cache")
        }
    }

    /**
     * Force refresh from API (suspends until complete)
     */
    suspend fun refresh(): List<CollectCacheEntity>? {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return null

        return withContext(Dispatchers.IO) {
            try {
                fetchAndSaveCollects(ownerId)
            } catch (e: Exception) {
                Timber.e(e, "refresh: Failed")
                null
            }
        }
    }
}
