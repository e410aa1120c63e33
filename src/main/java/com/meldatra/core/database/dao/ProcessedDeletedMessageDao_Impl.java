/*
 * Stores and queries records of deleted messages that have already been handled, keyed by message,
 * session, group and owner IDs with a processing timestamp. One database handle, built in the
 * constructor, is shared by two prebuilt statements: a reusable insert adapter used by insertAll
 * and a reusable delete statement used by cleanupOldRecords. Each public method is a suspending
 * call that runs its work through CoroutinesRoom.execute. Inside that work it opens a Sentry child
 * span only when a parent span is current, and it finishes that span in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.ProcessedDeletedMessageEntity;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessedDeletedMessageDao_Impl implements ProcessedDeletedMessageDao {
  private final RoomDatabase __db;

  // Writes rows with INSERT OR REPLACE, so a row that conflicts with an existing key overwrites it
  // instead of failing; bind fills the five placeholders in column order from the entity's long
  // getters.
  private final EntityInsertionAdapter<ProcessedDeletedMessageEntity> __insertionAdapterOfProcessedDeletedMessageEntity;

  // One shared DELETE statement reused across calls; each use must acquire it and then release it
  // so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfCleanupOldRecords;

  public ProcessedDeletedMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcessedDeletedMessageEntity = new EntityInsertionAdapter<ProcessedDeletedMessageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `processed_deleted_messages` (`message_id`,`session_id`,`group_id`,`owner_id`,`processed_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProcessedDeletedMessageEntity entity) {
        statement.bindLong(1, entity.getMessageId());
        statement.bindLong(2, entity.getSessionId());
        statement.bindLong(3, entity.getGroupId());
        statement.bindLong(4, entity.getOwnerId());
        statement.bindLong(5, entity.getProcessedTime());
      }
    };
    this.__preparedStmtOfCleanupOldRecords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM processed_deleted_messages WHERE processed_time < ?";
        return _query;
      }
    };
  }

  // All bound columns are plain longs, so this DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<ProcessedDeletedMessageEntity> messages,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write, so the whole list goes in inside one
    // transaction: either every row is stored or, if one insert throws, none is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan __localParent = Sentry.getSpan();
        ISpan _ktorSpan = null;
        if (__localParent != null) {
          _ktorSpan = __localParent.startChild("db.sql.room", "com.meldatra.core.database.dao.ProcessedDeletedMessageDao");
        }
        __db.beginTransaction();
        try {
          __insertionAdapterOfProcessedDeletedMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          // The span is marked OK only on the success path; if insert throws, the finally block
          // still ends the transaction and finishes the span, but no status is set.
          if (_ktorSpan != null) {
            _ktorSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Ending the transaction without setTransactionSuccessful having run rolls back every
          // row inserted so far.
          __db.endTransaction();
          if (_ktorSpan != null) {
            _ktorSpan.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object isProcessed(final long messageId, final long sessionId, final long groupId,
      final long ownerId, final Continuation<? super Boolean> $completion) {
    // EXISTS yields exactly one row holding 1 or 0, for example 1 when a row matches all four IDs.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM processed_deleted_messages WHERE message_id = ? AND session_id = ? AND group_id = ? AND owner_id = ?)";
    // The four parameters are bound here, before execution, and the query is returned to the pool
    // in the callable's finally block, so it is released once it has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, messageId);
    _statement.bindLong(2, sessionId);
    _statement.bindLong(3, groupId);
    _statement.bindLong(4, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final ISpan __localParent = Sentry.getSpan();
        ISpan _ktorSpan = null;
        if (__localParent != null) {
          _ktorSpan = __localParent.startChild("db.sql.room", "com.meldatra.core.database.dao.ProcessedDeletedMessageDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // A missing row or a NULL value maps to null rather than false; otherwise any nonzero
          // int is true, so 1 gives true and 0 gives false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_ktorSpan != null) {
            _ktorSpan.finish();
          }
          // Release happens after the cursor is closed, so the pooled query is not reused while
          // its results are still open.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProcessedIds(final long sessionId, final long groupId, final long ownerId,
      final Continuation<? super List<Long>> $completion) {
    final String _sql = "SELECT message_id FROM processed_deleted_messages WHERE session_id = ? AND group_id = ? AND owner_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, sessionId);
    _statement.bindLong(2, groupId);
    _statement.bindLong(3, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final ISpan __localParent = Sentry.getSpan();
        ISpan _ktorSpan = null;
        if (__localParent != null) {
          _ktorSpan = __localParent.startChild("db.sql.room", "com.meldatra.core.database.dao.ProcessedDeletedMessageDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is pre-sized to the cursor's row count, and rows are added in cursor order. A
          // NULL message_id is kept as a null entry rather than skipped, and no matches give an
          // empty list.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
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
          if (_ktorSpan != null) {
            _ktorSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object cleanupOldRecords(final long cutoffTime, final Continuation<? super Unit> $completion) {
    // Runs as a transactional write like insertAll, so it does not overlap with the inserts.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan __localParent = Sentry.getSpan();
        ISpan _ktorSpan = null;
        if (__localParent != null) {
          _ktorSpan = __localParent.startChild("db.sql.room", "com.meldatra.core.database.dao.ProcessedDeletedMessageDao");
        }
        // Acquires the shared delete statement and binds the cutoff to its single placeholder
        // before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupOldRecords.acquire();
        int _argIndex = 1;
        // The comparison is strict: with a cutoff of 1000, a row processed at 999 is deleted and
        // one processed at 1000 is kept.
        _stmt.bindLong(_argIndex, cutoffTime);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded; callers only learn that the call completed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ktorSpan != null) {
              _ktorSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ktorSpan != null) {
              _ktorSpan.finish();
            }
          }
        } finally {
          // The outer finally block releases the shared statement even when the delete or the
          // commit throws, so the next cleanup call can acquire it again.
          __preparedStmtOfCleanupOldRecords.release(_stmt);
        }
      }
    }, $completion);
  }
}
