/*
 * Caches information about other users in user_info_cache, with one owner's rows looked up by
 * ownerID and target_user_id. Single rows are read once or observed as a Flow that emits null
 * while nothing is cached, and writes replace conflicting rows.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.UserInfoCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserInfoCacheDao {

    @Query("SELECT * FROM user_info_cache WHERE ownerID = :ownerId AND target_user_id = :targetUserId LIMIT 1")
    suspend fun getById(ownerId: Long, targetUserId: Long): UserInfoCacheEntity?

    @Query("SELECT * FROM user_info_cache WHERE ownerID = :ownerId AND target_user_id = :targetUserId LIMIT 1")
    fun observeById(ownerId: Long, targetUserId: Long): Flow<UserInfoCacheEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: UserInfoCacheEntity)

    /**
     * One call replaces or adds every entity in the list under REPLACE.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<UserInfoCacheEntity>)

    @Query("DELETE FROM user_info_cache WHERE ownerID = :ownerId AND target_user_id = :targetUserId")
    suspend fun deleteById(ownerId: Long, targetUserId: Long)

    @Query("DELETE FROM user_info_cache WHERE ownerID = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * Expires rows for all owners at once, unlike the other deletes here, which filter on ownerID.
     */
    @Query("DELETE FROM user_info_cache WHERE cached_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    @Query("SELECT COUNT(*) FROM user_info_cache WHERE ownerID = :ownerId")
    suspend fun getCacheCount(ownerId: Long): Int

    /**
     * The query has no ORDER BY, so the ids come back in no guaranteed order.
     */
    @Query("SELECT target_user_id FROM user_info_cache WHERE ownerID = :ownerId")
    suspend fun getAllCachedUserIds(ownerId: Long): List<Long>
}
