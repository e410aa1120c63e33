/*
 * Records which deleted messages have already been handled, per chat session, group and owner, so
 * later passes can look up the ids and skip them.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.ProcessedDeletedMessageEntity

@Dao
interface ProcessedDeletedMessageDao {
    
    /**
     * IGNORE skips rows that conflict with existing ones, so recording a message again keeps its
     * first row and its original createdAt.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(messages: List<ProcessedDeletedMessageEntity>)
    
    @Query("""
        SELECT id FROM processed_deleted_messages 
        WHERE chatSessionId = :sessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun getProcessedIds(sessionId: Long, groupId: Long, ownerId: Long): List<Long>
    
    @Query("""
        SELECT COUNT(*) > 0 FROM processed_deleted_messages 
        WHERE id = :messageId 
        AND chatSessionId = :sessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun isProcessed(messageId: Long, sessionId: Long, groupId: Long, ownerId: Long): Boolean
    
    /**
     * Removes rows of every owner created before cutoffTime.
     */
    @Query("DELETE FROM processed_deleted_messages WHERE createdAt < :cutoffTime")
    suspend fun cleanupOldRecords(cutoffTime: Long)
}
