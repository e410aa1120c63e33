/*
 * Keeps a local SQLite cache of group member rows in the table group_member_cache, where every row
 * is scoped by ownerId and groupId and identified within a group by userId. Writes (bulk upsert
 * and three kinds of delete) run through CoroutinesRoom.execute inside a database transaction.
 * Reads (full list, single member, paged list, count, keyword search) bind their arguments on the
 * caller's thread and then read a cursor into GroupMemberCacheEntity objects. Each call opens a
 * Sentry child span under the current span, when one exists, and finishes it when the database
 * work ends. The constructor builds the insert adapter and three delete statements once, and every
 * call reuses them.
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

import com.meldatra.core.database.entity.GroupMemberCacheEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the suspend functions of GroupMemberCacheDao as methods that take a Continuation and
 * return Object, so each one can suspend until Room's executor finishes the Callable.
 */
public final class GroupMemberCacheDao_Impl implements GroupMemberCacheDao {
    /**
     * Database that supplies the transactions, the executors that CoroutinesRoom.execute uses, and
     * the statements that the adapters compile.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT OR REPLACE once and binds each entity's thirteen fields into it;
     * insertAll shares it for every row it writes.
     */
    private final EntityInsertionAdapter<GroupMemberCacheEntity> __insertionAdapterOfGroupMemberCacheEntity;

