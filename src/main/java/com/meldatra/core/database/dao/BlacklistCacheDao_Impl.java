/*
 * Keeps a per-owner cache of blacklist entries in the blacklist_cache table, with suspend reads
 * and writes plus flows that emit again whenever the table changes. Every read and most deletes
 * filter by ownerId and then by blacklistId or blackUserId, while clearExpired removes old rows by
 * updatedAt for all owners at once. Writes use one insertion adapter and four shared delete
 * statements, all built in the constructor and reused. Each read acquires its own pooled query.
 * Each operation opens a child tracing span under the current Sentry span when one exists and
 * finishes it in a finally block, and every write runs inside a transaction, so a failing write
 * leaves the table unchanged.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.BlacklistCacheEntity;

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
 * Each method wraps its database work in a Callable and hands it to CoroutinesRoom, which runs it
 * off the caller's thread and resumes the suspended caller with the result or the thrown
 * exception.
 */
public final class BlacklistCacheDao_Impl implements BlacklistCacheDao {
  /**
   * Database that the adapter and statements are bound to; it also provides the transaction calls
   * and the query path used by every method.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so saving a row whose key already exists
   * overwrites it instead of failing. Both the single insert and the list insert use it.
   */
  private final EntityInsertionAdapter<BlacklistCacheEntity> __insertionAdapterOfBlacklistCacheEntity;

