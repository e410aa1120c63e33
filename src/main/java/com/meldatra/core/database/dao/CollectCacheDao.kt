/*
 * Caches each account's collected items in collect_cache, newest create_time first, with optional
 * filtering by collect_type. Writes use REPLACE. Deletes target one id, a list of ids or the whole
 * owner, and the Flow reads re-emit on every change to the table.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.CollectCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * 收藏缓存 DAO
 */
@Dao
interface CollectCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: CollectCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<CollectCacheEntity>)

    @Query("SELECT * FROM collect_cache WHERE owner_id = :ownerId AND collect_id = :collectId")
    suspend fun getById(ownerId: Long, collectId: Long): CollectCacheEntity?

    @Query("SELECT * FROM collect_cache WHERE owner_id = :ownerId ORDER BY create_time DESC")
    suspend fun getAll(ownerId: Long): List<CollectCacheEntity>

    @Query("SELECT * FROM collect_cache WHERE owner_id = :ownerId ORDER BY create_time DESC")
    fun observeAll(ownerId: Long): Flow<List<CollectCacheEntity>>

    /**
     * type is compared with =, so only rows whose collect_type matches the string exactly are
     * returned.
     */
    @Query("SELECT * FROM collect_cache WHERE owner_id = :ownerId AND collect_type = :type ORDER BY create_time DESC")
    suspend fun getByType(ownerId: Long, type: String): List<CollectCacheEntity>

    @Query("SELECT * FROM collect_cache WHERE owner_id = :ownerId AND collect_type = :type ORDER BY create_time DESC")
    fun observeByType(ownerId: Long, type: String): Flow<List<CollectCacheEntity>>

    @Query("DELETE FROM collect_cache WHERE owner_id = :ownerId AND collect_id = :collectId")
    suspend fun deleteById(ownerId: Long, collectId: Long)

    /**
     * Room binds each element of collectIds as its own parameter in the IN list, so one statement
     * removes all listed items of this owner.
     */
    @Query("DELETE FROM collect_cache WHERE owner_id = :ownerId AND collect_id IN (:collectIds)")
    suspend fun deleteByIds(ownerId: Long, collectIds: List<Long>)

    @Query("DELETE FROM collect_cache WHERE owner_id = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * Same statement as clearByOwner; it clears one owner, not the whole table.
     */
    @Query("DELETE FROM collect_cache WHERE owner_id = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM collect_cache WHERE owner_id = :ownerId")
    suspend fun getCount(ownerId: Long): Int

    @Query("SELECT COUNT(*) FROM collect_cache WHERE owner_id = :ownerId")
    fun observeCount(ownerId: Long): Flow<Int>

    /**
     * Removes stale rows of every owner, since only updated_at is compared with threshold.
     */
    @Query("DELETE FROM collect_cache WHERE updated_at < :threshold")
    suspend fun clearExpired(threshold: Long)
}
