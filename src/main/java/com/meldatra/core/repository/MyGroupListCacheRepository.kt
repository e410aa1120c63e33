/*
 * Keeps a per-user local copy of the current user's group list in step with the server.
 * getMyGroupList emits cached rows first, then fetches under refreshMutex through
 * fetchAndSaveMyGroupList, which replaces that user's rows and returns them, and emits again only
 * when they differ. refresh shares the same mutex, so fetch-and-replace runs never interleave. The
 * remaining methods read, edit or observe rows scoped by the current user id, and each one treats
 * a non-positive id as having no user.
 */
package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.MyGroupListCacheDao
import com.meldatra.core.database.entity.MyGroupListCacheEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.ResponseGroupList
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
 * ========== MyGroupListCacheRepository - 我的群聊列表专用缓存仓库 ==========
 *
 * 设计要点：
 * 1. 非分页数据，一次性获取全部
 * 2. 支持清理过期缓存
 *
 * 使用场景：
 * - 我的群聊列表（getMyGroup）
 */
class MyGroupListCacheRepository(
    private val myGroupListCacheDao: MyGroupListCacheDao,
    private val networkService: NetworkService
) {

    // 缓存过期时间：7天
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L

    // 仓库协程作用域（当前未使用）
    @Suppress("unused")
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 防止并发刷新的互斥锁
    private val refreshMutex = Mutex()

    // ==================== 核心方法 ====================

    /**
     * 获取群聊列表（DB 查询在 IO 线程）
     *
     * 1. 先发射本地缓存数据（如果有）- IO 线程查询
     * 2. 然后从服务器拉取最新数据
     * 3. 只在数据变化时再次发射更新
     */
    fun getMyGroupList(forceRefresh: Boolean = false): Flow<List<MyGroupListCacheEntity>> = channelFlow {
        // The owner id is read once, when collection starts, and scopes every DAO call and the
        // fetch for this collection.
        val ownerId = VChatCore.Companion.getCurrentUserId()

        // No logged-in user means the collector gets a single empty list and the flow ends without
        // touching the database or the network.
        if (ownerId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // 1. 先查询本地缓存，非空则发射 - 在 IO 线程执行 DB 查询
        val cachedList = if (!forceRefresh) {
            // With forceRefresh the cache read is skipped, so cachedList is empty and the fetched
            // list is always emitted, even if it matches what is stored.
            myGroupListCacheDao.getAll(ownerId)
        } else {
            emptyList()
        }

        // An empty cache is not sent, so collectors don't see an empty list before the network
        // result. If the fetch later yields nothing, an empty list is sent then instead.
        if (cachedList.isNotEmpty()) {
            Timber.d("getMyGroupList: Emitting ${cachedList.size} cached items")
            send(cachedList)
        }

        // 2. 从服务器刷新（带锁）
        refreshMutex.withLock {
            // The mutex serializes this fetch with other collectors and with refresh(), so one
            // run's clearAll and insert can't mix with another's.
            try {
                // Returns null, rather than throwing, when the API call fails or returns a code
                // other than 0 or 1. In that case the cached emission stands, or an empty list is
                // sent if no cache was sent.
                val freshList = fetchAndSaveMyGroupList(ownerId)
                // 只在数据变化时才发射
                if (freshList != null) {
                    // If nothing was emitted from cache, any fetched list, even an empty one, is
                    // sent. Example: 3 cached groups and 3 fetched with the same ids, names and
                    // user counts give no second emission.
                    val changed = cachedList.isEmpty() || isListChanged(cachedList, freshList)
                    if (changed) {
                        Timber.d("getMyGroupList: Data changed, emitting ${freshList.size} items")
                        send(freshList)
                    }
                } else if (cachedList.isEmpty()) {
                    // Nothing was cached and the fetch gave null, so this guarantees the collector
                    // still receives one value.
                    send(emptyList())
                }
            } catch (e: Exception) {
                // Exceptions thrown here are not network ones, which fetchAndSaveMyGroupList
                // already turns into null, for example a failing DAO call.
                Timber.e(e, "getMyGroupList: Failed to refresh")
                // 网络失败时，如果本地缓存已发射，不再重复发射
                // 只有本地也没数据时才发射空列表
                if (cachedList.isEmpty()) {
                    send(emptyList())
                }
            }
        }
    }.flowOn(Dispatchers.IO)  // 强制 DB 操作在 IO 线程

    /**
     * 获取群聊列表（以 ResponseGroupList 形式）
     */
    fun getMyGroupListAsResponse(forceRefresh: Boolean = false): Flow<ResponseGroupList> {
        // Each emission from getMyGroupList, cached or fresh, becomes its own ResponseGroupList.
        return getMyGroupList(forceRefresh).map { entities ->
            ResponseGroupList(data = entities.map { it.toGroup() })
        }
    }

    /**
     * 从网络拉取并保存群聊列表
     */
    private suspend fun fetchAndSaveMyGroupList(ownerId: Long): List<MyGroupListCacheEntity>? {
        val response = try {
            // The single call is wrapped in a flow so the retryOnCertainErrors and
            // handleApiResponse operators can be applied. first() then takes the one response.
            flow { emit(networkService.getMyGroup(BaseRequest())) }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (e: Exception) {
            // Any exception from the call or the operators ends here and makes the function return
            // null.
            Timber.d(e, "fetchAndSaveMyGroupList: API failed")

            // 显示全局错误提示（排除取消异常）
            if (e !is CancellationException) {
                // The snackbar is launched on the main thread while this function returns.
                // Exceptions without a message show nothing.
                MainScope().launch {
                    e.message?.let {
                        SnackbarHelper.show(
                            context = VChatCore.Companion.getContext(),
                            message = it,
                            type = SnackType.ERROR
                        )
                    }
                }
            }
            return null
        }

        // code 为 0 或 1 时视为成功
        if (response.code != 0 && response.code != 1) {
            // A code other than 0 or 1 leaves the stored rows untouched.
            Timber.w("fetchAndSaveMyGroupList: API failed or no data")
            return null
        }

        // Null data counts as an empty list. The user's rows are then cleared and an empty list is
        // returned, not null.
        val groups = response.data ?: emptyList()

        // 转换为缓存实体
        val entities = groups.mapIndexed { index, group ->
            MyGroupListCacheEntity.fromGroup(ownerId, group, index)
        }

        // 清空该用户的旧数据
        myGroupListCacheDao.clearAll(ownerId)

        // 批量保存
        if (entities.isNotEmpty()) {
            // Old rows are cleared first so groups the server no longer returns disappear. The
            // list index becomes sortOrder, keeping the server's order.
            myGroupListCacheDao.insertOrUpdateAll(entities)
        }

        Timber.d("fetchAndSaveMyGroupList: Saved ${entities.size} groups")
        // Returns the entities built here rather than re-reading the database.
        return entities
    }

    /**
     * 判断列表是否真的有变化
     */
    private fun isListChanged(
        oldList: List<MyGroupListCacheEntity>,
        newList: List<MyGroupListCacheEntity>
    ): Boolean {
        // A different size is enough to report a change without building sets.
        if (oldList.size != newList.size) return true
        // Only id, name and user count are compared, and order is ignored. The same three groups
        // in a new order count as unchanged, and duplicate triples collapse.
        val oldSet = oldList.map { Triple(it.groupId, it.groupName, it.userCount) }.toSet()
        val newSet = newList.map { Triple(it.groupId, it.groupName, it.userCount) }.toSet()
        return oldSet != newSet
    }

    // ==================== Flow 观察 ====================

    /**
     * 观察群聊列表（Flow，响应式，IO 线程）
     */
    fun observeMyGroupList(): Flow<List<MyGroupListCacheEntity>> {
        // The user id is fixed when the flow is created, so a later login as another user needs a
        // new call.
        val ownerId = VChatCore.Companion.getCurrentUserId()
        return if (ownerId > 0) {
            myGroupListCacheDao.observeAll(ownerId).flowOn(Dispatchers.IO)
        } else {
            flowOf(emptyList())
        }
    }

    /**
     * 观察群聊数量（IO 线程）
     */
    fun observeGroupCount(): Flow<Int> {
        // Same rule as observeMyGroupList: the count is tied to the user current at call time.
        val ownerId = VChatCore.Companion.getCurrentUserId()
        return if (ownerId > 0) {
            myGroupListCacheDao.observeCount(ownerId).flowOn(Dispatchers.IO)
        } else {
            flowOf(0)
        }
    }

    // ==================== 本地操作 ====================

    /**
     * 根据ID删除群聊缓存
     */
    suspend fun removeGroup(groupId: Long) {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        // Without a user this returns silently and nothing is deleted.
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            myGroupListCacheDao.deleteById(ownerId, groupId)
            Timber.d("removeGroup: groupId=$groupId")
        }
    }

    /**
     * 添加群聊到缓存
     */
    suspend fun addGroup(group: Group) {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            val currentList = myGroupListCacheDao.getAll(ownerId)
            // A new group goes after the highest sortOrder. An empty cache gives -1 + 1 = 0, and
            // sortOrders 0..4 give 5.
            val maxSortOrder = currentList.maxOfOrNull { it.sortOrder } ?: -1
            val entity = MyGroupListCacheEntity.fromGroup(ownerId, group, maxSortOrder + 1)
            myGroupListCacheDao.insertOrUpdate(entity)
            Timber.d("addGroup: groupId=${group.id}, groupName=${group.groupName}")
        }
    }

    /**
     * 更新群聊信息
     */
    suspend fun updateGroup(group: Group) {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            // Only groups already cached are updated. Unknown ids are not inserted.
            val existing = myGroupListCacheDao.getById(ownerId, group.id) ?: return@withContext
            // Reusing the existing sortOrder keeps the group at its position in the list.
            val updatedEntity = MyGroupListCacheEntity.fromGroup(
                ownerId = ownerId,
                group = group,
                sortOrder = existing.sortOrder
            )
            myGroupListCacheDao.insertOrUpdate(updatedEntity)
            Timber.d("updateGroup: groupId=${group.id}")
        }
    }

    /**
     * 根据ID获取群聊缓存
     */
    suspend fun getGroup(groupId: Long): MyGroupListCacheEntity? {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return null
        return withContext(Dispatchers.IO) {
            myGroupListCacheDao.getById(ownerId, groupId)
        }
    }

    /**
     * 获取群聊数量
     */
    suspend fun getGroupCount(): Int {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return 0
        return withContext(Dispatchers.IO) {
            myGroupListCacheDao.getCount(ownerId)
        }
    }

    // ==================== 缓存维护 ====================

    /**
     * 清理过期缓存
     */
    suspend fun cleanExpiredCache(): Unit = withContext(Dispatchers.IO) {
        // The cutoff is now minus 604,800,000 ms, which is 7 days. Unlike the other methods, no
        // owner id is passed to the DAO.
        val expireTime = System.currentTimeMillis() - cacheExpirationMs
        myGroupListCacheDao.clearExpired(expireTime)
    }

    /**
     * 强制刷新
     */
    suspend fun refresh(): List<MyGroupListCacheEntity>? {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return null
        return withContext(Dispatchers.IO) {
            // This takes the same mutex as getMyGroupList, so a manual refresh waits for any fetch
            // already running.
            refreshMutex.withLock {
                try {
                    // Null means either the API failed or the DAO threw, which is caught below.
                    fetchAndSaveMyGroupList(ownerId)
                } catch (e: Exception) {
                    Timber.e(e, "refresh: Failed")
                    null
                }
            }
        }
    }

    /**
     * 登出时清空缓存
     */
    suspend fun onLogout() {
        val ownerId = VChatCore.Companion.getCurrentUserId()
        if (ownerId <= 0) return
        withContext(Dispatchers.IO) {
            // Only rows belonging to the user still current at logout are removed.
            myGroupListCacheDao.clearByOwner(ownerId)
            Timber.d("onLogout: Cleared all cache")
        }
    }
}
