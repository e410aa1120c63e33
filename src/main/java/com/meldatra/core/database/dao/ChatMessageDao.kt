/*
 * Gives Room access to the chat_messages table: row writes, targeted status and read updates,
 * cursor and offset paging, counts, and Flow queries that Room re-runs after each write to the
 * table. Nearly every query is scoped by owner_id. A chat is named by chat_session_id for private
 * chats or group_id for groups; queries that take both accept a row when either one matches, and
 * some of them also require the matching id to be above 0. Rows with status 7, the ones
 * getPendingMessages returns, are matched with their server copies by insertOrUpdateSelectively
 * for one message and by insertAllWithReconciliation for a batch, each inside one transaction.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.meldatra.core.database.entity.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation of every abstract member. The methods with bodies
 * (updateMessagesStatusBatchSafe, insertOrUpdateSelectively, insertAllWithReconciliation,
 * getMessagesAroundMsgId) only combine those generated calls.
 */
@Dao
interface ChatMessageDao {

    /**
     * With REPLACE, a key conflict deletes the existing row and inserts this one in its place. The
     * returned Long is the SQLite row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chatMessage: ChatMessageEntity): Long

    /**
     * Same conflict rule as insert, applied row by row. The returned ids follow the order of the
     * input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(chatMessages: List<ChatMessageEntity>): List<Long>

    /**
     * Matches the row by the entity's primary key and overwrites every column. Returns the number
     * of rows changed, which is 0 when no row has that key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(chatMessage: ChatMessageEntity): Int

    /**
     * Deletes by the entity's primary key only, so the other fields of the passed entity play no
     * part. Returns how many rows were removed.
     */
    @Delete
    suspend fun delete(chatMessage: ChatMessageEntity): Int

    /**
     * Used by insertAllWithReconciliation to drop matched status 7 rows in one call. No count
     * comes back.
     */
    @Delete
    suspend fun deleteAll(messages: List<ChatMessageEntity>)

    /**
     * Deletes by server id and owner alone, so a row with that id in any chat of the owner goes.
     */
    @Query("DELETE FROM chat_messages WHERE id = :msgId AND owner_id = :ownerId")
    suspend fun deleteByMsgId(msgId: Long, ownerId: Long): Int

    /**
     * Leaves at most the row with latestMsgId in the session. If that id is not in the session,
     * every row of the session is removed.
     */
    @Query("DELETE FROM chat_messages WHERE chat_session_id = :chatSessionId AND owner_id = :ownerId AND id <> :latestMsgId")
    suspend fun deleteSessionMessagesExceptLatest(chatSessionId: Long, ownerId: Long, latestMsgId: Long): Int

    /**
     * Group counterpart of deleteSessionMessagesExceptLatest, with the same outcome when
     * latestMsgId is absent.
     */
    @Query("DELETE FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId AND id <> :latestMsgId")
    suspend fun deleteGroupMessagesExceptLatest(groupId: Long, ownerId: Long, latestMsgId: Long): Int

    /**
     * Removes status 7 rows of the owner from every chat at once, not just one chat.
     */
    @Query("DELETE FROM chat_messages WHERE status = 7 AND owner_id = :ownerId")
    suspend fun deleteSendingMessagesByOwner(ownerId: Long): Int

    /**
     * Matches on timestamp and auto_id rather than on id, so it can reach a row that has no server
     * id yet. Every row of the owner sharing that pair, in any chat, gets the new id and status 1.
     */
    @Query("UPDATE chat_messages SET id= COALESCE(:newMsgId, id), status = 1 WHERE timestamp = :timestamp AND auto_id = :userId AND owner_id = :ownerId")
    suspend fun updateMessageWithNewId(newMsgId: Long, timestamp: Long, userId: Long, ownerId: Long): Int

    /**
     * Rewrites the timestamp of a row and puts it back to status 7. A row matches when either its
     * session id or its group id equals the argument.
     */
    @Query("UPDATE chat_messages SET timestamp = :newTimestamp, status = 7 WHERE owner_id = :ownerId AND (chat_session_id=:sessionId OR group_id=:groupId) AND timestamp = :oldTimestamp")
    suspend fun updateSendingMessageTimestamp(ownerId: Long, sessionId: Long, groupId: Long, oldTimestamp: Long, newTimestamp: Long): Int

    /**
     * Sets status 2 on every row of the owner with this timestamp and auto_id. The chat is not
     * checked.
     */
    @Query("UPDATE chat_messages SET status = 2 WHERE timestamp = :timestamp AND auto_id = :userId AND owner_id = :ownerId")
    suspend fun updateMessageSendFailed(timestamp: Long, userId: Long, ownerId: Long): Int

    /**
     * Like updateMessageWithNewId: it writes the server id and status 1 to the rows found by
     * timestamp and auto_id.
     */
    @Query("UPDATE chat_messages SET id = :msgId, status = 1 WHERE timestamp = :timestamp AND auto_id = :userId AND owner_id = :ownerId")
    suspend fun updateMessageSendSuccess(msgId: Long, timestamp: Long, userId: Long, ownerId: Long): Int

