/*
 * Keeps a per-user sticker list in a local database and keeps it in step with the server.
 * getStickers and refresh both go through fetchAndSaveStickers, which calls the API, stores the
 * sticker limit in memory and replaces the owner's rows with the fetched list. addSticker and the
 * delete methods edit rows directly with no network call. Every method that reads VChatCore.userId
 * returns early, or returns an empty or zero value, when the id is zero or negative.
 */
package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.StickerCacheDao
import com.meldatra.core.database.entity.StickerCacheEntity
import com.meldatra.core.entity.kotlin.GetUserStickersRequest
import com.meldatra.core.entity.kotlin.GetUserStickersResponse
import com.meldatra.core.entity.kotlin.Sticker
import com.meldatra.core.entity.kotlin.StickerData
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
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Repository for sticker cache management.
 *
 * Features:
 * - Cache data for 7 days (cleared by cleanExpiredCache)
 * - Refresh from the API via retryOnCertainErrors
 * - Emit when data changes (old vs new list diff)
 * - Thread-safe: Mutex prevents concurrent API calls
 * - Owner-scoped: Data filtered by userId, user A cannot see user B's stickers
 * - Local updates: INSERT/DELETE saves directly to DB, no full refresh needed
 * - stickerLimit is in-memory only, updated by refresh
 */
