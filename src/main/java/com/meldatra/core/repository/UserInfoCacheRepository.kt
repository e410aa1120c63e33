package com.meldatra.core.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.UserInfoCacheDao
import com.meldatra.core.database.entity.UserInfoCacheEntity
import com.meldatra.core.entity.kotlin.CommonGroup
import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.core.entity.kotlin.FriendInfo
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.entity.kotlin.TagInfo
import com.meldatra.core.entity.kotlin.UserShort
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Repository for UserInfo cache with Cache-then-Network pattern.
 *
 * Strategy:
 * 1. Check local cache immediately -> If exists, emit (User sees data instantly)
 * 2. Call API -> Flash-merge logic:
 *    - If new data != cache -> Update cache -> Emit again
 *    - If new data == cache -> Don't emit again (avoid UI flicker)
 */
class UserInfoCacheRepository(
    private val userInfoCacheDao: UserInfoCacheDao,
    private val networkService: NetworkService
) {
    /**
     * SupervisorJob keeps one failed preload from cancelling the others. Work launched here is not
     * tied to any caller's lifetime.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lock for each user so concurrent refreshes of the same user run one at a time.
     * Key: targetUserId
     */
    private val refreshLocks = mutableMapOf<Long, Mutex>()
    private val locksMutex = Mutex()

    /**
     * Cache expiration: 7 days in milliseconds.
     */
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L

    /**
     * Get user info with cache-then-network pattern.
     *
     * Emits:
     * 1. Cached data immediately (if exists and forceRefresh is false)
     * 2. Fresh data from API on flash merge (if data changed)
     *
     * @param targetUserId The user ID to fetch info for
     * @param forceRefresh If true, skip cache and go directly to network
     */
    fun getUserInfo(targetUserId: Long, forceRefresh: Boolean = false): Flow<UserInfoCacheEntity?> = channelFlow {
        val ownerId = VChatCore.currentUserId()
        // When no user is logged in, the flow emits a single null and never touches the cache or
        // network.
        if (ownerId <= 0) {
            Timber.w("getUserInfo: Invalid ownerId, user not logged in")
            send(null)
            return@channelFlow
        }

        // Step 1: Emit cached data first (unless forceRefresh)
        val cachedData = if (!forceRefresh) {
            // With forceRefresh the cache is not read, so cachedData is null and any fresh result
            // is always emitted.
            userInfoCacheDao.getById(ownerId, targetUserId)
        } else {
            null
        }

        if (cachedData != null) {
            Timber.d("getUserInfo: Emitting cached data for userId=$targetUserId")
            send(cachedData)
        }

        // Step 2: Network request with lock
        val mutex = locksMutex.withLock {
            // refreshLocks is a plain map, so it is only touched under locksMutex, and only for
            // this lookup. One Mutex per target user stays in the map for the repository's
            // lifetime.
            refreshLocks.getOrPut(targetUserId) { Mutex() }
        }

        // Only getUserInfo takes this per-user lock. refreshUserInfo and preloadUserInfos call
        // fetchAndSaveUserInfo without it, so they can run alongside a locked refresh of the same
        // user.
        mutex.withLock {
            try {
                val freshData = fetchAndSaveUserInfo(ownerId, targetUserId)

                if (freshData != null) {
                    // Flash merge: Only emit if data changed
                    if (cachedData == null || isDataChanged(cachedData, freshData)) {
                        Timber.d("getUserInfo: Data changed, emitting updated data for userId=$targetUserId")
                        send(freshData)
                    } else {
                        Timber.d("getUserInfo: Data unchanged for userId=$targetUserId")
                    }
                } else if (cachedData == null) {
                    // No data from API and no cache
                    send(null)
                }
            } catch (e: Exception) {
                Timber.e(e, "getUserInfo: Failed to refresh for userId=$targetUserId")
                // If we have cached data, we already emitted it, so just log the error
                if (cachedData == null) {
                    send(null)
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Get user info as ResponseOtherUserInfo for compatibility with existing UI code.
     */
    fun getOtherUserInfoAsResponse(targetUserId: Long, forceRefresh: Boolean = false): Flow<ResponseOtherUserInfo?> {
        return getUserInfo(targetUserId, forceRefresh).map { entity ->
            entity?.let { entityToResponse(it) }
        }
    }

    /**
     * Get friend detail as FriendDetailResponse for compatibility with existing UI code.
     * Only returns data if the user is a friend.
     *
     * @param targetUserId The user ID to fetch info for
     * @param forceRefresh If true, skip cache and go directly to network
     */
    fun getFriendDetailAsResponse(targetUserId: Long, forceRefresh: Boolean = false): Flow<FriendDetailResponse?> {
        return getUserInfo(targetUserId, forceRefresh).map { entity ->
            entity?.let { entityToFriendDetailResponse(it) }
        }
    }

    /**
     * Observe user info changes from cache only (no network trigger).
     */
    fun observeUserInfo(targetUserId: Long): Flow<UserInfoCacheEntity?> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("observeUserInfo: Invalid ownerId")
            return flowOf(null)
        }
        // ownerId is captured when this is called. A later login change does not switch the
        // observed row.
        return userInfoCacheDao.observeById(ownerId, targetUserId).flowOn(Dispatchers.IO)
    }

    /**
     * Refresh user info from network.
     */
    suspend fun refreshUserInfo(targetUserId: Long): UserInfoCacheEntity? {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("refreshUserInfo: Invalid ownerId")
            return null
        }

        return withContext(Dispatchers.IO) {
            try {
                // API failures are already caught inside the fetch and return null. This catch
                // covers the cache write and anything else thrown.
                fetchAndSaveUserInfo(ownerId, targetUserId)
            } catch (e: Exception) {
                Timber.e(e, "refreshUserInfo: Failed for userId=$targetUserId")
                null
            }
        }
    }

    /**
     * Update cache directly.
     */
    suspend fun updateCache(entity: UserInfoCacheEntity) {
        withContext(Dispatchers.IO) {
            // The entity's ownerId is written as given and is not checked against the current
            // user.
            userInfoCacheDao.insertOrUpdate(entity)
            Timber.d("updateCache: Updated cache for userId=${entity.targetUserId}")
        }
    }

    /**
     * Clear cache for a specific user.
     */
    suspend fun clearCache(targetUserId: Long) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            userInfoCacheDao.deleteById(ownerId, targetUserId)
            Timber.d("clearCache: Cleared cache for userId=$targetUserId")
        }
    }

    /**
     * Delete cache on logout.
     */
    suspend fun onLogout() {
        // This must run before the current user id is cleared; otherwise it returns without
        // deleting anything.
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            userInfoCacheDao.clearByOwner(ownerId)
            Timber.d("onLogout: Cleared all cache for ownerId=$ownerId")
        }
    }

    /**
     * Clean expired cache (older than 7 days).
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            val expiredBefore = System.currentTimeMillis() - cacheExpirationMs
            // Only a timestamp is passed, so expiry is not limited to the current owner.
            userInfoCacheDao.clearExpired(expiredBefore)
            // 604,800,000 / 86,400,000 = 7 days for the log.
            Timber.d("cleanExpiredCache: Cleaned cache older than ${cacheExpirationMs / (24 * 60 * 60 * 1000)} days")
        }
    }

    /**
     * Pre-load user info for the given users, fetching missing or expired entries.
     */
    fun preloadUserInfos(targetUserIds: List<Long>) {
        if (targetUserIds.isEmpty()) return

        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("preloadUserInfos: Invalid ownerId")
            return
        }

        repositoryScope.launch {
            // Ids are fetched one after another. A failure for one id is logged and the loop moves
            // on.
            targetUserIds.forEach { targetId ->
                try {
                    val cached = userInfoCacheDao.getById(ownerId, targetId)
                    // Entries updated within the last 7 days are skipped. Each successful fetch
                    // writes a new updatedAt, which restarts the 7 days.
                    if (cached == null || isExpired(cached)) {
                        fetchAndSaveUserInfo(ownerId, targetId)
                    }
                } catch (e: Exception) {
                    Timber.w(e, "preloadUserInfos: Failed for userId=$targetId")
                }
            }
        }
    }

    // ==================== Private Methods ====================

    /**
     * Fetch user info from API, check if friend, and save to cache.
     * For friends: call both getOtherUserInfo AND getFriendDetail, combine into single entity.
     * For non-friends: only call getOtherUserInfo.
     */
    private suspend fun fetchAndSaveUserInfo(ownerId: Long, targetUserId: Long): UserInfoCacheEntity? {
        // Step 1: Get basic user info
        val response = try {
            // The request is wrapped in a cold flow so the retry operator can re-run it by
            // collecting again. first() takes the single resulting response.
            flow { emit(networkService.getOtherUserInfo(RequestOtherUserInfo(targetUserId))) }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveUserInfo: getOtherUserInfo API failed")
            // java.util.concurrent.CancellationException is the type coroutine cancellation throws
            // on the JVM, so a cancelled request shows no snackbar. It still returns null.
            if (e !is CancellationException) {
                // The snackbar is launched on the main thread in its own scope, so it does not
                // wait for or depend on the caller's coroutine.
                MainScope().launch {
                    // An exception with no message shows no snackbar.
                    e.message?.let {
                        SnackbarHelper.show(VChatCore.context(), it, SnackType.ERROR)
                    }
                }
            }
            return null
        }

        if (!response.isSuccess || response.data == null) {
            Timber.w("fetchAndSaveUserInfo: getOtherUserInfo failed or no data")
            return null
        }

        // Checked non-null just above. The property cannot be smart-cast, hence the assertion.
        val data = response.data!!
        val isFriend = response.isFriend == 1

        // Step 2: If friend, also get friend detail
        var remarkName: String? = null
        // Defaults for non-friends, who have no friend detail. isOnline is stored as 0, not null.
        var isOnline: Int = 0
        var onlineDesc: String? = null
        var vChatId: String? = data.vChatId
        var friendType: Int? = null
        var commonGroupJson: String? = null
        var tagInfoJson: String? = null

        if (isFriend) {
            // Safe extraction - fields not yet extracted when an exception occurs stay null/0
            try {
                val friendDetailResponse = try {
                    flow { emit(networkService.getFriendDetail(RequestApplyFriend(targetUserId))) }
                        .retryOnCertainErrors(1)
                        .handleApiResponse()
                        .first()
                } catch (e: Exception) {
                    Timber.d(e, "fetchAndSaveUserInfo: getFriendDetail API failed")
                    if (e !is CancellationException) {
                        MainScope().launch {
                            e.message?.let {
                                SnackbarHelper.show(VChatCore.context(), it, SnackType.ERROR)
                            }
                        }
                    }
                    // A failed getFriendDetail call returns null from the whole fetch, so nothing
                    // is saved and the basic info from step 1 is discarded. The outer catch below
                    // only covers extracting fields from a response that did arrive.
                    return null
                }

                // A non-success response leaves every friend field null or 0, and the entity is
                // still saved with the basic info.
                if (friendDetailResponse.isSuccess) {
                    val friendData = friendDetailResponse.friendInfo

                    remarkName = friendData.remarkName
                    isOnline = friendData.isOnline
                    onlineDesc = friendData.onlineDesc
                    vChatId = friendData.vChatId
                    friendType = friendData.type

                    // Serialize common groups and tags as JSON
                    friendDetailResponse.commonGroup?.let { groups ->
                        commonGroupJson = Gson().toJson(groups)
                    }
                    friendDetailResponse.tagInfo?.let { tags ->
                        tagInfoJson = Gson().toJson(tags)
                    }
                }
            } catch (e: Exception) {
                Timber.w(e, "fetchAndSaveUserInfo: getFriendDetail exception")
                // Continue with basic info, don't return null
            }
        }

        // Step 3: Build and save entity
        val entity = UserInfoCacheEntity(
            ownerId = ownerId,
            targetUserId = targetUserId,
            nickName = data.nickName,
            headImg = data.headImg,
            sign = data.sign,
            gender = data.gender,
            vChatId = vChatId, // From friend detail for friends, else from the basic info
            birthDay = data.birthDay,
            country = data.country,
            province = data.province,
            city = data.city,
            isFriend = response.isFriend,
            isBlackByFriend = response.isBlackByFriend,
            remarkName = remarkName,
            isOnline = isOnline,
            onlineDesc = onlineDesc,
            type = friendType,
            commonGroupJson = commonGroupJson,
            tagInfoJson = tagInfoJson,
            updatedAt = System.currentTimeMillis()
        )

        userInfoCacheDao.insertOrUpdate(entity)
        Timber.d("fetchAndSaveUserInfo: Saved cache for userId=$targetUserId")
        return entity
    }

    /**
     * Check if new data differs from cached data.
     */
    private fun isDataChanged(old: UserInfoCacheEntity, new: UserInfoCacheEntity): Boolean {
        // updatedAt and type are not compared. updatedAt differs on every fetch, and a change only
        // in type does not trigger a second emission.
        return old.nickName != new.nickName ||
                old.headImg != new.headImg ||
                old.sign != new.sign ||
                old.gender != new.gender ||
                old.vChatId != new.vChatId ||
                old.birthDay != new.birthDay ||
                old.country != new.country ||
                old.province != new.province ||
                old.city != new.city ||
                old.isFriend != new.isFriend ||
                old.isBlackByFriend != new.isBlackByFriend ||
                old.remarkName != new.remarkName ||
                old.isOnline != new.isOnline ||
                old.onlineDesc != new.onlineDesc ||
                old.commonGroupJson != new.commonGroupJson ||
                old.tagInfoJson != new.tagInfoJson
    }

    /**
     * Check if entity is expired (older than 7 days).
     */
    private fun isExpired(entity: UserInfoCacheEntity): Boolean {
        val now = System.currentTimeMillis()
        // Strictly greater: an entry exactly 7 days old is not yet expired.
        return now - entity.updatedAt > cacheExpirationMs
    }

    /**
     * Convert entity to FriendDetailResponse for UI compatibility.
     * Only returns data if the user is a friend.
     */
    private fun entityToFriendDetailResponse(entity: UserInfoCacheEntity): FriendDetailResponse? {
        // Non-friends map to null, so getFriendDetailAsResponse emits null for them even when
        // cached data exists.
        if (entity.isFriend != 1) return null

        // Build FriendInfo
        val friendInfo = FriendInfo(
            uid = entity.targetUserId,
            type = entity.type ?: 0,
            headImg = entity.headImg ?: "",
            nickName = entity.nickName ?: "",
            gender = entity.gender,
            country = entity.country ?: "",
            province = entity.province ?: "",
            city = entity.city ?: "",
            sign = entity.sign ?: "",
            vChatId = entity.vChatId ?: "",
            isOnline = entity.isOnline,
            remarkName = entity.remarkName ?: "",
            onlineDesc = entity.onlineDesc ?: ""
        )

        // Deserialize common groups from JSON
        val commonGroups: List<CommonGroup>? = entity.commonGroupJson?.let { json: String ->
            try {
                // A TypeToken keeps the element type that erasure would drop. A parse failure
                // yields a null list and does not fail the conversion.
                Gson().fromJson<List<CommonGroup>>(json, object : TypeToken<List<CommonGroup>>() {}.type)
            } catch (e: Exception) {
                Timber.w(e, "entityToFriendDetailResponse: Failed to parse commonGroupJson")
                null
            }
        }

        // Deserialize tag info from JSON
        val tagInfo: List<TagInfo>? = entity.tagInfoJson?.let { json: String ->
            try {
                Gson().fromJson<List<TagInfo>>(json, object : TypeToken<List<TagInfo>>() {}.type)
            } catch (e: Exception) {
                Timber.w(e, "entityToFriendDetailResponse: Failed to parse tagInfoJson")
                null
            }
        }

        return FriendDetailResponse(friendInfo, commonGroups, tagInfo)
    }

    /**
     * Convert entity to ResponseOtherUserInfo for UI compatibility.
     */
    private fun entityToResponse(entity: UserInfoCacheEntity): ResponseOtherUserInfo {
        return ResponseOtherUserInfo(
            data = UserShort(
                uid = entity.targetUserId,
                nickName = entity.nickName,
                headImg = entity.headImg,
                birthDay = entity.birthDay,
                gender = entity.gender,
                country = entity.country,
                province = entity.province,
                city = entity.city,
                sign = entity.sign,
                vChatId = entity.vChatId
            ),
            isFriend = entity.isFriend,
            isBlackByFriend = entity.isBlackByFriend
        )
    }
}