    // 分批更新，每批最多 500 个 id
    @Transaction
    suspend fun updateMessagesStatusBatchSafe(messageIds: List<Long>, status: Int, sessionId: Long, groupId: Long, ownerId: Long): Int {
        // An empty list returns 0 without running any statement.
        if (messageIds.isEmpty()) return 0
        var totalUpdated = 0
        // Splitting into chunks keeps each statement's bound parameters (500 ids plus four more)
        // under SQLite's host-parameter limit. For example, 1200 ids run as three statements of
        // 500, 500 and 200 ids. All of them sit inside one transaction, so they commit together.
        messageIds.chunked(500).forEach { chunk ->
            totalUpdated += updateMessagesStatusBatch(chunk, status, sessionId, groupId, ownerId)
        }
        // The total counts only rows that actually moved. Ids that are absent, belong to another
        // chat, or already have a status at or above the target add nothing.
        return totalUpdated
    }

    /**
     * The status < :status condition only lets a status move up. Asked for 6, a row at 1 becomes
     * 6, while a row at 7 stays at 7. Asked for 5, a row at 6 is left alone.
     */
    @Transaction
    @Query("UPDATE chat_messages SET status = :status WHERE id IN (:messageIds) AND status < :status AND owner_id = :ownerId AND (chat_session_id=:sessionId OR group_id=:groupId)")
    suspend fun updateMessagesStatusBatch(messageIds: List<Long>, status: Int, sessionId: Long, groupId: Long, ownerId: Long): Int //防止状态回退

    /**
     * Changes only status and msg_is_read and leaves every other column as stored. Unlike
     * updateMessagesStatusBatch it has no status guard, so the given status is written as is.
     */
    @Query("UPDATE chat_messages SET status = :status, msg_is_read = :isRead WHERE id = :msgId AND owner_id = :ownerId AND (chat_session_id=:chatSessionId OR group_id=:groupId)")
    suspend fun updateSpecificFields(msgId: Long, ownerId: Long, status: Int, isRead: Boolean, chatSessionId: Long, groupId: Long): Int

    /**
     * Looks up by server id within one chat and owner, and returns null when no row matches.
     * insertOrUpdateSelectively uses it to choose between insert and partial update.
     */
    @Transaction
    @Query("select * from chat_messages where id = :msgId AND (chat_session_id=:chatSessionId OR group_id=:groupId) and owner_id = :ownerId")
    suspend fun getByMsgId(chatSessionId: Long, groupId: Long, msgId: Long, ownerId: Long): ChatMessageEntity?

    @Transaction
    @Query("select * from chat_messages where auto_id = :id")
    suspend fun getById(id: Long): ChatMessageEntity?

    /**
     * 按时间戳和用户查找本地未删除的消息
     *
     * @param timestamp 消息时间戳
     * @param userId 发送者ID
     * @param chatSessionId 会话ID（私聊消息）
     * @param groupId 群组ID（群聊消息）
     * @param ownerId 当前用户ID
     * @return 匹配的消息实体，如果没有找到则返回null
     */
    @Transaction
    @Query("select * from chat_messages where timestamp = :timestamp AND auto_id = :userId AND is_deleted = 0 and owner_id = :ownerId and (chat_session_id=:chatSessionId OR group_id=:groupId) limit 1")
    suspend fun getMessageByTimestampAndUserId(timestamp: Long, userId: Long, chatSessionId: Long, groupId: Long, ownerId: Long): ChatMessageEntity?

    @Transaction
    @Query(
        """
        select * from chat_messages 
        where (client_msg_id = :clientMsgId)
        AND (((chat_session_id=:chatSessionId OR group_id=:groupId) and auto_id = :userId) OR status = 7)
        AND owner_id = :ownerId
        order by status desc, client_timestamp desc 
        limit 1
        """
    )
    /**
     * The second branch accepts any status 7 row of the owner, whatever its chat or user. Ordering
     * by status descending puts such a row ahead of rows with lower statuses, and client_timestamp
     * picks the newest among equals. A null clientMsgId compares as NULL in SQL, so it matches
     * nothing.
     */
    suspend fun getMessageByClientMsgIdAndUserId(clientMsgId: String?, userId: Long, chatSessionId: Long, groupId: Long, ownerId: Long): ChatMessageEntity?

    @Transaction
    @Query("select * from chat_messages where id = :msgId AND chat_session_id=:chatSessionId and owner_id = :ownerId")
    suspend fun getByChatSessionMsgId(msgId:Long,chatSessionId: Long, ownerId: Long): ChatMessageEntity?

    @Transaction
    @Query("select * from chat_messages where id = :msgId AND group_id=:groupId and owner_id = :ownerId")
    suspend fun getByGroupMsgId(msgId:Long,groupId: Long, ownerId: Long): ChatMessageEntity?

    @Query("select * from chat_messages where auto_id = :userId and status=7 and owner_id = :ownerId and timestamp < :timestamp order by timestamp desc limit 1")
    suspend fun getByTimestampAndUserId(timestamp: Long, userId: Long, ownerId: Long): ChatMessageEntity?

    @Query("delete from chat_messages where timestamp = :timestamp AND auto_id = :userId AND owner_id = :ownerId")
    suspend fun deleteMessageByTimestampAndUser(timestamp: Long, userId: Long, ownerId: Long): Int

    /**
     * Only rows still unread change, so an already read message returns 0. A shown message
     * (status 1) becomes read (status 6); a withdrawn, burned or sending row keeps its status.
     */
    @Query("update chat_messages set msg_is_read = 1,status=CASE WHEN status=1 THEN 6 ELSE status END,operator_time=:timeStamp where msg_is_read = 0 and id = :msgId and (chat_session_id = :sessionId OR group_id = :groupId) AND owner_id = :ownerId")
    suspend fun markMessageAsRead(msgId: Long, timeStamp: Long, sessionId: Long, groupId: Long, ownerId: Long): Int

