/*
 * Runs the chat message queries over SQLite through Room. Each suspend method runs its statement
 * on Room's executors, and each Flow method re-runs its query whenever chat_messages changes.
 * Writes go through three entity adapters or through shared prepared statements that are acquired,
 * bound, executed inside a transaction and released. Reads bind a pooled RoomSQLiteQuery and map
 * every cursor row through one converter. Each direct statement opens a child Sentry span under
 * the caller's current span when there is one, and finishes it in a finally block. Three compound
 * operations run interface default bodies inside one Room transaction.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.ChatMessageEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to chat_messages. The server message id is the msg_id column (id is a local counter
 * that stays 0), the sender is user_id, and a message the server deleted keeps its row with status 0.
 * Rows are keyed by (chat_session_id, group_id, msg_id, owner_id, timestamp), so a message still
 * being sent (msg_id 0, status 7) and its confirmed copy can both exist until they are reconciled.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  // The single database handle shared by every adapter, statement and query here. Each write below
  // begins and ends its transaction on it, and each Flow registers chat_messages with its
  // invalidation tracking, so a write through any of these methods wakes every live flow.
  private final RoomDatabase __db;

  // Used by insert and insertAll. INSERT OR REPLACE means a key conflict removes the stored row
  // before the new one goes in, so storing the same message twice leaves one row holding the later
  // values. Text fields the new entity leaves null become NULL, because the whole row is replaced
  // rather than merged.
  private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;

  // Used by update. It matches on the five key columns and rewrites all 27 columns from the
  // entity, so a change to one field must start from a complete stored entity, or every other
  // field is overwritten with whatever the passed entity holds.
  private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __updateAdapterOfChatMessageEntity;

  // Used by delete and deleteAll. Only the entity's five key values are read, so an entity rebuilt
  // with the right session, group, msg_id, owner and timestamp removes the row even if all its
  // other fields differ.
  private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __deletionAdapterOfChatMessageEntity;

  // The fields from here down hold shared statements. Each is compiled on first acquire and reused
  // afterwards. If another call already holds the shared one, acquire hands out a separate
  // statement, so two concurrent calls never overwrite each other's bindings.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionMessagesExceptLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMessagesExceptLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSendingMessagesByOwner;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageWithNewId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSendingMessageTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSendFailed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSendSuccess;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSpecificFields;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByTimestampAndUser;

  private final SharedSQLiteStatement __preparedStmtOfMarkMessageAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkSessionMessagesAsReadBeforeId;

  private final SharedSQLiteStatement __preparedStmtOfMarkGroupMessagesAsReadBeforeId;

  private final SharedSQLiteStatement __preparedStmtOfMarkSessionMessagesAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkGroupMessagesAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkMessageAsDeleted;

  private final SharedSQLiteStatement __preparedStmtOfMarkMessagesAsDeletedByUserId;

  private final SharedSQLiteStatement __preparedStmtOfMarkMessageAsBurned;

  private final SharedSQLiteStatement __preparedStmtOfClearSessionMessages;

  private final SharedSQLiteStatement __preparedStmtOfClearGroupMessages;

  // Builds every adapter and statement holder up front. None of them compiles SQL until first
  // used, so creating the DAO does not touch the database file.
  public ChatMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This column list fixes the bind indexes in bind(): 1 is id, 2 msg_id, 9 timestamp, 10
        // status, 16 chat_session_id, 18 group_id, 22 owner_id and 27 ClientMsgId. A new column
        // means extending this list, the placeholder count and bind() together, or values land in
        // the wrong columns.
        return "INSERT OR REPLACE INTO `chat_messages` (`id`,`msg_id`,`user_id`,`user_nick_name`,`user_head_img`,`message`,`msg_type`,`create_time`,`timestamp`,`status`,`is_read`,`read_delete`,`auto_delete_time`,`quote`,`seq_id`,`chat_session_id`,`read_stamp`,`group_id`,`user_role`,`at_ids`,`group_info`,`owner_id`,`is_sending`,`send_error`,`local_file_path`,`quote_id`,`ClientMsgId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChatMessageEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMsgId());
        statement.bindLong(3, entity.getUserId());
        // Each nullable text field binds NULL explicitly when absent. bindString does not accept a
        // null value, so the null branch is required rather than optional.
        if (entity.getUserNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserNickName());
        }
        if (entity.getUserHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserHeadImg());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMessage());
        }
        if (entity.getMsgType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMsgType());
        }
        statement.bindLong(8, entity.getCreateTime());
        statement.bindLong(9, entity.getTimestamp());
        statement.bindLong(10, entity.getStatus());
        // is_read is an Int on the entity and is written unchanged. The read-marking and
        // unread-count statements below treat 0 as unread and 1 as read, so other values count as
        // read in some queries and match none of the updates.
        statement.bindLong(11, entity.isRead());
        statement.bindLong(12, entity.getReadDelete());
        statement.bindLong(13, entity.getAutoDeleteTime());
        if (entity.getQuote() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getQuote());
        }
        statement.bindLong(15, entity.getSeqId());
        statement.bindLong(16, entity.getChatSessionId());
        statement.bindLong(17, entity.getReadStamp());
        statement.bindLong(18, entity.getGroupId());
        statement.bindLong(19, entity.getUserRole());
        if (entity.getAtIds() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAtIds());
        }
        if (entity.getGroupInfo() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getGroupInfo());
        }
        statement.bindLong(22, entity.getOwnerId());
        // Booleans are stored as 1 or 0. The cursor converter reads any non-zero value back as
        // true, so the round trip keeps the flag.
        final int _tmp23 = entity.isSending() ? 1 : 0;
        statement.bindLong(23, _tmp23);
        final int _tmp24 = entity.getSendError() ? 1 : 0;
        statement.bindLong(24, _tmp24);
        if (entity.getLocalFilePath() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLocalFilePath());
        }
        statement.bindLong(26, entity.getQuoteId());
        // ClientMsgId keeps its capitals as the column name. The client-id lookup below uses the
        // same spelling, and SQLite compares column names without regard to case.
        if (entity.getClientMsgId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getClientMsgId());
        }
      }
    };
    this.__updateAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET rewrites the key columns from the same entity that supplies the WHERE values, so a
        // call never moves a row to a new key. It touches at most the row already holding this
        // key, and when none exists handle returns 0 and nothing is inserted.
        return "UPDATE OR REPLACE `chat_messages` SET `id` = ?,`msg_id` = ?,`user_id` = ?,`user_nick_name` = ?,`user_head_img` = ?,`message` = ?,`msg_type` = ?,`create_time` = ?,`timestamp` = ?,`status` = ?,`is_read` = ?,`read_delete` = ?,`auto_delete_time` = ?,`quote` = ?,`seq_id` = ?,`chat_session_id` = ?,`read_stamp` = ?,`group_id` = ?,`user_role` = ?,`at_ids` = ?,`group_info` = ?,`owner_id` = ?,`is_sending` = ?,`send_error` = ?,`local_file_path` = ?,`quote_id` = ?,`ClientMsgId` = ? WHERE `chat_session_id` = ? AND `group_id` = ? AND `msg_id` = ? AND `owner_id` = ? AND `timestamp` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChatMessageEntity entity) {
        // Indexes 1 to 27 repeat the insert binding exactly. The SET list and the insert column
        // list must stay in the same order for the two adapters to write the same fields.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMsgId());
        statement.bindLong(3, entity.getUserId());
        if (entity.getUserNickName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserNickName());
        }
        if (entity.getUserHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserHeadImg());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMessage());
        }
        if (entity.getMsgType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMsgType());
        }
        statement.bindLong(8, entity.getCreateTime());
        statement.bindLong(9, entity.getTimestamp());
        statement.bindLong(10, entity.getStatus());
        statement.bindLong(11, entity.isRead());
        statement.bindLong(12, entity.getReadDelete());
        statement.bindLong(13, entity.getAutoDeleteTime());
        if (entity.getQuote() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getQuote());
        }
        statement.bindLong(15, entity.getSeqId());
        statement.bindLong(16, entity.getChatSessionId());
        statement.bindLong(17, entity.getReadStamp());
        statement.bindLong(18, entity.getGroupId());
        statement.bindLong(19, entity.getUserRole());
        if (entity.getAtIds() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAtIds());
        }
        if (entity.getGroupInfo() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getGroupInfo());
        }
        statement.bindLong(22, entity.getOwnerId());
        final int _tmp23 = entity.isSending() ? 1 : 0;
        statement.bindLong(23, _tmp23);
        final int _tmp24 = entity.getSendError() ? 1 : 0;
        statement.bindLong(24, _tmp24);
        if (entity.getLocalFilePath() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLocalFilePath());
        }
        statement.bindLong(26, entity.getQuoteId());
        if (entity.getClientMsgId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getClientMsgId());
        }
        // Indexes 28 to 32 fill the WHERE clause with the entity's own key, in the clause's order:
        // session, group, msg_id, owner, timestamp. For example, an entity with session 3, group
        // 0, msg_id 900, owner 7 and timestamp 1700 updates only that exact row.
        statement.bindLong(28, entity.getChatSessionId());
        statement.bindLong(29, entity.getGroupId());
        statement.bindLong(30, entity.getMsgId());
        statement.bindLong(31, entity.getOwnerId());
        statement.bindLong(32, entity.getTimestamp());
      }
    };
    this.__deletionAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A pending row (msg_id 0) and its confirmed copy differ in msg_id, so deleting one entity
        // leaves the other in place. The same holds for two copies with different timestamps.
        return "DELETE FROM `chat_messages` WHERE `chat_session_id` = ? AND `group_id` = ? AND `msg_id` = ? AND `owner_id` = ? AND `timestamp` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChatMessageEntity entity) {
        // The binding follows the WHERE clause: session, group, msg_id, owner, timestamp. An
        // entity with the right msg_id but a different timestamp deletes nothing.
        statement.bindLong(1, entity.getChatSessionId());
        statement.bindLong(2, entity.getGroupId());
        statement.bindLong(3, entity.getMsgId());
        statement.bindLong(4, entity.getOwnerId());
        statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches msg_id in every chat of the owner, not only one session or group. With a msg_id
        // of 0 it would remove every row of the owner still waiting for a server id.
        final String _query = "DELETE FROM chat_messages WHERE msg_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSessionMessagesExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only rows whose msg_id equals the given one. Example: rows 10, 11 and 12 with
        // latest 12 lose 10 and 11, and pending rows with msg_id 0 go as well. A latest id that is
        // not in the chat empties the chat completely.
        final String _query = "DELETE FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND msg_id <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMessagesExceptLatest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The group form of the statement above, keyed on group_id. With group rows 40, 41 and 42
        // and latest 42, rows 40 and 41 are removed.
        final String _query = "DELETE FROM chat_messages WHERE group_id = ? AND owner_id = ? AND msg_id <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSendingMessagesByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of the owner still marked sending (status 7), in every chat at once.
        // Confirmed and failed rows are untouched.
        final String _query = "DELETE FROM chat_messages WHERE status = 7 AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageWithNewId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Gives the owner's message with this timestamp and sender its server id and sets status 1
        // (sent). No chat id is part of the match, so the row is found in whichever chat holds it.
        final String _query = "UPDATE chat_messages SET msg_id = COALESCE(?, msg_id), status = 1 WHERE timestamp = ? AND user_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSendingMessageTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets a new timestamp and puts the row back to sending (status 7). Timestamp is one of
        // the five key columns, so afterwards the key-based update and delete adapters find this
        // row only under the new value.
        final String _query = "UPDATE chat_messages SET timestamp = ?, status = 7 WHERE owner_id = ? AND (chat_session_id = ? OR group_id = ?) AND timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSendFailed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks the send as failed (status 2). msg_id and timestamp stay as they were, so a later
        // call can still find the row by the same timestamp and sender.
        final String _query = "UPDATE chat_messages SET status = 2 WHERE timestamp = ? AND user_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSendSuccess = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same match and effect as updateMessageWithNewId: the server id goes into msg_id and
        // status becomes 1.
        final String _query = "UPDATE chat_messages SET msg_id = ?, status = 1 WHERE timestamp = ? AND user_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSpecificFields = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Overwrites status and is_read with exactly the given values. Unlike
        // updateMessagesStatusBatch, this can lower a status, for example from 6 back to 1.
        final String _query = "UPDATE chat_messages SET status = ?, is_read = ? WHERE msg_id = ? AND owner_id = ? AND (chat_session_id = ? OR group_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageByTimestampAndUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by timestamp and sender in every chat of the owner. This reaches a pending row
        // before it has a server id, because msg_id plays no part in the match.
        final String _query = "DELETE FROM chat_messages WHERE timestamp = ? AND user_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkMessageAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Read receipt for one message: is_read becomes 1, a status of 1 becomes 6 while any other
        // status stays, and read_stamp is set. The is_read = 0 condition makes a second call
        // change nothing, return 0 and keep the first read_stamp.
        final String _query = "UPDATE chat_messages SET is_read = 1, status = CASE WHEN status = 1 THEN 6 ELSE status END, read_stamp = ? WHERE is_read = 0 AND msg_id = ? AND (chat_session_id = ? OR group_id = ?) AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSessionMessagesAsReadBeforeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks every unread row of the session strictly below maxMsgId as read. With maxMsgId
        // 100, message 100 itself stays unread. Pending rows with msg_id 0 fall below any positive
        // bound and are marked too, though their status 7 stays as it is.
        final String _query = "UPDATE chat_messages SET is_read = 1, status = CASE WHEN status = 1 THEN 6 ELSE status END, read_stamp = ? WHERE is_read = 0 AND msg_id < ? AND chat_session_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkGroupMessagesAsReadBeforeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The group form, except that read_stamp is not written. Rows marked here keep the
        // read_stamp they already had, 0 for most.
        final String _query = "UPDATE chat_messages SET is_read = 1, status = CASE WHEN status = 1 THEN 6 ELSE status END WHERE is_read = 0 AND msg_id < ? AND group_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSessionMessagesAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks the whole session read with no msg_id bound and no read_stamp. Status 1 becomes 6,
        // as in the other read statements.
        final String _query = "UPDATE chat_messages SET is_read = 1, status = CASE WHEN status = 1 THEN 6 ELSE status END WHERE is_read = 0 AND chat_session_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkGroupMessagesAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The group form of the whole-chat read: every unread group row of the owner becomes read,
        // and status 1 becomes 6.
        final String _query = "UPDATE chat_messages SET is_read = 1, status = CASE WHEN status = 1 THEN 6 ELSE status END WHERE is_read = 0 AND group_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkMessageAsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The row stays in the table and only its status changes to 0. Counts, positions and
        // paging queries that do not filter on status still include it.
        final String _query = "UPDATE chat_messages SET status = 0 WHERE (chat_session_id = ? OR group_id = ?) AND owner_id = ? AND msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkMessagesAsDeletedByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks every message of one sender as deleted, in every session and group of the owner.
        final String _query = "UPDATE chat_messages SET status = 0 WHERE owner_id = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkMessageAsBurned = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Status 5 is what the burn-after-read queries below select, together with read_stamp
        // above 0.
        final String _query = "UPDATE chat_messages SET status = 5 WHERE (chat_session_id = ? OR group_id = ?) AND owner_id = ? AND msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSessionMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the session's rows outright, pending and deleted ones included. Unlike status 0,
        // nothing is left behind for later queries.
        final String _query = "DELETE FROM chat_messages WHERE chat_session_id = ? AND owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroupMessages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the group's rows outright for this owner. Rows of the same group stored under
        // another owner stay.
        final String _query = "DELETE FROM chat_messages WHERE group_id = ? AND owner_id = ?";
        return _query;
      }
    };
  }

  // Runs on Room's transaction executor inside its own transaction. It returns the row id the
  // insert reports, and a key conflict replaces the stored row instead of failing.
  @Override
  public Object insert(final ChatMessageEntity chatMessage, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The span is a child of whatever Sentry span is current when the callable runs. With none
        // current, _span is null and every span call below is skipped.
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        __db.beginTransaction();
        try {
          // The adapter acquires its shared statement, binds the entity and releases the statement
          // itself, so this method has no release of its own.
          final Long _result = __insertionAdapterOfChatMessageEntity.insertAndReturnId(chatMessage);
          // Marking the transaction successful before returning is what makes endTransaction
          // commit. An exception from the adapter skips this line, so endTransaction rolls back
          // and the span finishes without an OK status.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } finally {
          // endTransaction and span.finish sit in finally, so a failed write still closes the
          // transaction and still ends the span.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // All rows go in within one transaction, so a single failing row rolls back the whole list. The
  // returned ids follow the list's order, and an empty list returns an empty list without writing.
  @Override
  public Object insertAll(final List<ChatMessageEntity> chatMessages, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        __db.beginTransaction();
        try {
          // One insert per element on the same reused statement. Two elements with the same key
          // leave the later one stored.
          final List<Long> _result = __insertionAdapterOfChatMessageEntity.insertAndReturnIdsList(chatMessages);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Returns how many rows matched the entity's key. The result is 0 when the message is not
  // stored, and in that case nothing is inserted.
  @Override
  public Object update(final ChatMessageEntity chatMessage, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        __db.beginTransaction();
        try {
          // handle binds the entity's values and key, runs the update and returns the changed-row
          // count.
          final Integer _result = __updateAdapterOfChatMessageEntity.handle(chatMessage);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed, 0 when no row has the entity's exact key, timestamp
  // included.
  @Override
  public Object delete(final ChatMessageEntity chatMessage, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        __db.beginTransaction();
        try {
          // handle returns 1 at most here, since the five key values identify one row.
          final Integer _result = __deletionAdapterOfChatMessageEntity.handle(chatMessage);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Deletes each entity by its key in one transaction and reports no count. Any failure rolls back
  // every deletion in the list.
  @Override
  public Object deleteAll(final List<ChatMessageEntity> messages, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        __db.beginTransaction();
        try {
          // Entities with no stored match are passed over silently, and the rest are still
          // deleted.
          __deletionAdapterOfChatMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Returns how many rows were removed across all of the owner's chats.
  @Override
  public Object deleteByMsgId(final long msgId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        // acquire binds into the shared statement or, when another call holds it, into a fresh
        // one. The outer finally always hands it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        // The release sits in an outer finally, so it happens even when beginTransaction itself
        // throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the statement changed, and that count
            // is the method's result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          // Releasing makes the shared statement available to the next call of this method.
          // Skipping it would make every later call compile a fresh one.
          __preparedStmtOfDeleteByMsgId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed. 0 means the chat held nothing but rows with latestMsgId,
  // or nothing at all.
  @Override
  public Object deleteSessionMessagesExceptLatest(final long chatSessionId, final long ownerId, final long latestMsgId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionMessagesExceptLatest.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        // latestMsgId binds third, to the msg_id <> ? test. All three values are plain numbers, so
        // no null handling is needed.
        _stmt.bindLong(_argIndex, latestMsgId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteSessionMessagesExceptLatest.release(_stmt);
        }
      }
    }, $completion);
  }

  // Group form: rows of the group other than latestMsgId are removed. Example: with rows 5, 6, 7,
  // 0 and latest 7, the rows 5, 6 and the pending 0 go.
  @Override
  public Object deleteGroupMessagesExceptLatest(final long groupId, final long ownerId, final long latestMsgId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMessagesExceptLatest.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, latestMsgId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteGroupMessagesExceptLatest.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns how many pending rows were dropped, 0 when the owner has none.
  @Override
  public Object deleteSendingMessagesByOwner(final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSendingMessagesByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteSendingMessagesByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows promoted, 0 when no stored row has this timestamp and sender under
  // the owner.
  @Override
  public Object updateMessageWithNewId(final long newMsgId, final long timestamp, final long userId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageWithNewId.acquire();
        int _argIndex = 1;
        // Binding follows the SQL: the new id first, then timestamp, sender and owner for the
        // WHERE clause.
        _stmt.bindLong(_argIndex, newMsgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMessageWithNewId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Parameters arrive as owner, session, group, old, new, but bind in the SQL's order. Example:
  // (7, 3, 9, 1000, 2000) gives timestamp 2000 and status 7 to rows of owner 7 stamped 1000 in
  // session 3 or group 9.
  @Override
  public Object updateSendingMessageTimestamp(final long ownerId, final long sessionId, final long groupId, final long oldTimestamp, final long newTimestamp, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendingMessageTimestamp.acquire();
        int _argIndex = 1;
        // The new timestamp is the first placeholder, in SET. The old one is the last, in WHERE.
        _stmt.bindLong(_argIndex, newTimestamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, oldTimestamp);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateSendingMessageTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows marked failed, 0 when no row has this timestamp and sender.
  @Override
  public Object updateMessageSendFailed(final long timestamp, final long userId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSendFailed.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMessageSendFailed.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds the server id first, then the three match values. Returns the rows changed, which can be
  // more than one if several chats hold the same timestamp and sender.
  @Override
  public Object updateMessageSendSuccess(final long msgId, final long timestamp, final long userId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSendSuccess.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateMessageSendSuccess.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the interface's default body inside Room's withTransaction. Every statement that body
  // issues commits or rolls back together, and other writers wait until it ends.
  @Override
  public Object updateMessagesStatusBatchSafe(final List<Long> messageIds, final int status, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatMessageDao.DefaultImpls.updateMessagesStatusBatchSafe(ChatMessageDao_Impl.this, messageIds, status, sessionId, groupId, ownerId, __cont), $completion);
  }

  // The SQL text depends on the number of ids, so it is assembled on each call instead of coming
  // from a shared statement.
  @Override
  public Object updateMessagesStatusBatch(final List<Long> messageIds, final int status, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    // Status only moves upward, except status 0 (deleted by the server), which applies to any row.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
      // The builder is assembled inside the callable, so the text reflects the list as it is when
      // the call runs.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE chat_messages SET status = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" WHERE msg_id IN (");
      // The IN list gets one placeholder per id. A null list still gets one, bound to NULL, which
      // matches nothing. An empty list yields IN (), which SQLite treats as false. Both cases
      // update 0 rows.
      final int _inputSizeMessageIds3 = messageIds == null ? 1 : messageIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMessageIds3);
      // status is bound three times: once for the new value, once for the < comparison and once
      // for the = 0 test. With status 6, a row at 1 or 5 changes and one at 7 stays. With status
      // 0, every matched row changes.
      _stringBuilder.append(") AND (status < ");
      _stringBuilder.append("?");
      _stringBuilder.append(" OR ");
      _stringBuilder.append("?");
      _stringBuilder.append(" = 0) AND owner_id = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND (chat_session_id = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" OR group_id = ");
      _stringBuilder.append("?");
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled for each call, since the SQL text changes with the list
        // length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex++;
        if (messageIds == null) {
          _stmt.bindNull(_argIndex);
          _argIndex++;
        } else {
          for (Long _item : messageIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // After the ids the indexes continue. For ids [101, 102], status is bound at 1, the ids at
        // 2 and 3, status again at 4 and 5, then owner, session and group at 6 to 8.
        _stmt.bindLong(_argIndex, status);
        _argIndex++;
        _stmt.bindLong(_argIndex, status);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        // The transaction opens only after all binding is done, so a failure while building or
        // binding never leaves a transaction open.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return _result;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Binding follows the SQL: status and the read flag first, then msg_id, owner and the two chat
  // ids. Returns the rows changed.
  @Override
  public Object updateSpecificFields(final long msgId, final long ownerId, final int status, final boolean isRead, final long chatSessionId, final long groupId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpecificFields.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex++;
        // true becomes 1 and false 0, matching how is_read is read back as an Int.
        final int _tmpArg1 = isRead ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmpArg1);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, chatSessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateSpecificFields.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads run without a write transaction. The result is the first matching row, or null when no
  // row has this msg_id in the session or the group. With no ORDER BY, the first row SQLite
  // returns is the one picked when several match.
  @Override
  public Object getByMsgId(final long chatSessionId, final long groupId, final long msgId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE msg_id = ? AND (chat_session_id = ? OR group_id = ?) AND owner_id = ?";
    // The pooled query is acquired with room for exactly four arguments, matching the four
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex++;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the callable on Room's query executor rather than the transaction one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        // Passing false for copying reads straight from the live cursor. The finally closes the
        // cursor and returns the pooled query, so neither outlives the call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          // moveToFirst is false for an empty result, which becomes a null entity for the caller.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          // Releasing returns the RoomSQLiteQuery to Room's pool. The query was bound before
          // execute, so it is released only after the callable has used it.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches the local id column, not the server msg_id. When several rows share an id, the first
  // one SQLite returns is picked.
  @Override
  public Object getById(final long id, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a sender's message by its timestamp in this chat, skipping rows with status 0. LIMIT 1
  // picks one row when several share the timestamp.
  @Override
  public Object getMessageByTimestampAndUserId(final long timestamp, final long userId, final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    // Bind order follows the SQL, not the parameter list: timestamp, user, owner, then session and
    // group.
    final String _sql = "SELECT * FROM chat_messages WHERE timestamp = ? AND user_id = ? AND status <> 0 AND owner_id = ? AND (chat_session_id = ? OR group_id = ?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex++;
    _statement.bindLong(_argIndex, userId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // A row qualifies if it has this ClientMsgId and either belongs to this chat and sender or is
  // still sending (status 7) in any chat. Example: a pending copy and a sent copy with the same
  // ClientMsgId return the pending one.
  @Override
  public Object getMessageByClientMsgIdAndUserId(final String clientMsgId, final long userId, final long chatSessionId, final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    // ORDER BY status DESC ranks a pending row (7) above a read one (6) or a sent one (1). Among
    // equal statuses, the newest timestamp wins.
    final String _sql = "SELECT * FROM chat_messages WHERE ClientMsgId = ? AND (((chat_session_id = ? OR group_id = ?) AND user_id = ?) OR status = 7) AND owner_id = ? ORDER BY status DESC, timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null client id binds NULL, and ClientMsgId = NULL is never true, so the result is null.
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, userId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Exact session match, unlike getByMsgId's test on either id. Returns null when the message is
  // absent.
  @Override
  public Object getByChatSessionMsgId(final long msgId, final long chatSessionId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE msg_id = ? AND chat_session_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex++;
    _statement.bindLong(_argIndex, chatSessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Exact group match for one msg_id under the owner, or null. A row stored only under a session
  // id is not found here.
  @Override
  public Object getByGroupMsgId(final long msgId, final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE msg_id = ? AND group_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // The timestamp is an upper bound, not a match. The result is the sender's newest pending row
  // (status 7) strictly older than it, in any chat. Example: pending rows at 1000 and 1500 give
  // 1500 for a call with 1600, 1000 for 1500, and null for 1000.
  @Override
  public Object getByTimestampAndUserId(final long timestamp, final long userId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    // Bind order follows the SQL: user, owner, then the timestamp bound.
    final String _sql = "SELECT * FROM chat_messages WHERE user_id = ? AND status = 7 AND owner_id = ? AND timestamp < ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the rows removed. Several can go when more than one chat holds the same timestamp and
  // sender.
  @Override
  public Object deleteMessageByTimestampAndUser(final long timestamp, final long userId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByTimestampAndUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteMessageByTimestampAndUser.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows newly marked read, 0 when the message was already read or is not
  // stored.
  @Override
  public Object markMessageAsRead(final long msgId, final long timeStamp, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkMessageAsRead.acquire();
        int _argIndex = 1;
        // The read time binds first because read_stamp is the first placeholder, followed by
        // msg_id, the two chat ids and the owner.
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkMessageAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of rows that changed from unread to read.
  @Override
  public Object markSessionMessagesAsReadBeforeId(final long sessionId, final long maxMsgId, final long timeStamp, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSessionMessagesAsReadBeforeId.acquire();
        int _argIndex = 1;
        // Parameters arrive as session, max, time, owner but bind as time, max, session, owner,
        // the SQL's order.
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex++;
        _stmt.bindLong(_argIndex, maxMsgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkSessionMessagesAsReadBeforeId.release(_stmt);
        }
      }
    }, $completion);
  }

  // There is no time parameter, since this statement writes no read_stamp. Returns the rows newly
  // marked read.
  @Override
  public Object markGroupMessagesAsReadBeforeId(final long groupId, final long maxMsgId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkGroupMessagesAsReadBeforeId.acquire();
        int _argIndex = 1;
        // Binds max, group and owner, the order of the WHERE clause.
        _stmt.bindLong(_argIndex, maxMsgId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkGroupMessagesAsReadBeforeId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns how many session rows changed from unread to read. A second call returns 0.
  @Override
  public Object markSessionMessagesAsRead(final long sessionId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSessionMessagesAsRead.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkSessionMessagesAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns how many group rows changed from unread to read. Rows already read are not counted
  // again.
  @Override
  public Object markGroupMessagesAsRead(final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkGroupMessagesAsRead.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkGroupMessagesAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the rows set to status 0. A row already at 0 still counts, since no status condition
  // applies.
  @Override
  public Object markMessageAsDeleted(final long msgId, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkMessageAsDeleted.acquire();
        int _argIndex = 1;
        // Binds session, group and owner before msg_id, matching the SQL.
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkMessageAsDeleted.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns how many of the sender's rows were set to status 0 across all chats.
  @Override
  public Object markMessagesAsDeletedByUserId(final long userId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkMessagesAsDeletedByUserId.acquire();
        int _argIndex = 1;
        // Binds owner before user, as the SQL has them.
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, userId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkMessagesAsDeletedByUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the rows set to status 5. Each keeps its read_stamp, which the burn queries also
  // require to be above 0.
  @Override
  public Object markMessageAsBurned(final long msgId, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkMessageAsBurned.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, msgId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkMessageAsBurned.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of session rows removed, pending and deleted rows included.
  @Override
  public Object clearSessionMessages(final long sessionId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSessionMessages.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfClearSessionMessages.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the number of group rows removed for this owner.
  @Override
  public Object clearGroupMessages(final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroupMessages.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex++;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfClearGroupMessages.release(_stmt);
        }
      }
    }, $completion);
  }

  // Substring search on the message text, newest timestamp first, at most limit rows. SQLite's
  // LIKE ignores case for ASCII letters only, and a % or _ inside the keyword still acts as a
  // wildcard. Rows with NULL text never match.
  @Override
  public Object searchMessages(final String keyword, final long sessionId, final long groupId, final long ownerId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    // '%' || ? || '%' wraps the keyword, so an empty keyword becomes '%%' and matches every row
    // with non-null text.
    final String _sql = "SELECT * FROM chat_messages WHERE (chat_session_id = ? OR group_id = ?) AND owner_id = ? AND message LIKE '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // bindString takes the keyword as is, and a null keyword throws here rather than matching
    // anything.
    _statement.bindString(_argIndex, keyword);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count and filled in cursor order, so the SQL's
          // ORDER BY decides the list order.
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rows of the session below lastMsgId, newest timestamp first, at most limit rows. Example: rows
  // 10, 20 and 30 with lastMsgId 30 and limit 2 give the two rows below 30 with the latest
  // timestamps.
  @Override
  public Object getOlderSessionMessages(final long sessionId, final long ownerId, final long lastMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    // The inner SELECT returns lastMsgId only when some row in the table carries it. When none
    // does, it yields NULL, msg_id < NULL is never true, and the result is empty.
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND msg_id < (SELECT msg_id FROM chat_messages WHERE msg_id = ? LIMIT 1) ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of the page before lastMsgId. The inner lookup again needs a stored row carrying
  // lastMsgId, or the page is empty.
  @Override
  public Object getOlderGroupMessages(final long groupId, final long ownerId, final long lastMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? AND msg_id < (SELECT msg_id FROM chat_messages WHERE msg_id = ? LIMIT 1) ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, lastMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Newest rows by timestamp, not by msg_id, so pending rows (msg_id 0) with a recent timestamp
  // appear at the top of this list.
  @Override
  public Object getSessionMessages(final long sessionId, final long ownerId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // The group's newest rows by timestamp, at most limit. A limit of 0 returns an empty list.
  @Override
  public Object getGroupMessages(final long groupId, final long ownerId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Pages backwards by server id: rows strictly below maxMsgId, highest first. Example: ids 1 to
  // 100 with maxMsgId 51 and limit 20 give 50 down to 31, and the next page uses 31 as its bound.
  @Override
  public Object getSessionMessagesBefore(final long sessionId, final long ownerId, final long maxMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND msg_id < ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of backward paging by msg_id. A maxMsgId of 0 or below returns nothing but rows
  // with negative ids.
  @Override
  public Object getGroupMessagesBefore(final long groupId, final long ownerId, final long maxMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? AND msg_id < ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the stored rows among the given ids, newest timestamp first. Ids that are not stored
  // are simply absent from the result, so the list can be shorter than the input.
  @Override
  public Object getSessionMessagesByIds(final long sessionId, final long ownerId, final List<Long> messageIds, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_messages WHERE chat_session_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND owner_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_id IN (");
    final int _inputSizeMessageIds5 = messageIds == null ? 1 : messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMessageIds5);
    _stringBuilder.append(") ORDER BY timestamp DESC");
    final String _sql = _stringBuilder.toString();
    // The pooled query needs 2 plus one slot per id. For [5, 9] that is 4, with the ids at indexes
    // 3 and 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSizeMessageIds5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // A null list binds one NULL, which matches nothing. Null elements inside the list bind NULL
    // the same way.
    if (messageIds == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (Long _item : messageIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of the lookup by ids. Duplicate ids in the list still return each stored row once.
  @Override
  public Object getGroupMessagesByIds(final long groupId, final long ownerId, final List<Long> messageIds, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_messages WHERE group_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND owner_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_id IN (");
    final int _inputSizeMessageIds5 = messageIds == null ? 1 : messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMessageIds5);
    _stringBuilder.append(") ORDER BY timestamp DESC");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSizeMessageIds5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    if (messageIds == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (Long _item : messageIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Pages forwards: rows strictly above minMsgId, lowest first, so the list reads in chat order.
  // Ids 1 to 100 with minMsgId 50 and limit 20 return 51 to 70.
  @Override
  public Object getSessionMessagesAfter(final long sessionId, final long ownerId, final long minMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND msg_id > ? ORDER BY msg_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of forward paging. With minMsgId -1, pending rows with msg_id 0 come first.
  @Override
  public Object getGroupMessagesAfter(final long groupId, final long ownerId, final long minMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? AND msg_id > ? ORDER BY msg_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Pages by position in msg_id order, rows of every status included. Offset 40 with limit 20
  // returns the 41st to 60th rows.
  @Override
  public Object getSessionMessagesPagedByPosition(final long sessionId, final long ownerId, final int offset, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // The SQL takes LIMIT before OFFSET, so limit binds at 3 and offset at 4, although the
    // parameters come in the other order.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of paging by position, lowest msg_id first. An offset past the end returns an empty
  // list.
  @Override
  public Object getGroupMessagesPagedByPosition(final long groupId, final long ownerId, final int offset, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the whole session in msg_id order, pending rows (msg_id 0) first. It emits again after
  // every write to chat_messages, including writes to other chats.
  @Override
  public Flow<List<ChatMessageEntity>> getSessionMessagesFlow(final long sessionId, final long ownerId) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // createFlow re-runs the callable on each invalidation of chat_messages, so the one bound
    // query serves the whole life of the flow and is not released after each run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      // finalize runs when the callable is collected, so the bound query returns to the pool only
      // once no collector can re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group form of the full flow, lowest msg_id first. An unknown group emits empty lists.
  @Override
  public Flow<List<ChatMessageEntity>> getGroupMessagesFlow(final long groupId, final long ownerId) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Like the session flow but capped at maxMsgId, inclusive. Newer messages never appear, though
  // their arrival still re-runs the query.
  @Override
  public Flow<List<ChatMessageEntity>> getHistorySessionMessagesFlow(final long sessionId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT * FROM chat_messages WHERE msg_id <= ? AND chat_session_id = ? AND owner_id = ? ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group history up to maxMsgId inclusive, lowest first. The bound stays fixed for the flow's
  // life, so a new bound needs a new flow.
  @Override
  public Flow<List<ChatMessageEntity>> getHistoryGroupMessagesFlow(final long groupId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT * FROM chat_messages WHERE msg_id <= ? AND group_id = ? AND owner_id = ? ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the count of rows up to maxMsgId. The count changes when such rows are inserted or
  // deleted, not when one is updated in place, yet an equal count is still emitted after any write
  // to the table.
  @Override
  public Flow<Integer> observeHistoricalSessionMessageChanges(final long sessionId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND msg_id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always returns a row, so the 0 fallback only covers a NULL or missing value.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group count up to maxMsgId. Pending rows with msg_id 0 are included, since 0 is at or below
  // any positive bound.
  @Override
  public Flow<Integer> observeHistoricalGroupMessageChanges(final long groupId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE group_id = ? AND owner_id = ? AND msg_id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the highest msg_id above maxMsgId, or 0 when there is none. Example: maxMsgId 500 with
  // rows 501 and 503 emits 503; with no newer rows it emits 0, never null.
  @Override
  public Flow<Long> observeSessionContentChanges(final long sessionId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT msg_id FROM chat_messages WHERE chat_session_id = ? AND msg_id > ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The isNull test catches the empty result, which becomes 0L rather than null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group form: emits the newest id above maxMsgId, or 0. A flow bound to 500 keeps emitting 503
  // after 503 arrives, until something newer is stored.
  @Override
  public Flow<Long> observeGroupContentChanges(final long groupId, final long ownerId, final long maxMsgId) {
    final String _sql = "SELECT msg_id FROM chat_messages WHERE group_id = ? AND msg_id > ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Two bounds apply: msg_id above minMsgId, and at least the smallest of the session's 50 highest
  // ids. Example: ids 1 to 200 with minMsgId 120 give 151 to 200, and minMsgId 180 gives 181 to
  // 200.
  @Override
  public Flow<List<ChatMessageEntity>> getNewerSessionMessagesFlow(final long sessionId, final long ownerId, final long minMsgId) {
    // With an empty session the inner MIN is NULL, the comparison is never true, and the list is
    // empty. With fewer than 50 rows, the window reaches down to the lowest stored id.
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND msg_id > ? AND owner_id = ? AND msg_id >= (SELECT MIN(msg_id) FROM (SELECT msg_id FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 50)) ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The session is bound at indexes 1 and 4 and the owner at 3 and 5: once for the outer filter
    // and once for the inner window of 50.
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group form with the same window of the 50 highest ids. For a group with 30 rows the window
  // covers all of them, so only minMsgId limits the result.
  @Override
  public Flow<List<ChatMessageEntity>> getNewerGroupMessagesFlow(final long groupId, final long ownerId, final long minMsgId) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND msg_id > ? AND owner_id = ? AND msg_id >= (SELECT MIN(msg_id) FROM (SELECT msg_id FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 50)) ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the session's row count, rows with status 0 and pending rows included.
  @Override
  public Flow<Integer> observeSessionMessageChanges(final long sessionId, final long ownerId) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the group's row count for this owner, again after any write to the table.
  @Override
  public Flow<Integer> observeGroupMessageChanges(final long groupId, final long ownerId) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE group_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters msg_type against a list of text values, highest msg_id first, at most limit rows. For
  // two types the SQL holds IN (?, ?), the query takes 5 arguments, and limit binds last at index
  // 5.
  @Override
  public Flow<List<ChatMessageEntity>> getSessionMultimediaFlow(final long sessionId, final long ownerId, final List<String> msgTypes, final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_messages WHERE chat_session_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND owner_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_type IN (");
    // A null list still gets one placeholder, bound to NULL, so the flow emits empty lists.
    final int _inputSizeMsgTypes5 = msgTypes == null ? 1 : msgTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMsgTypes5);
    _stringBuilder.append(") ORDER BY msg_id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3 + _inputSizeMsgTypes5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    if (msgTypes == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (String _item : msgTypes) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // limit comes after the variable list, so its index depends on the list size.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group form of the type filter. Types match only as exact text, so a value stored with
  // different spelling or case is left out.
  @Override
  public Flow<List<ChatMessageEntity>> getGroupMultimediaFlow(final long groupId, final long ownerId, final List<String> msgTypes, final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_messages WHERE group_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND owner_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_type IN (");
    final int _inputSizeMsgTypes5 = msgTypes == null ? 1 : msgTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMsgTypes5);
    _stringBuilder.append(") ORDER BY msg_id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3 + _inputSizeMsgTypes5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    if (msgTypes == null) {
      _statement.bindNull(_argIndex);
      _argIndex++;
    } else {
      for (String _item : msgTypes) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the limit rows with the highest msg_id, highest first. The list is in reverse chat
  // order.
  @Override
  public Object getLatestSessionMessages(final long sessionId, final long ownerId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form: the limit highest msg_ids, highest first. Pending rows appear only when fewer
  // confirmed rows exist than limit.
  @Override
  public Object getLatestGroupMessages(final long groupId, final long ownerId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Picks the highest msg_id, not the latest timestamp. A pending row (msg_id 0) is returned only
  // if the session holds nothing else.
  @Override
  public Object getLastSessionMessage(final long sessionId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // The group row with the highest msg_id, or null for an empty group.
  @Override
  public Object getLastGroupMessage(final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Picks the lowest msg_id, so a pending row (msg_id 0) wins over any confirmed message when one
  // exists.
  @Override
  public Object getOldestSessionMessage(final long sessionId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same query as getLastSessionMessage: the highest msg_id, or null.
  @Override
  public Object getNewestSessionMessage(final long sessionId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // The lowest msg_id in the group. A pending row with msg_id 0 comes ahead of every confirmed
  // one.
  @Override
  public Object getOldestGroupMessage(final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // The group row with the highest msg_id, or null when the group has no rows for this owner.
  @Override
  public Object getNewestGroupMessage(final long groupId, final long ownerId, final Continuation<? super ChatMessageEntity> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the largest msg_id of the session, or null for an empty session.
  @Override
  public Object getNewestSessionMessageId(final long sessionId, final long ownerId, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(msg_id) FROM chat_messages WHERE chat_session_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // MAX over no rows gives NULL, which becomes a null Long here, unlike
          // observeSessionContentChanges, which reports 0.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form: null for an empty group, otherwise the largest msg_id. A group holding only
  // pending rows gives 0.
  @Override
  public Object getNewestGroupMessageId(final long groupId, final long ownerId, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(msg_id) FROM chat_messages WHERE group_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // COUNT always yields one row, so the result is 0 or more, never null.
  @Override
  public Object getSessionMessageCount(final long sessionId, final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Row count for the group and owner, deleted and pending rows included.
  @Override
  public Object getGroupMessageCount(final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE group_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rows burned (status 5) that also carry a read time, most recently read first. A status 5 row
  // with read_stamp 0 is left out.
  @Override
  public Object getSessionBurnAfterReadMessages(final long sessionId, final long ownerId, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE status = 5 AND read_stamp > 0 AND chat_session_id = ? AND owner_id = ? ORDER BY read_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form: burned rows with a read time, newest read_stamp first. Ties keep SQLite's own
  // order.
  @Override
  public Object getGroupBurnAfterReadMessages(final long groupId, final long ownerId, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE status = 5 AND read_stamp > 0 AND group_id = ? AND owner_id = ? ORDER BY read_stamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns 0 for an unknown session, never null.
  @Override
  public Object getUnreadSessionCount(final long sessionId, final long ownerId, final Continuation<? super Integer> $completion) {
    // Unread means not read, received from someone else and not yet confirmed read (status below 6).
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? AND is_read = 0 AND (user_id <> owner_id AND status < 6)";
    // Example: a received row with status 1 and is_read 0 counts. The same row at status 6, or any
    // row sent by the owner, does not.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns 0 for an unknown group, never null.
  @Override
  public Object getUnreadGroupCount(final long groupId, final long ownerId, final Continuation<? super Integer> $completion) {
    // Unread means not read, received from someone else and not yet confirmed read (status below 6).
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE group_id = ? AND owner_id = ? AND is_read = 0 AND (user_id <> owner_id AND status < 6)";
    // A row at status 7 is not below 6 and is never counted here, nor is any row whose sender is
    // the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the unread count for one chat and again after every write to chat_messages, even when
  // the count is unchanged.
  @Override
  public Flow<Integer> getUnreadCountForSession(final long sessionId, final long groupId, final long ownerId) {
    // COUNT over a CASE counts only rows where the CASE gives 1, so the flow emits 0 rather than
    // nothing for a chat with no unread rows. The > 0 guards make an id of 0 match no row on that
    // side, so one call serves either kind of chat.
    final String _sql = "SELECT COUNT(CASE WHEN is_read = 0 AND user_id <> owner_id AND status < 6 THEN 1 END) AS unreadCount FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Rows strictly below maxMsgId, highest first, at most pageSize. The guarded ids let one
  // signature serve sessions and groups.
  @Override
  public Object getOlderMessagesByMsgId(final long sessionId, final long groupId, final long ownerId, final long maxMsgId, final int pageSize, final Continuation<? super List<ChatMessageEntity>> $completion) {
    // Bind order is session, group, the bound, owner, then the page size.
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND msg_id < ? AND owner_id = ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rows strictly above minMsgId, lowest first. With minMsgId 0 or more, pending rows (msg_id 0)
  // never appear here.
  @Override
  public Object getNewerMessagesByMsgId(final long sessionId, final long groupId, final long ownerId, final long minMsgId, final int pageSize, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND msg_id > ? AND owner_id = ? ORDER BY msg_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Both bounds are exclusive and the order is highest first, so a page is the rows just below
  // maxMsgId. Example: min 100, max 200 and pageSize 30 give the 30 highest ids below 200, all
  // above 100.
  @Override
  public Object getNewerMessagesBetweenIds(final long sessionId, final long groupId, final long ownerId, final long minMsgId, final long maxMsgId, final int pageSize, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND msg_id < ? AND msg_id > ? AND owner_id = ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    // maxMsgId binds before minMsgId because msg_id < ? comes first in the SQL.
    _statement.bindLong(_argIndex, maxMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, minMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Both ends are inclusive, with no limit, lowest first: start 10 and end 12 return 10, 11 and 12
  // when stored. With start above end the result is empty.
  @Override
  public Object getMessagesInRange(final long sessionId, final long groupId, final long ownerId, final long startMsgId, final long endMsgId, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND msg_id >= ? AND msg_id <= ? AND owner_id = ? ORDER BY msg_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, startMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, endMsgId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rows still sending (status 7) in the chat, oldest timestamp first.
  @Override
  public Object getPendingMessages(final long sessionId, final long groupId, final long ownerId, final Continuation<? super List<ChatMessageEntity>> $completion) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND owner_id = ? AND status = 7 ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Flow form of the pending rows, oldest timestamp first. It emits an empty list once every
  // pending row has been confirmed, failed or removed.
  @Override
  public Flow<List<ChatMessageEntity>> observePendingMessages(final long sessionId, final long groupId, final long ownerId) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND owner_id = ? AND status = 7 ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Rows above fromMsgId with no ORDER BY, so their order in the list is whatever SQLite returns.
  @Override
  public Flow<List<ChatMessageEntity>> getMessagesStatusFromIdFlow(final long sessionId, final long groupId, final long ownerId, final long fromMsgId) {
    final String _sql = "SELECT * FROM chat_messages WHERE ((chat_session_id = ? AND chat_session_id > 0) OR (group_id = ? AND group_id > 0)) AND owner_id = ? AND msg_id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, fromMsgId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the session's highest msg_id, or null for an empty session, unlike the content-change
  // flow, which emits 0.
  @Override
  public Flow<Long> observeLatestSessionMessageId(final long sessionId, final long ownerId) {
    final String _sql = "SELECT msg_id FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the row with the highest msg_id, or null for an empty session, and again after any table
  // write.
  @Override
  public Flow<ChatMessageEntity> observeLatestSessionMessage(final long sessionId, final long ownerId) {
    final String _sql = "SELECT * FROM chat_messages WHERE chat_session_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Group form: the highest msg_id, or null when the group has no rows.
  @Override
  public Flow<Long> observeLatestGroupMessageId(final long groupId, final long ownerId) {
    final String _sql = "SELECT msg_id FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the group row with the highest msg_id, or null, re-queried after every write.
  @Override
  public Flow<ChatMessageEntity> observeLatestGroupMessage(final long groupId, final long ownerId) {
    final String _sql = "SELECT * FROM chat_messages WHERE group_id = ? AND owner_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_messages"}, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ChatMessageEntity _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The body is the interface's default method. withTransaction wraps its reads and writes, so
  // other connections see none of them until all have succeeded.
  @Override
  public Object insertOrUpdateSelectively(final ChatMessageEntity message, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatMessageDao.DefaultImpls.insertOrUpdateSelectively(ChatMessageDao_Impl.this, message, __cont), $completion);
  }

  // The list and the chat and owner ids go to the default body unchanged. A failure anywhere
  // inside rolls back every write it made.
  @Override
  public Object insertAllWithReconciliation(final List<ChatMessageEntity> messages, final long sessionId, final long groupId, final long ownerId, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatMessageDao.DefaultImpls.insertAllWithReconciliation(ChatMessageDao_Impl.this, messages, sessionId, groupId, ownerId, __cont), $completion);
  }

  // ROW_NUMBER over msg_id ascending gives 1-based positions within the session. Ids 10, 20 and 35
  // give 35 position 3. A msg_id not in the session returns null.
  @Override
  public Object getMessagePositionInSession(final long sessionId, final long ownerId, final long msgId, final Continuation<? super Integer> $completion) {
    // The window runs over the whole session before the outer filter picks the one msg_id, so the
    // number counts every row below it, deleted ones included.
    final String _sql = "SELECT row_number FROM (SELECT msg_id, ROW_NUMBER() OVER (ORDER BY msg_id) AS row_number FROM chat_messages WHERE chat_session_id = ? AND owner_id = ?) WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, msgId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Group form of the 1-based position. Ids 4, 8 and 15 give 8 position 2.
  @Override
  public Object getMessagePositionInGroup(final long groupId, final long ownerId, final long msgId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT row_number FROM (SELECT msg_id, ROW_NUMBER() OVER (ORDER BY msg_id) AS row_number FROM chat_messages WHERE group_id = ? AND owner_id = ?) WHERE msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex++;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, msgId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.ChatMessageDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Calls the default body directly, with no surrounding transaction, so its separate queries may
  // see writes made between them.
  @Override
  public Object getMessagesAroundMsgId(final long sessionId, final long groupId, final long ownerId, final long targetMsgId, final int limit, final Continuation<? super List<ChatMessageEntity>> $completion) {
    return ChatMessageDao.DefaultImpls.getMessagesAroundMsgId(ChatMessageDao_Impl.this, sessionId, groupId, ownerId, targetMsgId, limit, $completion);
  }

  // Looks up each column by name, so a projection without a column gives that field 0, false or
  // null instead of failing. Every caller here selects *, so all columns are present.
  private ChatMessageEntity __entityCursorConverter(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    // A column index of -1 means the projection lacks the column, and the field falls back to 0.
    final long _tmpId = _cursorIndexOfId == -1 ? 0L : _cursor.getLong(_cursorIndexOfId);
    final int _cursorIndexOfMsgId = CursorUtil.getColumnIndex(_cursor, "msg_id");
    final long _tmpMsgId = _cursorIndexOfMsgId == -1 ? 0L : _cursor.getLong(_cursorIndexOfMsgId);
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
    final long _tmpUserId = _cursorIndexOfUserId == -1 ? 0L : _cursor.getLong(_cursorIndexOfUserId);
    final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndex(_cursor, "user_nick_name");
    // Text fields check both a missing column and a SQL NULL, and either gives null.
    final String _tmpUserNickName = _cursorIndexOfUserNickName == -1 || _cursor.isNull(_cursorIndexOfUserNickName) ? null : _cursor.getString(_cursorIndexOfUserNickName);
    final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndex(_cursor, "user_head_img");
    final String _tmpUserHeadImg = _cursorIndexOfUserHeadImg == -1 || _cursor.isNull(_cursorIndexOfUserHeadImg) ? null : _cursor.getString(_cursorIndexOfUserHeadImg);
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
    final String _tmpMessage = _cursorIndexOfMessage == -1 || _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
    final int _cursorIndexOfMsgType = CursorUtil.getColumnIndex(_cursor, "msg_type");
    final String _tmpMsgType = _cursorIndexOfMsgType == -1 || _cursor.isNull(_cursorIndexOfMsgType) ? null : _cursor.getString(_cursorIndexOfMsgType);
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "create_time");
    final long _tmpCreateTime = _cursorIndexOfCreateTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfCreateTime);
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
    final long _tmpTimestamp = _cursorIndexOfTimestamp == -1 ? 0L : _cursor.getLong(_cursorIndexOfTimestamp);
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _tmpStatus = _cursorIndexOfStatus == -1 ? 0 : _cursor.getInt(_cursorIndexOfStatus);
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(_cursor, "is_read");
    final int _tmpIsRead = _cursorIndexOfIsRead == -1 ? 0 : _cursor.getInt(_cursorIndexOfIsRead);
    final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndex(_cursor, "read_delete");
    final int _tmpReadDelete = _cursorIndexOfReadDelete == -1 ? 0 : _cursor.getInt(_cursorIndexOfReadDelete);
    final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndex(_cursor, "auto_delete_time");
    final int _tmpAutoDeleteTime = _cursorIndexOfAutoDeleteTime == -1 ? 0 : _cursor.getInt(_cursorIndexOfAutoDeleteTime);
    final int _cursorIndexOfQuote = CursorUtil.getColumnIndex(_cursor, "quote");
    final String _tmpQuote = _cursorIndexOfQuote == -1 || _cursor.isNull(_cursorIndexOfQuote) ? null : _cursor.getString(_cursorIndexOfQuote);
    final int _cursorIndexOfSeqId = CursorUtil.getColumnIndex(_cursor, "seq_id");
    final int _tmpSeqId = _cursorIndexOfSeqId == -1 ? 0 : _cursor.getInt(_cursorIndexOfSeqId);
    final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndex(_cursor, "chat_session_id");
    final long _tmpChatSessionId = _cursorIndexOfChatSessionId == -1 ? 0L : _cursor.getLong(_cursorIndexOfChatSessionId);
    final int _cursorIndexOfReadStamp = CursorUtil.getColumnIndex(_cursor, "read_stamp");
    final long _tmpReadStamp = _cursorIndexOfReadStamp == -1 ? 0L : _cursor.getLong(_cursorIndexOfReadStamp);
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "group_id");
    final long _tmpGroupId = _cursorIndexOfGroupId == -1 ? 0L : _cursor.getLong(_cursorIndexOfGroupId);
    final int _cursorIndexOfUserRole = CursorUtil.getColumnIndex(_cursor, "user_role");
    final int _tmpUserRole = _cursorIndexOfUserRole == -1 ? 0 : _cursor.getInt(_cursorIndexOfUserRole);
    final int _cursorIndexOfAtIds = CursorUtil.getColumnIndex(_cursor, "at_ids");
    final String _tmpAtIds = _cursorIndexOfAtIds == -1 || _cursor.isNull(_cursorIndexOfAtIds) ? null : _cursor.getString(_cursorIndexOfAtIds);
    final int _cursorIndexOfGroupInfo = CursorUtil.getColumnIndex(_cursor, "group_info");
    final String _tmpGroupInfo = _cursorIndexOfGroupInfo == -1 || _cursor.isNull(_cursorIndexOfGroupInfo) ? null : _cursor.getString(_cursorIndexOfGroupInfo);
    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
    final long _tmpOwnerId = _cursorIndexOfOwnerId == -1 ? 0L : _cursor.getLong(_cursorIndexOfOwnerId);
    final int _cursorIndexOfIsSending = CursorUtil.getColumnIndex(_cursor, "is_sending");
    // Any non-zero integer reads back as true.
    final boolean _tmpIsSending = _cursorIndexOfIsSending == -1 ? false : _cursor.getInt(_cursorIndexOfIsSending) != 0;
    final int _cursorIndexOfSendError = CursorUtil.getColumnIndex(_cursor, "send_error");
    final boolean _tmpSendError = _cursorIndexOfSendError == -1 ? false : _cursor.getInt(_cursorIndexOfSendError) != 0;
    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndex(_cursor, "local_file_path");
    final String _tmpLocalFilePath = _cursorIndexOfLocalFilePath == -1 || _cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath);
    final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndex(_cursor, "quote_id");
    final long _tmpQuoteId = _cursorIndexOfQuoteId == -1 ? 0L : _cursor.getLong(_cursorIndexOfQuoteId);
    final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndex(_cursor, "ClientMsgId");
    final String _tmpClientMsgId = _cursorIndexOfClientMsgId == -1 || _cursor.isNull(_cursorIndexOfClientMsgId) ? null : _cursor.getString(_cursorIndexOfClientMsgId);
    // The arguments follow the entity constructor's parameter order, so any change to that order
    // has to be matched here.
    return new ChatMessageEntity(_tmpId, _tmpMsgId, _tmpUserId, _tmpUserNickName, _tmpUserHeadImg, _tmpMessage, _tmpMsgType, _tmpCreateTime, _tmpTimestamp, _tmpStatus, _tmpIsRead, _tmpReadDelete, _tmpAutoDeleteTime, _tmpQuote, _tmpSeqId, _tmpChatSessionId, _tmpReadStamp, _tmpGroupId, _tmpUserRole, _tmpAtIds, _tmpGroupInfo, _tmpOwnerId, _tmpIsSending, _tmpSendError, _tmpLocalFilePath, _tmpQuoteId, _tmpClientMsgId);
  }

  // Returns an empty list, since no column of this entity needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
