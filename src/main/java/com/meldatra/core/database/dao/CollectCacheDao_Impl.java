/*
 * Stores CollectCacheEntity rows in the collect_cache table through Room and reads them back.
 * Suspend methods hand a Callable to CoroutinesRoom.execute, and the Flow methods hand one to
 * CoroutinesRoom.createFlow. Every query row passes through __entityCursorConverter, so
 * column-to-field mapping lives in one place. Each write runs inside an explicit
 * beginTransaction/endTransaction pair. Each callable, read or write, opens a Sentry child span
 * when a parent span is active, so database work shows up under the caller's trace. The prepared
 * statements built in the constructor are shared by all calls and must be acquired and released in
 * pairs.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.CollectCacheEntity;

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
 * Room access to the collect_cache table (saved items of each account), written in the style of the
 * other cache DAOs: every read and delete is scoped by ownerId except clearExpired, which spans all
 * owners. Lists come newest first by the item's own timeStamp.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectCacheDao_Impl implements CollectCacheDao {
  // Room database that owns the connection, the transactions and the invalidation tracking the
  // Flow methods depend on.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by both insert methods; the adapter
  // reuses one compiled statement for every entity it is given.
  private final EntityInsertionAdapter<CollectCacheEntity> __insertionAdapterOfCollectCacheEntity;

  // SharedSQLiteStatement reuses one compiled statement across calls; every acquire() below is
  // paired with release() in a finally block so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  // Only compiles SQL lazily through the createQuery overrides; nothing touches the database until
  // a DAO method runs.
  public CollectCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectCacheEntity = new EntityInsertionAdapter<CollectCacheEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means an insert that hits a unique or primary key conflict deletes the old
        // row and writes the new one, which is why the same path serves both insert and update.
        return "INSERT OR REPLACE INTO `collect_cache` (`ownerId`,`collectId`,`userId`,`content`,`type`,`smallPicturePath`,`filePath`,`fromType`,`fromId`,`fromName`,`timeStamp`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions follow the column list of the INSERT above, 1 through 12; reordering
      // either side without the other writes values into the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CollectCacheEntity entity) {
        // The two id columns and the numeric fields go through bindLong, and the text fields
        // through bindString, matching the long and String types the cursor converter reads back.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getCollectId());
        statement.bindLong(3, entity.getUserId());
        statement.bindString(4, entity.getContent());
        statement.bindString(5, entity.getType());
        statement.bindString(6, entity.getSmallPicturePath());
        statement.bindString(7, entity.getFilePath());
        statement.bindString(8, entity.getFromType());
        statement.bindLong(9, entity.getFromId());
        statement.bindString(10, entity.getFromName());
        statement.bindLong(11, entity.getTimeStamp());
        statement.bindLong(12, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM collect_cache WHERE ownerId = ? AND collectId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM collect_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM collect_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM collect_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  // Suspends until the single-row upsert commits; a thrown exception skips
  // setTransactionSuccessful, so endTransaction rolls the insert back.
  @Override
  public Object insertOrUpdate(final CollectCacheEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Sentry.getSpan() returns the span active for this thread, or null when there is none;
        // with null, no child is created and every later span call is skipped.
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        // The explicit transaction makes a failed insert leave no partial change behind.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCollectCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          // OK is set only after the commit has been marked, so a span that ends without a status
          // marks a failed call.
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran; the span is finished here
          // so it closes on both success and failure.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction: if any entity fails, none of the earlier rows in
  // the list are kept. An empty list commits an empty transaction.
  @Override
  public Object insertOrUpdateAll(final List<CollectCacheEntity> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        __db.beginTransaction();
        try {
          // The adapter binds and executes once per entity in list order, so two entities with the
          // same key leave only the later one.
          __insertionAdapterOfCollectCacheEntity.insert(entities);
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

  // Returns the matching row, or null when none matches; the null comes from the moveToFirst
  // check, not from an exception.
  @Override
  public Object getById(final long ownerId, final long collectId, final Continuation<? super CollectCacheEntity> $completion) {
    final String _sql = "SELECT * FROM collect_cache WHERE ownerId = ? AND collectId = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for two arguments; it goes back to
    // the pool in the finally block of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindLong(_argIndex, collectId);
    _argIndex++;
    // The cancellation signal lets cancelling the calling coroutine abort the running SQLite
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CollectCacheEntity>() {
      @Override
      public CollectCacheEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CollectCacheEntity _result;
          // Only the first row is read; any further matches are ignored.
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
          // One-shot reads release the pooled query right after use, unlike the Flow methods,
          // which keep it for the Flow's lifetime.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all of an owner's rows as a new list, empty when the owner has none.
  @Override
  public Object getAll(final long ownerId, final Continuation<? super List<CollectCacheEntity>> $completion) {
    final String _sql = "SELECT * FROM collect_cache WHERE ownerId = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CollectCacheEntity>>() {
      @Override
      public List<CollectCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from getCount() avoids regrowth while the loop copies the rows.
          final List<CollectCacheEntity> _result = new ArrayList<CollectCacheEntity>(_cursor.getCount());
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

  // Builds a Flow that emits the owner's full list on collection and again after each committed
  // change to collect_cache.
  @Override
  public Flow<List<CollectCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "SELECT * FROM collect_cache WHERE ownerId = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // The table name array is what Room's invalidation tracker watches. A write to collect_cache
    // by any owner re-runs this query, so a collector can receive an identical list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"collect_cache"}, new Callable<List<CollectCacheEntity>>() {
      @Override
      public List<CollectCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CollectCacheEntity> _result = new ArrayList<CollectCacheEntity>(_cursor.getCount());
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

      // The Flow may re-run the callable many times with the same bound arguments, so the pooled
      // query is released only when this callable object is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters by exact, case-sensitive match of the type column (SQLite's default = on text); a type
  // string not present returns an empty list.
  @Override
  public Object getByType(final long ownerId, final String type, final Continuation<? super List<CollectCacheEntity>> $completion) {
    final String _sql = "SELECT * FROM collect_cache WHERE ownerId = ? AND type = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    // The type is bound as a parameter, not concatenated into the SQL, so any characters in it are
    // matched literally.
    _statement.bindString(_argIndex, type);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CollectCacheEntity>>() {
      @Override
      public List<CollectCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CollectCacheEntity> _result = new ArrayList<CollectCacheEntity>(_cursor.getCount());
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

  // Same invalidation rules as observeAll, narrowed to one type: a change to any row of the table
  // re-emits the filtered list.
  @Override
  public Flow<List<CollectCacheEntity>> observeByType(final long ownerId, final String type) {
    final String _sql = "SELECT * FROM collect_cache WHERE ownerId = ? AND type = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    _statement.bindString(_argIndex, type);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"collect_cache"}, new Callable<List<CollectCacheEntity>>() {
      @Override
      public List<CollectCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CollectCacheEntity> _result = new ArrayList<CollectCacheEntity>(_cursor.getCount());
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

  // Deletes at most the one row matching both ids; no match leaves the table unchanged and still
  // completes normally.
  @Override
  public Object deleteById(final long ownerId, final long collectId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        // Arguments are bound before the try so that release() in the outer finally always runs on
        // an acquired statement, even if the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        _stmt.bindLong(_argIndex, collectId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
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
        } finally {
          // Returning the statement to the shared holder lets the next deleteById reuse it without
          // recompiling.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // The IN list length varies per call, so the SQL is built and compiled fresh each time instead
  // of using a shared statement.
  @Override
  public Object deleteByIds(final long ownerId, final List<Long> collectIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
      // Example: ownerId 7 and collectIds [3, 5] produce DELETE FROM collect_cache WHERE ownerId =
      // ? AND collectId IN (?,?), bound as 7, 3, 5.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM collect_cache WHERE ownerId = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND collectId IN (");
      // A null list still gets one placeholder, which is bound to NULL below; collectId IN (NULL)
      // is never true in SQL, so no row is deleted.
      final int _inputSizeCollectIds3 = collectIds == null ? 1 : collectIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSizeCollectIds3);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
        // Argument positions start at 1 with ownerId, and then the ids continue from 2 in list
        // order.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        if (collectIds == null) {
          _stmt.bindNull(_argIndex);
          _argIndex++;
        } else {
          // A null element is bound as NULL and matches no row, while the other elements still
          // delete their rows.
          for (Long _item : collectIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // All listed ids are removed in one statement inside one transaction, so a failure deletes
        // none of them.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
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

  // Removes every cached row of one owner; rows of other owners are untouched.
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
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
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the same owner-scoped DELETE as clearByOwner, through its own shared statement, so only
  // rows whose ownerId equals the argument are removed.
  @Override
  public Object clearAll(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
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
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // COUNT(*) always yields one non-null row, so the result is the owner's row count and is 0 when
  // the owner has none.
  @Override
  public Object getCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM collect_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The fallback to 0 also covers a cursor with no row or a NULL value, so callers never
          // receive null.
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

  // Emits the owner's count on collection and again after each committed change to collect_cache,
  // including changes made for other owners.
  @Override
  public Flow<Integer> observeCount(final long ownerId) {
    final String _sql = "SELECT COUNT(*) FROM collect_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"collect_cache"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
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

  // Deletes rows of all owners whose updatedAt is strictly below threshold. Example: with
  // threshold 1000, a row at 999 is removed and a row at 1000 stays.
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.CollectCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        // The threshold is compared to updatedAt as a plain number, so it must use the same unit
        // and epoch as the values written into updatedAt.
        _stmt.bindLong(_argIndex, threshold);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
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
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  // Turns the cursor's current row into an entity; it does not move the cursor, so callers
  // position it first with moveToFirst or moveToNext.
  private CollectCacheEntity __entityCursorConverter(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "ownerId");
    // Columns are looked up by name, not position, so SELECT * works whatever the table's column
    // order. A column absent from the cursor yields 0 for numeric fields and an empty string for
    // text fields instead of failing.
    final long _tmpOwnerId = _cursorIndexOfOwnerId == -1 ? 0L : _cursor.getLong(_cursorIndexOfOwnerId);
    final int _cursorIndexOfCollectId = CursorUtil.getColumnIndex(_cursor, "collectId");
    final long _tmpCollectId = _cursorIndexOfCollectId == -1 ? 0L : _cursor.getLong(_cursorIndexOfCollectId);
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
    final long _tmpUserId = _cursorIndexOfUserId == -1 ? 0L : _cursor.getLong(_cursorIndexOfUserId);
    final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
    final String _tmpContent = _cursorIndexOfContent == -1 ? "" : _cursor.getString(_cursorIndexOfContent);
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final String _tmpType = _cursorIndexOfType == -1 ? "" : _cursor.getString(_cursorIndexOfType);
    final int _cursorIndexOfSmallPicturePath = CursorUtil.getColumnIndex(_cursor, "smallPicturePath");
    final String _tmpSmallPicturePath = _cursorIndexOfSmallPicturePath == -1 ? "" : _cursor.getString(_cursorIndexOfSmallPicturePath);
    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
    final String _tmpFilePath = _cursorIndexOfFilePath == -1 ? "" : _cursor.getString(_cursorIndexOfFilePath);
    final int _cursorIndexOfFromType = CursorUtil.getColumnIndex(_cursor, "fromType");
    final String _tmpFromType = _cursorIndexOfFromType == -1 ? "" : _cursor.getString(_cursorIndexOfFromType);
    final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(_cursor, "fromId");
    final long _tmpFromId = _cursorIndexOfFromId == -1 ? 0L : _cursor.getLong(_cursorIndexOfFromId);
    final int _cursorIndexOfFromName = CursorUtil.getColumnIndex(_cursor, "fromName");
    final String _tmpFromName = _cursorIndexOfFromName == -1 ? "" : _cursor.getString(_cursorIndexOfFromName);
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, "timeStamp");
    final long _tmpTimeStamp = _cursorIndexOfTimeStamp == -1 ? 0L : _cursor.getLong(_cursorIndexOfTimeStamp);
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    final long _tmpUpdatedAt = _cursorIndexOfUpdatedAt == -1 ? 0L : _cursor.getLong(_cursorIndexOfUpdatedAt);
    // The constructor arguments follow the same field order as the insert binding, so a row read
    // here round-trips to the values written.
    return new CollectCacheEntity(_tmpOwnerId, _tmpCollectId, _tmpUserId, _tmpContent, _tmpType, _tmpSmallPicturePath, _tmpFilePath, _tmpFromType, _tmpFromId, _tmpFromName, _tmpTimeStamp, _tmpUpdatedAt);
  }

  // Returns an empty list because every column is stored directly as a long or a String, so no
  // type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
