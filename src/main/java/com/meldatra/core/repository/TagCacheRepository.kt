/*
 * Keeps a per-user local copy of tags and tag members in a database, refreshes it from the network
 * service, and exposes it as flows. The list and member flows first send what the database holds.
 * They then fetch from the API, write the result back, and send again only when the fetched data
 * differs from what was sent. Every public operation that works on a user first reads the current
 * user id from VChatCore; an id of zero or below returns empty, null or zero without touching the
 * database. Tag rows store members as JSON twice: a basic list from the tag list call and a
 * detailed list from the per-tag member call, and a list refresh carries the detailed JSON over.
 */
package com.meldatra.core.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.TagCacheDao
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.database.entity.TagCacheEntity
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.RequestTagMembers
import com.meldatra.core.entity.kotlin.ResponseTagInfo
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.entity.kotlin.ResponseTagMember
import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.core.entity.kotlin.TagMemberResponse
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Tag 缓存 Repository
 *
 * 特性：
 * - 本地缓存为主，API 为辅
 * - 双模式更新：进入时立即emit缓存 → 后台请求 → 数据有变才emit更新
 * - 支持两种成员数据格式：基础成员列表（tagMember）和详细成员列表（通过 API）
 * - 支持增量添加/删除 Tag
 * - 返回完整的 ResponseTagList 结构
 * - 按用户隔离：userA 和 userB 的缓存互相独立
 */