  /**
   * Shared statement used by deleteById. Each use must pair acquire with release so that later
   * callers can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared statement used by deleteByBlackUserId. It matches on the owner and the blocked user's
   * id rather than the blacklist entry id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBlackUserId;

  /**
   * Owner-wide delete used by both clearByOwner and clearAll, so those two methods remove exactly
   * the same rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  /**
   * Delete by age with no owner filter, so one call can drop stale rows belonging to every owner.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  /**
   * Creates the adapter and the four statement holders up front. Their SQL text is compiled only
   * when each one is first acquired.
   */
  public BlacklistCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind method and the insert SQL must stay in step: placeholder N receives the value bound
    // at position N.
    this.__insertionAdapterOfBlacklistCacheEntity = new EntityInsertionAdapter<BlacklistCacheEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BlacklistCacheEntity entity) {
        // Bind positions 1 to 9 follow the column list in createQuery. Reordering one without the
        // other would write values into the wrong columns.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getBlacklistId());
        statement.bindLong(3, entity.getUserId());
        statement.bindLong(4, entity.getBlackUserId());
        // The four text fields may be null and are then bound as SQL NULL instead of being passed
        // to bindString.
        if (entity.getBlackUserHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBlackUserHeadImg());
        }
        if (entity.getBlackUserNickName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBlackUserNickName());
        }
        if (entity.getRemarkName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRemarkName());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreateTime());
        }
        // updatedAt is a primitive long, so it is always bound. clearExpired later compares its
        // threshold against this value.
        statement.bindLong(9, entity.getUpdatedAt());
      }

      @Override
      public String createQuery() {
        // REPLACE resolves a key conflict by deleting the old row and inserting the new one, so no
        // column keeps its earlier value.
        return "INSERT OR REPLACE INTO `blacklist_cache` (`ownerId`,`blacklistId`,`userId`,`blackUserId`,`blackUserHeadImg`,`blackUserNickName`,`remarkName`,`createTime`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    // Parameter 1 is the owner and parameter 2 is the blacklist entry id, matching the bind order
    // in deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The surrounding newlines and spaces are plain whitespace to SQLite and do not change the
        // statement.
        final String _query = "\n        DELETE FROM blacklist_cache\n        WHERE ownerId = ? AND blacklistId = ?\n    ";
        return _query;
      }
    };
    // Same shape as the delete above, but the second parameter is matched against blackUserId.
    this.__preparedStmtOfDeleteByBlackUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n        DELETE FROM blacklist_cache\n        WHERE ownerId = ? AND blackUserId = ?\n    ";
        return _query;
      }
    };
    // One parameter, the owner. The statement removes every row of that owner in a single
    // execution.
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blacklist_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with a threshold of 1000, a row updated at 999 is deleted but a row
        // updated at 1000 is kept.
        final String _query = "DELETE FROM blacklist_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  /**
   * Saves one entity on the transaction path of CoroutinesRoom.execute and suspends until the
   * write has committed or rolled back.
   */
  @Override
  public Object insertOrUpdate(final BlacklistCacheEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Tracing is optional. With no active span no child span is made, and every later span
        // call is guarded by a null check.
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // The commit happens only if setTransactionSuccessful is reached. If insert throws,
        // endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBlacklistCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          if (_span != null) {
            // OK is set only on the success path, so a failed write still finishes its span but
            // without that status.
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the span is finished, so the span also covers the
          // commit or rollback.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Saves the whole list in one transaction: either every entity is written or, if one insert
   * throws, none are. An empty list commits with no rows changed.
   */
  @Override
  public Object insertOrUpdateAll(final List<BlacklistCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        __db.beginTransaction();
        try {
          // Reuses the single compiled insert for each element, binding each entity in turn inside
          // the same transaction.
          __insertionAdapterOfBlacklistCacheEntity.insert(entities);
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

  /**
   * Reads every cached row for one owner, highest blacklistId first. An owner with no rows gets an
   * empty list, not null.
   */
  @Override
  public Object getAll(final long ownerId,
      final Continuation<? super List<BlacklistCacheEntity>> $completion) {
    // Descending by blacklistId: ids 3, 7 and 5 come back in the order 7, 5, 3.
    final String _sql = "\n        SELECT * FROM blacklist_cache\n        WHERE ownerId = ?\n        ORDER BY blacklistId DESC\n    ";
    // Takes a pooled query with one bind slot. It must be released once the cursor is finished,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BlacklistCacheEntity>>() {
      @Override
      public List<BlacklistCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // Runs the bound query directly on the database. The cursor is closed in finally whether
        // or not mapping succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so row mapping does not
          // depend on the table's column order. A missing column throws before any row is read.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfBlacklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklistId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBlackUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserId");
          final int _cursorIndexOfBlackUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserHeadImg");
          final int _cursorIndexOfBlackUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserNickName");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized from the cursor's row count so the list does not need to grow while it is
          // filled.
          final List<BlacklistCacheEntity> _result = new ArrayList<BlacklistCacheEntity>(_cursor.getCount());
          // One entity is built per row, and rows are added in the order the cursor returns them,
          // which keeps the ORDER BY.
          while (_cursor.moveToNext()) {
            final BlacklistCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpBlacklistId;
            _tmpBlacklistId = _cursor.getLong(_cursorIndexOfBlacklistId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpBlackUserId;
            _tmpBlackUserId = _cursor.getLong(_cursorIndexOfBlackUserId);
            final String _tmpBlackUserHeadImg;
            // Each nullable text column becomes null when its cell is NULL, mirroring the null
            // binds on insert.
            if (_cursor.isNull(_cursorIndexOfBlackUserHeadImg)) {
              _tmpBlackUserHeadImg = null;
            } else {
              _tmpBlackUserHeadImg = _cursor.getString(_cursorIndexOfBlackUserHeadImg);
            }
            final String _tmpBlackUserNickName;
            if (_cursor.isNull(_cursorIndexOfBlackUserNickName)) {
              _tmpBlackUserNickName = null;
            } else {
              _tmpBlackUserNickName = _cursor.getString(_cursorIndexOfBlackUserNickName);
            }
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments follow the entity constructor's order, which matches the column order of
            // the insert.
            _item = new BlacklistCacheEntity(_tmpOwnerId,_tmpBlacklistId,_tmpUserId,_tmpBlackUserId,_tmpBlackUserHeadImg,_tmpBlackUserNickName,_tmpRemarkName,_tmpCreateTime,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          // The query goes back to the pool only after the cursor has been closed, so a pooled
          // query is never reused while still being read.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a flow that runs the same query as getAll when collected and again whenever
   * blacklist_cache changes, so a write through any method here makes it emit the owner's full
   * list again.
   */
  @Override
  public Flow<List<BlacklistCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "\n        SELECT * FROM blacklist_cache\n        WHERE ownerId = ?\n        ORDER BY blacklistId DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Only blacklist_cache is watched. The query is bound once here and reused by every run of the
    // callable below.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blacklist_cache"}, new Callable<List<BlacklistCacheEntity>>() {
      @Override
      public List<BlacklistCacheEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfBlacklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklistId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBlackUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserId");
          final int _cursorIndexOfBlackUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserHeadImg");
          final int _cursorIndexOfBlackUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserNickName");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The row mapping is identical to getAll, so both methods return the same list for the
          // same data.
          final List<BlacklistCacheEntity> _result = new ArrayList<BlacklistCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BlacklistCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpBlacklistId;
            _tmpBlacklistId = _cursor.getLong(_cursorIndexOfBlacklistId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpBlackUserId;
            _tmpBlackUserId = _cursor.getLong(_cursorIndexOfBlackUserId);
            final String _tmpBlackUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfBlackUserHeadImg)) {
              _tmpBlackUserHeadImg = null;
            } else {
              _tmpBlackUserHeadImg = _cursor.getString(_cursorIndexOfBlackUserHeadImg);
            }
            final String _tmpBlackUserNickName;
            if (_cursor.isNull(_cursorIndexOfBlackUserNickName)) {
              _tmpBlackUserNickName = null;
            } else {
              _tmpBlackUserNickName = _cursor.getString(_cursorIndexOfBlackUserNickName);
            }
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new BlacklistCacheEntity(_tmpOwnerId,_tmpBlacklistId,_tmpUserId,_tmpBlackUserId,_tmpBlackUserHeadImg,_tmpBlackUserNickName,_tmpRemarkName,_tmpCreateTime,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Unlike getAll, the query is not released here, because the flow runs this callable
          // again after every change.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      // The query is re-run on every table change, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one cached entry by owner and blocked user. It returns null when there is no match.
   */
  @Override
  public Object getByBlackUserId(final long ownerId, final long blackUserId,
      final Continuation<? super BlacklistCacheEntity> $completion) {
    // Two bind slots, filled in order: slot 1 is the owner and slot 2 is the blocked user id.
    final String _sql = "\n        SELECT * FROM blacklist_cache\n        WHERE ownerId = ? AND blackUserId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, blackUserId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BlacklistCacheEntity>() {
      @Override
      public BlacklistCacheEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfBlacklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklistId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBlackUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserId");
          final int _cursorIndexOfBlackUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserHeadImg");
          final int _cursorIndexOfBlackUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserNickName");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final BlacklistCacheEntity _result;
          // Only the first row is mapped. If several rows share this owner and blocked user, the
          // others are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpBlacklistId;
            _tmpBlacklistId = _cursor.getLong(_cursorIndexOfBlacklistId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpBlackUserId;
            _tmpBlackUserId = _cursor.getLong(_cursorIndexOfBlackUserId);
            final String _tmpBlackUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfBlackUserHeadImg)) {
              _tmpBlackUserHeadImg = null;
            } else {
              _tmpBlackUserHeadImg = _cursor.getString(_cursorIndexOfBlackUserHeadImg);
            }
            final String _tmpBlackUserNickName;
            if (_cursor.isNull(_cursorIndexOfBlackUserNickName)) {
              _tmpBlackUserNickName = null;
            } else {
              _tmpBlackUserNickName = _cursor.getString(_cursorIndexOfBlackUserNickName);
            }
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new BlacklistCacheEntity(_tmpOwnerId,_tmpBlacklistId,_tmpUserId,_tmpBlackUserId,_tmpBlackUserHeadImg,_tmpBlackUserNickName,_tmpRemarkName,_tmpCreateTime,_tmpUpdatedAt);
          } else {
            // An empty result gives null rather than an exception, so callers must handle a
            // missing entry.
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

  /**
   * Looks up one entry by owner and blacklist entry id. It returns null when no such entry exists.
   */
  @Override
  public Object getById(final long ownerId, final long blacklistId,
      final Continuation<? super BlacklistCacheEntity> $completion) {
    final String _sql = "\n        SELECT * FROM blacklist_cache\n        WHERE ownerId = ? AND blacklistId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, blacklistId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BlacklistCacheEntity>() {
      @Override
      public BlacklistCacheEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfBlacklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "blacklistId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBlackUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserId");
          final int _cursorIndexOfBlackUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserHeadImg");
          final int _cursorIndexOfBlackUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "blackUserNickName");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final BlacklistCacheEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpBlacklistId;
            _tmpBlacklistId = _cursor.getLong(_cursorIndexOfBlacklistId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpBlackUserId;
            _tmpBlackUserId = _cursor.getLong(_cursorIndexOfBlackUserId);
            final String _tmpBlackUserHeadImg;
            if (_cursor.isNull(_cursorIndexOfBlackUserHeadImg)) {
              _tmpBlackUserHeadImg = null;
            } else {
              _tmpBlackUserHeadImg = _cursor.getString(_cursorIndexOfBlackUserHeadImg);
            }
            final String _tmpBlackUserNickName;
            if (_cursor.isNull(_cursorIndexOfBlackUserNickName)) {
              _tmpBlackUserNickName = null;
            } else {
              _tmpBlackUserNickName = _cursor.getString(_cursorIndexOfBlackUserNickName);
            }
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new BlacklistCacheEntity(_tmpOwnerId,_tmpBlacklistId,_tmpUserId,_tmpBlackUserId,_tmpBlackUserHeadImg,_tmpBlackUserNickName,_tmpRemarkName,_tmpCreateTime,_tmpUpdatedAt);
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

  /**
   * Answers whether the owner has blocked the given user by counting matching rows in SQL instead
   * of loading them.
   */
  @Override
  public Object isInBlacklist(final long ownerId, final long blackUserId,
      final Continuation<? super Boolean> $completion) {
    // COUNT(*) > 0 evaluates to 1 or 0, and an aggregate without GROUP BY always returns exactly
    // one row.
    final String _sql = "\n        SELECT COUNT(*) > 0 FROM blacklist_cache\n        WHERE ownerId = ? AND blackUserId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, blackUserId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Reads column 0 as an integer. A NULL cell or a missing row maps to a null result.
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
              // Turns the SQL truth value into a boolean: two matching rows give 1 and so true; no
              // rows give 0 and so false.
              _result = _tmp != 0;
            }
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

  /**
   * Removes one entry matched by owner and blacklist entry id. Deleting a row that does not exist
   * changes nothing and does not throw.
   */
  @Override
  public Object deleteById(final long ownerId, final long blacklistId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // Parameters are bound before the transaction opens. The outer finally releases the
        // statement even if the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, blacklistId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so callers cannot tell whether anything was
            // deleted.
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
          // Handing the shared statement back lets later calls to this method reuse it.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes the owner's entry for one blocked user, keyed by blackUserId instead of blacklistId.
   */
  @Override
  public Object deleteByBlackUserId(final long ownerId, final long blackUserId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // Acquire, bind, transaction and release follow the same order as deleteById, with the
        // second slot holding the blocked user id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBlackUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, blackUserId);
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
          __preparedStmtOfDeleteByBlackUserId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes all rows of one owner and leaves other owners' rows untouched.
   */
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // Single bind: the owner id fills the only placeholder of the owner-wide delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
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

  /**
   * Uses the owner-wide statement, so it deletes only this owner's rows, exactly as clearByOwner
   * does, and not the whole table.
   */
  @Override
  public Object clearAll(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        // Shares the statement with clearByOwner. Because each call releases it in finally, the
        // two methods can take turns using it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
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

  /**
   * Deletes rows of any owner whose updatedAt is below the threshold. The threshold must use the
   * same unit and clock as the values stored in updatedAt.
   */
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        // The only argument of the age delete; no owner id is bound here.
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            // Expired rows of all owners go in one statement inside one transaction, so observers
            // see a single change.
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

  /**
   * Counts the owner's rows. COUNT(*) always returns one row, so an owner with no rows gets 0.
   */
  @Override
  public Object getCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT COUNT(*) FROM blacklist_cache\n        WHERE ownerId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The null branches cover only a NULL cell or a missing row, neither of which COUNT(*)
          // produces here.
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  /**
   * Flow form of getCount that queries again on each blacklist_cache change. For example, it emits
   * 3 and then 2 after one of the owner's rows is deleted.
   */
  @Override
  public Flow<Integer> observeCount(final long ownerId) {
    final String _sql = "\n        SELECT COUNT(*) FROM blacklist_cache\n        WHERE ownerId = ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Watches the same table as observeAll, so any write that re-emits the list also re-emits the
    // count.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"blacklist_cache"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.BlacklistCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
      public void finalize() {
        // Returns the pooled query only when this callable object is finalized, since every run of
        // the flow reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Reports no type converters, because every column maps directly to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
