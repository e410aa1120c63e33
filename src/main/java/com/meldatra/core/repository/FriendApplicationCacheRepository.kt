/*
 * Keeps a per-user local cache of friend applications and refreshes it from the network service.
 * getApplications sends the cached rows first. It then fetches from the server, rebuilds the
 * cache, recalculates each row's read flag and sends the new list if it differs. The observe and
 * count methods expose the DAO's own flows and queries, while the mark, update and delete methods
 * write single rows. refreshMutex makes sure that two clear-then-insert rebuilds
 * (fetchAndSaveApplications and processAndUpdateUnreadStatus) never run at the same time. Every
 * method except cleanExpiredCache first reads the session's current user id and does nothing, or
 * returns an empty or zero value, when that id is zero or negative.
 */
package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.FriendApplicationCacheDao
import com.meldatra.core.database.entity.FriendApplicationCacheEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.FriendApplication
import com.meldatra.core.entity.kotlin.ResponseFriendApplications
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
 * 好友申请缓存 Repository
 *
 * 设计理念：本地优先，后台同步
 * - 首次加载：立即返回本地缓存数据，异步发起 API 请求
 * - 数据更新：API 成功后直接 emit 新数据给 UI
 * - 实时同步：通过 observeApplications() 订阅本地数据库变化
 * - 已读状态：用户可手动标记为已读/未读
 *
 * 离线优先策略：
 * 1. getApplications(): 首次加载走 API，成功后 emit 数据
 * 2. observeApplications(): 通过本地数据库订阅数据变化
 * 3. refresh(): 手动刷新方法
 */
