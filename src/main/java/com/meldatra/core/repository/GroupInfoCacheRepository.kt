package com.meldatra.core.repository

import androidx.room.withTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.AppDatabase
import com.meldatra.core.database.dao.GroupInfoCacheDao
import com.meldatra.core.database.dao.GroupMemberCacheDao
import com.meldatra.core.database.entity.GroupInfoCacheEntity
import com.meldatra.core.database.entity.GroupMemberCacheEntity
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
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
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * GroupInfoCache Repository — network fetching backed by a local group info cache.
 *
 * Design decisions:
 * - Uses GroupInfoCacheEntity to cache group info; members are stored in group_member_cache
 * - 7-day cache expiration, 24-hour QR code cache expiration
 * - Per-group mutex locks to prevent concurrent refresh
 */
class GroupInfoCacheRepository(
    internal val groupInfoCacheDao: GroupInfoCacheDao,
    internal val groupMemberCacheDao: GroupMemberCacheDao,
    private val networkService: NetworkService,
    private val database: AppDatabase
) {
    // Repository-level coroutine scope for background operations
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Gson for JSON serialization
    private val gson = Gson()

    // Per-group refresh locks to prevent concurrent API calls
    internal val refreshLocks = mutableMapOf<Long, Mutex>()
    /**
     * Guards refreshLocks, a plain map that is not thread-safe. Every read, insert and removal of
     * refreshLocks goes through this mutex, so callers for the same group always get the same
     * Mutex instance.
     */
    internal val locksMutex = Mutex()

    // Cache expiration time: 7 days
    private val cacheExpirationMs = 7L * 24 * 60 * 60 * 1000

    // QR Code cache expiration time: 24 hours
    private val qrCodeCacheExpirationMs = 24L * 60 * 60 * 1000

    /**
     * Get group info with caching support.
     *
     * Returns Flow<GroupInfoCacheEntity?>:
     * 1. Emit cached data immediately (if exists)
     * 2. Check if data expired
     * 3. If expired, fetch from network and cache
     * 4. Emit updated data
     *
     * @param groupId Target group ID
     * @param forceRefresh Force refresh ignoring cache
     * @return Flow emitting GroupInfoCacheEntity (cached or network data)
     */
    fun getGroupInfo(
        groupId: Long,
        forceRefresh: Boolean = false
    ): Flow<GroupInfoCacheEntity?> = channelFlow {
        // A non-positive user id is treated as "no user". The flow emits a single null and
        // completes without touching the cache.
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("getGroupInfo: Invalid ownerId")
            send(null)
            return@channelFlow
        }

        // Step 1: Emit cached data immediately (if exists)
        val cached = groupInfoCacheDao.getById(ownerId, groupId)
        // Emitted before any network work so the UI can render at once. A later emission may
        // follow with fresh data or with this same entity again.
        if (cached != null) {
            send(cached)
        }

        // Step 2: Determine if we need to refresh
        val needRefresh = forceRefresh || cached == null || isExpired(cached)

        // With a fresh cache the flow completes after this single emission.
        if (!needRefresh) {
            return@channelFlow
        }

        // Step 3: Fetch from network with per-group mutex protection
        // tryLock rather than lock: a second caller for the same group does not fetch again. It
        // waits for the running fetch to end and emits the row that fetch left in the cache.
        val (groupLock, hasLock) = locksMutex.withLock {
            val lock = refreshLocks.getOrPut(groupId) { Mutex() }
            lock to lock.tryLock()
        }
        if (!hasLock) {
            // Another coroutine is already fetching, just wait for cache update
            groupLock.withLock { }
            groupInfoCacheDao.getById(ownerId, groupId)?.let { send(it) }
            return@channelFlow
        }

        // Every exit from this try, including the early return below, runs the finally block, so
        // the lock taken by tryLock is always released.
        try {
            // Re-check cache after acquiring lock (double-check pattern)
            val latestCached = groupInfoCacheDao.getById(ownerId, groupId)
            // The re-read catches a row written by a refresh that finished between the first read
            // and tryLock. forceRefresh skips this check and always hits the network.
            if (latestCached != null && !isExpired(latestCached) && !forceRefresh) {
                send(latestCached)
                return@channelFlow
            }

            // Fetch from network
            val responseFlow = flow {
                emit(networkService.getGroupInfoByGroupId(RequestGroupInfo(groupID = groupId)))
            }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()

            // Only the first emitted element is used. An empty result gives response = null, which
            // takes the failure branch.
            val results = responseFlow.toList()
            val response = results.firstOrNull()

            // The existing QR code and its timestamp are passed to responseToEntity and kept.
            // Members go to group_member_cache, as in fetchAndSaveGroupInfo.
            if (response?.isSuccess == true && response.groupData != null) {
                // Convert response to cache entity
                val newEntity = responseToEntity(
                    ownerId,
                    response,
                    groupInfoCacheDao.getQrCode(ownerId, groupId),
                    groupInfoCacheDao.getQrCodeUpdatedAt(ownerId, groupId) ?: 0L
                )

                // Insert or update cache (no need to check changes for simple REPLACE)
                groupInfoCacheDao.insertOrUpdate(newEntity)
                response.members?.takeIf { it.isNotEmpty() }?.let { members ->
                    database.withTransaction {
                        groupMemberCacheDao.deleteByGroup(ownerId, newEntity.groupId)
                        groupMemberCacheDao.insertAll(members.map { GroupMemberCacheEntity.fromGroupUser(ownerId, newEntity.groupId, it) })
                    }
                }

                // Emit updated data
                send(newEntity)

            } else {
                // API failed - return stale cache if available
                Timber.w("getGroupInfo: API failed for groupId=$groupId")
                // Resends the row already emitted in step 1, so a collector can receive the same
                // entity twice. When there was no cached row, the flow ends without emitting
                // anything.
                if (cached != null) {
                    send(cached)
                }
            }

        } catch (e: Exception) {
            Timber.e(e, "getGroupInfo: Error for groupId=$groupId")
            // On error, return stale cache if available
            if (cached != null) {
                send(cached)
            }
        } finally {
            groupLock.unlock()
            // Clean up lock if no longer needed
            locksMutex.withLock {
                // The entry is removed only when no one holds its lock, so the map does not keep
                // one Mutex per group ever requested.
                if (refreshLocks[groupId]?.isLocked == false) {
                    refreshLocks.remove(groupId)
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Get group info as ResponseGroupInfo
     *
     * @param groupId Target group ID
     * @param forceRefresh Force refresh ignoring cache
     * @return Flow emitting ResponseGroupInfo
     */
    fun getGroupInfoAsResponse(
        groupId: Long,
        forceRefresh: Boolean = false
    ): Flow<ResponseGroupInfo?> {
        // Members come from group_member_cache (membersJson is not written).
        return getGroupInfo(groupId, forceRefresh).map { entity ->
            entity?.let { entityToResponse(it, getMembersFromCache(groupId)) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Get group QR Code with caching support.
     *
     * Returns Flow<String?>:
     * 1. Emit cached QR code immediately (if exists and not expired)
     * 2. Check if QR code expired (24 hours)
     * 3. If expired, fetch from network and cache
     * 4. Emit updated QR code
     *
     * @param groupId Target group ID
     * @param forceRefresh Force refresh ignoring cache
     * @return Flow emitting QR Code URL string (or null)
     */
    fun getGroupQRCode(
        groupId: Long,
        forceRefresh: Boolean = false
    ): Flow<String?> = channelFlow {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("getGroupQRCode: Invalid ownerId")
            send(null)
            return@channelFlow
        }

        // One timestamp serves both the expiry check and the saved qrCodeUpdatedAt.
        val now = System.currentTimeMillis()

        // Step 1: Emit cached QR code immediately (if exists and not expired)
        val cachedQRCode = groupInfoCacheDao.getQrCode(ownerId, groupId)
        val cachedQRCodeUpdatedAt = groupInfoCacheDao.getQrCodeUpdatedAt(ownerId, groupId)

        // The cache is used only when both the code and its timestamp are non-null and younger
        // than 24 h (86,400,000 ms). For example, a code saved at 10:00 is served until just
        // before 10:00 the next day. A cleared entry ("" with timestamp 0) has an age of the whole
        // epoch offset, so it is always refetched.
        if (!forceRefresh && cachedQRCode != null && cachedQRCodeUpdatedAt != null &&
            (now - cachedQRCodeUpdatedAt) < qrCodeCacheExpirationMs) {
            send(cachedQRCode)
            return@channelFlow
        }

        // Step 2: QR code expired or not cached, fetch from network
        try {
            val responseFlow = flow {
                emit(networkService.getGroupQRCode(RequestGroupInfo(groupID = groupId)))
            }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()

            val results = responseFlow.toList()
            val response = results.firstOrNull()

            // Code 0 counts as success even when groupQRCode is null or empty. Such a value is
            // emitted below but not cached.
            if (response?.code == 0) {
                val qrcode = response.groupQRCode
                // Cache QR code to database
                if (!qrcode.isNullOrEmpty()) {
                    // Ensure group record exists before updating QR code
                    val cached = groupInfoCacheDao.getById(ownerId, groupId)
                    // The QR code is written only after a group row is confirmed to exist. When
                    // none exists, the full group info is fetched first to create it.
                    if (cached == null) {
                        Timber.d("getGroupQRCode: Group record not found, fetching group info first for groupId=$groupId")
                        // Fetch group info to create the record
                        fetchAndSaveGroupInfo(ownerId, groupId)

                        // Verify group record created
                        val verifyCached = groupInfoCacheDao.getById(ownerId, groupId)
                        if (verifyCached != null) {
                            groupInfoCacheDao.updateQrCode(ownerId, groupId, qrcode, now)
                            Timber.d("getGroupQRCode: QR code saved for groupId=$groupId")
                        } else {
                            Timber.w("getGroupQRCode: Failed to create group record for groupId=$groupId")
                        }
                    } else {
                        // Group record exists, update QR code
                        groupInfoCacheDao.updateQrCode(ownerId, groupId, qrcode, now)
                        Timber.d("getGroupQRCode: QR code saved for groupId=$groupId")
                    }
                }
                // Emitted whether or not it was cached, so a successful API call always yields its
                // value.
                send(qrcode)
            } else {
                Timber.d("getGroupQRCode: API returned error code=${response?.code}")
                send(null)
            }
        } catch (e: Exception) {
            Timber.d(e, "getGroupQRCode: API failed for groupId=$groupId")
            send(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Get group QR Code as ResponseGroupQRCode
     */
    fun getGroupQRCodeAsResponse(
        groupId: Long,
        forceRefresh: Boolean = false
    ): Flow<ResponseGroupQRCode?> {
        // Only the code and the QR string are filled. A null QR maps to a null response, not to an
        // error code.
        return getGroupQRCode(groupId, forceRefresh).map { qrcode ->
            qrcode?.let {
                ResponseGroupQRCode(
                    groupQRCode = it
                )
            }
        }
    }

    /**
     * Fetch and save group QR Code to cache.
     *
     * Fetches QR code from API and caches it to the database.
     * If the group record does not exist, it will be created automatically.
     *
     * @param ownerId Current user ID
     * @param groupId Target group ID
     * @return QR Code URL string (or null on failure)
     */
    internal suspend fun fetchAndSaveGroupQRCode(
        ownerId: Long,
        groupId: Long
    ): String? {
        // first() throws NoSuchElementException when nothing is emitted. The catch turns that,
        // like any network error, into null.
        val response = try {
            val responseFlow = flow {
                emit(networkService.getGroupQRCode(RequestGroupInfo(groupID = groupId)))
            }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()

            responseFlow.first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveGroupQRCode: API failed for groupId=$groupId")
            return null
        }

        // As in getGroupQRCode, code 0 is success even with an empty groupQRCode, which is
        // returned but not cached.
        return if (response.code == 0) {
            val qrcode = response.groupQRCode

            // Cache QR code to database
            if (!qrcode.isNullOrEmpty()) {
                // Verify group record exists, create if not
                var cached = groupInfoCacheDao.getById(ownerId, groupId)
                if (cached == null) {
                    Timber.d("fetchAndSaveGroupQRCode: Group record not found, fetching group info first")
                    fetchAndSaveGroupInfo(ownerId, groupId)
                    cached = groupInfoCacheDao.getById(ownerId, groupId)
                }

                // Update QR code if group record exists
                if (cached != null) {
                    val now = System.currentTimeMillis()
                    groupInfoCacheDao.updateQrCode(ownerId, groupId, qrcode, now)
                    Timber.d("fetchAndSaveGroupQRCode: QR code saved for groupId=$groupId")
                } else {
                    Timber.w("fetchAndSaveGroupQRCode: Failed to create group record for groupId=$groupId")
                }
            }

            qrcode
        } else {
            Timber.d("fetchAndSaveGroupQRCode: API returned error code=${response.code}")
            null
        }
    }

    /**
     * Fetch and save complete group info from API.
     *
     * This method:
     * 1. Fetches full group info including members list from API
     * 2. Saves/overwrites cache (no version checking)
     * 3. Parses and saves members to group_member_cache table
     *
     * @param ownerId Current user ID
     * @param groupId Target group ID
     * @return Saved GroupInfoCacheEntity, or null on failure
     */
    internal suspend fun fetchAndSaveGroupInfo(
        ownerId: Long,
        groupId: Long
    ): GroupInfoCacheEntity? {
        val response = try {
            // Fetch group info from getGroupInfo API
            val responseFlow = flow {
                emit(networkService.getGroupInfoByGroupId(RequestGroupInfo(groupID = groupId)))
            }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()

            responseFlow.first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveGroupInfo: getGroupInfo API failed")
            // Show error prompt to user
            if (e !is CancellationException) {
                MainScope().launch {
                    val context = VChatCore.context()
                    com.meldatra.core.utils.SnackbarHelper.show(
                        context, context.getString(com.meldatra.sdk.R.string.vchat_error_failed_to_get_group_info),
                        com.meldatra.core.utils.SnackType.ERROR
                    )
                }
            }
            return null
        }

        // On failure nothing is written, and the existing row and members stay as they were.
        if (!response.isSuccess || response.groupData == null) {
            Timber.w("fetchAndSaveGroupInfo: getGroupInfo failed or no data")
            return null
        }

        // Preserve existing QR code and its timestamp
        val existingQRCode = groupInfoCacheDao.getQrCode(ownerId, groupId)
        // 0 stands for "no QR timestamp". getGroupQRCode treats it as expired, since now - 0
        // exceeds 24 h.
        val existingQRCodeUpdatedAt = groupInfoCacheDao.getQrCodeUpdatedAt(ownerId, groupId) ?: 0L
        Timber.d("fetchAndSaveGroupInfo: existingQrCode=$existingQRCode, existingQrCodeUpdatedAt=$existingQRCodeUpdatedAt ")

        // Convert to entity (without members - we'll save them to separate table)
        val newEntity = responseToEntity(
            ownerId,
            response,
            existingQRCode,
            existingQRCodeUpdatedAt
        )

        // Insert or update cache (REPLACE strategy)
        groupInfoCacheDao.insertOrUpdate(newEntity)

        // Parse and save members to group_member_cache table
        val members = response.members
        // A null or empty member list leaves existing member rows untouched. Otherwise old rows
        // are deleted before the insert, so departed members do not linger.
        if (!members.isNullOrEmpty()) {
            val memberEntities = members.map {
                // Keyed by the group id from the response, not by the requested groupId.
                GroupMemberCacheEntity.fromGroupUser(ownerId, newEntity.groupId, it)
            }
            // Clear old members and insert new ones, in one transaction: a reader in between
            // (getMembersFromCache) would find no members at all
            database.withTransaction {
                groupMemberCacheDao.deleteByGroup(ownerId, newEntity.groupId)
                groupMemberCacheDao.insertAll(memberEntities)
            }
            Timber.d("fetchAndSaveGroupInfo: Saved ${members.size} members to group_member_cache")
        }

        Timber.d("fetchAndSaveGroupInfo: Saved cache for groupId=$groupId, preserved QR code: ${existingQRCode != null}")

        return newEntity
    }

    /**
     * Check if cache has changed compared to new data.
     */
    internal fun isDataChanged(
        old: GroupInfoCacheEntity,
        newEntity: GroupInfoCacheEntity
    ): Boolean {
        // Compare key fields (excluding timestamps)
        return old.groupName != newEntity.groupName ||
                old.groupImg != newEntity.groupImg ||
                old.info != newEntity.info ||
                old.userCount != newEntity.userCount ||
                old.maxUserCount != newEntity.maxUserCount ||
                old.joinType != newEntity.joinType ||
                old.addFriend != newEntity.addFriend ||
                old.allBan != newEntity.allBan ||
                old.groupType != newEntity.groupType ||
                old.isNotDisturb != newEntity.isNotDisturb ||
                old.myRole != newEntity.myRole ||
                old.myGroupMemberName != newEntity.myGroupMemberName ||
                old.myStatus != newEntity.myStatus ||
                old.groupJoinApplyCount != newEntity.groupJoinApplyCount
    }

    /**
     * Check if cache is expired (beyond 7 days).
     */
    internal fun isExpired(entity: GroupInfoCacheEntity): Boolean {
        val now = System.currentTimeMillis()
        // Strictly greater-than: an entry exactly 7 days old (604,800,000 ms) still counts as
        // fresh. An updatedAt ahead of the clock gives a negative age and never expires.
        return (now - entity.updatedAt) > cacheExpirationMs
    }

    /**
     * Convert ResponseGroupInfo to GroupInfoCacheEntity.
     *
     * Note: myRole, myGroupMemberName, myStatus come from response.self (GroupUser),
     * NOT from group object.
     */
    private fun responseToEntity(
        ownerId: Long,
        response: ResponseGroupInfo,
        existingQRCode: String? = null,
        existingQRCodeUpdatedAt: Long = 0L
    ): GroupInfoCacheEntity {
        // Precondition: callers check groupData != null before calling, and a null here throws.
        val group = response.groupData!!
        val self = response.self
        // When response.self is null, the entity falls back to role 0 and status 1 with no member
        // name.
        return GroupInfoCacheEntity(
            ownerId = ownerId,
            groupId = group.id,
            groupName = group.groupName,
            groupImg = group.groupImg,
            info = group.info,
            creatorId = group.creatorId,
            creatorName = group.creatorName,
            creatorHeadImg = group.creatorHeadImg,
            createTime = group.createTime,
            userCount = group.userCount,
            maxUserCount = group.maxUserCount,
            joinType = group.joinType,
            addFriend = group.addFriend,
            allBan = group.allBan,
            groupType = group.groupType,
            groupCode = group.groupCode,
            isNotDisturb = group.isNotDisturb,
            readDelete = group.readDelete,
            autoDeleteTime = group.autoDeleteTime,
            // membersJson keeps its default: members are cached in group_member_cache table
            myRole = self?.role ?: 0,
            myGroupMemberName = self?.groupMemberName,
            myStatus = self?.status ?: 1,
            groupJoinApplyCount = response.groupJoinApplyCount,
            qrCode = existingQRCode,  // Preserve existing QR code
            qrCodeUpdatedAt = existingQRCodeUpdatedAt,  // Preserve existing QR code timestamp
            updatedAt = System.currentTimeMillis()
        )
    }

    /**
     * Convert GroupInfoCacheEntity back to ResponseGroupInfo.
     *
     * @param entity The cache entity
     * @param members Optional list of group members. If null, members will be parsed from JSON.
     * @return ResponseGroupInfo for UI layer
     */
    fun entityToResponse(
        entity: GroupInfoCacheEntity,
        members: List<GroupUser>? = null
    ): ResponseGroupInfo {
        // Without an explicit list, members come from entity.membersJson, not from
        // group_member_cache.
        val actualMembers = members ?: parseMembersJson(entity.membersJson)
        // This is not checked for a non-positive id. With no user, self is built with that id.
        val currentUserId = VChatCore.currentUserId()

        val group = Group(
            id = entity.groupId,
            creatorId = entity.creatorId,
            creatorName = entity.creatorName,
            creatorHeadImg = entity.creatorHeadImg,
            groupName = entity.groupName,
            info = entity.info,
            groupImg = entity.groupImg,
            createTime = entity.createTime,
            userCount = entity.userCount,
            maxUserCount = entity.maxUserCount,
            joinType = entity.joinType,
            addFriend = entity.addFriend,
            allBan = entity.allBan,
            isNotDisturb = entity.isNotDisturb,
            groupType = entity.groupType,
            groupCode = entity.groupCode,
            readDelete = entity.readDelete,
            autoDeleteTime = entity.autoDeleteTime
        )

        // Build self GroupUser — preserve full info from members list if available
        val selfFromMembers = actualMembers.firstOrNull { it.userId == currentUserId }
        // Keeps the member's other fields but overrides role, name and status with the cached
        // values. When the user is not in the list, a minimal GroupUser is built instead.
        val self = selfFromMembers?.copy(
            role = entity.myRole,
            groupMemberName = entity.myGroupMemberName,
            status = entity.myStatus
        ) ?: GroupUser(
            groupId = entity.groupId,
            userId = currentUserId,
            role = entity.myRole,
            groupMemberName = entity.myGroupMemberName,
            status = entity.myStatus
        )

        return ResponseGroupInfo(
            groupData = group,
            members = actualMembers,
            self = self,
            groupJoinApplyCount = entity.groupJoinApplyCount
        )
    }

    /**
     * Observe group info from cache (reactive, no network request).
     *
     * Use this when you only need to observe cache changes without
     * triggering network requests.
     */
    fun observeGroupInfo(groupId: Long): Flow<GroupInfoCacheEntity?> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("observeGroupInfo: Invalid ownerId")
            return flowOf(null)
        }
        return groupInfoCacheDao.observeById(ownerId, groupId).flowOn(Dispatchers.IO)
    }

    /**
     * Observe groups from cache for the current user.
     */
    fun observeAllGroups(): Flow<List<GroupInfoCacheEntity>> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return flowOf(emptyList())
        return groupInfoCacheDao.observeAll(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * Observe group info as ResponseGroupInfo
     */
    fun observeGroupInfoAsResponse(groupId: Long): Flow<ResponseGroupInfo?> {
        return observeGroupInfo(groupId).map { entity ->
            entity?.let { entityToResponse(it, getMembersFromCache(groupId)) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Clean expired cache entries.
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            // Rows older than 7 days before now are passed for removal. For example, now minus
            // 604,800,000 ms.
            val cutoffTime = System.currentTimeMillis() - cacheExpirationMs
            groupInfoCacheDao.clearExpired(cutoffTime)
            // 604,800,000 / 86,400,000 = 7 in the log.
            Timber.d("cleanExpiredCache: Cleaned cache older than ${cacheExpirationMs / (24*60*60*1000)} days")
        }
    }

    /**
     * Clear cache for a specific group.
     */
    suspend fun clearCache(groupId: Long) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            groupInfoCacheDao.deleteById(ownerId, groupId)
            Timber.d("clearCache: Cleared cache for groupId=$groupId")
        }
    }

    /**
     * Clear QR code for a specific group.
     *
     * @param groupId Target group ID
     */
    suspend fun clearQrCode(groupId: Long) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            // Clears the code with "" and timestamp 0 rather than null. getGroupQRCode sees a
            // non-null "" with age far over 24 h and refetches.
            groupInfoCacheDao.updateQrCode(ownerId, groupId, "", 0)
            Timber.d("clearQrCode: groupId=$groupId")
        }
    }

    /**
     * Lifecycle callback for logout
     */
    suspend fun onLogout() {
    }

    /**
     * Preload group infos for quick access.
     */
    fun preloadGroupInfos(groupIds: List<Long>) {
        // The empty list and the no-user check both return before anything is launched.
        if (groupIds.isEmpty()) return
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("preloadGroupInfos: Invalid ownerId")
            return
        }

        // Groups are loaded one at a time on repositoryScope. Its SupervisorJob keeps the scope
        // alive when one launch fails. first() cancels the flow after its first emission. So for a
        // group that already has a cached row, the collector takes that row and the network
        // refresh can be cut short. For a group with no row, where the fetch fails or another
        // caller holds the lock, nothing is emitted and first() throws NoSuchElementException,
        // which the catch logs.
        repositoryScope.launch {
            groupIds.forEach { groupId ->
                try {
                    getGroupInfo(groupId, forceRefresh = false).first()
                } catch (e: Exception) {
                    Timber.e(e, "preloadGroupInfos: Error for groupId=$groupId")
                }
            }
        }
    }

    /**
     * Fetch group info from network and save it to cache.
     *
     * @param groupId Target group ID
     * @return Saved GroupInfoCacheEntity, or null on failure
     */
    suspend fun refreshGroupInfo(groupId: Long): GroupInfoCacheEntity? {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) {
            Timber.w("refreshGroupInfo: Invalid ownerId")
            return null
        }
        return withContext(Dispatchers.IO) {
            try {
                // fetchAndSaveGroupInfo already turns network errors into null. This catch covers
                // failures raised outside that, such as database errors.
                fetchAndSaveGroupInfo(ownerId, groupId)
            } catch (e: Exception) {
                Timber.e(e, "refreshGroupInfo: Failed for groupId=$groupId")
                null
            }
        }
    }

    /**
     * Insert or update a cache entity.
     */
    suspend fun updateCache(entity: GroupInfoCacheEntity) {
        withContext(Dispatchers.IO) {
            groupInfoCacheDao.insertOrUpdate(entity)
            Timber.d("updateCache: Updated cache for groupId=${entity.groupId}")
        }
    }

    /**
     * Update group join apply count in cache.
     *
     * @param groupId Target group ID
     * @param count New join apply count
     */
    suspend fun updateJoinApplyCount(groupId: Long, count: Int) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            groupInfoCacheDao.updateJoinApplyCount(ownerId, groupId, count, now)
            Timber.d("updateJoinApplyCount: groupId=$groupId, count=$count")
        }
    }

    /**
     * Update group user count in cache.
     *
     * @param groupId Target group ID
     * @param userCount New user count
     */
    suspend fun updateUserCount(groupId: Long, userCount: Int) {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            groupInfoCacheDao.updateUserCount(ownerId, groupId, userCount, now)
            Timber.d("updateUserCount: groupId=$groupId, userCount=$userCount")
        }
    }

    // ==================== Group Member Cache Methods ====================

    /**
     * Get group members from group_member_cache table
     *
     * @param groupId The group ID
     * @return List of GroupUser, or null if no cached members
     */
    suspend fun getMembersFromCache(groupId: Long): List<GroupUser>? {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return null
        val cachedMembers = groupMemberCacheDao.getMembers(ownerId, groupId)
        // An empty result becomes null, so callers can tell "nothing cached" apart. The paged
        // variant returns an empty list instead.
        return if (cachedMembers.isNotEmpty()) {
            cachedMembers.map { it.toGroupUser() }
        } else {
            null
        }
    }

    /**
     * Get group members with pagination from group_member_cache table
     *
     * @param groupId The group ID
     * @param limit Number of members to fetch
     * @param offset Offset for pagination
     * @return List of GroupUser
     */
    suspend fun getMembersFromCachePaged(groupId: Long, limit: Int, offset: Int): List<GroupUser> {
        val ownerId = VChatCore.currentUserId()
        if (ownerId <= 0) return emptyList()
        return groupMemberCacheDao.getMembersPaged(ownerId, groupId, limit, offset).map { it.toGroupUser() }
    }

    /**
     * Parse membersJson to List<GroupUser>.
     *
     * @param membersJson JSON string from cache entity
     * @return List of GroupUser, or empty list if parsing fails
     */
    fun parseMembersJson(membersJson: String): List<GroupUser> {
        // An empty string skips Gson. Malformed JSON is caught below, and a null result from Gson
        // falls back to the empty list too.
        if (membersJson.isEmpty()) {
            return emptyList()
        }
        return try {
            // The anonymous TypeToken subclass keeps the List<GroupUser> element type that erasure
            // would otherwise drop.
            val type = object : TypeToken<List<GroupUser>>() {}.type
            gson.fromJson<List<GroupUser>>(membersJson, type) ?: emptyList()
        } catch (e: Exception) {
            Timber.w(e, "parseMembersJson: Failed to parse")
            emptyList()
        }
    }
}
