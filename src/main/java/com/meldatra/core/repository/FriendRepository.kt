/*
 * Serves the friend list from the local database and refreshes it from the network in the
 * background. getFriendList returns the DAO flow right away and launches a sync on
 * repositoryScope. The sync runs only when forced, when the owner changed, or when at least 60
 * seconds have passed since the last successful sync. syncLock makes a request skip its sync while
 * another is running. syncFriendsFromNetwork maps the response into FriendEntity rows for
 * friendDao.syncFriends, so the returned flow can emit again once the database changes.
 * Online-state reads and writes go straight to the DAO.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.dao.FriendDao
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class FriendRepository(
    private val friendDao: FriendDao,
    private val networkRepository: NetworkRepository
) {
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later syncs can still
     * launch.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Both fields are written only after a successful sync. Starting at 0 means the first call for
     * any positive owner triggers a sync.
     */
    private var lastSyncTimeMillis: Long = 0
    private var lastSyncOwnerId: Long = 0
    /**
     * This is 60 * 1000 ms, so a non-forced call within a minute of the last sync for the same
     * owner reads only the database.
     */
    private val syncIntervalMillis = 60 * 1000L
    private val syncLock = Mutex()

    // 判断是否需要从网络同步（基于时间间隔）
    private fun shouldSyncFromNetwork(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastSync = currentTime - lastSyncTimeMillis
        return timeSinceLastSync >= syncIntervalMillis
    }

    // 从网络同步数据
    private suspend fun syncFriendsFromNetwork(ownerId: Long) {
        Timber.d("syncFriendsFromNetwork: ownerId=$ownerId")
        try {
            // Only the first emission of the network flow is used. A null or unsuccessful response
            // leaves the database untouched and raises no error.
            val response = networkRepository.getFriendList(BaseRequest()).firstOrNull()

            if (response != null && response.isSuccess()) {
                val friendListResponse: List<FriendEntity> =
                    response.data?.map { friend ->
                        FriendEntity(
                            id = friend.id,
                            userId = friend.userId,
                            friendTeamId = friend.friendTeamId,
                            friendId = friend.friendId,
                            nickName = friend.friendNickName ?: "",
                            sign = friend.friendSign,
                            gender = friend.friendGender,
                            remarkName = friend.remarkName ?: "",
                            isOnline = friend.isOnline == 1,
                            hide = friend.hide == 1,
                            shield = friend.shield == 1,
                            status = friend.status,
                            createTimeMillis = friend.createTimeMillis,
                            headImg = friend.friendHeadImg,
                            sortChar = friend.sortChar ?: "",
                            vChatId = friend.vChatId ?: "",
                            chatSessionId = friend.chatSessionID ?: 0L,
                            onlineDesc = friend.onlineDesc,
                        )
                    } ?: emptyList()
                withContext(Dispatchers.IO) {
                    friendDao.syncFriends(ownerId, friendListResponse)
                }
            }
        } catch (e: Exception) {
            Timber.d(e, "同步好友列表失敗")
            // The exception is rethrown so getFriendList skips updating the sync time and owner.
            throw e
        }
    }

    // 获取好友列表 Flow，支持强制刷新
     fun getFriendList(forceRefresh: Boolean = false): Flow<List<FriendEntity>> {
        val ownerId = VChatCore.currentUserId()
        // A non-positive current user gets a single empty list and no sync.
        if (ownerId <= 0) {
            return flowOf(emptyList())
        }
        return getFriendList(ownerId, forceRefresh)
    }

    fun getFriendList(ownerId: Long, forceRefresh: Boolean = false): Flow<List<FriendEntity>> {
        Timber.d("getFriendList: ownerId=$ownerId, forceRefresh=$forceRefresh")
        repositoryScope.launch(Dispatchers.IO) {
            if (forceRefresh || ownerId != lastSyncOwnerId || shouldSyncFromNetwork()) {
                // tryLock does not wait: if another sync holds the lock, this request's sync is
                // dropped rather than queued.
                if (syncLock.tryLock()) {
                    try {
                        syncFriendsFromNetwork(ownerId)
                        lastSyncTimeMillis = System.currentTimeMillis()
                        lastSyncOwnerId = ownerId
                    } catch (e: Exception) {
                        Timber.d(e, "同步好友列表失敗")
                    } finally {
                        Timber.d("getFriendList finally")
                        syncLock.unlock()
                    }
                }
            }
        }
        // The flow is returned before the launched sync finishes, so its first emission may show
        // older data.
        return friendDao.getAllFriends(ownerId).flowOn(Dispatchers.IO)
    }

    fun getFriendOnlineState(ownerId: Long, friendId: Long): Flow<Pair<Boolean, String>> =
        friendDao.getFriendFlow(ownerId, friendId).map {
            // A missing friend row reads as offline with an empty description.
            Pair(it?.isOnline ?: false, it?.onlineDesc ?: "")
        }.flowOn(Dispatchers.IO)

     fun searchFriends(ownerId: Long, keyword: String): Flow<List<FriendEntity>> =
        friendDao.searchFriends(ownerId, keyword).flowOn(Dispatchers.IO)

     suspend fun updateFriendOnlineStatus(
        ownerId: Long,
        friendId: Long,
        isOnline: Boolean,
        onlineDesc: String
    ) {
        withContext(Dispatchers.IO) {
            friendDao.updateOnlineStatus(
                ownerId,
                friendId,
                if (isOnline) 1 else 0,
                onlineDesc
            )
        }
    }
}
