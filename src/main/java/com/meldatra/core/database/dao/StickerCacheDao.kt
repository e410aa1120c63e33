/*
 * Caches an owner's sticker rows in sticker_cache, looked up by ownerID and sticker_id and
 * returned in ascending sort_order. Rows are read once or observed as Flows that Room re-runs on
 * table changes. They are written with REPLACE and removed one at a time, several at a time or all
 * together.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.StickerCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerCacheDao {

    @Query("SELECT * FROM sticker_cache WHERE ownerID = :ownerId ORDER BY sort_order ASC")
    suspend fun getAll(ownerId: Long): List<StickerCacheEntity>

    @Query("SELECT * FROM sticker_cache WHERE ownerID = :ownerId ORDER BY sort_order ASC")
    fun observeAll(ownerId: Long): Flow<List<StickerCacheEntity>>

    @Query("SELECT * FROM sticker_cache WHERE ownerID = :ownerId AND sticker_id = :stickerId LIMIT 1")
    suspend fun getById(ownerId: Long, stickerId: Int): StickerCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: StickerCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<StickerCacheEntity>)

    @Query("DELETE FROM sticker_cache WHERE ownerID = :ownerId AND sticker_id = :stickerId")
    suspend fun deleteById(ownerId: Long, stickerId: Int)

    /**
     * Room expands stickerIds into one bind argument per element; ids not cached for this owner
     * are skipped.
     */
    @Query("DELETE FROM sticker_cache WHERE ownerID = :ownerId AND sticker_id IN (:stickerIds)")
    suspend fun deleteByIds(ownerId: Long, stickerIds: List<Int>)

    @Query("DELETE FROM sticker_cache WHERE ownerID = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM sticker_cache WHERE ownerID = :ownerId")
    suspend fun getCount(ownerId: Long): Int

    /**
     * Runs the same count as getCount but re-emits it whenever sticker_cache changes.
     */
    @Query("SELECT COUNT(*) FROM sticker_cache WHERE ownerID = :ownerId")
    fun observeCount(ownerId: Long): Flow<Int>

    /**
     * Ignores ownerID: a threshold of 5000 deletes every owner's rows with cached_at 4999 or less
     * and keeps those at 5000.
     */
    @Query("DELETE FROM sticker_cache WHERE cached_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    @Query("DELETE FROM sticker_cache WHERE ownerID = :ownerId")
    suspend fun clearByOwner(ownerId: Long)
}
