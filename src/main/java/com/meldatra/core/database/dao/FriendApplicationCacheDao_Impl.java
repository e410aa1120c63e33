/*
 * Stores and reads per-owner friend application rows in the SQLite table friend_application_cache
 * through Room, wrapping each DAO operation in a Sentry child span when a parent span is active on
 * the calling thread. Writes are suspend calls run by CoroutinesRoom.execute: inserts go through
 * one INSERT OR REPLACE adapter, while updates and deletes reuse pre-compiled
 * SharedSQLiteStatement objects that are acquired, bound, executed inside a transaction and then
 * released. Reads come in two forms: observe methods return a Flow that reruns its query whenever
 * the table is invalidated, and get methods query once and release their statement at the end.
 * Every UPDATE, DELETE and SELECT filters on ownerId except clearExpired, so one owner's rows
 * never show up in another owner's results. Rows with status 0 form the pending set, and pending
 * rows with read 0 form the unread set that the count queries report.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.meldatra.core.database.entity.FriendApplicationCacheEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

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
 * Implements the FriendApplicationCacheDao contract; all state is final and set once in the
 * constructor, so one instance can be shared by every caller of the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendApplicationCacheDao_Impl implements FriendApplicationCacheDao {
  // Database that owns the connection, transactions and invalidation tracking; every statement,
  // cursor and Flow below is tied to it.
  private final RoomDatabase __db;

  // Single insert path for whole entities, used by both insertOrUpdate and insertOrUpdateAll so
  // that both write the same thirteen columns in the same order.
  private final EntityInsertionAdapter<FriendApplicationCacheEntity> __insertionAdapterOfFriendApplicationCacheEntity;

  // Each SharedSQLiteStatement field holds one compiled UPDATE or DELETE that is reused across
  // calls; a caller must acquire it, bind every placeholder, execute and then release it, or later
  // callers cannot reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllPendingAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsUnread;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared by clearByOwner and clearAll, which both delete only the rows of the ownerId they are
  // given.
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  // Builds the insertion adapter and the seven shared statements up front; none of them touches
  // the database until it is first acquired, so construction itself does no SQL work.
  public FriendApplicationCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter turns one entity into one bound INSERT; its createQuery and bind must stay in
    // step, as placeholder n in the SQL is filled by bind index n.
    this.__insertionAdapterOfFriendApplicationCacheEntity = new EntityInsertionAdapter<FriendApplicationCacheEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and the new
        // row is inserted in its place, so calling insert again for an existing row overwrites all
        // thirteen columns rather than failing.
        return "INSERT OR REPLACE INTO `friend_application_cache` (`ownerId`,`applicationId`,`userID`,`targetUserID`,`userNickName`,`userHeadImg`,`targetUserNickName`,`gender`,`remark`,`status`,`createTime`,`read`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          final FriendApplicationCacheEntity entity) {
        // Indices 1 to 13 follow the column list in createQuery exactly; adding or reordering a
        // column means changing both the SQL and every index here.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getApplicationId());
        statement.bindLong(3, entity.getUserID());
        statement.bindLong(4, entity.getTargetUserID());
        // The four text columns can be null on the entity, and binding null explicitly keeps the
        // placeholder count correct; binding a null string directly is not how
        // SupportSQLiteStatement expects a missing value.
        if (entity.getUserNickName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUserNickName());
        }
        if (entity.getUserHeadImg() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserHeadImg());
        }
        if (entity.getTargetUserNickName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTargetUserNickName());
        }
        // gender and status are ints on the entity but are stored through bindLong, which widens
        // them without loss; the readers below narrow them back with getInt.
        statement.bindLong(8, entity.getGender());
        if (entity.getRemark() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRemark());
        }
        statement.bindLong(10, entity.getStatus());
        if (entity.getCreateTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreateTime());
        }
        // SQLite has no boolean column type, so read is written as 1 for true and 0 for false; for
        // example an entity with read == true binds 1 at index 12, and the readers treat any
        // nonzero value as true.
        final int _tmp = entity.getRead() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // updatedAt is the same value that markAsRead, markAsUnread, updateStatus and
        // markAllPendingAsRead overwrite, and that clearExpired compares against its threshold.
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
    // Placeholder order is updatedAt, then ownerId, then applicationId, because the SET clause
    // comes before the WHERE clause; markAsRead binds in that order.
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n        UPDATE friend_application_cache\n        SET read = 1, updatedAt = ?\n        WHERE ownerId = ? AND applicationId = ?\n    ";
        return _query;
      }
    };
    // Unlike markAsRead, this matches by status rather than applicationId, so it flags every
    // status 0 row of one owner at once and leaves rows with other status values unchanged.
    this.__preparedStmtOfMarkAllPendingAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n        UPDATE friend_application_cache\n        SET read = 1, updatedAt = ?\n        WHERE ownerId = ? AND status = 0\n    ";
        return _query;
      }
    };
    // Same placeholders and order as the markAsRead statement; only the value written to read
    // differs, which lets the two be toggled back and forth on one row.
    this.__preparedStmtOfMarkAsUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n        UPDATE friend_application_cache\n        SET read = 0, updatedAt = ?\n        WHERE ownerId = ? AND applicationId = ?\n    ";
        return _query;
      }
    };
    // Four placeholders: status and updatedAt in the SET clause, then ownerId and applicationId in
    // the WHERE clause, matching the binding order in updateStatus.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n        UPDATE friend_application_cache\n        SET status = ?, updatedAt = ?\n        WHERE ownerId = ? AND applicationId = ?\n    ";
        return _query;
      }
    };
    // Removes at most the rows matching both keys; if no row matches, the DELETE affects nothing
    // and raises no error.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n        DELETE FROM friend_application_cache\n        WHERE ownerId = ? AND applicationId = ?\n    ";
        return _query;
      }
    };
    // One placeholder, the owner; every row of that owner is removed regardless of status or read
    // state.
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM friend_application_cache WHERE ownerId = ?";
        return _query;
      }
    };
    // The only statement without an ownerId filter, so it prunes stale rows for all owners in one
    // pass.
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict: with threshold 1000, a row whose updatedAt is 999 is deleted,
        // while one at exactly 1000 is kept.
        final String _query = "DELETE FROM friend_application_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one row; the Continuation parameter makes this the Java side of a suspend
  // function, and the returned Object is whatever CoroutinesRoom.execute yields for the coroutine
  // machinery.
  @Override
  public Object insertOrUpdate(final FriendApplicationCacheEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true argument asks CoroutinesRoom to run the callable in a transaction context, off the
    // caller's thread, and to resume the coroutine with the callable's result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Sentry.getSpan returns the currently active span, or null when none is set; the child
        // span is only created when there is a parent, so untraced calls do no tracing work.
        ISpan _sentry_span = Sentry.getSpan();
        ISpan insertOrUpdate_sentry1 = null;
        if (_sentry_span!=null) {
          insertOrUpdate_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        // The explicit transaction makes the insert commit as a unit and lets Room notify table
        // observers once when it ends; if insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFriendApplicationCacheEntity.insert(entity);
          // Marked successful only after insert returns, so the OK status on the span likewise
          // records only completed writes; a thrown exception leaves the span status unset.
          __db.setTransactionSuccessful();
          if (insertOrUpdate_sentry1!=null) {
            insertOrUpdate_sentry1.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs before the span is finished, so the recorded span covers the
          // commit or rollback as well as the statement itself.
          __db.endTransaction();
        if (insertOrUpdate_sentry1 != null) {
          insertOrUpdate_sentry1.finish();
        }
        }
      }
    }, $completion);
  }

  // Batch form of insertOrUpdate; all entities are written in one transaction, so either every row
  // of the list lands or, if any insert throws, none of them do.
  @Override
  public Object insertOrUpdateAll(final List<FriendApplicationCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan insertOrUpdateAll_sentry1 = null;
        if (_sentry_span!=null) {
          insertOrUpdateAll_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        __db.beginTransaction();
        try {
          // The adapter loops over the list and binds each entity in turn with the same compiled
          // statement; an empty list simply commits an empty transaction.
          __insertionAdapterOfFriendApplicationCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          if (insertOrUpdateAll_sentry1!=null) {
            insertOrUpdateAll_sentry1.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        if (insertOrUpdateAll_sentry1 != null) {
          insertOrUpdateAll_sentry1.finish();
        }
        }
      }
    }, $completion);
  }

  // Sets read to 1 and stamps updatedAt on the single row identified by the owner and application
  // pair; a pair with no row changes nothing.
  @Override
  public Object markAsRead(final long ownerId, final long applicationId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan markAsRead_sentry1 = null;
        if (_sentry_span!=null) {
          markAsRead_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        // Acquire hands out the shared compiled statement, or a fresh one if it is already in use;
        // it is bound before the try block, and the outer finally guarantees release even if
        // execution throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
        int _argIndex = 1;
        // Bind indices follow the SQL placeholders, not the method's parameter order: updatedAt is
        // the third parameter but goes to index 1 because SET comes before WHERE.
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, applicationId);
        // Two nested finally blocks give a fixed teardown order: end the transaction and finish
        // the span first, then release the statement back to its shared holder.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of changed rows, but the count is dropped
            // here, so callers cannot tell whether the row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (markAsRead_sentry1!=null) {
              markAsRead_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (markAsRead_sentry1 != null) {
          markAsRead_sentry1.finish();
        }
          }
        } finally {
          // Releasing returns the statement for reuse by the next markAsRead call; skipping this
          // would force every later call to compile a new statement.
          __preparedStmtOfMarkAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks all status 0 rows of one owner as read in a single UPDATE, which drops
  // observeUnreadCount and getUnreadCount for that owner to 0 once it commits.
  @Override
  public Object markAllPendingAsRead(final long ownerId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan markAllPendingAsRead_sentry1 = null;
        if (_sentry_span!=null) {
          markAllPendingAsRead_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllPendingAsRead.acquire();
        int _argIndex = 1;
        // Two placeholders only, updatedAt then ownerId; the status filter is a literal 0 in the
        // SQL, not a bound value.
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (markAllPendingAsRead_sentry1!=null) {
              markAllPendingAsRead_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (markAllPendingAsRead_sentry1 != null) {
          markAllPendingAsRead_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfMarkAllPendingAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reverse of markAsRead for one row; together they let the read flag of a single application be
  // toggled while each call refreshes updatedAt.
  @Override
  public Object markAsUnread(final long ownerId, final long applicationId, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan markAsUnread_sentry1 = null;
        if (_sentry_span!=null) {
          markAsUnread_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsUnread.acquire();
        int _argIndex = 1;
        // For example ownerId 7, applicationId 42 and updatedAt 5000 bind as 5000, 7, 42, setting
        // read back to 0 on that row only.
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, applicationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (markAsUnread_sentry1!=null) {
              markAsUnread_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (markAsUnread_sentry1 != null) {
          markAsUnread_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfMarkAsUnread.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes a new status and timestamp for one row; moving a row away from status 0 drops it out of
  // every pending and unread query and count.
  @Override
  public Object updateStatus(final long ownerId, final long applicationId, final int status,
      final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan updateStatus_sentry1 = null;
        if (_sentry_span!=null) {
          updateStatus_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // status is an int parameter widened to long for binding. Example: status 2, updatedAt
        // 5000, ownerId 7, applicationId 42 bind as 2, 5000, 7, 42, so the row (7, 42) gets status
        // 2 and updatedAt 5000.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, applicationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (updateStatus_sentry1!=null) {
              updateStatus_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (updateStatus_sentry1 != null) {
          updateStatus_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the one row matching owner and application; the same application id under another
  // owner is untouched because both keys are in the WHERE clause.
  @Override
  public Object deleteById(final long ownerId, final long applicationId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan deleteById_sentry1 = null;
        if (_sentry_span!=null) {
          deleteById_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Only two placeholders here, ownerId then applicationId, since a DELETE has no SET clause
        // ahead of the WHERE.
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, applicationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (deleteById_sentry1!=null) {
              deleteById_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (deleteById_sentry1 != null) {
          deleteById_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every cached row of one owner in one transaction; the observe Flows for that owner
  // then emit empty lists and counts of 0.
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan clearByOwner_sentry1 = null;
        if (_sentry_span!=null) {
          clearByOwner_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (clearByOwner_sentry1!=null) {
              clearByOwner_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (clearByOwner_sentry1 != null) {
          clearByOwner_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the very same DELETE as clearByOwner, so it removes only the rows of the given ownerId
  // and leaves other owners' rows in the table.
  @Override
  public Object clearAll(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan clearAll_sentry1 = null;
        if (_sentry_span!=null) {
          clearAll_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        // Acquires the statement owned by clearByOwner, so the two methods share one compiled
        // instance; each releases it back to that same holder.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (clearAll_sentry1!=null) {
              clearAll_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (clearAll_sentry1 != null) {
          clearAll_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Prunes rows across all owners whose updatedAt is below the threshold; since the mark and
  // update calls refresh updatedAt, rows touched recently survive a sweep.
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan clearExpired_sentry1 = null;
        if (_sentry_span!=null) {
          clearExpired_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        // threshold is compared directly to stored updatedAt values, so it must use the same clock
        // and unit as the updatedAt values passed to the write methods.
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (clearExpired_sentry1!=null) {
              clearExpired_sentry1.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
        if (clearExpired_sentry1 != null) {
          clearExpired_sentry1.finish();
        }
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow of the owner's rows, newest application id first; it emits the current list on
  // collection and again after each committed change to the table.
  @Override
  public Flow<List<FriendApplicationCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ?\n        ORDER BY applicationId DESC\n    ";
    // The query object is acquired and bound once per Flow, outside the callable, because the
    // callable reruns on every invalidation and needs the same bound arguments each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The table name array is what Room watches; any write through this DAO to
    // friend_application_cache triggers a rerun, even one for another owner, which then re-emits
    // this owner's list. The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friend_application_cache"}, new Callable<List<FriendApplicationCacheEntity>>() {
      @Override
      @NonNull
      public List<FriendApplicationCacheEntity> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan observeAll_sentry1 = null;
        if (_sentry_span!=null) {
          observeAll_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        // The false argument skips cursor copying, and the null CancellationSignal means this
        // query cannot be interrupted midway once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of per row;
          // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch fails
          // fast rather than reading the wrong column.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is presized to the row count, so no regrowth happens while filling it; with
          // no matching rows the loop never runs and an empty list is emitted, never null.
          final List<FriendApplicationCacheEntity> _result = new ArrayList<FriendApplicationCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendApplicationCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            // Each nullable text column is checked with isNull before getString, so a stored NULL
            // comes back as a Java null rather than relying on the cursor's own behavior for null
            // values.
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            // Any nonzero integer in read maps to true, so only a stored 0 means unread; this
            // mirrors the 1 or 0 written by the insertion adapter.
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Constructor arguments follow the same thirteen-column order as the insert, so a row
            // read back compares field for field with the entity that was written.
            _item = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the query object is not released here, since
          // later reruns of this same callable still need it.
          _cursor.close();
        if (observeAll_sentry1 != null) {
          observeAll_sentry1.finish();
        }
        }
      }

      // finalize releases the query object only when the callable itself is garbage collected,
      // after the Flow that holds it is gone; until then the bound query stays reserved for
      // reruns.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same shape as observeAll, narrowed to status 0 rows; rows whose status is changed by
  // updateStatus drop out on the next emission.
  @Override
  public Flow<List<FriendApplicationCacheEntity>> observePending(final long ownerId) {
    // The status filter is a literal in the SQL, so only ownerId is bound; this is why acquire is
    // told to expect a single argument.
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0\n        ORDER BY applicationId DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friend_application_cache"}, new Callable<List<FriendApplicationCacheEntity>>() {
      @Override
      @NonNull
      public List<FriendApplicationCacheEntity> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan observePending_sentry1 = null;
        if (_sentry_span!=null) {
          observePending_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<FriendApplicationCacheEntity> _result = new ArrayList<FriendApplicationCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendApplicationCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        if (observePending_sentry1 != null) {
          observePending_sentry1.finish();
        }
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Lists rows that are both pending and unread, the list behind observeUnreadCount; markAsRead,
  // markAllPendingAsRead and any status change all shrink it.
  @Override
  public Flow<List<FriendApplicationCacheEntity>> observeUnreadPending(final long ownerId) {
    // Both filters are literals: status 0 and read 0. A row with status 0 and read 1 appears in
    // observePending but not here.
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0 AND read = 0\n        ORDER BY applicationId DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friend_application_cache"}, new Callable<List<FriendApplicationCacheEntity>>() {
      @Override
      @NonNull
      public List<FriendApplicationCacheEntity> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan observeUnreadPending_sentry1 = null;
        if (_sentry_span!=null) {
          observeUnreadPending_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<FriendApplicationCacheEntity> _result = new ArrayList<FriendApplicationCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendApplicationCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        if (observeUnreadPending_sentry1 != null) {
          observeUnreadPending_sentry1.finish();
        }
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the number of status 0 rows for the owner, recomputed after each change to the table,
  // without building any entity objects.
  @Override
  public Flow<Integer> observePendingCount(final long ownerId) {
    // COUNT(*) always yields exactly one row with a non-null integer, 0 when nothing matches, so
    // the null branches below only come into play if the cursor ever returns no row.
    final String _sql = "\n        SELECT COUNT(*) FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friend_application_cache"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan observePendingCount_sentry1 = null;
        if (_sentry_span!=null) {
          observePendingCount_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the single result row; for an owner with three status 0 rows this
          // emits 3, and 0 once they are all deleted or moved off status 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        if (observePendingCount_sentry1 != null) {
          observePendingCount_sentry1.finish();
        }
        }
      }

      // As with the list Flows, the bound query lives as long as the callable and is released only
      // when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Counts pending rows with read 0 for the owner, matching the size of the list emitted by
  // observeUnreadPending for the same owner.
  @Override
  public Flow<Integer> observeUnreadCount(final long ownerId) {
    final String _sql = "\n        SELECT COUNT(*) FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0 AND read = 0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friend_application_cache"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan observeUnreadCount_sentry1 = null;
        if (_sentry_span!=null) {
          observeUnreadCount_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        if (observeUnreadCount_sentry1 != null) {
          observeUnreadCount_sentry1.finish();
        }
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of observeAll: returns the owner's rows once, ordered by applicationId from
  // highest to lowest, and does not watch for later changes.
  @Override
  public Object getAll(final long ownerId,
      final Continuation<? super List<FriendApplicationCacheEntity>> $completion) {
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ?\n        ORDER BY applicationId DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The cancellation signal is passed to CoroutinesRoom.execute with inTransaction false, so
    // this read runs without a transaction on Room's query context.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FriendApplicationCacheEntity>>() {
      @Override
      @NonNull
      public List<FriendApplicationCacheEntity> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getAll_sentry1 = null;
        if (_sentry_span!=null) {
          getAll_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<FriendApplicationCacheEntity> _result = new ArrayList<FriendApplicationCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendApplicationCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (getAll_sentry1 != null) {
            getAll_sentry1.finish();
          }
          // Here the query object is released in the finally block, since this callable runs only
          // once; the Flow variants cannot do this because they rerun.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot list of the owner's status 0 rows, newest application id first; an owner with no
  // pending rows gets an empty list.
  @Override
  public Object getPending(final long ownerId,
      final Continuation<? super List<FriendApplicationCacheEntity>> $completion) {
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0\n        ORDER BY applicationId DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FriendApplicationCacheEntity>>() {
      @Override
      @NonNull
      public List<FriendApplicationCacheEntity> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getPending_sentry1 = null;
        if (_sentry_span!=null) {
          getPending_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<FriendApplicationCacheEntity> _result = new ArrayList<FriendApplicationCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendApplicationCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (getPending_sentry1 != null) {
            getPending_sentry1.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single row by owner and application id and resolves to null when there is none,
  // hence the Nullable result on the callable.
  @Override
  public Object getById(final long ownerId, final long applicationId,
      final Continuation<? super FriendApplicationCacheEntity> $completion) {
    final String _sql = "\n        SELECT * FROM friend_application_cache\n        WHERE ownerId = ? AND applicationId = ?\n    ";
    // Two arguments this time, ownerId at index 1 and applicationId at index 2, so acquire is
    // sized for two bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, applicationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FriendApplicationCacheEntity>() {
      @Override
      @Nullable
      public FriendApplicationCacheEntity call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getById_sentry1 = null;
        if (_sentry_span!=null) {
          getById_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfTargetUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserID");
          final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
          final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
          final int _cursorIndexOfTargetUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final FriendApplicationCacheEntity _result;
          // moveToFirst reads at most one row; if the pair matched more than one, only the first
          // returned row would be mapped and the others ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpApplicationId;
            _tmpApplicationId = _cursor.getLong(_cursorIndexOfApplicationId);
            final long _tmpUserID;
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID);
            final long _tmpTargetUserID;
            _tmpTargetUserID = _cursor.getLong(_cursorIndexOfTargetUserID);
            final String _tmpUserNickName;
            if (_cursor.isNull(_cursorIndexOfUserNickName)) {
              _tmpUserNickName = null;
            } else {
              _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
            }
            final String _tmpUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
              _tmpUserHeadImg = null;
            } else {
              _tmpUserHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
            }
            final String _tmpTargetUserNickName;
            if (_cursor.isNull(_cursorIndexOfTargetUserNickName)) {
              _tmpTargetUserNickName = null;
            } else {
              _tmpTargetUserNickName = _cursor.getString(_cursorIndexOfTargetUserNickName);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final boolean _tmpRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _tmpRead = _tmp != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new FriendApplicationCacheEntity(_tmpOwnerId,_tmpApplicationId,_tmpUserID,_tmpTargetUserID,_tmpUserNickName,_tmpUserHeadImg,_tmpTargetUserNickName,_tmpGender,_tmpRemark,_tmpStatus,_tmpCreateTime,_tmpRead,_tmpUpdatedAt);
          } else {
            // An empty cursor gives null rather than an exception, so callers must handle the
            // missing case themselves.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (getById_sentry1 != null) {
            getById_sentry1.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the owner's pending count once; for an owner with two status 0 rows and one row of
  // status 1, the result is 2.
  @Override
  public Object getPendingCount(final long ownerId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*) FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getPendingCount_sentry1 = null;
        if (_sentry_span!=null) {
          getPendingCount_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (getPendingCount_sentry1 != null) {
            getPendingCount_sentry1.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot unread count: rows with status 0 and read 0. After markAllPendingAsRead commits for
  // this owner, this returns 0.
  @Override
  public Object getUnreadCount(final long ownerId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*) FROM friend_application_cache\n        WHERE ownerId = ? AND status = 0 AND read = 0\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getUnreadCount_sentry1 = null;
        if (_sentry_span!=null) {
          getUnreadCount_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (getUnreadCount_sentry1 != null) {
            getUnreadCount_sentry1.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every application id stored for the owner, in no specified order since the query has
  // no ORDER BY; callers can compare it with incoming ids before inserting.
  @Override
  public Object getExistingApplicationIds(final long ownerId,
      final Continuation<? super List<Long>> $completion) {
    final String _sql = "\n        SELECT applicationId FROM friend_application_cache\n        WHERE ownerId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        ISpan _sentry_span = Sentry.getSpan();
        ISpan getExistingApplicationIds_sentry1 = null;
        if (_sentry_span!=null) {
          getExistingApplicationIds_sentry1 = _sentry_span.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendApplicationCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // Each id is read from column 0 and boxed into a Long; a stored NULL would add a null
            // element rather than being skipped, so the list length always equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (getExistingApplicationIds_sentry1 != null) {
            getExistingApplicationIds_sentry1.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // All mapped columns are longs, ints, strings or the read flag handled above, so no Room type
  // converters are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
