/*
 * Stores each account's friends as rows selected by owner_id and friend_id, using an is_deleted
 * flag for soft deletion instead of removing rows. List, search and count queries hide flagged
 * rows, while the single-friend lookups return a row whatever its flag. syncFriends pairs the
 * flag-all update with a REPLACE batch insert to mirror a full list.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.meldatra.core.database.entity.FriendEntity
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@Dao
interface FriendDao {

    /**
     * 获取所有好友
     */
    @Query("SELECT * FROM friends WHERE owner_id = :ownerId AND is_deleted = 0 ORDER BY friend_id")
    fun getAllFriends(ownerId: Long): Flow<List<FriendEntity>>

    /**
     * Snapshot form of getAllFriends; both order by friend_id and skip soft-deleted rows.
     */
    @Query("SELECT * FROM friends WHERE owner_id = :ownerId AND is_deleted = 0 ORDER BY friend_id")
    suspend fun getAllFriendsSync(ownerId: Long): List<FriendEntity>

    /**
     * 获取单个好友
     */
    @Query("SELECT * FROM friends WHERE owner_id = :ownerId AND friend_id = :friendId")
    suspend fun getFriend(ownerId: Long, friendId: Long): FriendEntity?

    /**
     * 获取单个好友（Flow）
     */
    @Query("SELECT * FROM friends WHERE owner_id = :ownerId AND friend_id = :friendId")
    fun getFriendFlow(ownerId: Long, friendId: Long): Flow<FriendEntity?>

    /**
     * 搜索好友（按昵称或备注名）
     */
    @Query("""
        SELECT * FROM friends
        WHERE owner_id = :ownerId
        AND is_deleted = 0
        AND (nickname LIKE '%' || :keyword || '%' OR remark_name LIKE '%' || :keyword || '%')
        ORDER BY remark_name, nickname
    """)
    /**
     * keyword is wrapped in % on both sides, so it matches anywhere in nickname or remark_name.
     * SQLite LIKE ignores ASCII case and treats % and _ inside keyword as wildcards. An empty
     * keyword returns every friend whose nickname or remark name is not null.
     */
    fun searchFriends(ownerId: Long, keyword: String): Flow<List<FriendEntity>>

    /**
     * 插入或更新好友
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(friend: FriendEntity)

    /**
     * 批量插入或更新好友
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(friends: List<FriendEntity>)

    /**
     * 更新好友在线状态
     */
    @Query("UPDATE friends SET online_status = :onlineStatus, online_desc = :onlineDesc WHERE owner_id = :ownerId AND friend_id = :friendId")
    suspend fun updateOnlineStatus(ownerId: Long, friendId: Long, onlineStatus: Int, onlineDesc: String)

    /**
     * 清空某用户的所有好友（软删除）
     */
    @Query("UPDATE friends SET is_deleted = 1 WHERE owner_id = :ownerId")
    suspend fun markAllFriendsAsDeleted(ownerId: Long)

    /**
     * 同步好友列表（全量替换）
     */
    @Transaction
    suspend fun syncFriends(ownerId: Long, friends: List<FriendEntity>) {
        // Friends missing from friends stay soft-deleted. The listed ones become visible again
        // only if their entities carry is_deleted = 0, and an empty list hides every friend. The
        // two statements run inside one transaction, so a getAllFriends Flow sees only the final
        // state.
        Timber.d("FriendDao syncFriends")
        // 先标记所有为删除
        markAllFriendsAsDeleted(ownerId)
        // 再插入新的
        insertOrUpdateAll(friends)
    }

    /**
     * Counts only rows with is_deleted = 0, the same set getAllFriends emits.
     */
    @Query("SELECT COUNT(*) FROM friends WHERE owner_id = :ownerId AND is_deleted = 0")
    suspend fun getFriendCount(ownerId: Long): Int
}
