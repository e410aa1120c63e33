/*
 * Stores and reads cached group-list rows in the my_group_list_cache table, each row scoped by an
 * owner id and a group id, and maps them to and from MyGroupListCacheEntity. All writes share one
 * insertion adapter and three reusable delete statements built in the constructor, and each write
 * runs inside a database transaction on Room's coroutine executor. Reads come in two forms:
 * one-shot suspend calls that can be cancelled, and Flows that run their query again whenever the
 * table changes. Every callable optionally opens a Sentry child span under the caller's current
 * span and finishes it in a finally block. The 24-column row decoding is repeated verbatim in
 * getAll, getById and observeAll, so a schema change must be applied to all three.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.MyGroupListCacheEntity;

import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the DAO over a single RoomDatabase. Its only state is final fields set once in the
 * constructor, and each operation acquires and releases its statements within a single call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyGroupListCacheDao_Impl implements MyGroupListCacheDao {
  // Database that owns every statement below. Each method uses it to open transactions and run
  // cursors.
  private final RoomDatabase __db;

  // Compiled INSERT OR REPLACE shared by both insert methods. When an incoming row conflicts with
  // an existing one, SQLite deletes the old row and writes the new one whole. Columns are not
  // merged, so a null field in the new entity overwrites a stored value.
  private final EntityInsertionAdapter<MyGroupListCacheEntity> __insertionAdapterOfMyGroupListCacheEntity;

  // Reusable delete keyed by both owner and group id. A SharedSQLiteStatement must be acquired
  // before binding and released afterwards so that later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable delete of every row for one owner. Both clearByOwner and clearAll acquire this same
  // instance.
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  // Reusable delete of rows older than a given updatedAt cutoff. It matches rows across all
  // owners, not just one.
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  // Only sets up statement objects and does not touch the database. The SQL from each createQuery
  // is compiled when the statement is first used.
  public MyGroupListCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyGroupListCacheEntity = new EntityInsertionAdapter<MyGroupListCacheEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes parameter positions 1 to 24. Every bind index below must keep this
        // order, or values will land in the wrong columns without any error.
        return "INSERT OR REPLACE INTO `my_group_list_cache` (`ownerId`,`groupId`,`creatorId`,`creatorName`,`creatorHeadImg`,`groupName`,`info`,`groupImg`,`createTime`,`userCount`,`maxUserCount`,`joinType`,`readDelete`,`autoDeleteTime`,`type`,`total`,`isApply`,`addFriend`,`allBan`,`groupCode`,`isNotDisturb`,`groupType`,`sortOrder`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders from one entity. The insertion adapter calls this once per
      // entity, including once for each list element in insertOrUpdateAll.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MyGroupListCacheEntity entity) {
        // The three id columns are read as long values and are bound without a null check.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getGroupId());
        statement.bindLong(3, entity.getCreatorId());
        // Android's bindString rejects null, so each nullable text column goes through this
        // pattern and binds an explicit SQL NULL when the value is absent.
        if (entity.getCreatorName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCreatorName());
        }
        if (entity.getCreatorHeadImg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatorHeadImg());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGroupName());
        }
        if (entity.getInfo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInfo());
        }
        if (entity.getGroupImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGroupImg());
        }
        // createTime is stored as text exactly as the entity holds it. The code does not parse or
        // validate it.
        if (entity.getCreateTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreateTime());
        }
        // The count and flag getters return int values, which bindLong widens to long. The
        // getAll-style readers narrow them back with getInt.
        statement.bindLong(10, entity.getUserCount());
        statement.bindLong(11, entity.getMaxUserCount());
        statement.bindLong(12, entity.getJoinType());
        statement.bindLong(13, entity.getReadDelete());
        statement.bindLong(14, entity.getAutoDeleteTime());
        statement.bindLong(15, entity.getType());
        statement.bindLong(16, entity.getTotal());
        // SQLite has no boolean type, so isApply is stored as 1 or 0. The readers map any non-zero
        // value back to true.
        final int _tmp = entity.isApply() ? 1 : 0;
        statement.bindLong(17, _tmp);
        statement.bindLong(18, entity.getAddFriend());
        statement.bindLong(19, entity.getAllBan());
        if (entity.getGroupCode() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getGroupCode());
        }
        // Unlike isApply, isNotDisturb() yields a number rather than a boolean. It is bound as-is,
        // and the readers read it back with getInt.
        statement.bindLong(21, entity.isNotDisturb());
        statement.bindLong(22, entity.getGroupType());
        statement.bindLong(23, entity.getSortOrder());
        // updatedAt is the column that clearExpired compares against its threshold.
        statement.bindLong(24, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The leading newline and indentation are whitespace that SQLite ignores. Both
        // placeholders are filled by deleteById in the order ownerId, groupId.
        final String _query = "\n"
                + "        DELETE FROM my_group_list_cache\n"
                + "        WHERE ownerId = ? AND groupId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is the owner id bound by clearByOwner and clearAll.
        final String _query = "DELETE FROM my_group_list_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict. With threshold 1000, a row with updatedAt 999 is deleted,
        // while one with updatedAt 1000 is kept.
        final String _query = "DELETE FROM my_group_list_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  // Passing true makes Room run the callable on its transaction executor and suspend the caller
  // until it finishes. Unit is returned to complete the continuation.
  @Override
  public Object insertOrUpdate(final MyGroupListCacheEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // getSpan returns the span active for the caller, or null. With no active span, no child
        // is created and all the later span calls are skipped.
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        // If the insert throws, setTransactionSuccessful is never reached, so endTransaction in
        // the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyGroupListCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          // OK is set only on the success path. On an exception the span is still finished in the
          // finally block, but this code leaves its status unset.
          if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
          return Unit.INSTANCE;
        } finally {
          // endTransaction must run even on failure, or the database would be left inside an open
          // transaction.
          __db.endTransaction();
          if (_ttidSpan != null) _ttidSpan.finish();
        }
      }
    }, $completion);
  }

  // Writes the whole list in one transaction, so if any insert throws, none of the rows are kept.
  // An empty list commits with no changes. If two entries in the list conflict with each other,
  // the later one replaces the earlier.
  @Override
  public Object insertOrUpdateAll(final List<MyGroupListCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        __db.beginTransaction();
        try {
          // The adapter runs the same compiled statement once per element, calling bind each time.
          __insertionAdapterOfMyGroupListCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_ttidSpan != null) _ttidSpan.finish();
        }
      }
    }, $completion);
  }

  // Deletes the rows matching both ids. If no row matches, nothing changes and no error is raised.
  @Override
  public Object deleteById(final long ownerId, final long groupId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        // The statement is acquired and bound before the try. A failure while binding therefore
        // skips the transaction, and the statement is not released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        // Parameter 2 is groupId, following the column order in the WHERE clause.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupId);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is returned by executeUpdateDelete but discarded here, so
            // callers cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ttidSpan != null) _ttidSpan.finish();
          }
        } finally {
          // Releasing in the outer finally returns the shared statement even if the delete or
          // transaction throws, which keeps it reusable for the next call.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every cached row for this owner in one transaction. Rows belonging to other owners are
  // untouched.
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ttidSpan != null) _ttidSpan.finish();
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Shares the owner-scoped delete statement with clearByOwner.
  @Override
  public Object clearAll(final long ownerId, final Continuation<? super Unit> $completion) {
    // Runs exactly the same delete as clearByOwner: only rows whose ownerId matches are removed,
    // and rows of other owners remain.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ttidSpan != null) _ttidSpan.finish();
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes stale rows for every owner at once, because the statement has no ownerId filter. The
  // threshold must be on the same scale as the updatedAt values stored by the writers.
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ttidSpan != null) _ttidSpan.setStatus(SpanStatus.OK);
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ttidSpan != null) _ttidSpan.finish();
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the owner's rows sorted by sortOrder from low to high. SQL does not define the order
  // of rows with equal sortOrder.
  @Override
  public Object getAll(final long ownerId,
      final Continuation<? super List<MyGroupListCacheEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM my_group_list_cache\n"
            + "        WHERE ownerId = ?\n"
            + "        ORDER BY sortOrder ASC\n"
            + "    ";
    // Takes a pooled query object sized for one argument. The finally block inside the callable
    // must release it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Cancelling the calling coroutine fires this signal, which lets Room abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without a transaction on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyGroupListCacheEntity>>() {
      @Override
      @NonNull
      public List<MyGroupListCacheEntity> call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        // The cursor is read directly, without copying the results into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow raises IllegalArgumentException if a column is missing. A schema
          // that drops or renames a column therefore fails here instead of returning wrong data.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfIsApply = CursorUtil.getColumnIndexOrThrow(_cursor, "isApply");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is pre-sized to the number of rows in the cursor. An owner with no rows gets
          // an empty list, not null.
          final List<MyGroupListCacheEntity> _result = new ArrayList<MyGroupListCacheEntity>(_cursor.getCount());
          // Each pass reads one row into a new entity, using the column indexes resolved once
          // above.
          while (_cursor.moveToNext()) {
            final MyGroupListCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final long _tmpCreatorId;
            _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
            final String _tmpCreatorName;
            // A NULL text column becomes a Java null. This mirrors how the bind method writes null
            // strings.
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            }
            final String _tmpCreatorHeadImg;
            if (_cursor.isNull(_cursorIndexOfCreatorHeadImg)) {
              _tmpCreatorHeadImg = null;
            } else {
              _tmpCreatorHeadImg = _cursor.getString(_cursorIndexOfCreatorHeadImg);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpMaxUserCount;
            _tmpMaxUserCount = _cursor.getInt(_cursorIndexOfMaxUserCount);
            final int _tmpJoinType;
            _tmpJoinType = _cursor.getInt(_cursorIndexOfJoinType);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final boolean _tmpIsApply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsApply);
            // Any non-zero value, not just 1, is read back as true.
            _tmpIsApply = _tmp != 0;
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // The arguments must follow the entity constructor's parameter order exactly. Swapping
            // two values of the same type, such as two ints, would compile but store the data in
            // the wrong fields.
            _item = new MyGroupListCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpGroupName,_tmpInfo,_tmpGroupImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpReadDelete,_tmpAutoDeleteTime,_tmpType,_tmpTotal,_tmpIsApply,_tmpAddFriend,_tmpAllBan,_tmpGroupCode,_tmpIsNotDisturb,_tmpGroupType,_tmpSortOrder,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the span is finished and the query is released. The pooled
          // query must not be used again after release.
          _cursor.close();
          if (_ttidSpan != null) _ttidSpan.finish();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one row by owner and group id. It resolves to null when no row matches.
  @Override
  public Object getById(final long ownerId, final long groupId,
      final Continuation<? super MyGroupListCacheEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM my_group_list_cache\n"
            + "        WHERE ownerId = ? AND groupId = ?\n"
            + "    ";
    // Two arguments are bound, ownerId at position 1 and groupId at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyGroupListCacheEntity>() {
      @Override
      @Nullable
      public MyGroupListCacheEntity call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfIsApply = CursorUtil.getColumnIndexOrThrow(_cursor, "isApply");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final MyGroupListCacheEntity _result;
          // Only the first row is decoded. If several rows share both ids, the extra rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final long _tmpCreatorId;
            _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            }
            final String _tmpCreatorHeadImg;
            if (_cursor.isNull(_cursorIndexOfCreatorHeadImg)) {
              _tmpCreatorHeadImg = null;
            } else {
              _tmpCreatorHeadImg = _cursor.getString(_cursorIndexOfCreatorHeadImg);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpMaxUserCount;
            _tmpMaxUserCount = _cursor.getInt(_cursorIndexOfMaxUserCount);
            final int _tmpJoinType;
            _tmpJoinType = _cursor.getInt(_cursorIndexOfJoinType);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final boolean _tmpIsApply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsApply);
            _tmpIsApply = _tmp != 0;
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new MyGroupListCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpGroupName,_tmpInfo,_tmpGroupImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpReadDelete,_tmpAutoDeleteTime,_tmpType,_tmpTotal,_tmpIsApply,_tmpAddFriend,_tmpAllBan,_tmpGroupCode,_tmpIsNotDisturb,_tmpGroupType,_tmpSortOrder,_tmpUpdatedAt);
          } else {
            // No matching row leaves the result null, which is why this callable is marked
            // Nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_ttidSpan != null) _ttidSpan.finish();
          _statement.release();
        }
      }
    }, $completion);
  }

  // COUNT(*) always produces exactly one non-null row, so the null branches below do not trigger
  // for this query. An owner with no rows yields 0.
  @Override
  public Object getCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM my_group_list_cache\n"
            + "        WHERE ownerId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0, the only column in the result.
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
          if (_ttidSpan != null) _ttidSpan.finish();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Builds a cold Flow that runs the query when collected and runs it again each time the table is
  // invalidated, emitting a new list every time.
  @Override
  public Flow<List<MyGroupListCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "\n"
            + "        SELECT * FROM my_group_list_cache\n"
            + "        WHERE ownerId = ?\n"
            + "        ORDER BY sortOrder ASC\n"
            + "    ";
    // Unlike the suspend reads, this query object is bound once and reused for every emission, so
    // it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // Invalidation is tracked per table. A write to any row in my_group_list_cache, even one for a
    // different owner, triggers a re-query and a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"my_group_list_cache"}, new Callable<List<MyGroupListCacheEntity>>() {
      @Override
      @NonNull
      public List<MyGroupListCacheEntity> call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfIsApply = CursorUtil.getColumnIndexOrThrow(_cursor, "isApply");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // An emission for an owner with no rows is an empty list, never null.
          final List<MyGroupListCacheEntity> _result = new ArrayList<MyGroupListCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MyGroupListCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final long _tmpCreatorId;
            _tmpCreatorId = _cursor.getLong(_cursorIndexOfCreatorId);
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            }
            final String _tmpCreatorHeadImg;
            if (_cursor.isNull(_cursorIndexOfCreatorHeadImg)) {
              _tmpCreatorHeadImg = null;
            } else {
              _tmpCreatorHeadImg = _cursor.getString(_cursorIndexOfCreatorHeadImg);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpMaxUserCount;
            _tmpMaxUserCount = _cursor.getInt(_cursorIndexOfMaxUserCount);
            final int _tmpJoinType;
            _tmpJoinType = _cursor.getInt(_cursorIndexOfJoinType);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final boolean _tmpIsApply;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsApply);
            _tmpIsApply = _tmp != 0;
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new MyGroupListCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpGroupName,_tmpInfo,_tmpGroupImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpReadDelete,_tmpAutoDeleteTime,_tmpType,_tmpTotal,_tmpIsApply,_tmpAddFriend,_tmpAllBan,_tmpGroupCode,_tmpIsNotDisturb,_tmpGroupType,_tmpSortOrder,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes only the cursor and the span. The query must stay alive for
          // the next re-run.
          _cursor.close();
          if (_ttidSpan != null) _ttidSpan.finish();
        }
      }

      // The pooled query is returned only when the callable is garbage-collected, so the time of
      // release depends on the garbage collector, not on when collection of the Flow stops.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the owner's row count and emits again after any change to the table, including changes
  // to other owners' rows.
  @Override
  public Flow<Integer> observeCount(final long ownerId) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM my_group_list_cache\n"
            + "        WHERE ownerId = ?\n"
            + "    ";
    // The statement is bound once here and shared by every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"my_group_list_cache"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final ISpan _ttidWaterfallSpan = io.sentry.Sentry.getSpan();
        final ISpan _ttidSpan = _ttidWaterfallSpan != null ? _ttidWaterfallSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.MyGroupListCacheDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // As in getCount, COUNT(*) returns one row, so each emission carries the current count,
          // which is 0 for an owner with no rows.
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
          // Like observeAll, this closes the cursor but keeps the query for later emissions.
          _cursor.close();
          if (_ttidSpan != null) _ttidSpan.finish();
        }
      }

      // Returns the pooled query once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every column maps directly to a long, an int or a String, so this DAO needs no type converters
  // and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
