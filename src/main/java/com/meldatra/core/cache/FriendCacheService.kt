package com.meldatra.core.cache

import com.meldatra.core.database.dao.FriendDao
import com.meldatra.core.database.entity.FriendEntity
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

/**
 * Friend cache service for display name mapping
 * Priority: remarkName (if not blank) > default name > ""
 * 
 * 使用 ConcurrentHashMap 避免锁竞争，支持高并发读取
 */
class FriendCacheService(
    private val friendDao: FriendDao
) {
    // ConcurrentHashMap 支持并发读取，无阻塞读取
    private val remarkNames = ConcurrentHashMap<Long, String>()
    private val friendEntities = ConcurrentHashMap<Long, FriendEntity>()
    private var initJob: Job? = null
    private var currentUserId: Long? = null
    
    /**
     * Get display name for a user
     * @param userId Target user ID
     * @param defaultName Default name from user info
     * @return Display name (remark if exists, otherwise default)
     */
    fun getDisplayName(userId: Long, defaultName: String?): String {
        val remarkName = remarkNames[userId]
        return if (!remarkName.isNullOrBlank()) {
            remarkName
        } else {
            defaultName ?: ""
        }
    }
    
    /**
     * Get remark name and head image for a user
     * Returns an empty name and no head image when the user is not a cached friend
     */
    fun getRemarkAndHeadImg(userId: Long, defaultName: String?, defaultHeadImg: String?): Pair<String, String?> {
        return if (containsFriend(userId)) {
            val friend = friendEntities[userId]
            friend?.let {
                (it.remarkName ?: "") to it.headImg
            } ?: ("" to null)
        } else {
            "" to null
        }
    }
    
    /**
     * Initialize cache for a user (only once per user)
     * 当用户切换时，重置缓存并重新初始化
     * 使用 CoroutineScope(Dispatchers.IO + SupervisorJob()) 创建独立 Job
     */
    suspend fun initialize(userId: Long) {
        // Re-initializes when the user changes or when the previous collector is missing, finished
        // or cancelled. The same user with a live collector is skipped.
        if (currentUserId != userId || initJob == null || initJob?.isActive != true) {
            currentUserId = userId
            
            // Stops the previous user's collector so its emissions no longer overwrite this user's
            // cache.
            initJob?.cancel()
            // Runs in its own scope, not the caller's, so it outlives the caller. Only reset or a
            // later initialize cancels it.
            initJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                friendDao.getAllFriends(userId)
                    .distinctUntilChanged()
                    .collect { friends ->
                        updateCache(friends)
                    }
            }
            
            // A one-shot read fills the cache before this returns, so lookups right after
            // initialize need not wait for the flow's first emission.
            loadInitialData(userId)
        } else {
            Timber.d("Cache already initialized for user: $userId")
        }
    }
    
    /**
     * Check if friend exists in cache
     */
    fun containsFriend(friendId: Long): Boolean {
        return friendEntities.containsKey(friendId)
    }
    
    /**
     * Load initial friend data from database
     */
    private suspend fun loadInitialData(userId: Long) {
        withContext(Dispatchers.IO) {
            try {
                val friends = friendDao.getAllFriendsSync(userId)
                updateCache(friends)
                Timber.d("Initial cache loaded: ${friends.size} friends")
            } catch (e: Exception) {
                // On failure the cache keeps its previous contents.
                Timber.d(e, "Failed to load initial friend data")
            }
        }
    }
    
    /**
     * Update cache with new friend list
     */
    private fun updateCache(friends: List<FriendEntity>) {
        // Each update replaces the whole contents, so friends missing from the list drop out and
        // an empty list empties the cache.
        remarkNames.clear()
        friendEntities.clear()
        
        friends.forEach { friend ->
            friendEntities[friend.friendId] = friend
            // Blank remarks are not stored, so a remark of "  " with default "Ann" displays "Ann".
            if (!friend.remarkName.isNullOrBlank()) {
                remarkNames[friend.friendId] = friend.remarkName
            }
        }
        
        Timber.d("Cache updated: ${friends.size} friends, ${remarkNames.size} with remarks")
    }
    
    /**
     * Refresh cache for a specific friend
     */
    suspend fun refreshFriend(userId: Long, friendId: Long) {
        withContext(Dispatchers.IO) {
            try {
                val friend = friendDao.getFriend(userId, friendId)
                // A friend not found leaves existing entries unchanged.
                if (friend != null) {
                    friendEntities[friendId] = friend
                    if (!friend.remarkName.isNullOrBlank()) {
                        remarkNames[friendId] = friend.remarkName
                    } else {
                        remarkNames.remove(friendId)
                    }
                }
            } catch (e: Exception) {
                Timber.d(e, "Failed to refresh friend: $friendId")
            }
        }
    }
    
    /**
     * Clear all cached data
     */
    fun reset() {
        initJob?.cancel()
        remarkNames.clear()
        friendEntities.clear()
        // A null user forces the next initialize to rebuild.
        currentUserId = null
    }
}
