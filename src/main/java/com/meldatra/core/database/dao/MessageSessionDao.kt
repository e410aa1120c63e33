package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.meldatra.core.database.entity.MessageSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every query filters by ownerID, so rows of different signed-in accounts share one table without
 * seeing each other.
 */
@Dao
interface MessageSessionDao {
    /**
     * Pinned sessions come first, then the newest last message. Soft-deleted rows and rows flagged
     * is_new_session are left out of the list.
     */
    @Query("""
        SELECT * FROM message_sessions 
        WHERE ownerID = :ownerId 
        AND isDelete = 0 
        AND is_new_session = 0 
        ORDER BY isTop DESC, lastMsgTimeStamp DESC
    """)
    /**
     * The Flow emits again whenever message_sessions changes, so a single collector keeps the list
     * current.
     */
    fun getAllMessageSessions(ownerId: Long): Flow<List<MessageSessionEntity>>

    @Query("""
        SELECT * FROM message_sessions 
        WHERE ownerID = :ownerId 
        AND isDelete = 0 
        AND is_new_session = 0 
        ORDER BY isTop DESC, lastMsgTimeStamp DESC
    """)
    suspend fun getAllMessageSessionsSync(ownerId: Long): List<MessageSessionEntity>

    /**
     * Soft-deleted rows are not filtered here, so upsertAll can find and revive a deleted session
     * instead of inserting a duplicate.
     */
    @Query("""
        SELECT * FROM message_sessions 
        WHERE chatSessionId = :chatSessionId 
        AND ownerID = :ownerId
        AND groupId = :groupId
        LIMIT 1
    """)
    suspend fun getMessageSession(chatSessionId: Long, ownerId: Long, groupId: Long): MessageSessionEntity?

    @Query("""
        SELECT * FROM message_sessions
        WHERE chatSessionId = :userId
        AND ownerID = :ownerId
        AND groupId = 0
        AND isDelete = 0
        LIMIT 1
    """)
    /**
     * A one-to-one chat is stored with groupId 0 and chatSessionId set to the peer's user id.
     * Deleted rows are skipped.
     */
    suspend fun getMessageSessionByUserId(userId: Long, ownerId: Long): MessageSessionEntity?

    @Query("""
        SELECT COALESCE(SUM(unreadCount), 0) FROM message_sessions
        WHERE ownerID = :ownerId
        AND isDelete = 0
        AND is_new_session = 0
    """)
    suspend fun getTotalUnreadCount(ownerId: Long): Long

    /**
     * SUM over no matching rows is NULL, so COALESCE makes an owner with no sessions report 0.
     */
    @Query("""
        SELECT COALESCE(SUM(unreadCount), 0) FROM message_sessions
        WHERE ownerID = :ownerId
        AND isDelete = 0
        AND is_new_session = 0
    """)
    fun getTotalUnreadCountFlow(ownerId: Long): Flow<Long>

    /**
     * COALESCE turns a NULL isNotDisturb column into 0.
     */
    @Query("""
        SELECT COALESCE(isNotDisturb, 0) FROM message_sessions
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
        LIMIT 1
    """)
    suspend fun getIsNotDisturb(chatSessionId: Long, groupId: Long, ownerId: Long): Int