    /**
     * Marks every unread session row strictly below maxMsgId and stamps operator_time. With
     * maxMsgId 100, ids up to 99 change and 100 itself stays unread. Status 1 becomes 6, as in
     * markMessageAsRead.
     */
    @Query("update chat_messages set msg_is_read = 1,status=CASE WHEN status=1 THEN 6 ELSE status END,operator_time=:timeStamp where msg_is_read = 0 and id < :maxMsgId and chat_session_id = :sessionId AND owner_id = :ownerId")
    suspend fun markSessionMessagesAsReadBeforeId(sessionId: Long, maxMsgId: Long, timeStamp: Long, ownerId: Long): Int

    /**
     * Group counterpart of the session query above. Unlike the session version, it leaves
     * operator_time unchanged.
     */
    @Query("update chat_messages set msg_is_read = 1,status=CASE WHEN status=1 THEN 6 ELSE status END where msg_is_read = 0 and id < :maxMsgId and group_id = :groupId AND owner_id = :ownerId")
    suspend fun markGroupMessagesAsReadBeforeId(groupId: Long, maxMsgId: Long, ownerId: Long): Int


    /**
     * Marks every unread row of the session with no id bound. operator_time is not set here.
     */
    @Query("update chat_messages set msg_is_read = 1,status=CASE WHEN status=1 THEN 6 ELSE status END where msg_is_read = 0 and chat_session_id = :sessionId AND owner_id = :ownerId")
    suspend fun markSessionMessagesAsRead(sessionId: Long, ownerId: Long): Int

    /**
     * Group version of markSessionMessagesAsRead, with the same status 1 to 6 step.
     */
    @Query("update chat_messages set msg_is_read = 1,status=CASE WHEN status=1 THEN 6 ELSE status END where msg_is_read = 0 and group_id = :groupId AND owner_id = :ownerId")
    suspend fun markGroupMessagesAsRead(groupId: Long, ownerId: Long): Int

    /**
     * A soft delete: the row stays and only is_deleted becomes 1. getMessageByTimestampAndUserId
     * skips such rows, while the paging and Flow queries here do not filter on is_deleted.
     */
    @Query("update chat_messages set is_deleted = 1 where (chat_session_id=:sessionId OR group_id=:groupId) AND owner_id = :ownerId AND id = :msgId")
    suspend fun markMessageAsDeleted(msgId: Long,sessionId: Long, groupId: Long, ownerId: Long): Int

    /**
     * Flags every message whose auto_id is this user, across all chats of the owner.
     */
    @Query("update chat_messages set is_deleted = 1 where owner_id = :ownerId AND (auto_id = :userId)")
    suspend fun markMessagesAsDeletedByUserId(userId: Long, ownerId: Long): Int

    /**
     * Sets status 5 and auth_state -5. Status 5 rows with a positive post_burn_after_reading_time
     * are what the burn-after-read queries return.
     */
    @Query("update chat_messages set status=5, auth_state=-5 where (chat_session_id=:sessionId OR group_id=:groupId) AND owner_id = :ownerId AND id = :msgId")
    suspend fun markMessageAsBurned(msgId: Long,sessionId: Long, groupId: Long, ownerId: Long): Int

    /**
     * A hard delete of every row in the session, unlike markMessageAsDeleted.
     */
    @Query("DELETE FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId")
    suspend fun clearSessionMessages(sessionId: Long, ownerId: Long): Int

    /**
     * A hard delete of every row in the group for this owner.
     */
    @Query("DELETE FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId")
    suspend fun clearGroupMessages(groupId: Long, ownerId: Long): Int

    /**
     * The keyword is wrapped in % on both sides, so it matches anywhere in content, and any % or _
     * inside it also act as wildcards. An empty keyword matches every row with non-null content.
     * SQLite's LIKE ignores case only for ASCII letters. Results come newest timestamp first, at
     * most limit rows.
     */
    @Query("select * FROM chat_messages where (chat_session_id = :sessionId OR group_id = :groupId) and owner_id = :ownerId and content LIKE '%' || :keyword || '%' ORDER BY timestamp DESC LIMIT :limit")
    suspend fun searchMessages(
        keyword: String,
        sessionId: Long = 0,
        groupId: Long = 0,
        ownerId: Long,
        limit: Int = 50
    ): List<ChatMessageEntity>

    /**
     * The subquery returns lastMsgId when a row with that id exists anywhere in the table, and
     * NULL otherwise. Because id < NULL is never true, an unknown cursor gives an empty list. Rows
     * are cut by id but ordered by timestamp.
     */
    @Transaction
    @Query("""SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        AND id < (SELECT id FROM chat_messages WHERE id = :lastMsgId)
        ORDER BY timestamp DESC 
        LIMIT :limit""")
    suspend fun getOlderSessionMessages(sessionId: Long, ownerId: Long, lastMsgId: Long, limit: Int = 20): List<ChatMessageEntity>

