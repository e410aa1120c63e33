/*
 * Caches each account's blacklist in blacklist_cache, with every read, delete and count filtered
 * by owner_id. Entries can be found or removed either by blacklist_id or by black_user_id. Suspend
 * calls give one-shot results, and the Flow variants re-emit whenever Room sees the table change.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.BlacklistCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * 黑名单缓存 DAO
 */
@Dao
interface BlacklistCacheDao {

    /**
     * REPLACE deletes any row that clashes on a key and inserts the new one, so a refreshed entry
     * overwrites the cached row entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: BlacklistCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<BlacklistCacheEntity>)

    @Query("SELECT * FROM blacklist_cache WHERE owner_id = :ownerId AND blacklist_id = :blacklistId")
    suspend fun getById(ownerId: Long, blacklistId: Long): BlacklistCacheEntity?

    @Query("SELECT * FROM blacklist_cache WHERE owner_id = :ownerId AND black_user_id = :blackUserId")
    suspend fun getByBlackUserId(ownerId: Long, blackUserId: Long): BlacklistCacheEntity?

    @Query("SELECT * FROM blacklist_cache WHERE owner_id = :ownerId ORDER BY add_time DESC")
    suspend fun getAll(ownerId: Long): List<BlacklistCacheEntity>

    @Query("SELECT * FROM blacklist_cache WHERE owner_id = :ownerId ORDER BY add_time DESC")
    fun observeAll(ownerId: Long): Flow<List<BlacklistCacheEntity>>

    @Query("DELETE FROM blacklist_cache WHERE owner_id = :ownerId AND blacklist_id = :blacklistId")
    suspend fun deleteById(ownerId: Long, blacklistId: Long)

    @Query("DELETE FROM blacklist_cache WHERE owner_id = :ownerId AND black_user_id = :blackUserId")
    suspend fun deleteByBlackUserId(ownerId: Long, blackUserId: Long)

    @Query("DELETE FROM blacklist_cache WHERE owner_id = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * Runs the same statement as clearByOwner, removing only this owner's rows.
     */
    @Query("DELETE FROM blacklist_cache WHERE owner_id = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM blacklist_cache WHERE owner_id = :ownerId")
    suspend fun getCount(ownerId: Long): Int

    @Query("SELECT COUNT(*) FROM blacklist_cache WHERE owner_id = :ownerId")
    fun observeCount(ownerId: Long): Flow<Int>

    /**
     * EXISTS yields 0 or 1, which Room returns as false or true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM blacklist_cache WHERE owner_id = :ownerId AND black_user_id = :blackUserId)")
    suspend fun isInBlacklist(ownerId: Long, blackUserId: Long): Boolean

    /**
     * Not filtered by owner_id, so rows of every account whose updated_at is older than threshold
     * are removed.
     */
    @Query("DELETE FROM blacklist_cache WHERE updated_at < :threshold")
    suspend fun clearExpired(threshold: Long)
}