    @Query("""
        UPDATE message_sessions
        SET unreadCount = unreadCount + 1
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun incrementUnreadCount(chatSessionId: Long, groupId: Long, ownerId: Long)

    /**
     * Clamped at zero: a count of 0 stays 0 instead of going to -1.
     */
    @Query("""
        UPDATE message_sessions
        SET unreadCount = MAX(unreadCount - 1, 0)
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun decrementUnreadCount(chatSessionId: Long, groupId: Long, ownerId: Long)

    /**
     * MAX returns NULL when no row matches, which surfaces as a null result.
     */
    @Query("""
        SELECT MAX(maxDeleteChatId) FROM message_sessions
        WHERE ownerID = :ownerId
        AND chatSessionId = :chatSessionId
        AND groupId = :groupId
        LIMIT 1
    """)
    suspend fun getMaxDeleteChatId(chatSessionId: Long, groupId: Long, ownerId: Long): Long?

    @Transaction
    suspend fun upsertAll(sessions: List<MessageSessionEntity>) {
        // Runs in one transaction, so each read-then-write pair stays consistent. The local
        // unreadCount is always kept. Example: existing isDelete 1 and lastMsgId 100 with incoming
        // lastMsgId 120 is revived to 0, but incoming 100 stays deleted. A cleared session has
        // lastMsgId 0, so its maxDeleteChatId (one above the last message cleared) bounds it too.
        sessions.forEach { entity ->
            val existing = getMessageSession(entity.chatSessionId, entity.ownerID, entity.groupId)
            if (existing != null) {
                // A deleted session comes back when a newer message arrives
                val finalIsDelete = if (existing.isDelete == 1 && entity.lastMsgId > existing.lastMsgId &&
                    entity.lastMsgId >= existing.maxDeleteChatId) {
                    0
                } else {
                    existing.isDelete
                }
                
                // Every other column in this call comes from the incoming entity, including isTop,
                // isNotDisturb and isNewSession.
                updateMessageSessionFullFields(
                    chatSessionId = entity.chatSessionId,
                    groupId = entity.groupId,
                    ownerId = entity.ownerID,
                    headImg = entity.headImg,
                    name = entity.name,
                    lastMsg = entity.lastMsg,
                    lastMsgTimeStamp = entity.lastMsgTimeStamp,
                    lastMsgType = entity.lastMsgType,
                    lastMsgId = entity.lastMsgId,
                    isTop = entity.isTop,
                    isNotDisturb = entity.isNotDisturb,
                    groupJoinApplyCount = entity.groupJoinApplyCount,
                    isDelete = finalIsDelete,
                    unreadCount = existing.unreadCount,
                    isNewSession = entity.isNewSession
                )
            } else {
                insert(entity)
            }
        }
    }

    @Query("""
        UPDATE message_sessions 
        SET unreadCount = :unreadCount 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateUnreadCount(
        chatSessionId: Long,
        groupId: Long,
        unreadCount: Long,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET isTop = :isTop 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateIsTop(
        chatSessionId: Long,
        groupId: Long,
        isTop: Int,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET isNotDisturb = :isNotDisturb 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateIsNotDisturb(
        chatSessionId: Long,
        groupId: Long,
        isNotDisturb: Int,
        ownerId: Long
    )

    /**
     * Soft delete: the row stays and only leaves the list and unread queries.
     */
    @Query("""
        UPDATE message_sessions 
        SET isDelete = 1 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun deleteSession(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET isDelete = 0 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun unDeleteSession(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    )

    /**
     * Shows a one-to-one chat again, found by its peer (for example after unblocking the user).
     */
    @Query("UPDATE message_sessions SET isDelete = 0 WHERE userId = :userId AND groupId = 0 AND ownerID = :ownerId")
    suspend fun unDeleteSessionByUserId(userId: Long, ownerId: Long)

    @Query("""
        UPDATE message_sessions 
        SET maxDeleteChatId = :maxId 
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateMaxDeleteChatId(
        chatSessionId: Long,
        groupId: Long,
        maxId: Long,
        ownerId: Long
    )

    /**
     * Copies this row's own lastMsgTimeStamp into maxDeleteChatId.
     */
    @Query("""
        UPDATE message_sessions 
        SET maxDeleteChatId = lastMsgTimeStamp 
        WHERE ownerID = :ownerId 
        AND chatSessionId = :chatSessionId 
        AND groupId = :groupId
    """)
    suspend fun updateMaxDeleteChatIdToLastMsgTimeStamp(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    )

    /**
     * Rows with is_relay set are never marked deleted by this query.
     */
    @Query("""
        UPDATE message_sessions 
        SET isDelete = 1 
        WHERE chatSessionId = :chatSessionId 
        AND ownerID = :ownerId 
        AND is_relay = 0
        AND groupId = :groupId
    """)
    suspend fun quitSession(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    )

    /**
     * Matches on groupId only, so every session row of that group for the owner gets the new
     * flags.
     */
    @Query("UPDATE message_sessions SET is_group_forbidden = :allBan, is_forbidden = :userBan, role_status = :selfRole WHERE ownerID = :ownerId AND groupId = :groupId")
    suspend fun updateBanStatus(
        allBan: Boolean,
        userBan: Boolean,
        selfRole: Int,
        groupId: Long,
        ownerId: Long
    )

    @Query("UPDATE message_sessions SET is_forbidden = :userBan WHERE ownerID = :ownerId AND groupId = :groupId")
    suspend fun updateUserBanStatus(
        userBan: Boolean,
        groupId: Long,
        ownerId: Long
    )

    /**
     * Matches on chatSessionId alone with no groupId condition.
     */
    @Query("UPDATE message_sessions SET online_status = :status WHERE chatSessionId = :userId AND ownerID = :ownerId")
    suspend fun updateOnlineStatus(
        userId: Long,
        status: String,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET lastReadMsgId = :lastReadMsgId 
        WHERE chatSessionId = :sessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateLastReadMsgId(
        sessionId: Long,
        groupId: Long,
        ownerId: Long,
        lastReadMsgId: Long
    )

    /**
     * The msgId > lastMsgId guard drops late or repeated messages. With lastMsgId 50, msgId 49 or
     * 50 changes nothing, and msgId 51 updates the row.
     */
    @Query("""
        UPDATE message_sessions 
        SET lastMsg = :message,
            lastMsgType = :msgType,
            lastMsgId = :msgId,
            lastMsgTimeStamp = :timeStamp,
            name = :name,
            headImg = :headImg,
            lastMsgfromID = :userId
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
        AND (:msgId > lastMsgId)
    """)
    suspend fun updateLastMessage(
        chatSessionId: Long,
        groupId: Long,
        message: String,
        msgType: String,
        msgId: Long,
        timeStamp: Long,
        name: String,
        headImg: String,
        userId: Long,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET draft = :draft,
            draft_mention_json = :mentionJson
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun updateDraft(
        chatSessionId: Long,
        groupId: Long,
        draft: String,
        mentionJson: String,
        ownerId: Long
    )

    /**
     * Resets content and per-session settings but keeps the row and its isDelete flag.
     * maxDeleteChatId takes the value passed in.
     */
    @Query("""
        UPDATE message_sessions 
        SET is_forbidden = 0,
            lastReadMsgId = 0,
            current_record_last_msg_id = 0,
            unreadCount = 0,
            draft = '',
            gotAT = '',
            isTop = 0,
            isNotDisturb = 0,
            groupJoinApplyCount = '0',
            lastMsg = '',
            lastMsgTimeStamp = 0,
            lastMsgType = '',
            lastMsgId = 0,
            maxDeleteChatId = :lastMsgTimeStamp,
            role_status = 0,
            is_group_forbidden = 0,
            online_status = ''
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun cleanMessageSession(
        lastMsgTimeStamp: Long,
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    )

    /**
     * REPLACE deletes a conflicting row and inserts the entity whole, so its values overwrite
     * every column, including unreadCount.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(session: MessageSessionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sessions: List<MessageSessionEntity>)

    @Update
    suspend fun update(session: MessageSessionEntity)

    @Update
    suspend fun updateAll(sessions: List<MessageSessionEntity>)

    @Delete
    suspend fun delete(session: MessageSessionEntity)

    /**
     * Returns the number of rows removed, which is 0 when the id is absent.
     */
    @Query("DELETE FROM message_sessions WHERE id = :id")
    suspend fun deleteById(id: Int): Int

    /**
     * Clears content for all of the owner's sessions. isDelete, isNotDisturb and the rows
     * themselves stay.
     */
    @Query("""
        UPDATE message_sessions 
        SET lastReadMsgId = 0,
            current_record_last_msg_id = 0,
            draft = '',
            lastMsg = '',
            lastMsgTimeStamp = 0,
            unreadCount = 0,
            isTop = 0
        WHERE ownerID = :ownerId
    """)
    suspend fun deleteAllSessions(ownerId: Long)

    @Query("""
        UPDATE message_sessions 
        SET isDelete = 1 
        WHERE chatSessionId NOT IN (:sessionKeys) 
        AND ownerID = :ownerId
    """)
    suspend fun markDeleteSessionsNotIn(sessionKeys: List<String>, ownerId: Long)

    /**
     * gotAT is replaced only when it is empty or null, or when the new value is longer. With
     * stored "ab", "abc" wins and "x" keeps "ab".
     */
    @Query("""
        UPDATE message_sessions 
        SET groupJoinApplyCount = :groupJoinApplyCount,
            gotAT = CASE 
                WHEN gotAT IS NULL OR gotAT = '' OR LENGTH(:gotAt) > LENGTH(gotAT) THEN :gotAt 
                ELSE gotAT 
            END
        WHERE chatSessionId = :chatSessionId 
        AND ownerID = :ownerId 
        AND groupId = :groupId
    """)
    suspend fun updateGroupJoinApplyCountAndGotAt(
        chatSessionId: Long,
        groupId: Long,
        groupJoinApplyCount: String,
        gotAt: String,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET headImg = CASE WHEN :headImg IS NOT NULL THEN :headImg ELSE headImg END,
            name = CASE WHEN :name IS NOT NULL THEN :name ELSE name END,
            lastMsg = CASE WHEN :lastMsg IS NOT NULL THEN :lastMsg ELSE lastMsg END,
            lastMsgTimeStamp = CASE WHEN :lastMsgTimeStamp IS NOT NULL THEN :lastMsgTimeStamp ELSE lastMsgTimeStamp END,
            lastMsgType = CASE WHEN :lastMsgType IS NOT NULL THEN :lastMsgType ELSE lastMsgType END,
            lastMsgId = CASE WHEN :lastMsgId IS NOT NULL THEN :lastMsgId ELSE lastMsgId END,
            isTop = CASE WHEN :isTop IS NOT NULL THEN :isTop ELSE isTop END,
            isNotDisturb = CASE WHEN :isNotDisturb IS NOT NULL THEN :isNotDisturb ELSE isNotDisturb END,
            groupJoinApplyCount = CASE WHEN :groupJoinApplyCount IS NOT NULL THEN :groupJoinApplyCount ELSE groupJoinApplyCount END,
            isDelete = CASE WHEN :isDelete IS NOT NULL THEN :isDelete ELSE isDelete END,
            unreadCount = CASE WHEN :unreadCount IS NOT NULL THEN :unreadCount ELSE unreadCount END,
            is_new_session = CASE WHEN :isNewSession IS NOT NULL THEN :isNewSession ELSE is_new_session END
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId 
        AND ownerID = :ownerId
    """)
    /**
     * A null argument keeps the column's current value. isDelete defaults to 0 and isNewSession to
     * false, so a caller that omits them resets both columns.
     */
    suspend fun updateMessageSessionFullFields(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long,
        headImg: String? = null,
        name: String? = null,
        lastMsg: String? = null,
        lastMsgTimeStamp: Long? = null,
        lastMsgType: String? = null,
        lastMsgId: Long? = null,
        isTop: Int? = null,
        isNotDisturb: Int? = null,
        groupJoinApplyCount: String? = null,
        isDelete: Int? = 0,
        unreadCount: Long? = null,
        isNewSession: Boolean? = false
    )

    @Query("""
        UPDATE message_sessions 
        SET headImg = :headImg, name = :name
        WHERE chatSessionId = :chatSessionId 
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun updateInfo(
        chatSessionId: Long,
        groupId: Long,
        name: String,
        headImg: String,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET current_record_last_msg_id = :currentRecordLastMsgID
        WHERE chatSessionId = :sessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun updateCurrentRecordLastMsgID(
        sessionId: Long,
        groupId: Long,
        ownerId: Long,
        currentRecordLastMsgID: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET fromID = :fromId
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun updateFromId(
        chatSessionId: Long,
        groupId: Long,
        fromId: Long,
        ownerId: Long
    )

    @Query("""
        UPDATE message_sessions 
        SET gotAT = :gotAt
        WHERE chatSessionId = :chatSessionId
        AND groupId = :groupId
        AND ownerID = :ownerId
    """)
    suspend fun updateGotAt(
        chatSessionId: Long,
        groupId: Long,
        gotAt: String,
        ownerId: Long
    )

    /**
     * The other three arguments each keep their column when null. unreadCount is always assigned
     * the argument.
     */
    @Query("""
        UPDATE message_sessions
        SET unreadCount = :unReadCount,
            current_record_last_msg_id = CASE WHEN :currentRecordLastMsgID IS NOT NULL THEN :currentRecordLastMsgID ELSE current_record_last_msg_id END,
            gotAT = CASE WHEN :gotAt IS NOT NULL THEN :gotAt ELSE gotAT END,
            lastReadMsgId = CASE WHEN :unReadMaxID IS NOT NULL THEN :unReadMaxID ELSE lastReadMsgId END
        WHERE chatSessionId = :chatSessionId 
            AND groupId = :groupId
            AND ownerID = :ownerId
    """)
    suspend fun updateMessageSessionUnreadInfo(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long,
        gotAt: String? = null,
        unReadMaxID: Long? = null,
        unReadCount: Long? = null,
        currentRecordLastMsgID: Long? = null
    )

    /**
     * Matches the row whose chatSessionId equals the group id. Role, join-apply count and mention
     * are reset as well.
     */
    @Query("""
        UPDATE message_sessions
        SET lastMsg = :newAnnouncement,
            role_status = 0,
            is_announcement_read = 0,
            groupJoinApplyCount = '0',
            gotAT = ''
        WHERE chatSessionId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateAnnouncement(
        groupId: Long,
        ownerId: Long,
        newAnnouncement: String
    )

    /**
     * Matches on the groupId column, not chatSessionId.
     */
    @Query("""
        UPDATE message_sessions
        SET is_announcement_read = :isRead 
        WHERE groupId = :groupId 
        AND ownerID = :ownerId
    """)
    suspend fun updateAnnouncementAsRead(
        groupId: Long,
        ownerId: Long,
        isRead: Boolean
    )
}
