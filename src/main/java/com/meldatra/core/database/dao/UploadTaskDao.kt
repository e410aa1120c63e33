/*
 * Persists file upload tasks in upload_tasks and moves them through the states PENDING, UPLOADING,
 * COMPLETED, FAILED and CANCELLED. Tasks are created or overwritten with upsert, then advanced by
 * narrow UPDATEs keyed by id that also stamp updatedAt from SQLite's clock. Tasks sharing a
 * batch_id are read in file_index_in_batch order, and the completed count can be compared against
 * the batch total. Finished tasks are purged by state, age, owner or batch.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.meldatra.core.database.entity.UploadTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UploadTaskDao {
    /**
     * Room matches the row by primary key and writes every column; if no row matches, nothing
     * happens.
     */
    @Update
    suspend fun update(task: UploadTaskEntity)

    @Query("DELETE FROM upload_tasks WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * SQLite supplies updatedAt in whole seconds times 1000, so a call at 12.7 s past the epoch
     * stores 12000 rather than a millisecond value.
     */
    @Query("""
        UPDATE upload_tasks 
        SET state = :state, updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateState(id: String, state: String)

    @Query("""
        UPDATE upload_tasks 
        SET progress = :progress, updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateProgress(id: String, progress: Int)

    @Query("""
        UPDATE upload_tasks 
        SET state = :state, 
            progress = :progress, 
            updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateStateAndProgress(id: String, state: String, progress: Int)

    /**
     * Stores the upload result and marks the task COMPLETED at progress 100 in a single statement,
     * so the results and the final state are written together.
     */
    @Query("""
        UPDATE upload_tasks 
        SET resultUrl = :resultUrl,
            resultFileName = :fileName,
            resultFileSize = :fileSize,
            resultAudioDuration = :audioDuration,
            state = 'COMPLETED',
            progress = 100,
            updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateUploadSuccess(id: String, resultUrl: String, fileName: String, fileSize: Long, audioDuration: Int)

    @Query("""
        UPDATE upload_tasks 
        SET state = 'FAILED', 
            errorMessage = :error, 
            updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateFailed(id: String, error: String)

    @Query("""
        UPDATE upload_tasks 
        SET state = 'CANCELLED', 
            updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateCancelled(id: String)

    @Query("""
        UPDATE upload_tasks 
        SET state = 'COMPLETED', 
            progress = 100,
            updatedAt = strftime('%s', 'now') * 1000
        WHERE id = :id
    """)
    suspend fun updateCompleted(id: String)

    @Query("SELECT * FROM upload_tasks WHERE id = :id")
    suspend fun getTaskById(id: String): UploadTaskEntity?

    @Query("SELECT * FROM upload_tasks WHERE batch_id = :batchId ORDER BY file_index_in_batch ASC")
    suspend fun getTasksByBatchId(batchId: String): List<UploadTaskEntity>

    /**
     * Spans every owner, oldest createdAt first; both PENDING and UPLOADING count as unfinished.
     */
    @Query("""
        SELECT * FROM upload_tasks 
        WHERE state IN ('PENDING', 'UPLOADING') 
        ORDER BY createdAt ASC
    """)
    suspend fun getUnfinishedTasks(): List<UploadTaskEntity>

    @Query("""
        SELECT * FROM upload_tasks 
        WHERE state IN ('PENDING', 'UPLOADING') 
        AND ownerId = :ownerId
        ORDER BY createdAt ASC
    """)
    suspend fun getUnfinishedTasksByOwner(ownerId: Long): List<UploadTaskEntity>

    /**
     * Emits only UPLOADING rows; PENDING tasks are left out.
     */
    @Query("SELECT * FROM upload_tasks WHERE state = 'UPLOADING' ORDER BY createdAt ASC")
    fun observeActiveTasks(): Flow<List<UploadTaskEntity>>

    @Query("""
        SELECT * FROM upload_tasks 
        WHERE state = 'UPLOADING' 
        AND sessionId = :sessionId
        ORDER BY createdAt ASC
    """)
    fun observeActiveTasksBySession(sessionId: Long): Flow<List<UploadTaskEntity>>

    @Query("SELECT * FROM upload_tasks WHERE batch_id = :batchId ORDER BY file_index_in_batch ASC")
    fun observeTasksByBatchId(batchId: String): Flow<List<UploadTaskEntity>>

    @Query("SELECT * FROM upload_tasks WHERE batch_id = :batchId AND state = 'COMPLETED' ORDER BY file_index_in_batch ASC")
    suspend fun getUploadedTasksByBatchId(batchId: String): List<UploadTaskEntity>

    /**
     * Compared with countByBatchId, this shows how far a batch has got: 3 of 5 means two tasks are
     * pending, uploading, failed or cancelled.
     */
    @Query("SELECT COUNT(*) FROM upload_tasks WHERE batch_id = :batchId AND state = 'COMPLETED'")
    suspend fun countUploadedByBatchId(batchId: String): Int

    @Query("SELECT COUNT(*) FROM upload_tasks WHERE batch_id = :batchId")
    suspend fun countByBatchId(batchId: String): Int

    @Query("SELECT * FROM upload_tasks WHERE batch_id = :batchId AND state = 'COMPLETED' AND file_index_in_batch = :index LIMIT 1")
    suspend fun findUploadedByBatchAndIndex(batchId: String, index: Int): UploadTaskEntity?

    @Query("""
        DELETE FROM upload_tasks 
        WHERE state IN ('COMPLETED', 'CANCELLED', 'FAILED')
    """)
    /**
     * Removes every task in a terminal state, whatever its age or owner.
     */
    suspend fun deleteCompleted()

    /**
     * Filters on createdAt, not updatedAt, so a task created before cutoffTime is removed even if
     * it finished moments ago.
     */
    @Query("""
        DELETE FROM upload_tasks 
        WHERE (state = 'COMPLETED' OR state = 'CANCELLED' OR state = 'FAILED')
        AND createdAt < :cutoffTime
    """)
    suspend fun deleteOldCompletedTasks(cutoffTime: Long)

    @Query("DELETE FROM upload_tasks WHERE ownerId = :ownerId")
    suspend fun deleteByOwnerId(ownerId: Long)

    @Query("DELETE FROM upload_tasks WHERE batch_id = :batchId")
    suspend fun deleteByBatchId(batchId: String)

    @Query("DELETE FROM upload_tasks")
    suspend fun deleteAll()

    /**
     * If several tasks share the timestamp, LIMIT 1 returns whichever row SQLite finds first.
     */
    @Query("SELECT * FROM upload_tasks WHERE createdAt = :timestamp LIMIT 1")
    suspend fun getTaskByCreatedAt(timestamp: Long): UploadTaskEntity?

    @Query("SELECT EXISTS(SELECT 1 FROM upload_tasks WHERE id = :id)")
    suspend fun exists(id: String): Boolean

    /**
     * REPLACE deletes any row with a conflicting key and inserts the new one, so every column of
     * an existing task is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(task: UploadTaskEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(tasks: List<UploadTaskEntity>)
}
