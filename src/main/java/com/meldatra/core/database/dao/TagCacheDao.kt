/*
 * Caches tags per ownerID in tag_cache. Tags are read in ascending tag_id order or observed as
 * Flows. They are written either as whole rows with REPLACE or by targeted UPDATEs on single
 * columns. Each targeted update stamps cached_at, so an edited row counts as freshly cached for
 * clearExpired.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.TagCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TagCacheDao {

    @Query("SELECT * FROM tag_cache WHERE ownerID = :ownerId ORDER BY tag_id ASC")
    suspend fun getAll(ownerId: Long): List<TagCacheEntity>

    @Query("SELECT * FROM tag_cache WHERE ownerID = :ownerId ORDER BY tag_id ASC")
    fun observeAll(ownerId: Long): Flow<List<TagCacheEntity>>

    @Query("SELECT * FROM tag_cache WHERE ownerID = :ownerId AND tag_id = :tagId LIMIT 1")
    suspend fun getById(ownerId: Long, tagId: Int): TagCacheEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: TagCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<TagCacheEntity>)

    @Query("DELETE FROM tag_cache WHERE ownerID = :ownerId AND tag_id = :tagId")
    suspend fun deleteById(ownerId: Long, tagId: Int)

    @Query("DELETE FROM tag_cache WHERE ownerID = :ownerId")
    suspend fun clearAll(ownerId: Long)

    @Query("SELECT COUNT(*) FROM tag_cache WHERE ownerID = :ownerId")
    suspend fun getCount(ownerId: Long): Int

    /**
     * Matches rows of all owners: with threshold 1000, a row cached at 999 goes and one at 1000
     * stays, including a row an update method stamped at 1000.
     */
    @Query("DELETE FROM tag_cache WHERE cached_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    @Query("DELETE FROM tag_cache WHERE ownerID = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    @Query("SELECT COUNT(*) FROM tag_cache WHERE ownerID = :ownerId")
    fun observeCount(ownerId: Long): Flow<Int>

    /**
     * Writes the member JSON and tag_count in one statement, so both change together for the row
     * matching ownerId and tagId.
     */
    @Query("UPDATE tag_cache SET members = :membersJson, tag_count = :tagCount, cached_at = :updatedAt WHERE ownerID = :ownerId AND tag_id = :tagId")
    suspend fun updateMembers(ownerId: Long, tagId: Int, membersJson: String, tagCount: Int, updatedAt: Long)

    /**
     * If no row matches ownerId and tagId, nothing changes and no row is inserted.
     */
    @Query("UPDATE tag_cache SET tag_name = :tagName, cached_at = :updatedAt WHERE ownerID = :ownerId AND tag_id = :tagId")
    suspend fun updateTagName(ownerId: Long, tagId: Int, tagName: String, updatedAt: Long)

    /**
     * A null detailedMembersJson stores SQL NULL in detailed_members.
     */
    @Query("UPDATE tag_cache SET detailed_members = :detailedMembersJson, cached_at = :updatedAt WHERE ownerID = :ownerId AND tag_id = :tagId")
    suspend fun updateDetailedMembers(ownerId: Long, tagId: Int, detailedMembersJson: String?, updatedAt: Long)

    @Query("UPDATE tag_cache SET tag_count = :tagCount, cached_at = :updatedAt WHERE ownerID = :ownerId AND tag_id = :tagId")
    suspend fun updateTagCount(ownerId: Long, tagId: Int, tagCount: Int, updatedAt: Long)
}