class FriendApplicationCacheRepository(
    private val friendApplicationCacheDao: FriendApplicationCacheDao,
    private val networkService: NetworkService
) {
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes the whole-cache rebuilds done by getApplications, refresh and
     * processAndUpdateUnreadStatus, so each rebuild compares read flags and statuses against the
     * finished result of the one before it.
     */
    private val refreshMutex = Mutex()
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which cleanExpiredCache subtracts from the current
     * time to get its cutoff.
     */
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L // 7天过期

    /**
     * 获取好友申请列表
     *
     * 简化策略：API 成功返回时再更新本地数据库和 emit
     * - 根据 forceRefresh 参数决定是否跳过本地缓存
     */
    fun getApplications(forceRefresh: Boolean = false): Flow<List<FriendApplicationCacheEntity>> = channelFlow {
        // With no signed-in user, the flow sends one empty list and completes without touching the
        // cache or the network.
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // A forced refresh skips the cache read, so oldData stays empty and any successful fetch
        // result is always sent.
        val oldData = if (!forceRefresh) {
            friendApplicationCacheDao.getAll(ownerId)
        } else {
            emptyList()
        }

        // Cached rows are sent before the network call, so the collector can show stale data while
        // the fetch is in progress.
        if (oldData.isNotEmpty()) {
            Timber.d("getApplications: Emitting ${oldData.size} cached items")
            send(oldData)
        }

        // The lock is held across the fetch and the rebuild, so a concurrent refresh or
        // processAndUpdateUnreadStatus call waits here rather than interleaving its clear and
        // insert.
        refreshMutex.withLock {
            try {
                val newData = fetchAndSaveApplications(ownerId)
                if (newData != null) {
                    // When cached rows were already sent, the new list is sent only if the set of
                    // (applicationId, status) pairs changed. For example, cached [(5,0)] and
                    // fetched [(5,1)] is sent, while a change only to a nickname is not sent.
                    if (oldData.isEmpty() || isListChanged(oldData, newData)) {
                        Timber.d("getApplications: Data changed, emitting ${newData.size} items")
                        send(newData)
                    }
                } else if (oldData.isEmpty()) {
                    send(emptyList())
                }
            } catch (e: Exception) {
                Timber.e(e, "getApplications: Failed to refresh")
                if (oldData.isEmpty()) {
                    send(emptyList())
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取好友申请列表（返回 ResponseFriendApplications 格式）
     */
    fun getApplicationsAsResponse(forceRefresh: Boolean = false): Flow<ResponseFriendApplications> {
        // Each emitted entity list becomes one response. The conversion keeps only the server
        // fields, so the read flag is not passed on.
        return getApplications(forceRefresh).map { entities ->
            ResponseFriendApplications(
                entities.map { it.toFriendApplication() }
            )
        }
    }

    /**
     * 获取好友申请列表（返回 Flow<List<FriendApplicationCacheEntity>>）
     */
    fun observeApplications(): Flow<List<FriendApplicationCacheEntity>> {
        val ownerId = VChatCore.session.currentUserId()
        // The owner id is read once, when this method is called, so the returned flow stays tied
        // to that user even if the session later changes.
        if (ownerId <= 0) return flowOf(emptyList())
        return friendApplicationCacheDao.observeAll(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 获取待处理好友申请列表
     */
    fun observePendingApplications(): Flow<List<FriendApplicationCacheEntity>> {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return flowOf(emptyList())
        return friendApplicationCacheDao.observePending(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 获取基于状态的未读好友申请（通用未读状态）
     * 返回未处理且未读的申请列表
     */
    fun observeUnreadPendingApplications(): Flow<List<FriendApplicationCacheEntity>> {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return flowOf(emptyList())
        return friendApplicationCacheDao.observeUnreadPending(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 获取未处理好友申请数量（状态 = 0）
     */
    fun observePendingCount(): Flow<Int> {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return flowOf(0)
        return friendApplicationCacheDao.observePendingCount(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 一次性获取未处理好友申请数量
     */
    suspend fun getPendingCount(): Int {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return 0
        return withContext(Dispatchers.IO) {
            friendApplicationCacheDao.getPendingCount(ownerId)
        }
    }

    /**
     * 获取未读好友申请数量（read = false）
     */
    fun observeUnreadCount(): Flow<Int> {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return flowOf(0)
        return friendApplicationCacheDao.observeUnreadCount(ownerId).flowOn(Dispatchers.IO)
    }

    /**
     * 一次性获取未读好友申请数量
     */
    suspend fun getUnreadCount(): Int {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return 0
        return withContext(Dispatchers.IO) {
            friendApplicationCacheDao.getUnreadCount(ownerId)
        }
    }

    /**
     * 标记单个好友申请为已读
     */
    suspend fun markAsRead(applicationId: Long) {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            friendApplicationCacheDao.markAsRead(ownerId, applicationId, now)
            Timber.d("markAsRead: applicationId=$applicationId")
        }
    }

    /**
     * 标记所有待处理好友申请为已读
     */
    suspend fun markAllPendingAsRead() {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            friendApplicationCacheDao.markAllPendingAsRead(ownerId, now)
            Timber.d("markAllPendingAsRead")
        }
    }

    /**
     * 标记单个好友申请为未读
     */
    suspend fun markAsUnread(applicationId: Long) {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            friendApplicationCacheDao.markAsUnread(ownerId, applicationId, now)
            Timber.d("markAsUnread: applicationId=$applicationId")
        }
    }

    /**
     * 手动刷新数据
     */
    suspend fun refresh(): List<FriendApplicationCacheEntity>? {
        // Returns the rebuilt list, or null when signed out, when the request fails or is
        // rejected, or when the rebuild throws.
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return null

        return withContext(Dispatchers.IO) {
            try {
                // This uses the same lock as getApplications, so a manual refresh started during
                // an automatic one runs after it finishes.
                refreshMutex.withLock { fetchAndSaveApplications(ownerId) }
            } catch (e: Exception) {
                Timber.e(e, "refresh: Failed")
                null
            }
        }
    }

    /**
     * 更新好友申请状态
     */
    suspend fun updateStatus(applicationId: Long, status: Int) {
        // The status is changed only locally. If it is set to 1 while the server still reports 0,
        // the next fetch sees a status change back to 0 and marks the row unread.
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            friendApplicationCacheDao.updateStatus(ownerId, applicationId, status, now)
            Timber.d("updateStatus: applicationId=$applicationId, status=$status")
        }
    }

    /**
     * 删除好友申请记录
     */
    suspend fun deleteApplication(applicationId: Long) {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            // If the server still returns this application, the next rebuild finds no local row
            // and inserts it again as unread.
            friendApplicationCacheDao.deleteById(ownerId, applicationId)
            Timber.d("deleteApplication: applicationId=$applicationId")
        }
    }

    /**
     * 清理过期缓存
     */
    suspend fun cleanExpiredCache() {
        // Unlike the other methods, this passes no owner id; the DAO gets only the cutoff, which
        // is now − 604,800,000 ms.
        withContext(Dispatchers.IO) {
            val expiredTime = System.currentTimeMillis() - cacheExpirationMs
            friendApplicationCacheDao.clearExpired(expiredTime)
        }
    }

    /**
     * 登出时清除缓存
     */
    suspend fun onLogout() {
        val ownerId = VChatCore.session.currentUserId()
        // Callers must run this before the session user id is cleared; otherwise the id check
        // returns early and no rows are removed.
        if (ownerId <= 0) return

        withContext(Dispatchers.IO) {
            friendApplicationCacheDao.clearByOwner(ownerId)
            Timber.d("onLogout: Cleared all cache")
        }
    }

    /**
     * 处理获取到的好友申请数据并更新本地缓存
     * 智能管理已读状态：
     * - 状态变更为待处理（status == 0）的任务重置为未读
     * - 本地中不存在的任务设为未读
     * - 其他任务保留原有的已读状态
     *
     * @param allServiceData 所有从服务器获取的好友申请列表
     */
    suspend fun processAndUpdateUnreadStatus(allServiceData: List<FriendApplication>) {
        val ownerId = VChatCore.session.currentUserId()
        if (ownerId <= 0) return

        // Takes server data from the caller rather than fetching it, but rebuilds the cache under
        // the same lock and the same way as fetchAndSaveApplications.
        refreshMutex.withLock {
        withContext(Dispatchers.IO) {
            // 获取本地已存在的所有 applicationId
            val existingIdsSet = friendApplicationCacheDao.getExistingApplicationIds(ownerId).toSet()

            // 获取本地缓存数据用于比较
            val localCache = friendApplicationCacheDao.getAll(ownerId)
            val localCacheMap = localCache.associateBy { it.applicationId }

            val now = System.currentTimeMillis()

            // 转换为 entity 列表
            val entities = allServiceData.map { freq ->
                val local = localCacheMap[freq.serverId]
                // "New" is decided by the id set from getExistingApplicationIds, not by a missing
                // localCacheMap entry as in fetchAndSaveApplications.
                val isNewTask = freq.serverId !in existingIdsSet
                val isStatusChanged = local != null && local.status != freq.status

                // 判断是否需要重置 read 状态：
                // 1. 新增的任务 → 设为未读
                // 2. 状态变更为待处理（status == 0）→ 设为未读
                val shouldMarkAsUnread = isNewTask || (isStatusChanged && freq.status == 0)

                // Read-flag examples: a local row with read=true and status 1 that comes back with
                // status 0 becomes unread; a row whose status is unchanged keeps its old flag; a
                // row with no local entry but marked not new defaults to read=true.
                FriendApplicationCacheEntity(
                    ownerId = ownerId,
                    applicationId = freq.serverId,
                    userID = freq.userID,
                    targetUserID = freq.targetUserID,
                    userNickName = freq.userNickName,
                    userHeadImg = freq.userHeadImg,
                    targetUserNickName = freq.targetUserNickName,
                    gender = freq.gender,
                    remark = freq.remark,
                    status = freq.status,
                    createTime = freq.createTime,
                    read = if (shouldMarkAsUnread) false else (local?.read ?: true),
                    updatedAt = now
                )
            }

            // 清除现有数据并插入新数据
            friendApplicationCacheDao.clearAll(ownerId)
            // The clear before this insert drops every cached row the server no longer returns, so
            // an empty server list leaves this owner with no rows.
            if (entities.isNotEmpty()) {
                friendApplicationCacheDao.insertOrUpdateAll(entities)
            }

            Timber.d("processAndUpdateUnreadStatus: Saved ${entities.size} applications, unread=${entities.count { !it.read }}")
        }
        }
    }

    /**
     * 从 API 获取数据并保存到本地缓存
     */
    private suspend fun fetchAndSaveApplications(ownerId: Long): List<FriendApplicationCacheEntity>? {
        val response = try {
            // The request is wrapped in a one-value flow so the shared retry and response-handling
            // operators can run on it. first() then takes that single result or throws.
            flow { emit(networkService.getFriendApplications(BaseRequest())) }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (e: Exception) {
            Timber.d(e, "fetchAndSaveApplications: API failed")
            // Show error notification for network errors (but not for cancellation)
            if (e !is CancellationException) {
                // The error message is shown on the main thread in a new main scope, and only when
                // the exception has a message. Cancellation is excluded because it is not a
                // network fault.
                MainScope().launch {
                    e.message?.let { message ->
                        SnackbarHelper.show(VChatCore.session.context(), message, SnackType.ERROR)
                    }
                }
            }
            return null
        }

        // A response that arrives but is not marked successful also returns null, so callers
        // handle it the same way as a thrown error.
        if (!response.isSuccess) {
            Timber.w("fetchAndSaveApplications: API failed or no data")
            return null
        }

        // A successful response with null data counts as an empty list and so clears this owner's
        // cache below.
        val allServiceData = response.data ?: emptyList()

        // Get existing cache for comparison
        val oldCache = friendApplicationCacheDao.getAll(ownerId)
        val oldCacheMap = oldCache.associateBy { it.applicationId }

        val now = System.currentTimeMillis()
        val entities = allServiceData.map { freq ->
            val local = oldCacheMap[freq.serverId]
            // Check if this is a new application or status changed back to pending
            val isNewApplication = local == null
            // A row that was already pending stays with its old read flag; only a move to status 0
            // from another status marks it unread.
            val isStatusChangedToPending = local != null &&
                local.status != freq.status &&
                freq.status == 0
            val shouldMarkAsUnread = isNewApplication || isStatusChangedToPending

            FriendApplicationCacheEntity(
                ownerId = ownerId,
                applicationId = freq.serverId,
                userID = freq.userID,
                targetUserID = freq.targetUserID,
                userNickName = freq.userNickName,
                userHeadImg = freq.userHeadImg,
                targetUserNickName = freq.targetUserNickName,
                gender = freq.gender,
                remark = freq.remark,
                status = freq.status,
                createTime = freq.createTime,
                read = if (shouldMarkAsUnread) false else (local?.read ?: true),
                updatedAt = now
            )
        }

        // Clear and insert new data
        friendApplicationCacheDao.clearAll(ownerId)
        if (entities.isNotEmpty()) {
            friendApplicationCacheDao.insertOrUpdateAll(entities)
        }

        Timber.d("fetchAndSaveApplications: Saved ${entities.size} applications, unread=${entities.count { !it.read }}")
        // The returned list is the one just inserted, read flags included, which getApplications
        // compares against its earlier snapshot.
        return entities
    }

    /**
     * 检查列表是否变化（基于 applicationId 和 status）
     */
    private fun isListChanged(
        oldList: List<FriendApplicationCacheEntity>,
        newList: List<FriendApplicationCacheEntity>
    ): Boolean {
        // A size difference alone counts as a change. Otherwise the lists are compared as sets of
        // pairs, so order does not matter and duplicate pairs count once.
        if (oldList.size != newList.size) return true

        val oldIds = oldList.map { it.applicationId to it.status }.toSet()
        val newIds = newList.map { it.applicationId to it.status }.toSet()

        return oldIds != newIds
    }

    /**
     * 将 Entity 转换为 FriendApplication
     */
    private fun FriendApplicationCacheEntity.toFriendApplication(): FriendApplication {
        // The entity's ownerId, read and updatedAt fields have no counterpart here and are left
        // out.
        return FriendApplication(
            serverId = applicationId,
            userID = userID,
            targetUserID = targetUserID,
            userNickName = userNickName,
            userHeadImg = userHeadImg,
            targetUserNickName = targetUserNickName,
            gender = gender,
            remark = remark,
            status = status,
            createTime = createTime
        )
    }
}