    /**
     * Group counterpart of getOlderSessionMessages. The same rule gives an empty result when
     * lastMsgId has no row.
     */
    @Transaction
    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        AND id < (SELECT id FROM chat_messages WHERE id = :lastMsgId)
        ORDER BY timestamp DESC 
        LIMIT :limit""")
    suspend fun getOlderGroupMessages(groupId: Long, ownerId: Long, lastMsgId: Long, limit: Int = 20): List<ChatMessageEntity>

    /**
     * Returns the newest limit rows by timestamp, not by id, newest first.
     */
    @Transaction
    @Query("""SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        ORDER BY timestamp DESC 
        LIMIT :limit""")
    suspend fun getSessionMessages(sessionId: Long, ownerId: Long, limit: Int = 50): List<ChatMessageEntity>

    /**
     * Group version, ordered by timestamp descending and capped at limit.
     */
    @Transaction
    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        ORDER BY timestamp DESC 
        LIMIT :limit""")
    suspend fun getGroupMessages(groupId: Long, ownerId: Long, limit: Int = 50): List<ChatMessageEntity>


    /**
     * Keyset paging backwards by id. With maxMsgId 500 and limit 20 it returns the 20 highest ids
     * below 500, highest first. Pass the smallest id returned as the next maxMsgId.
     */
    @Query("""SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        AND id < :maxMsgId
        ORDER BY id DESC 
        LIMIT :limit""")
    suspend fun getSessionMessagesBefore(
        sessionId: Long,
        ownerId: Long,
        maxMsgId: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /**
     * Group counterpart of getSessionMessagesBefore, with the same cursor rule.
     */
    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        AND id < :maxMsgId
        ORDER BY id DESC 
        LIMIT :limit""")
    suspend fun getGroupMessagesBefore(
        groupId: Long,
        ownerId: Long,
        maxMsgId: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    // === MsgId 游标分页 ===

    @Query("""SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        AND id IN (:messageIds)
        ORDER BY timestamp DESC""")
    /**
     * All ids are bound in one statement, unlike updateMessagesStatusBatchSafe, which splits its
     * list. The result is sorted by timestamp, not by the order of messageIds, and ids from other
     * chats are dropped.
     */
    suspend fun getSessionMessagesByIds(sessionId: Long, ownerId: Long, messageIds: List<Long>): List<ChatMessageEntity>

    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        AND id IN (:messageIds)
        ORDER BY timestamp DESC""")
    /**
     * Group version, filtered to the group and sorted by timestamp descending.
     */
    suspend fun getGroupMessagesByIds(groupId: Long, ownerId: Long, messageIds: List<Long>): List<ChatMessageEntity>

    /**
     * Keyset paging forwards. Rows come lowest id first above minMsgId, so the largest id returned
     * is the next cursor.
     */
    @Query("""SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        AND id > :minMsgId 
        ORDER BY id ASC 
        LIMIT :limit
        """)
    suspend fun getSessionMessagesAfter(
        sessionId: Long,
        ownerId: Long,
        minMsgId: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /**
     * Group counterpart of getSessionMessagesAfter.
     */
    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        AND id > :minMsgId 
        ORDER BY id ASC 
        LIMIT :limit
        """)
    suspend fun getGroupMessagesAfter(
        groupId: Long,
        ownerId: Long,
        minMsgId: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    // 分页查询消息
    @Query("""
        SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        ORDER BY id asc 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Offset paging in ascending id order: offset 40 with limit 20 gives rows 41 to 60.
     * getMessagePositionInSession numbers rows from 1 in the same order, so offset = position - 1
     * starts a page at that message. Rows inserted below a position shift every later page.
     */
    suspend fun getSessionMessagesPagedByPosition(sessionId: Long, ownerId: Long,offset: Int, limit: Int): List<ChatMessageEntity>

    // 分页查询群组消息
    @Query("""
        SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        ORDER BY id asc 
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Same offset rule for a group, matching getMessagePositionInGroup.
     */
    suspend fun getGroupMessagesPagedByPosition(groupId: Long, ownerId: Long,offset: Int, limit: Int): List<ChatMessageEntity>



    /**
     * Room re-runs this after any write to chat_messages and emits the whole session list in
     * ascending id order.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
        ORDER BY id asc
    """)
    fun getSessionMessagesFlow(sessionId: Long, ownerId: Long): Flow<List<ChatMessageEntity>>

    /**
     * Emits the whole group list again after each table write.
     */
    @Query("""SELECT * FROM chat_messages 
        WHERE group_id = :groupId AND owner_id = :ownerId 
        ORDER BY id asc""")
    fun getGroupMessagesFlow(groupId: Long, ownerId: Long): Flow<List<ChatMessageEntity>>

    /**
     * The upper bound is fixed, so rows arriving above maxMsgId never appear. Writes to the table
     * still trigger a re-run.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE id <= :maxMsgId
        AND chat_session_id = :sessionId 
        AND owner_id = :ownerId 
        ORDER BY id asc
    """)
    fun getHistorySessionMessagesFlow(sessionId: Long, ownerId: Long, maxMsgId: Long): Flow<List<ChatMessageEntity>>

    /**
     * Group version with the same fixed maxMsgId bound.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE id <= :maxMsgId
        AND group_id = :groupId 
        AND owner_id = :ownerId 
        ORDER BY id asc
    """)
    fun getHistoryGroupMessagesFlow(groupId: Long, ownerId: Long, maxMsgId: Long): Flow<List<ChatMessageEntity>>

    /**
     * Room re-runs it after each write to the table, but the count itself only moves when rows at
     * or below maxMsgId are added or removed. Updates to those rows leave it unchanged.
     */
    @Query("""
        SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId AND id <= :maxMsgId""")
    fun observeHistoricalSessionMessageChanges(sessionId: Long, ownerId: Long, maxMsgId: Long): Flow<Int>

    /**
     * Group version of observeHistoricalSessionMessageChanges.
     */
    @Query("""
        SELECT COUNT(*) FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId AND id <= :maxMsgId""")
    fun observeHistoricalGroupMessageChanges(groupId: Long, ownerId: Long, maxMsgId: Long): Flow<Int>

    /**
     * Yields the highest id above maxMsgId, so a new value signals that a newer message arrived
     * past that bound.
     */
    @Query("""
        SELECT id FROM chat_messages WHERE chat_session_id = :sessionId AND id > :maxMsgId AND owner_id = :ownerId ORDER BY id desc LIMIT 1""")
    fun observeSessionContentChanges(sessionId: Long, ownerId: Long, maxMsgId: Long): Flow<Long>

    /**
     * Group counterpart of observeSessionContentChanges.
     */
    @Query("""
        SELECT id FROM chat_messages WHERE group_id = :groupId AND id > :maxMsgId AND owner_id = :ownerId ORDER BY id desc LIMIT 1""")
    fun observeGroupContentChanges(groupId: Long, ownerId: Long, maxMsgId: Long): Flow<Long>


    // 增量监听：最新 50 条中 id 大于 minMsgId 的消息
    @Query("""
        SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId 
        AND id > :minMsgId 
        AND owner_id = :ownerId 
        AND id >= (
            SELECT MIN(id) FROM (
                SELECT id FROM chat_messages 
                WHERE chat_session_id = :sessionId AND owner_id = :ownerId 
                ORDER BY id DESC LIMIT 50
            )
        )
        ORDER BY id asc
    """)
    /**
     * The inner subquery gives the smallest id among the 50 newest rows of the session, and
     * results must be above both that floor and minMsgId. With ids 1 to 120 and minMsgId 60, the
     * floor is 71, so ids 71 to 120 come back and 61 to 70 are left out.
     */
    fun getNewerSessionMessagesFlow(sessionId: Long, ownerId: Long, minMsgId: Long): Flow<List<ChatMessageEntity>>

    @Query("""
        SELECT * FROM chat_messages 
        WHERE group_id = :groupId 
        AND id > :minMsgId 
        AND owner_id = :ownerId 
        AND id >= (
            SELECT MIN(id) FROM (
                SELECT id FROM chat_messages 
                WHERE group_id = :groupId AND owner_id = :ownerId 
                ORDER BY id DESC LIMIT 50
            )
        )
        ORDER BY id asc
    """)
    /**
     * Same window of the 50 newest group rows, intersected with id > minMsgId.
     */
    fun getNewerGroupMessagesFlow(groupId: Long, ownerId: Long, minMsgId: Long): Flow<List<ChatMessageEntity>>

    /**
     * Emits the session's row count again after each write to the table.
     */
    @Query("""SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId""")
    fun observeSessionMessageChanges(sessionId: Long, ownerId: Long): Flow<Int>

    /**
     * Group row count, re-emitted on table writes.
     */
    @Query("""SELECT COUNT(*) FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId""")
    fun observeGroupMessageChanges(groupId: Long, ownerId: Long): Flow<Int>

    // 指定类型的多媒体消息
    @Query("SELECT * FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId AND msg_type IN (:msgTypes) LIMIT :limit")
    fun getSessionMultimediaFlow(
        sessionId: Long,
        ownerId: Long,
        msgTypes: List<String>,
        limit: Int = 500
    ): Flow<List<ChatMessageEntity>>

    /**
     * Newest id first, so the limit keeps the 500 latest matches by default. msgTypes is bound as
     * an IN list.
     */
    @Query("SELECT * FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId AND msg_type IN (:msgTypes) ORDER BY id DESC LIMIT :limit")
    fun getGroupMultimediaFlow(
        groupId: Long,
        ownerId: Long,
        msgTypes: List<String>,
        limit: Int = 500
    ): Flow<List<ChatMessageEntity>>

    /**
     * The newest limit rows by id, highest id first.
     */
    @Query("SELECT * FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId ORDER BY id DESC LIMIT :limit")
    suspend fun getLatestSessionMessages(sessionId: Long, ownerId: Long, limit: Int): List<ChatMessageEntity>

    /**
     * Group counterpart of getLatestSessionMessages.
     */
    @Query("SELECT * FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId ORDER BY id DESC LIMIT :limit")
    suspend fun getLatestGroupMessages(groupId: Long, ownerId: Long, limit: Int): List<ChatMessageEntity>

    /**
     * Returns null when the session has no rows. The same query backs getNewestSessionMessage.
     */
    @Query("SELECT * FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId ORDER BY id DESC LIMIT 1")
    suspend fun getLastSessionMessage(sessionId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT * FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId ORDER BY id DESC LIMIT 1")
    suspend fun getLastGroupMessage(groupId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT * FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId ORDER BY id ASC LIMIT 1")
    suspend fun getOldestSessionMessage(sessionId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT * FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId ORDER BY id DESC LIMIT 1")
    suspend fun getNewestSessionMessage(sessionId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT * FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId ORDER BY id ASC LIMIT 1")
    suspend fun getOldestGroupMessage(groupId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT * FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId ORDER BY id DESC LIMIT 1")
    suspend fun getNewestGroupMessage(groupId: Long, ownerId: Long): ChatMessageEntity?

    @Query("SELECT MAX(id) FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId")
    suspend fun getNewestSessionMessageId(sessionId: Long, ownerId: Long): Long?

    @Query("SELECT MAX(id) FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId")
    suspend fun getNewestGroupMessageId(groupId: Long, ownerId: Long): Long?

    @Query("SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId")
    suspend fun getSessionMessageCount(sessionId: Long, ownerId: Long): Int

    /**
     * Counts every row of the group for this owner, whatever its status or deleted flag.
     */
    @Query("SELECT COUNT(*) FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId")
    suspend fun getGroupMessageCount(groupId: Long, ownerId: Long): Int

    /**
     * Returns rows in status 5, the value markMessageAsBurned sets, that have a positive burn
     * time, latest burn time first.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE status=5 and post_burn_after_reading_time>0 
        AND chat_session_id = :sessionId 
        AND owner_id = :ownerId 
        order by post_burn_after_reading_time desc
    """)
    suspend fun getSessionBurnAfterReadMessages(sessionId: Long, ownerId: Long): List<ChatMessageEntity>

    /**
     * Group version of getSessionBurnAfterReadMessages.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE status=5 and post_burn_after_reading_time>0 
        AND group_id = :groupId 
        AND owner_id = :ownerId 
        order by post_burn_after_reading_time desc
    """)
    suspend fun getGroupBurnAfterReadMessages(groupId: Long, ownerId: Long): List<ChatMessageEntity>

    /**
     * A row counts when is_message_read is 0 and it is either received (is_send = 0) or still
     * below status 6. A sent row at status 6 is left out; a received row at status 6 still counts.
     */
    @Query("""
        SELECT COUNT(*) FROM chat_messages 
        WHERE chat_session_id = :sessionId 
        AND owner_id = :ownerId 
        AND is_message_read = 0 
        AND (is_send = 0 OR status < 6)
    """)
    suspend fun getUnreadSessionCount(sessionId: Long, ownerId: Long): Int

    /**
     * Group version, with the same is_send and status rule.
     */
    @Query("""
        SELECT COUNT(*) FROM chat_messages 
        WHERE group_id = :groupId 
        AND owner_id = :ownerId 
        AND is_message_read = 0 
        AND (is_send = 0 OR status < 6)
    """)
    suspend fun getUnreadGroupCount(groupId: Long, ownerId: Long): Int

    /**
     * Needs both is_send = 0 and status below 6, which is stricter than getUnreadSessionCount.
     * An id of 0 matches no row, so only the given chat of the given owner is counted.
     */
    @Transaction
    @Query("SELECT COUNT(CASE WHEN is_message_read = 0 AND is_send = 0 AND status<6 THEN 1 END) as unreadCount FROM chat_messages WHERE ((chat_session_id=:sessionId AND chat_session_id > 0) or (group_id=:groupId AND group_id > 0)) AND owner_id = :ownerId")
    fun getUnreadCountForSession(sessionId: Long=0,groupId:Long=0, ownerId: Long): Flow<Int>

    /**
     * The > 0 guards let callers pass 0 for whichever of the two ids they don't use, and that 0
     * then matches nothing. Rows come strictly below maxMsgId, highest id first.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND id < :maxMsgId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT :pageSize""")
    suspend fun getOlderMessagesByMsgId(sessionId: Long, groupId: Long, ownerId: Long, maxMsgId: Long, pageSize: Int): List<ChatMessageEntity>


    /**
     * Rows strictly above minMsgId, lowest id first, at most pageSize. getMessagesAroundMsgId
     * passes targetMsgId - 1 so the target itself is included.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND id > :minMsgId 
        AND owner_id = :ownerId 
        ORDER BY id ASC 
        LIMIT :pageSize
    """)
    suspend fun getNewerMessagesByMsgId(sessionId: Long, groupId: Long, ownerId: Long, minMsgId: Long, pageSize: Int): List<ChatMessageEntity>

    /**
     * Both bounds are exclusive and order is descending, so when more rows fit than pageSize,
     * those nearest maxMsgId come back. With min 10, max 100 and pageSize 20, the result is ids 99
     * down to 80.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND id < :maxMsgId 
        AND id > :minMsgId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT :pageSize
    """)
    suspend fun getNewerMessagesBetweenIds(sessionId: Long, groupId: Long, ownerId: Long, minMsgId: Long, maxMsgId: Long, pageSize: Int): List<ChatMessageEntity>

    /**
     * Both bounds are inclusive and there is no limit, so a wide range returns every row in it.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND id >= :startMsgId 
        AND id <= :endMsgId 
        AND owner_id = :ownerId 
        ORDER BY id ASC
    """)
    suspend fun getMessagesInRange(sessionId: Long, groupId: Long, ownerId: Long, startMsgId: Long, endMsgId: Long): List<ChatMessageEntity>

    /**
     * Returns this chat's status 7 rows in ascending id order. insertAllWithReconciliation matches
     * incoming server messages against this list.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND owner_id = :ownerId 
        AND status = 7
        ORDER BY id ASC
    """)
    suspend fun getPendingMessages(sessionId: Long, groupId: Long, ownerId: Long): List<ChatMessageEntity>

    /**
     * Flow form of getPendingMessages, re-emitted after each table write.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND owner_id = :ownerId 
        AND status = 7
        ORDER BY id ASC
    """)
    fun observePendingMessages(sessionId: Long, groupId: Long, ownerId: Long): Flow<List<ChatMessageEntity>>

    /**
     * Returns every row above fromMsgId with no order and no limit, and re-emits on every write to
     * the table.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE ((chat_session_id = :sessionId AND chat_session_id > 0) OR (group_id = :groupId AND group_id > 0))
        AND owner_id = :ownerId 
        AND id > :fromMsgId
        """)
    fun getMessagesStatusFromIdFlow(sessionId: Long, groupId: Long,ownerId: Long, fromMsgId: Long): Flow<List<ChatMessageEntity>>


    /**
     * Emits null while the session has no rows.
     */
    @Transaction
    @Query("""
        SELECT id FROM chat_messages 
        WHERE chat_session_id = :sessionId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT 1""")
    fun observeLatestSessionMessageId(sessionId: Long, ownerId: Long): Flow<Long?>

    /**
     * Emits the whole latest row, or null for an empty session.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE chat_session_id = :sessionId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT 1""")
    fun observeLatestSessionMessage(sessionId: Long, ownerId: Long): Flow<ChatMessageEntity?>

    /**
     * Group counterpart: the highest id, or null when the group is empty.
     */
    @Transaction
    @Query("""
        SELECT id FROM chat_messages 
        WHERE group_id = :groupId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT 1""")
    fun observeLatestGroupMessageId(groupId: Long, ownerId: Long): Flow<Long?>

    /**
     * Group counterpart: the newest row, or null when the group is empty.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_messages 
        WHERE group_id = :groupId 
        AND owner_id = :ownerId 
        ORDER BY id DESC 
        LIMIT 1""")
    fun observeLatestGroupMessage(groupId: Long, ownerId: Long): Flow<ChatMessageEntity?>

    /**
     * 插入或更新消息
     * 自己发出且已有服务器 msgId 的消息：先按时间戳+用户查找本会话/群组中发送中(status 7)的本地消息，
     * 再按非空的 ClientMsgId 查找，找到则删除本地消息后插入新消息
     * 其余情况按 msgId 查找：不存在则插入，存在则只更新状态和已读标记
     */
    @Transaction
    suspend fun insertOrUpdateSelectively(
        message: ChatMessageEntity,
    ) {
           // 1. 先尝试按时间戳 + 用户ID 查找本地消息
           var localMsg: ChatMessageEntity? = null
           // Only own messages that already carry a server msgId are reconciled against their
           // local sending row. Everything else, and own messages with no local match, fall
           // through to the msgId upsert below.
           if (message.isSelfMessage && message.msgId > 0) {
               // The query's "chat_session_id OR group_id" also matches other chats' rows (a
               // private message has group id 0, a group message session id 0), and other own
               // messages may share the timestamp: only a sending row of this chat is its copy.
               localMsg = getMessageByTimestampAndUserId(
                   message.timestamp,
                   message.userId,
                   message.chatSessionId,
                   message.groupId,
                   message.ownerId
               )?.takeIf {
                   // For a private message with group id 0 and session 12, the match must have
                   // group id 0 and session 12. For a group message with group id 9, only the
                   // group id is compared.
                   it.status == 7 && it.groupId == message.groupId &&
                       (message.groupId > 0 || it.chatSessionId == message.chatSessionId)
               }
               // 如果通过时间戳没找到，尝试通过 ClientMsgId 查找. Without one (a push or a fetch
               // gives '') it would match any own row that came from the server.
               if (localMsg == null && !message.clientMsgId.isNullOrEmpty()) {
                   // This path has no status or chat check of its own. The query may hand back any
                   // status 7 row of the owner, whatever its chat or user, and it prefers such
                   // rows over others.
                   localMsg = getMessageByClientMsgIdAndUserId(
                       message.clientMsgId,
                       message.userId,
                       message.chatSessionId,
                       message.groupId,
                       message.ownerId
                   )
               }
               
               // Delete runs before insert, so the local copy is gone even when its key differs
               // from the server copy's. Both run in this method's transaction, so observers see
               // only the final state.
               if (localMsg != null) {
                   // 删除本地消息，插入新消息
                   delete(localMsg)
                   insert(message)
                   // Returning here skips the msgId upsert, so a reconciled message is never also
                   // updated in place.
                   return
               }
           }
           
           // 2. 处理常规消息或未在本地找到时间戳/ClientMsgId的 Sending 消息 (按 ID 兜底 Upsert)
           val existingMsg = getByMsgId(message.chatSessionId, message.groupId, message.msgId, message.ownerId)
           // Lookup is by server id within this chat. When no row is found, insert is used; when
           // one exists, only status and the read flag are copied over, and the other fields of
           // message are discarded.
           if (existingMsg == null) {
               // insert uses REPLACE, so a key clash elsewhere still ends with this row stored.
               insert(message)
           } else {
               // 已存在则部分更新
               updateSpecificFields(
                   message.msgId, message.ownerId, message.status, message.isMessageRead, 
                   message.chatSessionId, message.groupId
               )
           }
    }

    /**
     * Batch form of insertOrUpdateSelectively. It matches only by timestamp against this chat's
     * status 7 rows, with no clientMsgId fallback and no partial update, so an existing row with
     * the same key is overwritten whole by insertAll's REPLACE.
     */
    @Transaction
    suspend fun insertAllWithReconciliation(
        messages: List<ChatMessageEntity>,
        sessionId: Long,
        groupId: Long,
        ownerId: Long
    ) {
        // An empty list returns before any query runs.
        if (messages.isEmpty()) return

        // One query loads every pending row of the chat, instead of one lookup per message.
        val existingSendings = getPendingMessages(sessionId, groupId, ownerId)

        // With nothing pending there is nothing to match, so the whole batch is inserted directly.
        if (existingSendings.isEmpty()) {
            insertAll(messages)
            return
        }

        // 把 sending 消息按 timestamp 放入 Map，O(1) 查找
        val sendingByTs = existingSendings.associateBy { it.timestamp }

        // Holds every incoming message in order, matched or not.
        val toInsert = mutableListOf<ChatMessageEntity>()
        // A set, so a pending row matched by two incoming messages is deleted only once.
        val toDelete = mutableSetOf<ChatMessageEntity>()

        // associateBy keeps only the last pending row for each timestamp, so if two pending rows
        // share a timestamp only one of them can be matched and removed.
        for (msg in messages) {
            // Same condition as in insertOrUpdateSelectively: only own messages that already carry
            // a server id can replace a pending row.
            if (msg.isSelfMessage && msg.msgId > 0) {
                // Only the timestamp is compared here, not the user or the client message id.
                val sending = sendingByTs[msg.timestamp]
                if (sending != null) {
                    toDelete.add(sending)
                    toInsert.add(msg)
                    // A matched message is already queued for insert, so continue stops it from
                    // being added twice.
                    continue
                }
            }
            // Unmatched messages go in unchanged, and REPLACE settles any key clash with stored
            // rows.
            toInsert.add(msg)
        }

        // Deletes run before inserts, so a pending row whose key equals an incoming row's is not
        // removed after that row has been written. toList is needed because deleteAll takes a
        // List.
        if (toDelete.isNotEmpty()) deleteAll(toDelete.toList())
        // toInsert always holds every input message here, so this check only guards the call form.
        if (toInsert.isNotEmpty()) insertAll(toInsert)
    }

    /**
     * 获取会话中指定消息的位置（基于ID排序的行号）
     * 用于快速定位消息在会话中的位置
     */
    @Transaction
    @Query("SELECT row_number FROM (SELECT id, ROW_NUMBER() OVER (ORDER BY id) as row_number FROM chat_messages WHERE chat_session_id = :sessionId AND owner_id = :ownerId) WHERE id = :msgId")
    suspend fun getMessagePositionInSession(sessionId: Long, ownerId: Long, msgId: Long): Int?

    /**
     * 获取群组中指定消息的位置（基于ID排序的行号）
     * 用于快速定位消息在群组中的位置
     */
    @Transaction
    @Query("SELECT row_number FROM (SELECT id, ROW_NUMBER() OVER (ORDER BY id) as row_number FROM chat_messages WHERE group_id = :groupId AND owner_id = :ownerId) WHERE id = :msgId")
    suspend fun getMessagePositionInGroup(groupId: Long, ownerId: Long, msgId: Long): Int?

    /**
     * 获取以目标消息为中心的消息块（用于快速跳转）
     * 
     * 实现逻辑：
     * 1. 分两步查询：先获取历史消息，再获取目标消息及后续消息
     * 2. 合并结果：非发送中的消息在前并按 msgId 降序，发送中的消息在后并按时间戳降序
     * 
     * @param sessionId 会话ID
     * @param groupId 群组ID
     * @param ownerId 当前用户ID（确保数据隔离）
     * @param targetMsgId 目标消息ID
     * @param limit 消息总数上限
     * @return 以目标消息为中心的消息块
     */
    suspend fun getMessagesAroundMsgId(
        sessionId: Long, 
        groupId: Long, 
        ownerId: Long,
        targetMsgId: Long,
        limit: Int = 50
    ): List<ChatMessageEntity>{
        // 获取小于目标消息的消息（历史消息）
        val olderMessages = getOlderMessagesByMsgId(sessionId,groupId, ownerId,targetMsgId, limit / 2)
        // 获取大于等于目标消息的消息（目标消息+更新的消息）
        val newerMessages = getNewerMessagesByMsgId(sessionId,groupId, ownerId, targetMsgId-1, limit / 2 + 1)
            
        // 合并结果并按 msgId 降序排列（新 -> 旧）
        val comparator: Comparator<ChatMessageEntity> = Comparator<ChatMessageEntity> { o1, o2 -> compareValues(o1.isSending, o2.isSending) }
            .thenByDescending { entity: ChatMessageEntity ->
                if (entity.isSending) 0 else entity.msgId
            }
            .thenByDescending { entity: ChatMessageEntity ->
                if (entity.isSending) entity.timestamp else 0
            }
        // Rows where isSending is false sort first, because compareValues puts false before true.
        // Among them, higher msgId comes first; among sending rows, msgId keys are all 0, so the
        // later timestamp comes first. For example, rows with msgIds 30 and 12 plus sending rows
        // at timestamps 500 and 800 order as 30, 12, 800, 500.
        val comparator2: Comparator<ChatMessageEntity> = Comparator { o1, o2 -> 
            comparator.compare(o1, o2)
        }
        // With limit 50, older supplies up to 25 rows with ids below the target and newer up to 26
        // rows with ids from the target upward. The two id ranges don't overlap, so the result
        // holds at most 51 rows with no duplicates.
        return (olderMessages + newerMessages).sortedWith(comparator2)
    }
}
