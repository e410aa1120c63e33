/*
 * Stores and reads cached sticker rows in the sticker_cache table through Room, with each row
 * identified by an owner id and a sticker id. Each suspend method wraps its SQL in a Callable
 * handed to CoroutinesRoom, which runs it away from the caller and resumes the continuation with
 * the result. Writes go through one insertion adapter or a delete statement, and every write runs
 * inside an explicit transaction that is committed only after the SQL succeeds. Reads map cursor
 * rows to StickerCacheEntity objects, and the two observe methods wrap the same queries in flows
 * that rerun when the table changes. Every callable times its database work with a child Sentry
 * span, but only when a parent span is active on the calling thread.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.meldatra.core.database.entity.StickerCacheEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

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

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds the database handle and four statement helpers that are built once in the constructor and
 * then shared by every call, so concurrent calls reuse the same compiled SQL through acquire and
 * release rather than recompiling it.
 */
public final class StickerCacheDao_Impl implements StickerCacheDao {
  private final RoomDatabase __db;

  /**
   * Turns StickerCacheEntity objects into bound INSERT OR REPLACE statements, and is used for both
   * single inserts and list inserts.
   */
  private final EntityInsertionAdapter<StickerCacheEntity> __insertionAdapterOfStickerCacheEntity;

  /**
   * Reusable DELETE for one sticker of one owner, bound with ownerId and stickerId on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable DELETE for every row of one owner, which both clearByOwner and clearAll acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  /**
   * Reusable DELETE for rows whose updatedAt is below a bound, with no owner filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  public StickerCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCacheEntity = new EntityInsertionAdapter<StickerCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a unique or primary key constraint get deleted and
        // the new row inserted, so inserting a sticker that is already cached overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `sticker_cache` (`ownerId`,`stickerId`,`stickerUrl`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final StickerCacheEntity entity) {
        // Bind positions 1 to 4 follow the column list in the query above, so reordering either
        // one without the other stores values in the wrong columns; the int stickerId is widened
        // to long here.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getStickerId());
        // Android's SQLite binding rejects a null string in bindString, so a missing URL has to be
        // bound explicitly as SQL NULL.
        if (entity.getStickerUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStickerUrl());
        }
        // updatedAt is stored as a plain long, and clearExpired compares against this same value.
        statement.bindLong(4, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM sticker_cache\n"
                + "        WHERE ownerId = ? AND stickerId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sticker_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: with threshold 1000, a row at 999 is deleted and a row at
        // exactly 1000 is kept.
        final String _query = "DELETE FROM sticker_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdate(final StickerCacheEntity sticker,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable on its transaction executor, which keeps writes
    // from different coroutines serialised.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan returns the active span or null, so with no span in progress the work
        // still runs, just without timing.
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // endTransaction rolls back unless setTransactionSuccessful ran first, so if insert throws
        // nothing is written and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStickerCacheEntity.insert(sticker);
          __db.setTransactionSuccessful();
          if (_sentryDaoSpan$inner != null) {
            // The OK status is set only on the success path, so a failed write still finishes its
            // span in the finally block but without OK.
            _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrUpdateAll(final List<StickerCacheEntity> stickers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so a failure on any element rolls
          // back every earlier row of that call; an empty list commits an empty transaction.
          __insertionAdapterOfStickerCacheEntity.insert(stickers);
          __db.setTransactionSuccessful();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long ownerId, final int stickerId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // acquire hands out the shared compiled statement, and the release in the outer finally
        // returns it even when binding of later steps or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        // stickerId is an int and is widened to long for binding, so every int value is stored
        // unchanged.
        _stmt.bindLong(_argIndex, stickerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.finish();
            }
          }
        } finally {
          // Releasing runs after endTransaction, so the statement goes back to the shared helper
          // only once the transaction is closed.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final long ownerId, final List<Integer> stickerIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // The SQL is rebuilt on every call because the IN list needs one placeholder per id; for
        // ids [4, 7, 9] it reads "stickerId IN (?,?,?)", with ownerId bound at 1 and the ids at 2,
        // 3 and 4.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM sticker_cache");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE ownerId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND stickerId IN (");
        final int _inputSize = stickerIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The text depends on the list size, so this statement is compiled fresh rather than taken
        // from a shared helper.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        for (Integer _item : stickerIds) {
          // A null id is bound as SQL NULL, and "stickerId IN (NULL)" is never true, so null
          // entries match no row and nothing else is affected.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding finishes before the transaction opens, and the one DELETE then removes every
        // listed sticker of the owner together or none of them.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    // Removes every cached sticker for one owner inside one transaction; other owners' rows are
    // untouched.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.finish();
            }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final long ownerId, final Continuation<? super Unit> $completion) {
    // Runs the same DELETE with the same ownerId binding as clearByOwner, so for a given ownerId
    // the two methods remove the same rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // Shares the per-owner delete statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.finish();
            }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    // The threshold applies to all owners at once, because the statement has no ownerId condition.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryDaoSpan$inner != null) {
              _sentryDaoSpan$inner.finish();
            }
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final long ownerId,
      final Continuation<? super List<StickerCacheEntity>> $completion) {
    // Reads pass false to CoroutinesRoom.execute, so no transaction is opened, and the
    // cancellation signal lets a cancelled coroutine abort the running query.
    final String _sql = "\n"
            + "        SELECT * FROM sticker_cache\n"
            + "        WHERE ownerId = ?\n"
            + "        ORDER BY stickerId ASC\n"
            + "    ";
    // acquire takes a pooled query sized for one argument, and the release in the finally block
    // returns it to the pool once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StickerCacheEntity>>() {
      @Override
      public List<StickerCacheEntity> call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // The last two arguments of DBUtil.query mean the cursor is not copied into memory first
        // and no cancellation signal is attached to the query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the mapping does not
          // depend on the column order that SELECT * returns.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "ownerId");
          final int _cursorIndexOfStickerId = CursorUtil.getColumnIndex(_cursor, "stickerId");
          final int _cursorIndexOfStickerUrl = CursorUtil.getColumnIndex(_cursor, "stickerUrl");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          // The list is sized from the row count, and an owner with no rows gets an empty list
          // rather than null.
          final List<StickerCacheEntity> _result = new ArrayList<StickerCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final int _tmpStickerId;
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId);
            final String _tmpStickerUrl;
            // A NULL stickerUrl is read back as null, matching how the insertion adapter stores a
            // missing URL.
            if (_cursor.isNull(_cursorIndexOfStickerUrl)) {
              _tmpStickerUrl = null;
            } else {
              _tmpStickerUrl = _cursor.getString(_cursorIndexOfStickerUrl);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Entities are built in stickerId ascending order because of the ORDER BY, so callers
            // can rely on the list order.
            _item = new StickerCacheEntity(_tmpOwnerId,_tmpStickerId,_tmpStickerUrl,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long ownerId, final int stickerId,
      final Continuation<? super StickerCacheEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM sticker_cache\n"
            + "        WHERE ownerId = ? AND stickerId = ?\n"
            + "    ";
    // Both parameters are bound before execution, and stickerId is widened from int to long for
    // the binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stickerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StickerCacheEntity>() {
      @Override
      public StickerCacheEntity call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "ownerId");
          final int _cursorIndexOfStickerId = CursorUtil.getColumnIndex(_cursor, "stickerId");
          final int _cursorIndexOfStickerUrl = CursorUtil.getColumnIndex(_cursor, "stickerUrl");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final StickerCacheEntity _result;
          // Only the first row is read; when no row matches the owner and sticker pair, the
          // continuation resumes with null.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final int _tmpStickerId;
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId);
            final String _tmpStickerUrl;
            if (_cursor.isNull(_cursorIndexOfStickerUrl)) {
              _tmpStickerUrl = null;
            } else {
              _tmpStickerUrl = _cursor.getString(_cursorIndexOfStickerUrl);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new StickerCacheEntity(_tmpOwnerId,_tmpStickerId,_tmpStickerUrl,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
          // The pooled query is released only after the cursor is closed, so its bindings stay
          // valid while rows are read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<StickerCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "\n"
            + "        SELECT * FROM sticker_cache\n"
            + "        WHERE ownerId = ?\n"
            + "        ORDER BY stickerId ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // createFlow reruns this callable each time Room reports a change to sticker_cache, so each
    // emission is a fresh full list for the owner, in stickerId order.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sticker_cache"}, new Callable<List<StickerCacheEntity>>() {
      @Override
      public List<StickerCacheEntity> call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        // Each run executes the same bound statement, which is why it is not released at the end
        // of call as it is in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "ownerId");
          final int _cursorIndexOfStickerId = CursorUtil.getColumnIndex(_cursor, "stickerId");
          final int _cursorIndexOfStickerUrl = CursorUtil.getColumnIndex(_cursor, "stickerUrl");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final List<StickerCacheEntity> _result = new ArrayList<StickerCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final int _tmpStickerId;
            _tmpStickerId = _cursor.getInt(_cursorIndexOfStickerId);
            final String _tmpStickerUrl;
            if (_cursor.isNull(_cursorIndexOfStickerUrl)) {
              _tmpStickerUrl = null;
            } else {
              _tmpStickerUrl = _cursor.getString(_cursorIndexOfStickerUrl);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new StickerCacheEntity(_tmpOwnerId,_tmpStickerId,_tmpStickerUrl,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is released only when the callable object is finalised, because
        // every rerun of the flow needs its bound ownerId.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeCount(final long ownerId) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM sticker_cache\n"
            + "        WHERE ownerId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The flow emits a new count after each change to sticker_cache, including changes to rows of
    // other owners.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sticker_cache"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one non-null row, so an owner with no stickers yields
          // 0; the null branch is reached only if no row comes back.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
        }
      }

      @Override
      public void finalize() {
        // Kept until finalisation for the same reason as in observeAll: each rerun of the count
        // query reuses these bindings.
        _statement.release();
      }
    });
  }

  @Override
  public Object getCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM sticker_cache\n"
            + "        WHERE ownerId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot version of observeCount that reads the count once, on the non-transactional path
    // with a cancellation signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _sentryDaoSpan = Sentry.getSpan();
        final ISpan _sentryDaoSpan$inner = _sentryDaoSpan != null ? _sentryDaoSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.StickerCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // With three cached stickers for the owner the single cursor row holds 3 and the
          // continuation resumes with 3; an owner with none gets 0.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryDaoSpan$inner != null) {
            _sentryDaoSpan$inner.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Every column maps to a long, an int or a String, which SQLite stores directly, so no type
   * converters are required and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
