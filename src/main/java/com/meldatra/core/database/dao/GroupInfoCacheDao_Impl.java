/*
 * Caches group details per owner in the group_info_cache table through Room, writing
 * GroupInfoCacheEntity rows and reading them back, with every query filtered by owner id and
 * usually by group id as well. The constructor builds one insertion adapter and six reusable write
 * statements. Each suspend write borrows one of these, binds its arguments, runs it inside a
 * database transaction and returns it. Reads bind a pooled query, walk a cursor and map columns by
 * name into entities or single values. Each database method wraps its work in a Sentry child span
 * when a parent span is current, and the two observe methods return Flows that re-query whenever
 * the table changes.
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

import com.meldatra.core.database.entity.GroupInfoCacheEntity;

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
 * Implements GroupInfoCacheDao against one RoomDatabase. Suspend methods return Object because
 * they finish through the Continuation they are given. The Flow methods return without touching
 * the database, and their queries run only when the Flow is collected.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupInfoCacheDao_Impl implements GroupInfoCacheDao {
  // Database that every adapter, statement and query below is tied to. Each write begins, marks
  // and ends its transaction on this instance, so all of them share its connection and transaction
  // state.
  private final RoomDatabase __db;

  // Turns a GroupInfoCacheEntity into one run of the INSERT OR REPLACE below, binding all 27
  // columns. Both insert methods reuse it.
  private final EntityInsertionAdapter<GroupInfoCacheEntity> __insertionAdapterOfGroupInfoCacheEntity;

  // Compiled DELETE for one owner and group pair, reused across calls. It is acquired before
  // binding and released in a finally block, so a later call gets it back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Compiled DELETE of every row for one owner, shared in the same acquire and release pattern as
  // the other statements.
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  // Compiled DELETE of rows older than a threshold across all owners.
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  // Compiled UPDATE of userCount that also refreshes updatedAt for one owner and group.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserCount;

  // Compiled UPDATE of groupJoinApplyCount that also refreshes updatedAt for one owner and group.
  private final SharedSQLiteStatement __preparedStmtOfUpdateJoinApplyCount;

  // Compiled UPDATE of qrCode and qrCodeUpdatedAt for one owner and group. It leaves updatedAt
  // unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateQrCode;

  // Builds every prepared piece once per DAO instance. Each createQuery only supplies SQL text,
  // and Room compiles it on first use, so construction does not touch the database.
  public GroupInfoCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfoCacheEntity = new EntityInsertionAdapter<GroupInfoCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an insert that collides on a primary or unique key deletes the
        // old row and writes this one, so callers get upsert behaviour. The column list and the 27
        // placeholders must stay in the same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `group_info_cache` (`ownerId`,`groupId`,`groupName`,`groupImg`,`info`,`creatorId`,`creatorName`,`creatorHeadImg`,`createTime`,`userCount`,`maxUserCount`,`joinType`,`addFriend`,`allBan`,`groupType`,`groupCode`,`isNotDisturb`,`readDelete`,`autoDeleteTime`,`membersJson`,`myRole`,`myGroupMemberName`,`myStatus`,`groupJoinApplyCount`,`qrCode`,`qrCodeUpdatedAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfoCacheEntity value) {
        stmt.bindLong(1, value.getOwnerId());
        stmt.bindLong(2, value.getGroupId());
        // Nullable String fields are checked first, because a null is written as SQL NULL through
        // bindNull rather than passed to bindString. The same pattern repeats for every String
        // column.
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getGroupImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupImg());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInfo());
        }
        // Numeric fields are bound with bindLong without a null check, so the getters are expected
        // to return primitives. Int values widen to long.
        stmt.bindLong(6, value.getCreatorId());
        if (value.getCreatorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatorName());
        }
        if (value.getCreatorHeadImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatorHeadImg());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateTime());
        }
        stmt.bindLong(10, value.getUserCount());
        stmt.bindLong(11, value.getMaxUserCount());
        stmt.bindLong(12, value.getJoinType());
        stmt.bindLong(13, value.getAddFriend());
        stmt.bindLong(14, value.getAllBan());
        stmt.bindLong(15, value.getGroupType());
        if (value.getGroupCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGroupCode());
        }
        // The isNotDisturb getter is bound with bindLong like the other numeric flags, so it is
        // stored as an integer column, not as a string.
        stmt.bindLong(17, value.isNotDisturb());
        stmt.bindLong(18, value.getReadDelete());
        stmt.bindLong(19, value.getAutoDeleteTime());
        if (value.getMembersJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMembersJson());
        }
        stmt.bindLong(21, value.getMyRole());
        if (value.getMyGroupMemberName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMyGroupMemberName());
        }
        stmt.bindLong(23, value.getMyStatus());
        stmt.bindLong(24, value.getGroupJoinApplyCount());
        if (value.getQrCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getQrCode());
        }
        // Both timestamps are stored as plain longs. The updatedAt value bound here is the one
        // clearExpired later compares against its threshold.
        stmt.bindLong(26, value.getQrCodeUpdatedAt());
        stmt.bindLong(27, value.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two placeholders are ownerId then groupId, and deleteById binds them in that order.
        // The text keeps its surrounding newlines and indentation, which do not affect how the SQL
        // runs.
        final String _query = "\n"
                + "        DELETE FROM group_info_cache\n"
                + "        WHERE ownerId = ? AND groupId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the owner id. Rows of other owners are untouched.
        final String _query = "DELETE FROM group_info_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strictly less-than. With threshold 1000, a row with updatedAt 999 is
        // deleted and one with updatedAt 1000 is kept. No ownerId filter applies, so rows of every
        // owner are swept.
        final String _query = "DELETE FROM group_info_cache WHERE updatedAt < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run SET values first and then WHERE keys: 1 is userCount, 2 is updatedAt, 3
        // is ownerId, 4 is groupId. updateUserCount binds them in exactly that order.
        final String _query = "\n"
                + "        UPDATE group_info_cache\n"
                + "        SET userCount = ?, updatedAt = ?\n"
                + "        WHERE ownerId = ? AND groupId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJoinApplyCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same placeholder layout as the user count update, with groupJoinApplyCount in position
        // 1.
        final String _query = "\n"
                + "        UPDATE group_info_cache\n"
                + "        SET groupJoinApplyCount = ?, updatedAt = ?\n"
                + "        WHERE ownerId = ? AND groupId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQrCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the QR fields change here, so updatedAt keeps its old value. A QR refresh therefore
        // does not delay clearExpired for that row.
        final String _query = "\n"
                + "        UPDATE group_info_cache\n"
                + "        SET qrCode = ?, qrCodeUpdatedAt = ?\n"
                + "        WHERE ownerId = ? AND groupId = ?\n"
                + "    ";
        return _query;
      }
    };
  }

  // Upserts one entity. When the suspend call completes the row has been committed. If the insert
  // fails, the exception propagates through the Continuation and the transaction is rolled back.
  @Override
  public Object insertOrUpdate(final GroupInfoCacheEntity entity,
      final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom this work writes inside a transaction, so Room runs the
    // Callable off the caller's thread. The Callable returns Unit because the insert result is not
    // reported.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Tracing is optional. Without a current Sentry span no child is created, and every later
        // span call is guarded by the null check.
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        // The transaction begins before the insert, so the row and any replaced row change
        // together or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupInfoCacheEntity.insert(entity);
          // Marking the transaction successful is what lets endTransaction commit. If insert
          // throws first, this line is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          if (_db_span_child != null) {
            // The OK status is set only on the success path. A failing call still finishes its
            // span in the finally block, but without a status.
            _db_span_child.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs whether the insert succeeded or threw, so the transaction is always closed and
          // the span always finished before the exception leaves the method.
          __db.endTransaction();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
        }
      }
    }, continuation);
  }

  // Upserts a list of entities as one unit. Because all inserts share a single transaction, one
  // failing row rolls back the whole list. An empty list commits a transaction with no changes.
  @Override
  public Object insertOrUpdateAll(final List<GroupInfoCacheEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        __db.beginTransaction();
        try {
          // The adapter walks the list and rebinds the same compiled insert for each entity. If
          // two entities collide on a key, the later one in the list is the row that remains.
          __insertionAdapterOfGroupInfoCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          if (_db_span_child != null) {
            _db_span_child.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
        }
      }
    }, continuation);
  }

  // Deletes every cached group for one owner. If the owner has no rows, zero rows are affected and
  // the call still completes normally.
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        // Borrows the shared compiled statement before binding. The outer finally gives it back
        // even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        // Index 1 is the only placeholder, the owner id.
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the affected row count, but the method ignores it and
            // returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          // Releasing in the outermost finally keeps the shared statement available to the next
          // caller even after a failed delete.
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes one owner and group row. A pair that is not cached affects zero rows and does not
  // raise an error.
  @Override
  public Object deleteById(final long ownerId, final long groupId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // Indexes 1 and 2 match the ownerId and groupId placeholders in the DELETE text, in that
        // order.
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes rows whose updatedAt is below threshold for all owners, not just one. The threshold
  // must be in the same unit and clock as the updatedAt values written by the inserts and the
  // count updates.
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        // The threshold is the only argument. A threshold of 0 removes only rows with a negative
        // updatedAt.
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, continuation);
  }

  // Looks up one cached group and completes with null when no row matches. The query is built and
  // bound on the calling thread before any database work is dispatched.
  @Override
  public Object getById(final long ownerId, final long groupId,
      final Continuation<? super GroupInfoCacheEntity> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM group_info_cache\n"
            + "        WHERE ownerId = ? AND groupId = ?\n"
            + "    ";
    // Takes a pooled query object sized for two arguments. It is handed back in the Callable's
    // finally block, so the pool slot is freed once the read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    // The cancellation signal is passed to CoroutinesRoom.execute, so cancelling the calling
    // coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened. The read sees whatever is committed when the query
    // runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GroupInfoCacheEntity>() {
      @Override
      public GroupInfoCacheEntity call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        // The cursor is opened inside the Callable, so it is created and closed on the same worker
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws if the table lacks a column, which turns a schema
          // mismatch into an immediate failure instead of a wrong mapping.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfMembersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "membersJson");
          final int _cursorIndexOfMyRole = CursorUtil.getColumnIndexOrThrow(_cursor, "myRole");
          final int _cursorIndexOfMyGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "myGroupMemberName");
          final int _cursorIndexOfMyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "myStatus");
          final int _cursorIndexOfGroupJoinApplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupJoinApplyCount");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfQrCodeUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUpdatedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final GroupInfoCacheEntity _result;
          // Only the first row is read. If the pair somehow matched several rows, the extra rows
          // would be ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            // SQL NULL becomes a Java null for String fields. Numeric fields below have no such
            // check and are read directly with getInt or getLong.
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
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
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final int _tmpUserCount;
            // Count and flag columns are read as int, while ids and timestamps use getLong,
            // matching the widths the entity constructor expects.
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            final int _tmpMaxUserCount;
            _tmpMaxUserCount = _cursor.getInt(_cursorIndexOfMaxUserCount);
            final int _tmpJoinType;
            _tmpJoinType = _cursor.getInt(_cursorIndexOfJoinType);
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final String _tmpMembersJson;
            if (_cursor.isNull(_cursorIndexOfMembersJson)) {
              _tmpMembersJson = null;
            } else {
              _tmpMembersJson = _cursor.getString(_cursorIndexOfMembersJson);
            }
            final int _tmpMyRole;
            _tmpMyRole = _cursor.getInt(_cursorIndexOfMyRole);
            final String _tmpMyGroupMemberName;
            if (_cursor.isNull(_cursorIndexOfMyGroupMemberName)) {
              _tmpMyGroupMemberName = null;
            } else {
              _tmpMyGroupMemberName = _cursor.getString(_cursorIndexOfMyGroupMemberName);
            }
            final int _tmpMyStatus;
            _tmpMyStatus = _cursor.getInt(_cursorIndexOfMyStatus);
            final int _tmpGroupJoinApplyCount;
            _tmpGroupJoinApplyCount = _cursor.getInt(_cursorIndexOfGroupJoinApplyCount);
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final long _tmpQrCodeUpdatedAt;
            _tmpQrCodeUpdatedAt = _cursor.getLong(_cursorIndexOfQrCodeUpdatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments follow the constructor's parameter order, which matches the insert's
            // column order. A new column must be added in the same position in all three places.
            _result = new GroupInfoCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpGroupName,_tmpGroupImg,_tmpInfo,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpAddFriend,_tmpAllBan,_tmpGroupType,_tmpGroupCode,_tmpIsNotDisturb,_tmpReadDelete,_tmpAutoDeleteTime,_tmpMembersJson,_tmpMyRole,_tmpMyGroupMemberName,_tmpMyStatus,_tmpGroupJoinApplyCount,_tmpQrCode,_tmpQrCodeUpdatedAt,_tmpUpdatedAt);
          } else {
            // No matching row yields null rather than an exception, so callers must handle a
            // missing cache entry.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
          // The pooled query is released only after the cursor closes, because the cursor was
          // opened from it.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists the group ids cached for one owner, in whatever order SQLite returns them, since the
  // query has no ORDER BY. An owner with no rows gives an empty list, not null.
  @Override
  public Object getAllCachedGroupIds(final long ownerId,
      final Continuation<? super List<Long>> continuation) {
    final String _sql = "SELECT groupId FROM group_info_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, so adding the rows does not trigger
          // regrowth.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // Column 0 is the only selected column, groupId. A NULL there is kept as a null
            // element instead of being skipped, so the list length always equals the row count.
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
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow of all cached groups for one owner, newest updatedAt first. Each collection
  // runs the query once and runs it again after every committed change to group_info_cache,
  // including changes for other owners.
  @Override
  public Flow<List<GroupInfoCacheEntity>> observeAll(final long ownerId) {
    final String _sql = "\n"
            + "        SELECT * FROM group_info_cache\n"
            + "        WHERE ownerId = ?\n"
            + "        ORDER BY updatedAt DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // The table array names what Room watches for invalidation. Any write to group_info_cache
    // re-runs the Callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"group_info_cache"}, new Callable<List<GroupInfoCacheEntity>>() {
      @Override
      public List<GroupInfoCacheEntity> call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfMembersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "membersJson");
          final int _cursorIndexOfMyRole = CursorUtil.getColumnIndexOrThrow(_cursor, "myRole");
          final int _cursorIndexOfMyGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "myGroupMemberName");
          final int _cursorIndexOfMyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "myStatus");
          final int _cursorIndexOfGroupJoinApplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupJoinApplyCount");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfQrCodeUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUpdatedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // A new list is built on every run, so each emission is a separate snapshot and an
          // earlier one is not changed by later writes.
          final List<GroupInfoCacheEntity> _result = new ArrayList<GroupInfoCacheEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupInfoCacheEntity _item;
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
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
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final String _tmpMembersJson;
            if (_cursor.isNull(_cursorIndexOfMembersJson)) {
              _tmpMembersJson = null;
            } else {
              _tmpMembersJson = _cursor.getString(_cursorIndexOfMembersJson);
            }
            final int _tmpMyRole;
            _tmpMyRole = _cursor.getInt(_cursorIndexOfMyRole);
            final String _tmpMyGroupMemberName;
            if (_cursor.isNull(_cursorIndexOfMyGroupMemberName)) {
              _tmpMyGroupMemberName = null;
            } else {
              _tmpMyGroupMemberName = _cursor.getString(_cursorIndexOfMyGroupMemberName);
            }
            final int _tmpMyStatus;
            _tmpMyStatus = _cursor.getInt(_cursorIndexOfMyStatus);
            final int _tmpGroupJoinApplyCount;
            _tmpGroupJoinApplyCount = _cursor.getInt(_cursorIndexOfGroupJoinApplyCount);
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final long _tmpQrCodeUpdatedAt;
            _tmpQrCodeUpdatedAt = _cursor.getLong(_cursorIndexOfQrCodeUpdatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new GroupInfoCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpGroupName,_tmpGroupImg,_tmpInfo,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpAddFriend,_tmpAllBan,_tmpGroupType,_tmpGroupCode,_tmpIsNotDisturb,_tmpReadDelete,_tmpAutoDeleteTime,_tmpMembersJson,_tmpMyRole,_tmpMyGroupMemberName,_tmpMyStatus,_tmpGroupJoinApplyCount,_tmpQrCode,_tmpQrCodeUpdatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
        }
      }

      // The query is returned to the pool only when this Callable is garbage collected, since no
      // call marks the end of the Flow's use of it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the single cached group for one owner and group, and emits again whenever any row of the
  // table changes, even if this row did not.
  @Override
  public Flow<GroupInfoCacheEntity> observeById(final long ownerId, final long groupId) {
    final String _sql = "\n"
            + "        SELECT * FROM group_info_cache\n"
            + "        WHERE ownerId = ? AND groupId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"group_info_cache"}, new Callable<GroupInfoCacheEntity>() {
      @Override
      public GroupInfoCacheEntity call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImg");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorHeadImg");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "userCount");
          final int _cursorIndexOfMaxUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxUserCount");
          final int _cursorIndexOfJoinType = CursorUtil.getColumnIndexOrThrow(_cursor, "joinType");
          final int _cursorIndexOfAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "addFriend");
          final int _cursorIndexOfAllBan = CursorUtil.getColumnIndexOrThrow(_cursor, "allBan");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCode");
          final int _cursorIndexOfIsNotDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotDisturb");
          final int _cursorIndexOfReadDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "readDelete");
          final int _cursorIndexOfAutoDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDeleteTime");
          final int _cursorIndexOfMembersJson = CursorUtil.getColumnIndexOrThrow(_cursor, "membersJson");
          final int _cursorIndexOfMyRole = CursorUtil.getColumnIndexOrThrow(_cursor, "myRole");
          final int _cursorIndexOfMyGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "myGroupMemberName");
          final int _cursorIndexOfMyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "myStatus");
          final int _cursorIndexOfGroupJoinApplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupJoinApplyCount");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfQrCodeUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeUpdatedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final GroupInfoCacheEntity _result;
          // As in getById, only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpGroupImg;
            if (_cursor.isNull(_cursorIndexOfGroupImg)) {
              _tmpGroupImg = null;
            } else {
              _tmpGroupImg = _cursor.getString(_cursorIndexOfGroupImg);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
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
            final int _tmpAddFriend;
            _tmpAddFriend = _cursor.getInt(_cursorIndexOfAddFriend);
            final int _tmpAllBan;
            _tmpAllBan = _cursor.getInt(_cursorIndexOfAllBan);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            final String _tmpGroupCode;
            if (_cursor.isNull(_cursorIndexOfGroupCode)) {
              _tmpGroupCode = null;
            } else {
              _tmpGroupCode = _cursor.getString(_cursorIndexOfGroupCode);
            }
            final int _tmpIsNotDisturb;
            _tmpIsNotDisturb = _cursor.getInt(_cursorIndexOfIsNotDisturb);
            final int _tmpReadDelete;
            _tmpReadDelete = _cursor.getInt(_cursorIndexOfReadDelete);
            final int _tmpAutoDeleteTime;
            _tmpAutoDeleteTime = _cursor.getInt(_cursorIndexOfAutoDeleteTime);
            final String _tmpMembersJson;
            if (_cursor.isNull(_cursorIndexOfMembersJson)) {
              _tmpMembersJson = null;
            } else {
              _tmpMembersJson = _cursor.getString(_cursorIndexOfMembersJson);
            }
            final int _tmpMyRole;
            _tmpMyRole = _cursor.getInt(_cursorIndexOfMyRole);
            final String _tmpMyGroupMemberName;
            if (_cursor.isNull(_cursorIndexOfMyGroupMemberName)) {
              _tmpMyGroupMemberName = null;
            } else {
              _tmpMyGroupMemberName = _cursor.getString(_cursorIndexOfMyGroupMemberName);
            }
            final int _tmpMyStatus;
            _tmpMyStatus = _cursor.getInt(_cursorIndexOfMyStatus);
            final int _tmpGroupJoinApplyCount;
            _tmpGroupJoinApplyCount = _cursor.getInt(_cursorIndexOfGroupJoinApplyCount);
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final long _tmpQrCodeUpdatedAt;
            _tmpQrCodeUpdatedAt = _cursor.getLong(_cursorIndexOfQrCodeUpdatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new GroupInfoCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpGroupName,_tmpGroupImg,_tmpInfo,_tmpCreatorId,_tmpCreatorName,_tmpCreatorHeadImg,_tmpCreateTime,_tmpUserCount,_tmpMaxUserCount,_tmpJoinType,_tmpAddFriend,_tmpAllBan,_tmpGroupType,_tmpGroupCode,_tmpIsNotDisturb,_tmpReadDelete,_tmpAutoDeleteTime,_tmpMembersJson,_tmpMyRole,_tmpMyGroupMemberName,_tmpMyStatus,_tmpGroupJoinApplyCount,_tmpQrCode,_tmpQrCodeUpdatedAt,_tmpUpdatedAt);
          } else {
            // When the row is absent or later deleted, the Flow emits null instead of ending, so
            // collectors see removals as null values.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as observeAll, because this query is also re-run for each table
        // change.
        _statement.release();
      }
    });
  }

  // Counts cached groups for one owner. The result is boxed, so it may complete as an Integer or
  // null.
  @Override
  public Object getCacheCount(final long ownerId, final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM group_info_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns exactly one row, so an owner with no rows
          // yields 0, not null. The null branches only guard the general cursor pattern.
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
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  // Overwrites the member count and stamps updatedAt with the caller's value. A missing owner and
  // group pair affects no rows, and nothing is inserted.
  @Override
  public Object updateUserCount(final long ownerId, final long groupId, final int userCount,
      final long updatedAt, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserCount.acquire();
        int _argIndex = 1;
        // Binding order must match the SQL: userCount and updatedAt fill the SET placeholders 1
        // and 2, then ownerId and groupId fill the WHERE placeholders 3 and 4. Swapping them would
        // update the wrong row or none.
        _stmt.bindLong(_argIndex, userCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, groupId);
        try {
          __db.beginTransaction();
          try {
            // Setting updatedAt here moves the row's age forward, so clearExpired will not delete
            // it until the threshold passes this new value.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateUserCount.release(_stmt);
        }
      }
    }, continuation);
  }

  // Overwrites the pending join application count and refreshes updatedAt. Like the user count
  // update, it does nothing when the row is not cached.
  @Override
  public Object updateJoinApplyCount(final long ownerId, final long groupId, final int count,
      final long updatedAt, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJoinApplyCount.acquire();
        int _argIndex = 1;
        // count fills placeholder 1 and updatedAt fills placeholder 2, followed by the WHERE keys.
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, groupId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateJoinApplyCount.release(_stmt);
        }
      }
    }, continuation);
  }

  // Stores a QR code string and its own timestamp for one cached group. It does not change
  // updatedAt, so the row's expiry is unaffected.
  @Override
  public Object updateQrCode(final long ownerId, final long groupId, final String qrCode,
      final long qrCodeUpdatedAt, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQrCode.acquire();
        int _argIndex = 1;
        // A null qrCode is written as SQL NULL, which clears the stored code while still recording
        // qrCodeUpdatedAt.
        if (qrCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, qrCode);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, qrCodeUpdatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, groupId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_db_span_child != null) {
              _db_span_child.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_db_span_child != null) {
              _db_span_child.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateQrCode.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads only the QR timestamp for one owner and group, without mapping a whole entity.
  @Override
  public Object getQrCodeUpdatedAt(final long ownerId, final long groupId,
      final Continuation<? super Long> continuation) {
    final String _sql = "\n"
            + "        SELECT qrCodeUpdatedAt FROM group_info_cache\n"
            + "        WHERE ownerId = ? AND groupId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // null has one meaning here: no matching row. The inserts always bind a long for
          // qrCodeUpdatedAt, so a present row returns a number. A row stored through updateQrCode
          // with a null code still has a timestamp.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads only the stored QR code string for one owner and group.
  @Override
  public Object getQrCode(final long ownerId, final long groupId,
      final Continuation<? super String> continuation) {
    final String _sql = "\n"
            + "        SELECT qrCode FROM group_info_cache\n"
            + "        WHERE ownerId = ? AND groupId = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, groupId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        ISpan _db_span = Sentry.getSpan();
        ISpan _db_span_child = null;
        if (_db_span != null) {
          _db_span_child = _db_span.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupInfoCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // null results are ambiguous. They come both from a missing row and from a row whose
          // qrCode is NULL, for example after updateQrCode was called with null. Callers that need
          // to tell these apart can check getQrCodeUpdatedAt.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_db_span_child != null) {
            _db_span_child.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports the type converters this DAO depends on. The list is empty because every column maps
  // to a long, int or String directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