class TagCacheRepository(
    private val tagCacheDao: TagCacheDao,
    private val networkService: NetworkService
) {
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held only around the refresh inside getTags, so concurrent collectors of that flow fetch and
     * rewrite the table one at a time; refresh() and the member flow do not take it.
     */
    private val refreshMutex = Mutex()
    /**
     * Used by cleanExpiredCache as the cutoff offset: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms
     * before now.
     */
    private val cacheExpirationMs = 7 * 24 * 60 * 60 * 1000L // 7 days
    /**
     * One Gson instance serializes and parses both the basic and the detailed member JSON.
     */
    private val gson = Gson()

    /**
     * 获取 Tag 列表结构化响应
     * 使用缓存优先策略，同时 emit（立即 + 有变化时）
     *
     * @param forceRefresh 是否强制刷新
     */
    fun getTagsAsResponse(forceRefresh: Boolean = false): Flow<ResponseTagList> {
        // Each list sent by getTags is mapped on its own, so the limit is read again per emission;
        // the cached first emission can carry the previous limit, while the one after a successful
        // fetch carries the value just stored.
        return getTags(forceRefresh).map { tags ->
            // The server's member limit, kept when the tags were fetched (500 until then).
            ResponseTagList(ResponseTagInfo(tags.map { entityToResponseTagItem(it) }, CacheUtils.getTagMemberLimit().takeIf { it > 0 } ?: 500))
        }
    }

    /**
     * 获取 Tag 列表（实体）
     * 双模式更新：
     * - 进入时立即emit缓存（如果有）
     * - 后台请求API
     * - API返回后比对数据，有变化才emit
     *
     * @param forceRefresh 是否强制刷新
     */
    fun getTags(forceRefresh: Boolean = false): Flow<List<TagCacheEntity>> = channelFlow<List<TagCacheEntity>> {
        // The user id is read once per collection, so the whole flow works on the user logged in
        // when collection started.
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) {
            send(emptyList())
            return@channelFlow
        }

        // 1. 立即emit本地缓存（如果有）
        val localData = if (!forceRefresh) {
            // With forceRefresh the cache is not read, so localData stays empty and any successful
            // fetch is sent even if it matches the stored rows.
            tagCacheDao.getAll(userId)
        } else {
            emptyList()
        }

        // An empty cache sends nothing here, so the collector's first value arrives only after the
        // network call.
        if (localData.isNotEmpty()) {
            Timber.d("getTags: Emitting ${localData.size} cached items")
            send(localData)
        }

        // 2. 后台请求API
        refreshMutex.withLock {
            try {
                val oldData = localData
                // Returns the entities built from the response, not the merged rows, so the sent
                // items do not carry the detailedMembersJson the database kept; isListChanged
                // ignores that field.
                val newData = fetchAndSaveTags(userId)

                // 3. 比对数据，有变化才emit
                if (newData != null) {
                    // Unchanged data emits nothing; a null result (API failure) emits an empty
                    // list when there was no cache, below.
                    when {
                        // 本地无缓存，直接emit
                        oldData.isEmpty() -> {
                            Timber.d("getTags: Data changed, emitting ${newData.size} items")
                            send(newData)
                        }
                        // 数据有变化，emit新数据
                        isListChanged(oldData, newData) -> {
                            // Example: cached tags (1, "A", 2) and (2, "B", 0) against fetched (2,
                            // "B", 0) and (1, "A", 3): sizes match, but tag 1's count differs, so
                            // the new list is sent.
                            Timber.d("getTags: Data changed, emitting ${newData.size} items")
                            send(newData)
                        }
                    }
                } else if (oldData.isEmpty()) {
                    send(emptyList())
                }
            } catch (e: Exception) {
                // API errors are caught inside fetchAndSaveTags and come back as null, so
                // exceptions reaching here come from the steps after the call, such as the DAO
                // reads and writes.
                Timber.e(e, "getTags: Failed to refresh")
                // 如果本地无缓存，emit空列表
                if (localData.isEmpty()) {
                    send(emptyList())
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 根据 tagId 获取成员列表（结构化响应）
     * 使用缓存优先策略，同时 emit（立即 + 有变化时）
     *
     * 优化：优先使用详细成员数据（detailedMembersJson），无则使用基础数据（membersJson）
     *
     * @param tagId 标签 ID
     */
    fun getTagMembersAsResponse(tagId: Long): Flow<TagMemberResponse?> = channelFlow<TagMemberResponse?> {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) {
            // 未登录时发送 null
            send(null)
            return@channelFlow
        }

        // 1. 从缓存获取成员数据
        val cached = tagCacheDao.getById(userId, tagId.toInt())
        val localMembers = if (cached != null) {
            // 优先使用详细成员数据
            val detailed = parseDetailedMembersJson(cached.detailedMembersJson)
            // Basic members are converted with placeholder tagId and headImg, so a detailed result
            // with different headImg values counts as changed and is sent.
            if (detailed.isNotEmpty()) {
                detailed
            } else {
                // 无则使用基础成员数据
                parseBasicMembersJson(cached.membersJson)
            }
        } else {
            emptyList()
        }

        // 2. 立即emit本地数据
        send(TagMemberResponse(localMembers))

        // 3. 后台请求API获取详细成员数据
        try {
            // Unlike getTags, the local value has already been sent even when empty, and this
            // fetch runs without refreshMutex.
            val oldData = localMembers
            // On success this has already overwritten detailedMembersJson, so the next collection
            // reads the fresh detail; an empty result stores null, and later reads fall back to
            // membersJson.
            val newData = fetchAndSaveTagMembers(userId, tagId)

            // 4. 比对数据，有变化才emit
            if (newData != null) {
                when {
                    // 本地无缓存，直接emit
                    oldData.isEmpty() -> {
                        Timber.d("getTagMembersAsResponse: Data changed, emitting ${newData.size} members")
                        send(TagMemberResponse(newData))
                    }
                    // 数据有变化，emit新数据
                    isMembersChanged(oldData, newData) -> {
                        Timber.d("getTagMembersAsResponse: Data changed, emitting ${newData.size} members")
                        send(TagMemberResponse(newData))
                    }
                    // 数据无变化，不emit
                    else -> {
                        Timber.d("getTagMembersAsResponse: Data unchanged")
                    }
                }
            } else if (localMembers.isEmpty()) {
                // API返回null且无本地数据，emit空列表
                send(TagMemberResponse(emptyList()))
            }
        } catch (e: Exception) {
            Timber.e(e, "getTagMembersAsResponse: Failed to refresh")
            // Reached by failures after the API call, such as the database write, because API
            // errors come back as null.
            if (localMembers.isEmpty()) {
                send(TagMemberResponse(emptyList()))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 观察 Tag 数量（Flow 方式）
     */
    fun observeTagCount(): Flow<Int> {
        // The user id is fixed when this is called, so the returned flow stays on that user's rows
        // after a user switch until the caller asks again.
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) {
            return flowOf(0)
        }

        return tagCacheDao.observeCount(userId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * 观察 Tag 列表（Flow 方式）
     */
    fun observeTags(): Flow<List<TagCacheEntity>> {
        // Tied to the user logged in at call time, as in observeTagCount.
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) {
            return kotlinx.coroutines.flow.flowOf(emptyList())
        }

        return tagCacheDao.observeAll(userId)
            .flowOn(Dispatchers.IO)
    }

    /**
     * 获取单个 Tag（包含详细成员信息）
     */
    suspend fun getTag(tagId: Int): TagCacheEntity? {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return null

        return withContext(Dispatchers.IO) {
            tagCacheDao.getById(userId, tagId)
        }
    }

    /**
     * 更新单个 Tag 的详细成员信息（增量更新）
     */
    suspend fun updateTagMembers(tagId: Int, members: List<TagMember>) {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            // An empty member list is stored as null, so readers see no detailed data and fall
            // back to the basic JSON.
            val json = if (members.isNotEmpty()) gson.toJson(members) else null
            tagCacheDao.updateDetailedMembers(userId, tagId, json, System.currentTimeMillis())
            Timber.d("updateTagMembers: tagId=$tagId, count=${members.size}")
        }
    }

    /**
     * 更新单个 Tag 的名称
     */
    suspend fun updateTagName(tagId: Int, tagName: String) {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            tagCacheDao.updateTagName(userId, tagId, tagName, System.currentTimeMillis())
            Timber.d("updateTagName: tagId=$tagId, tagName=$tagName")
        }
    }

    /**
     * 获取 Tag 数量
     */
    suspend fun getTagCount(): Int {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return 0

        return withContext(Dispatchers.IO) {
            tagCacheDao.getCount(userId)
        }
    }

    /**
     * 手动刷新缓存
     */
    suspend fun refresh(): List<TagCacheEntity>? {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return null

        // Returns the fetched entities, or an empty list when the server has no tags. It returns
        // null when logged out, when the API fails, or when saving throws. Nothing is sent through
        // any getTags flow.
        return withContext(Dispatchers.IO) {
            try {
                fetchAndSaveTags(userId)
            } catch (e: Exception) {
                Timber.e(e, "refresh: Failed")
                null
            }
        }
    }

    /**
     * 从 API 获取并保存，返回更新后的数据
     * 保留本地已有的详细成员数据
     * 返回null表示失败
     */
    private suspend fun fetchAndSaveTags(userId: Long): List<TagCacheEntity>? {
        val response = try {
            // The call is wrapped in a one-shot flow so the shared retryOnCertainErrors and
            // handleApiResponse operators apply, and first() takes the single result.
            flow { emit(networkService.getTag(RequestTag())) }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (ex: Exception) {
            Timber.d(ex, "fetchAndSaveTags: API failed")
            // Cancellation is not shown to the user; other errors post their message as an error
            // snackbar on the main thread, and the method returns null either way.
            if (ex !is CancellationException) {
                MainScope().launch {
                    ex.message?.let { SnackbarHelper.show(VChatCore.userStore.getContext(), it, SnackType.ERROR) }
                }
            }
            return null
        }

        if (!response.isSuccess()) {
            Timber.w("fetchAndSaveTags: API failed or no data")
            return null
        }

        // A successful response without data is treated as no tags, which clears the user's cached
        // tags below.
        val newTags = response.data?.tags ?: emptyList()
        // Stored before the rows are written, so getTagsAsResponse uses this limit for the list it
        // sends next.
        response.data?.tagMemberLimit?.let { CacheUtils.setTagMemberLimit(it) }
        val newEntities = newTags.map { it.toEntity(userId) }

        // 保留本地已有的 detailedMembersJson（避免丢失本地更新）
        val existingMap = tagCacheDao.getAll(userId)
            .associate { it.tagId to it.detailedMembersJson }

        // The detailed JSON map must be read before this clear, or every tag would lose its
        // fetched member details. Tags no longer returned by the server are dropped along with
        // their details.
        tagCacheDao.clearAll(userId)
        if (newEntities.isNotEmpty()) {
            // 合并detailedMembersJson到新数据
            val mergedEntities = newEntities.map { entity ->
                val detailedJson = existingMap[entity.tagId]
                // Example: if tag 5 had detailed JSON and the server still returns tag 5, the new
                // row keeps it; a tag the cache did not have gets null.
                entity.copy(detailedMembersJson = detailedJson)
            }
            tagCacheDao.insertOrUpdateAll(mergedEntities)
        }
        Timber.d("fetchAndSaveTags: Saved ${newEntities.size} tags (preserved detailedMembersJson)")
        return newEntities
    }

    /**
     * 从 API 获取并保存详细成员信息
     * 返回null表示失败
     */
    private suspend fun fetchAndSaveTagMembers(userId: Long, tagId: Long): List<TagMember>? {
        val response = try {
            flow {
                emit(networkService.getTagMembers(RequestTagMembers(tagId)))
            }
                .retryOnCertainErrors(1)
                .handleApiResponse()
                .first()
        } catch (ex: Exception) {
            Timber.d(ex, "fetchAndSaveTagMembers: API failed")
            if (ex !is CancellationException) {
                MainScope().launch {
                    ex.message?.let { SnackbarHelper.show(VChatCore.userStore.getContext(), it, SnackType.ERROR) }
                }
            }
            return null
        }

        if (!response.isSuccess()) {
            Timber.w("fetchAndSaveTagMembers: API failed or no data")
            return null
        }

        // A null data field counts as zero members and stores null below.
        val members = response.data ?: emptyList()
        val json = if (members.isNotEmpty()) gson.toJson(members) else null
        // Only the detailed column is updated; the basic membersJson from the list call stays as
        // it was.
        tagCacheDao.updateDetailedMembers(userId, tagId.toInt(), json, System.currentTimeMillis())
        Timber.d("fetchAndSaveTagMembers: Saved ${members.size} detailed members for tagId=$tagId")
        return members
    }

    /**
     * 清理过期缓存
     */
    suspend fun cleanExpiredCache() {
        withContext(Dispatchers.IO) {
            val expirationTime = System.currentTimeMillis() - cacheExpirationMs
            tagCacheDao.clearExpired(expirationTime)
        }
    }

    /**
     * 添加 Tag
     */
    suspend fun addTag(tagId: Int, tagName: String) {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            // A new tag starts with count 0 and no basic member JSON, so list responses show it
            // without members until the next list fetch replaces the row.
            val entity = TagCacheEntity(
                ownerId = userId,
                tagId = tagId,
                tagName = tagName,
                tagCount = 0,
                membersJson = null,
                updatedAt = System.currentTimeMillis()
            )
            tagCacheDao.insertOrUpdate(entity)
            Timber.d("addTag: tagId=$tagId, tagName=$tagName")
        }
    }

    /**
     * 删除 Tag
     */
    suspend fun deleteTag(tagId: Int) {
        val userId = VChatCore.userStore.getUserId()
        if (userId <= 0) return

        withContext(Dispatchers.IO) {
            tagCacheDao.deleteById(userId, tagId)
            Timber.d("deleteTag: tagId=$tagId")
        }
    }

    /**
     * 用户登出时清空缓存
     */
    suspend fun onLogout() {
        val userId = VChatCore.userStore.getUserId()
        // The id is read here, so this must run while the user is still logged in; once the id is
        // zero or below, the cache is left in place.
        if (userId <= 0) return
        withContext(Dispatchers.IO) {
            tagCacheDao.clearByOwner(userId)
            Timber.d("onLogout: Cleared all cache")
        }
    }

    /**
     * 解析 membersJson 为成员列表（ResponseTagMember 格式，用于 ResponseTagItem）
     */
    fun parseMembersJson(membersJson: String?): List<ResponseTagMember> {
        // Null, empty or malformed JSON all give an empty list; parse failures are logged, not
        // thrown.
        if (membersJson.isNullOrEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<ResponseTagMember>>() {}.type
            gson.fromJson<List<ResponseTagMember>>(membersJson, type) ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e, "parseMembersJson: Failed to parse")
            emptyList()
        }
    }

    // 解析基础成员 JSON（ResponseTagMember -> TagMember）
    private fun parseBasicMembersJson(membersJson: String?): List<TagMember> {
        if (membersJson.isNullOrEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<ResponseTagMember>>() {}.type
            val basicMembers: List<ResponseTagMember>? = gson.fromJson(membersJson, type)
            // 转换为 TagMember（basicMembers 只有 id 和 name，其他字段取默认值）
            basicMembers?.map { 
                TagMember(
                    tagId = 0,  // 基础数据无此字段
                    memberId = it.id,
                    nickName = it.name,
                    headImg = ""    // 基础数据无此字段
                )
            } ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e, "parseBasicMembersJson: Failed to parse")
            emptyList()
        }
    }

    /**
     * 解析 detailedMembersJson 为成员列表（TagMember 格式）
     */
    private fun parseDetailedMembersJson(detailedMembersJson: String?): List<TagMember> {
        if (detailedMembersJson.isNullOrEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<TagMember>>() {}.type
            gson.fromJson<List<TagMember>>(detailedMembersJson, type) ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e, "parseDetailedMembersJson: Failed to parse")
            emptyList()
        }
    }

    /**
     * 比较两个Tag列表，判断是否有变化
     * 只比较核心字段：tagId, tagName, tagCount, membersJson
     * 忽略 updatedAt
     */
    private fun isListChanged(old: List<TagCacheEntity>, new: List<TagCacheEntity>): Boolean {
        // 1. 数量不同，肯定有变化
        if (old.size != new.size) return true

        // 2. 比较核心字段
        val oldCoreData = old.map { it.tagId to it.tagName to it.tagCount to it.membersJson }.toSet()
        // Each row becomes a nested pair (((tagId, tagName), tagCount), membersJson), and the
        // lists are compared as sets, so order is ignored: old [A, B] and new [B, A] count as
        // unchanged. Duplicates collapse too, so [A, A, B] and [A, B, B] also compare equal.
        val newCoreData = new.map { it.tagId to it.tagName to it.tagCount to it.membersJson }.toSet()

        return oldCoreData != newCoreData
    }

    /**
     * 比较两个成员列表，判断是否有变化
     * 只比较核心字段：memberId, nickName, headImg
     */
    private fun isMembersChanged(old: List<TagMember>, new: List<TagMember>): Boolean {
        // 1. 数量不同，肯定有变化
        if (old.size != new.size) return true

        // 2. 比较核心字段
        val oldCoreData = old.map { it.memberId to it.nickName to it.headImg }.toSet()
        // Same set comparison as isListChanged, over memberId, nickName and headImg only; tagId is
        // not compared.
        val newCoreData = new.map { it.memberId to it.nickName to it.headImg }.toSet()

        return oldCoreData != newCoreData
    }

    /**
     * TagCacheEntity 转 ResponseTagItem
     * 成员取自基础成员数据（membersJson）
     */
    private fun entityToResponseTagItem(entity: TagCacheEntity): ResponseTagItem {
        // Only the basic members from membersJson are exposed; detailedMembersJson does not reach
        // list responses.
        return ResponseTagItem(
            id = entity.tagId,
            tagName = entity.tagName,
            tagCount = entity.tagCount,
            tagMember = parseMembersJson(entity.membersJson)
        )
    }

    /**
     * ResponseTagItem 转 TagCacheEntity
     */
    private fun ResponseTagItem.toEntity(ownerId: Long): TagCacheEntity {
        // A null and an empty member list both become null membersJson, so rows built from either
        // compare equal in isListChanged.
        return TagCacheEntity(
            ownerId = ownerId,
            tagId = id,
            tagName = tagName,
            tagCount = tagCount,
            membersJson = if (tagMember.isNullOrEmpty()) null else gson.toJson(tagMember),
            updatedAt = System.currentTimeMillis()
        )
    }

}
