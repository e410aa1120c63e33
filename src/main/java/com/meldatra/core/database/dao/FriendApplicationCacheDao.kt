/*
 * Caches friend applications per owner_id and tracks two flags on each row: apply_status, where 0
 * is what every pending query selects, and is_read. Unread badges come from rows that are both
 * pending and unread. updateStatus, markAsRead and markAllPendingAsRead clear the unread flag, and
 * markAsUnread restores it. Each write stamps updated_at, which clearExpired later compares. Reads
 * come as suspend snapshots or as Flows that Room re-runs on each table change.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.FriendApplicationCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * 好友申请缓存 DAO
 * 好友申请本地缓存（个人隔离）
 */
@Dao
interface FriendApplicationCacheDao {

    /**
     * REPLACE overwrites the whole row, so an application fetched again resets is_read to whatever
     * the new entity carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: FriendApplicationCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<FriendApplicationCacheEntity>)

    /**
     * Returns null when this owner has no cached application with that id.
     */
    @Query("SELECT * FROM friend_application_cache WHERE owner_id = :ownerId AND application_id = :applicationId")
    suspend fun getById(ownerId: Long, applicationId: Long): FriendApplicationCacheEntity?

    @Query("SELECT * FROM friend_application_cache WHERE owner_id = :ownerId ORDER BY apply_time DESC")
    suspend fun getAll(ownerId: Long): List<FriendApplicationCacheEntity>

    /**
     * Pending means apply_status = 0; rows with other statuses are returned only by getById,
     * getAll and observeAll.
     */
    @Query("SELECT * FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0 ORDER BY apply_time DESC")
    suspend fun getPending(ownerId: Long): List<FriendApplicationCacheEntity>

    @Query("SELECT * FROM friend_application_cache WHERE owner_id = :ownerId ORDER BY apply_time DESC")
    fun observeAll(ownerId: Long): Flow<List<FriendApplicationCacheEntity>>

    @Query("SELECT * FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0 ORDER BY apply_time DESC")
    fun observePending(ownerId: Long): Flow<List<FriendApplicationCacheEntity>>

    /**
     * 获取待处理未读申请列表（未读且待处理）
     */
    @Query("""
        SELECT * FROM friend_application_cache
        WHERE owner_id = :ownerId AND apply_status = 0 AND is_read = 0
        ORDER BY apply_time DESC
    """)
    /**
     * An application drops out of this list as soon as it is marked read or its status leaves 0.
     */
    fun observeUnreadPending(ownerId: Long): Flow<List<FriendApplicationCacheEntity>>

    /**
     * Also sets is_read = 1, so a handled application leaves the unread counts. With status 1, for
     * example, it leaves every pending query too.
     */
    @Query("UPDATE friend_application_cache SET apply_status = :status, is_read = 1, updated_at = :updatedAt WHERE owner_id = :ownerId AND application_id = :applicationId")
    suspend fun updateStatus(ownerId: Long, applicationId: Long, status: Int, updatedAt: Long)

    /**
     * Removes one application; the pending and unread Flows re-emit without it.
     */
    @Query("DELETE FROM friend_application_cache WHERE owner_id = :ownerId AND application_id = :applicationId")
    suspend fun deleteById(ownerId: Long, applicationId: Long)

    @Query("DELETE FROM friend_application_cache WHERE owner_id = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * Same statement as clearByOwner, scoped to one owner.
     */
    @Query("DELETE FROM friend_application_cache WHERE owner_id = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0")
    suspend fun getPendingCount(ownerId: Long): Int

    /**
     * Counts every pending row, read or not, unlike observeUnreadCount.
     */
    @Query("SELECT COUNT(*) FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0")
    fun observePendingCount(ownerId: Long): Flow<Int>

    /**
     * 获取未读的待处理申请数量
     */
    @Query("SELECT COUNT(*) FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0 AND is_read = 0")
    suspend fun getUnreadCount(ownerId: Long): Int

    /**
     * 获取未读的待处理申请数量（Flow版本）
     */
    @Query("SELECT COUNT(*) FROM friend_application_cache WHERE owner_id = :ownerId AND apply_status = 0 AND is_read = 0")
    fun observeUnreadCount(ownerId: Long): Flow<Int>

    /**
     * 标记申请为已读
     */
    @Query("UPDATE friend_application_cache SET is_read = 1, updated_at = :updatedAt WHERE owner_id = :ownerId AND application_id = :applicationId")
    suspend fun markAsRead(ownerId: Long, applicationId: Long, updatedAt: Long)

    /**
     * 标记所有待处理申请为已读
     */
    @Query("UPDATE friend_application_cache SET is_read = 1, updated_at = :updatedAt WHERE owner_id = :ownerId AND apply_status = 0 AND is_read = 0")
    suspend fun markAllPendingAsRead(ownerId: Long, updatedAt: Long)

    /**
     * 标记申请为未读
     */
    @Query("UPDATE friend_application_cache SET is_read = 0, updated_at = :updatedAt WHERE owner_id = :ownerId AND application_id = :applicationId")
    suspend fun markAsUnread(ownerId: Long, applicationId: Long, updatedAt: Long)

    /**
     * 清理过期缓存
     */
    @Query("DELETE FROM friend_application_cache WHERE updated_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    /**
     * 获取所有缓存的申请ID列表
     */
    @Query("SELECT application_id FROM friend_application_cache WHERE owner_id = :ownerId")
    suspend fun getExistingApplicationIds(ownerId: Long): List<Long>
}