    /**
     * Delete statement scoped by ownerId and groupId; deleteByGroup must acquire it before binding
     * and release it after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

    /**
     * Delete statement scoped by ownerId, groupId and userId; deleteMember must acquire it before
     * binding and release it after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMember;

    /**
     * Delete statement scoped only by ownerId, so it removes every group's rows for that owner;
     * clearByOwner must acquire it before binding and release it after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

    /**
     * Only builds the statement holders here; their SQL is compiled lazily from createQuery when a
     * statement is first used.
     */
    public GroupMemberCacheDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The adapter calls createQuery for the SQL and bind for each entity, in that order, so
        // the placeholder positions in bind must follow the column list below.
        this.__insertionAdapterOfGroupMemberCacheEntity = new EntityInsertionAdapter<GroupMemberCacheEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a row that collides with an existing key replace that row
                // instead of aborting the insert, so writing a fresh member list over cached rows
                // updates them in place.
                return "INSERT OR REPLACE INTO `group_member_cache` (`ownerId`,`groupId`,`userId`,`userNickName`,`userHeadImg`,`role`,`groupMemberName`,`gender`,`joinTime`,`status`,`onLine`,`onlineDesc`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list: 1 ownerId, 2 groupId, 3 userId,
            // 4 userNickName, and so on through 13 updatedAt. Adding or reordering a column
            // requires changing both the list and these indexes.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final GroupMemberCacheEntity entity) {
                // The three id columns are primitive getters, so they are bound directly with no
                // null check.
                statement.bindLong(1, entity.getOwnerId());
                statement.bindLong(2, entity.getGroupId());
                statement.bindLong(3, entity.getUserId());
                // Nullable text fields get bindNull when the value is null, because bindString
                // does not accept a null value; the same pattern repeats for userHeadImg,
                // groupMemberName, joinTime and onlineDesc.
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
                // role, gender, status and onLine are int values that are widened to long, since
                // SQLite binds integers only as 64-bit values.
                statement.bindLong(6, entity.getRole());
                if (entity.getGroupMemberName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getGroupMemberName());
                }
                statement.bindLong(8, entity.getGender());
                if (entity.getJoinTime() == null) {
                    statement.bindNull(9);
                } else {
                    // joinTime is stored as text. Ordering by it later compares strings character
                    // by character, not as numbers or dates.
                    statement.bindString(9, entity.getJoinTime());
                }
                statement.bindLong(10, entity.getStatus());
                statement.bindLong(11, entity.getOnLine());
                if (entity.getOnlineDesc() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getOnlineDesc());
                }
                // updatedAt is the last of the thirteen placeholders; a fourteenth column would
                // need a new "?" in the VALUES list as well.
                statement.bindLong(13, entity.getUpdatedAt());
            }
        };
        // createQuery supplies the SQL text that the statement compiles the first time acquire is
        // called.
        this.__preparedStmtOfDeleteByGroup = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM group_member_cache WHERE ownerId = ? AND groupId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMember = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM group_member_cache WHERE ownerId = ? AND groupId = ? AND userId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM group_member_cache WHERE ownerId = ?";
                return _query;
            }
        };
    }

    /**
     * Bulk upsert. An empty list writes nothing but still opens and commits a transaction.
     */
    @Override
    public Object insertAll(final List<GroupMemberCacheEntity> members,
            final Continuation<? super Unit> p1) {
        // Passing true runs the Callable as a transaction on Room's transaction executor, and the
        // coroutine resumes when call returns or throws.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Sentry.getSpan returns the span active in the current scope, or null. When it is
                // null no child span is created, and every later span call is skipped by the null
                // checks.
                final ISpan _ioperationspan = Sentry.getSpan();
                // The child span uses the operation "db.sql.room" and the DAO's interface name as
                // its description, so all the methods below report under the same label.
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                // The whole list is written inside one transaction, so either every row lands or
                // none does.
                __db.beginTransaction();
                try {
                    // Inserts the rows one at a time with the shared adapter. If any row throws,
                    // control jumps to finally before setTransactionSuccessful, and endTransaction
                    // rolls back the rows already written.
                    __insertionAdapterOfGroupMemberCacheEntity.insert(members);
                    // Marks the transaction to be committed; endTransaction in the finally block
                    // then commits it. Without this call, endTransaction would roll everything
                    // back.
                    __db.setTransactionSuccessful();
                    if (_lioperationspan != null) {
                        // The span gets status OK only on this success path. On an exception it is
                        // still finished below, but without this status.
                        _lioperationspan.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both paths, so the transaction is always closed and a failed insert
                    // never leaves the database inside an open transaction.
                    __db.endTransaction();
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                }
            }
        }, p1);
    }

    /**
     * Removes the cached members of one group for one owner. A pair that matches no rows is a
     * no-op and does not raise an error.
     */
    @Override
    public Object deleteByGroup(final long ownerId, final long groupId,
            final Continuation<? super Unit> p2) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                // acquire hands out the shared compiled statement. It is bound before the
                // transaction starts, so an exception while binding still reaches the outer
                // finally that releases it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
                int _argIndex = 1;
                // Placeholder 1 is ownerId and 2 is groupId, matching the order in the WHERE
                // clause of the DELETE.
                _stmt.bindLong(_argIndex, ownerId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, groupId);
                // There are two nested finally blocks: the inner one closes the transaction and
                // the span, and the outer one returns the statement. So the statement is released
                // only after the transaction has ended.
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows removed, and it is
                        // discarded here; callers get only Unit.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        if (_lioperationspan != null) {
                            _lioperationspan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                        if (_lioperationspan != null) {
                            _lioperationspan.finish();
                        }
                    }
                } finally {
                    // Returns the statement to its holder so the next call can reuse it. Skipping
                    // this would stop later calls from reusing the compiled statement.
                    __preparedStmtOfDeleteByGroup.release(_stmt);
                }
            }
        }, p2);
    }

    /**
     * Removes a single member from one group's cache. Placeholders follow the WHERE order:
     * ownerId, groupId, userId.
     */
    @Override
    public Object deleteMember(final long ownerId, final long groupId, final long userId,
            final Continuation<? super Unit> p3) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                // The acquire, bind, transaction, release order is the same as in deleteByGroup,
                // with one more bound id.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMember.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, ownerId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, groupId);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, userId);
                try {
                    __db.beginTransaction();
                    try {
                        // Deleting a member that is not cached affects zero rows and completes
                        // normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        if (_lioperationspan != null) {
                            _lioperationspan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                        if (_lioperationspan != null) {
                            _lioperationspan.finish();
                        }
                    }
                } finally {
                    // Released after endTransaction, through the outer finally, on both the
                    // success and the failure path.
                    __preparedStmtOfDeleteMember.release(_stmt);
                }
            }
        }, p3);
    }

    /**
     * Wipes the whole cache for one owner across all of that owner's groups, for example when that
     * owner's cached data should be discarded.
     */
    @Override
    public Object clearByOwner(final long ownerId, final Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                // Only one placeholder is bound, because the statement filters on ownerId alone.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, ownerId);
                try {
                    __db.beginTransaction();
                    try {
                        // A single DELETE statement inside the transaction, so the owner's rows
                        // are removed all together or not at all.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        if (_lioperationspan != null) {
                            _lioperationspan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                        if (_lioperationspan != null) {
                            _lioperationspan.finish();
                        }
                    }
                } finally {
                    __preparedStmtOfClearByOwner.release(_stmt);
                }
            }
        }, p1);
    }

    /**
     * Returns every cached member of a group. The list is empty, not null, when nothing is cached.
     */
    @Override
    public Object getMembers(final long ownerId, final long groupId,
            final Continuation<? super List<GroupMemberCacheEntity>> p2) {
        // Members with a higher role value come first; within the same role, joinTime ascending
        // (textual order) decides. Rows that tie on both columns have no defined order.
        final String _sql = "SELECT * FROM group_member_cache WHERE ownerId = ? AND groupId = ? ORDER BY role DESC, joinTime ASC";
        // Takes a pooled query object sized for two arguments. It is bound here on the caller's
        // thread, before any switch to the query executor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        // The signal is handed to CoroutinesRoom.execute, which can cancel it when the calling
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false runs the read on Room's query executor without wrapping it in a
        // transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupMemberCacheEntity>>() {
            @Override
            @NonNull
            public List<GroupMemberCacheEntity> call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                // The third argument false asks DBUtil not to copy the cursor into memory, so rows
                // are read straight from the live cursor until it is closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws if the table lacks a column, instead of
                    // returning -1 and reading wrong data.
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
                    final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMemberName");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
                    final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // getCount presizes the list to the number of result rows, so adding items
                    // never grows the backing array.
                    final List<GroupMemberCacheEntity> _result = new ArrayList<GroupMemberCacheEntity>(_cursor.getCount());
                    // moveToNext starts before the first row, so the first call moves to row 0,
                    // and the loop stops after the last row.
                    while (_cursor.moveToNext()) {
                        final GroupMemberCacheEntity _item;
                        final long _tmpOwnerId;
                        _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final String _tmpUserNickName;
                        // Nullable text columns are checked with isNull first, so SQL NULL becomes
                        // Java null; the non-null int and long columns are read directly.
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
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpGroupMemberName;
                        if (_cursor.isNull(_cursorIndexOfGroupMemberName)) {
                            _tmpGroupMemberName = null;
                        } else {
                            _tmpGroupMemberName = _cursor.getString(_cursorIndexOfGroupMemberName);
                        }
                        final int _tmpGender;
                        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        final String _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpOnLine;
                        _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
                        final String _tmpOnlineDesc;
                        if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
                            _tmpOnlineDesc = null;
                        } else {
                            _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
                        }
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        // Constructor arguments follow the same thirteen-field order as the insert
                        // columns.
                        _item = new GroupMemberCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpUserId,_tmpUserNickName,_tmpUserHeadImg,_tmpRole,_tmpGroupMemberName,_tmpGender,_tmpJoinTime,_tmpStatus,_tmpOnLine,_tmpOnlineDesc,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed, the span finished and the pooled query released on
                    // every path, including when reading a row throws.
                    _cursor.close();
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                    // Returns the query object to RoomSQLiteQuery's pool; it is released last,
                    // after the cursor that used it has been closed.
                    _statement.release();
                }
            }
        }, p2);
    }

    /**
     * Looks up one cached member and returns null when no row matches the three ids.
     */
    @Override
    public Object getMember(final long ownerId, final long groupId, final long userId,
            final Continuation<? super GroupMemberCacheEntity> p3) {
        // No ORDER BY is used. If several rows matched, the first one SQLite returns would be
        // taken.
        final String _sql = "SELECT * FROM group_member_cache WHERE ownerId = ? AND groupId = ? AND userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, userId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The Callable is marked Nullable because the lookup can come back empty, unlike the list
        // queries.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GroupMemberCacheEntity>() {
            @Override
            @Nullable
            public GroupMemberCacheEntity call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
                    final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMemberName");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
                    final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final GroupMemberCacheEntity _result;
                    // moveToFirst returns false for an empty result, which sends control to the
                    // null branch. Only the first row is read.
                    if (_cursor.moveToFirst()) {
                        final long _tmpOwnerId;
                        _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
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
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpGroupMemberName;
                        if (_cursor.isNull(_cursorIndexOfGroupMemberName)) {
                            _tmpGroupMemberName = null;
                        } else {
                            _tmpGroupMemberName = _cursor.getString(_cursorIndexOfGroupMemberName);
                        }
                        final int _tmpGender;
                        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        final String _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpOnLine;
                        _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
                        final String _tmpOnlineDesc;
                        if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
                            _tmpOnlineDesc = null;
                        } else {
                            _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
                        }
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _result = new GroupMemberCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpUserId,_tmpUserNickName,_tmpUserHeadImg,_tmpRole,_tmpGroupMemberName,_tmpGender,_tmpJoinTime,_tmpStatus,_tmpOnLine,_tmpOnlineDesc,_tmpUpdatedAt);
                    } else {
                        // A cache miss is reported as null rather than as an exception, so callers
                        // must handle a null result.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                    // Same release order as the list queries: cursor, then span, then pooled
                    // query.
                    _statement.release();
                }
            }
        }, p3);
    }

    @Override
    public Object getMembersPaged(final long ownerId, final long groupId, final int limit,
            final int offset, final Continuation<? super List<GroupMemberCacheEntity>> p4) {
        // LIMIT and OFFSET apply after the ORDER BY. For example, limit 20 with offset 40 returns
        // the 41st to 60th rows in role/joinTime order. A negative limit means no limit in SQLite.
        // Rows with equal role and joinTime are ordered by userId, so pages do not repeat or skip
        // them between calls.
        final String _sql = "SELECT * FROM group_member_cache WHERE ownerId = ? AND groupId = ? ORDER BY role DESC, joinTime ASC, userId ASC LIMIT ? OFFSET ?";
        // Four arguments: the two scope ids followed by limit and offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        // limit and offset are int values that are widened to long for binding; as an example,
        // limit 20 with offset 0 returns the first page.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 4;
        _statement.bindLong(_argIndex, offset);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs as a plain read like getMembers. Each page is a separate query, so rows written
        // between calls can shift later pages.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupMemberCacheEntity>>() {
            @Override
            @NonNull
            public List<GroupMemberCacheEntity> call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
                    final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMemberName");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
                    final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The list size is bounded by limit when limit is non-negative, since SQLite
                    // returns at most that many rows.
                    final List<GroupMemberCacheEntity> _result = new ArrayList<GroupMemberCacheEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GroupMemberCacheEntity _item;
                        final long _tmpOwnerId;
                        _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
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
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpGroupMemberName;
                        if (_cursor.isNull(_cursorIndexOfGroupMemberName)) {
                            _tmpGroupMemberName = null;
                        } else {
                            _tmpGroupMemberName = _cursor.getString(_cursorIndexOfGroupMemberName);
                        }
                        final int _tmpGender;
                        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        final String _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpOnLine;
                        _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
                        final String _tmpOnlineDesc;
                        if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
                            _tmpOnlineDesc = null;
                        } else {
                            _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
                        }
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item = new GroupMemberCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpUserId,_tmpUserNickName,_tmpUserHeadImg,_tmpRole,_tmpGroupMemberName,_tmpGender,_tmpJoinTime,_tmpStatus,_tmpOnLine,_tmpOnlineDesc,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                    _statement.release();
                }
            }
        }, p4);
    }

    /**
     * Counts the cached members of one group, without loading their rows.
     */
    @Override
    public Object getMemberCount(final long ownerId, final long groupId,
            final Continuation<? super Integer> p2) {
        // COUNT(*) yields one row even when nothing matches; for an uncached group that row holds
        // 0.
        final String _sql = "SELECT COUNT(*) FROM group_member_cache WHERE ownerId = ? AND groupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The result is boxed as an Integer so that it can be returned through the continuation.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @Nullable
            public Integer call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // Reads the single aggregate row. Column 0 is the count because the SELECT has
                    // only one expression.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // An SQL NULL in column 0 would map to a null Integer instead of 0.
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
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                    _statement.release();
                }
            }
        }, p2);
    }

    /**
     * Filters one group's members by a keyword that can appear anywhere in either the nickname or
     * the group member name.
     */
    @Override
    public Object searchMembers(final long ownerId, final long groupId, final String keyword,
            final Continuation<? super List<GroupMemberCacheEntity>> p4) {
        // The keyword is wrapped in '%' on both sides, so it matches as a substring: "an" matches
        // both "Dan" and "Anna", because SQLite's LIKE ignores case for ASCII letters. Any % or _
        // inside the keyword itself also acts as a wildcard.
        final String _sql = "\n        SELECT * FROM group_member_cache\n        WHERE ownerId = ? AND groupId = ?\n        AND (userNickName LIKE '%' || ? || '%' OR groupMemberName LIKE '%' || ? || '%')\n        ORDER BY role DESC, joinTime ASC\n    ";
        // The same keyword fills two placeholders, one for each LIKE, so four arguments are bound
        // although the method takes three values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        // A null keyword is bound as NULL. '%' || NULL || '%' is NULL, so neither LIKE is true and
        // the query returns an empty list.
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        _argIndex = 4;
        // Placeholder 4 repeats the binding of placeholder 3; both must receive the same value for
        // the two name columns to be searched alike.
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Results are read with the same column mapping as getMembers and keep the role/joinTime
        // ordering.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupMemberCacheEntity>>() {
            @Override
            @NonNull
            public List<GroupMemberCacheEntity> call() throws Exception {
                final ISpan _ioperationspan = Sentry.getSpan();
                final ISpan _lioperationspan = _ioperationspan != null ? _ioperationspan.startChild("db.sql.room", "com.meldatra.core.database.dao.GroupMemberCacheDao") : null;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfUserNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickName");
                    final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
                    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    final int _cursorIndexOfGroupMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMemberName");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
                    final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // An empty list, not null, is returned when no member's name contains the
                    // keyword.
                    final List<GroupMemberCacheEntity> _result = new ArrayList<GroupMemberCacheEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GroupMemberCacheEntity _item;
                        final long _tmpOwnerId;
                        _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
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
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        final String _tmpGroupMemberName;
                        if (_cursor.isNull(_cursorIndexOfGroupMemberName)) {
                            _tmpGroupMemberName = null;
                        } else {
                            _tmpGroupMemberName = _cursor.getString(_cursorIndexOfGroupMemberName);
                        }
                        final int _tmpGender;
                        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                        final String _tmpJoinTime;
                        if (_cursor.isNull(_cursorIndexOfJoinTime)) {
                            _tmpJoinTime = null;
                        } else {
                            _tmpJoinTime = _cursor.getString(_cursorIndexOfJoinTime);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final int _tmpOnLine;
                        _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
                        final String _tmpOnlineDesc;
                        if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
                            _tmpOnlineDesc = null;
                        } else {
                            _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
                        }
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        _item = new GroupMemberCacheEntity(_tmpOwnerId,_tmpGroupId,_tmpUserId,_tmpUserNickName,_tmpUserHeadImg,_tmpRole,_tmpGroupMemberName,_tmpGender,_tmpJoinTime,_tmpStatus,_tmpOnLine,_tmpOnlineDesc,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    if (_lioperationspan != null) {
                        _lioperationspan.finish();
                    }
                    _statement.release();
                }
            }
        }, p4);
    }

    /**
     * Tells Room which type converter classes this DAO depends on; it is static, so Room can query
     * it without an instance.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No converters are needed because every column maps to a long, an int or a String.
        return Collections.emptyList();
    }
}