class StickerCacheRepository(
    private val stickerCacheDao: StickerCacheDao,
    private val networkService: NetworkService
) {
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val refreshMutex = Mutex()

    /**
     * Equals 604,800,000 ms; cleanExpiredCache subtracts it from the current time to get the
     * cutoff.
     */
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L // 7 days
    /**
     * Returned until a successful fetch overwrites it; it is not stored in the database, so a new
     * instance starts at 30 again.
     */
    private var stickerLimit: Int = 30

    /**
     * Emits at most two lists: the cached rows, then the fetched rows if they differ. The user id
     * is read once when collection starts. Example: the cache holds ids 1 and 2 and the server
     * returns 2 and 1; sizes and id sets match, so only the cached list is emitted.
     */
    fun getStickers(forceRefresh: Boolean = false): Flow<List<StickerCacheEntity>> = channelFlow {
        val userId = VChatCore.userId
        if (userId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // Emit cached data first if available
        val cachedList = if (!forceRefresh) {
            stickerCacheDao.getAll(userId)
        } else {
            // Skipping the cache leaves cachedList empty, so any successful fetch is sent.
            emptyList()
        }

        if (cachedList.isNotEmpty()) {
            Timber.d("getStickers: Emitting ${cachedList.size} cached items")
            send(cachedList)
        }

        // Concurrent collections run their fetches one after another; a waiting collector runs its
        // own fetch rather than reusing the previous result.
        refreshMutex.withLock {
            try {
                val newList = fetchAndSaveStickers(userId)
                // A refreshed list is emitted when nothing was cached, including on forceRefresh,
                // or when the sticker ids differ. A null result from a failed API call emits
                // nothing more, so collectors keep the cached list, or get an empty one if none.
                if (newList != null && (cachedList.isEmpty() || isListChanged(cachedList, newList))) {
                    Timber.d("getStickers: Data changed, emitting ${newList.size} items")
                    send(newList)
                } else if (newList == null && cachedList.isEmpty()) {
                    send(emptyList())
                }
            } catch (e: Exception) {
                Timber.e(e, "getStickers: Failed to refresh")
                if (cachedList.isEmpty()) {
                    send(emptyList())
                }
            }
        }
    }.flowOn(Dispatchers.IO)
    /**
     * stickerLimit is read as each list is mapped. The cached emission carries the limit from the
     * last successful fetch, or 30. The fetched emission carries the value that fetch just stored.
     */
    fun getStickersAsResponse(forceRefresh: Boolean = false): Flow<GetUserStickersResponse> =
        getStickers(forceRefresh).map { entities ->
            GetUserStickersResponse(
                data = StickerData(
                    stickerLimit = stickerLimit,
                    stickers = entities.map { entityToSticker(it) }
                )
            )
        }

    /**
     * Fetches and saves directly, returning the saved entities. Null means there is no user, the
     * API call failed or was unsuccessful, or saving threw.
     */
    suspend fun refresh(): List<StickerCacheEntity>? {
        val userId = VChatCore.userId
        if (userId <= 0) return null

        return withContext(Dispatchers.IO) {
            try {
                fetchAndSaveStickers(userId)
            } catch (e: Exception) {
                Timber.e(e, "refresh: Failed")
                null
            }
        }
    }

    suspend fun addSticker(stickerId: Int, stickerUrl: String) {
        val userId = VChatCore.userId
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            // updatedAt is set to now, so cleanExpiredCache measures this row's age from this
            // write; stickerLimit is not changed.
            val entity = StickerCacheEntity(
                ownerId = userId,
                stickerId = stickerId,
                stickerUrl = stickerUrl,
                updatedAt = System.currentTimeMillis()
            )
            stickerCacheDao.insertOrUpdate(entity)
            Timber.d("addSticker: stickerId=$stickerId")
        }
    }

    suspend fun deleteSticker(stickerId: Int) {
        val userId = VChatCore.userId
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            stickerCacheDao.deleteById(userId, stickerId)
            Timber.d("deleteSticker: stickerId=$stickerId")
        }
    }

    suspend fun deleteStickers(stickerIds: List<Int>) {
        val userId = VChatCore.userId
        if (userId <= 0 || stickerIds.isEmpty()) return

        withContext(Dispatchers.IO) {
            stickerCacheDao.deleteByIds(userId, stickerIds)
            Timber.d("deleteStickers: ${stickerIds.size} stickers deleted")
        }
    }

    fun getStickerLimit(): Int = stickerLimit

    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            // Example: at now = 1,000,000,000 ms the cutoff is 395,200,000 ms. Only the cutoff is
            // passed, not an owner id.
            val expiredTime = System.currentTimeMillis() - cacheExpirationMs
            stickerCacheDao.clearExpired(expiredTime)
        }
    }

    suspend fun getStickerCount(): Int {
        val userId = VChatCore.userId
        if (userId <= 0) return 0
        return withContext(Dispatchers.IO) {
            stickerCacheDao.getCount(userId)
        }
    }

    fun observeStickerCount(): Flow<Int> {
        val userId = VChatCore.userId
        // The user id is captured when the flow is built, so the returned flow stays tied to that
        // owner after a user change.
        if (userId <= 0) return kotlinx.coroutines.flow.flowOf(0)
        return stickerCacheDao.observeCount(userId).flowOn(Dispatchers.IO)
    }

    fun observeStickers(): Flow<List<StickerCacheEntity>> {
        val userId = VChatCore.userId
        if (userId <= 0) return kotlinx.coroutines.flow.flowOf(emptyList())
        return stickerCacheDao.observeAll(userId).flowOn(Dispatchers.IO)
    }

    /**
     * Must run while VChatCore.userId still holds the leaving user, since the owner to clear is
     * read from it.
     */
    suspend fun onLogout() {
        val userId = VChatCore.userId
        if (userId <= 0) return
        withContext(Dispatchers.IO) {
            stickerCacheDao.clearByOwner(userId)
            Timber.d("onLogout: Cleared all cache")
        }
    }

    private suspend fun fetchAndSaveStickers(userId: Long): List<StickerCacheEntity>? {
        // Wrapping the single call in a cold flow lets retryOnCertainErrors and handleApiResponse
        // apply; first() takes the first value and ends collection.
        val apiFlow = flow { emit(networkService.getUserStickers(GetUserStickersRequest())) }
            .retryOnCertainErrors(1)

        val response = try {
            apiFlow.handleApiResponse().first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveStickers: API failed")
            // Cancellation also returns null but shows no message. Other errors show their
            // message, if any, as an error snackbar launched on the main thread, because this code
            // runs on IO.
            if (e !is CancellationException) {
                MainScope().launch {
                    e.message?.let { msg ->
                        SnackbarHelper.show(VChatCore.context, msg, SnackType.ERROR)
                    }
                }
            }
            return null
        }

        // An unsuccessful response leaves the cached rows and stickerLimit unchanged.
        if (!response.isSuccess) {
            Timber.w("fetchAndSaveStickers: API failed or no data")
            return null
        }

        stickerLimit = response.data.stickerLimit
        val stickers = response.data.stickers
        val entities = stickers.map { toEntity(it, userId) }

        // Clearing before inserting makes stickers removed on the server disappear locally; an
        // empty server list leaves the owner with no rows.
        stickerCacheDao.clearAll(userId)
        if (entities.isNotEmpty()) {
            stickerCacheDao.insertOrUpdateAll(entities)
        }

        Timber.d("fetchAndSaveStickers: Saved ${entities.size} stickers, limit=$stickerLimit")
        return entities
    }

    private fun isListChanged(
        old: List<StickerCacheEntity>,
        new: List<StickerCacheEntity>
    ): Boolean {
        // Only ids are compared, so a changed URL for the same id counts as unchanged. The size
        // check comes first because sets drop duplicates. For example, [1,1,2] against [1,2,2] has
        // equal sizes and equal sets, so it returns false. [1,1] against [1,2] gives sets {1} and
        // {1,2}, so it returns true.
        if (old.size != new.size) return true
        val oldIds = old.map { it.stickerId }.toSet()
        val newIds = new.map { it.stickerId }.toSet()
        return oldIds != newIds
    }

    /**
     * updatedAt is the fetch time, so every fetched row restarts its seven-day age.
     */
    private fun toEntity(sticker: Sticker, userId: Long) = StickerCacheEntity(
        ownerId = userId,
        stickerId = sticker.id,
        stickerUrl = sticker.stickerUrl,
        updatedAt = System.currentTimeMillis()
    )

    /**
     * Only the id and URL carry over; ownerId and updatedAt are dropped.
     */
    private fun entityToSticker(entity: StickerCacheEntity) = Sticker(
        id = entity.stickerId,
        stickerUrl = entity.stickerUrl
    )
}
