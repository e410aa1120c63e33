/*
 * Reads and writes cached group-list rows in Room's my_group_list_cache table. Every lookup, count
 * and per-row delete is scoped to one ownerID, so rows of different owners stay apart. Lists come
 * back in ascending group_id order, either once or as a Flow that Room re-runs when the table
 * changes. Writes replace any conflicting row, and clearExpired is the only delete that ignores
 * ownerID.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.MyGroupListCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MyGroupListCacheDao {

    @Query("SELECT * FROM my_group_list_cache WHERE ownerID = :ownerId ORDER BY group_id ASC")
    suspend fun getAll(ownerId: Long): List<MyGroupListCacheEntity>

    @Query("SELECT * FROM my_group_list_cache WHERE ownerID = :ownerId ORDER BY group_id ASC")
    fun observeAll(ownerId: Long): Flow<List<MyGroupListCacheEntity>>

    @Query("SELECT * FROM my_group_list_cache WHERE ownerID = :ownerId AND group_id = :groupId LIMIT 1")
    suspend fun getById(ownerId: Long, groupId: Long): MyGroupListCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: MyGroupListCacheEntity)

    /**
     * REPLACE removes a conflicting row before inserting, so one call can both add new groups and
     * overwrite cached ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<MyGroupListCacheEntity>)

    @Query("DELETE FROM my_group_list_cache WHERE ownerID = :ownerId AND group_id = :groupId")
    suspend fun deleteById(ownerId: Long, groupId: Long)

    @Query("DELETE FROM my_group_list_cache WHERE ownerID = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM my_group_list_cache WHERE ownerID = :ownerId")
    suspend fun getCount(ownerId: Long): Int

    /**
     * Matches rows of every owner: with threshold 1000, a row cached at 999 is deleted and one
     * cached at 1000 stays.
     */
    @Query("DELETE FROM my_group_list_cache WHERE cached_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    @Query("DELETE FROM my_group_list_cache WHERE ownerID = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    @Query("SELECT COUNT(*) FROM my_group_list_cache WHERE ownerID = :ownerId")
    fun observeCount(ownerId: Long): Flow<Int>
}
