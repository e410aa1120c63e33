/*
 * Stores and reads the friend rows of one owner, keyed by the userId column, in the friends table
 * through Room on top of SQLite. Writes go through a shared insertion adapter or one of two
 * reusable UPDATE statements. Each write runs in its own transaction as a suspending call. Reads
 * either run once as suspending calls or return a Flow that reruns the query whenever the friends
 * table changes. The list, search and count queries return only rows with status 1,
 * markAllFriendsAsDeleted sets rows to status 0, and the single-friend lookups ignore status. Each
 * database call opens a Sentry child span when a parent span is active and finishes it when the
 * call ends.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.FriendEntity;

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
 * Implements FriendDao against the one RoomDatabase passed to the constructor. The insertion
 * adapter and the two shared UPDATE statements are created once and then reused by every call on
 * this instance, so they are tied to that database for the object's whole life.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDao_Impl implements FriendDao {
  // Database that every statement, cursor and transaction in this class runs against; the adapter
  // and both shared statements are bound to it in the constructor.
  private final RoomDatabase __db;

  // Writes whole FriendEntity rows with INSERT OR REPLACE and is used by both the single insert
  // and the list insert, so both share one compiled statement.
  private final EntityInsertionAdapter<FriendEntity> __insertionAdapterOfFriendEntity;

  // Reusable compiled UPDATE of isOnline and onlineDesc. Every acquire is paired with a release so
  // the statement can be handed out again to the next caller.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnlineStatus;

  // Reusable compiled UPDATE that sets status to 0 on every row of one owner, the soft delete that
  // the status 1 filters of the read queries rely on.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllFriendsAsDeleted;

  // Only builds the adapter objects. Room compiles each SQL string lazily the first time its
  // statement is acquired, so constructing this DAO touches no table.
  public FriendDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendEntity = new EntityInsertionAdapter<FriendEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE means that when the new row's primary or unique key matches an
        // existing row, SQLite deletes that row first and then inserts. An update therefore
        // rewrites all 18 columns. The column order here fixes the placeholder numbers used in
        // bind below.
        return "INSERT OR REPLACE INTO `friends` (`id`,`userId`,`friendTeamId`,`friendId`,`nickName`,`sign`,`gender`,`remarkName`,`isOnline`,`hide`,`shield`,`status`,`createTimeMillis`,`headImg`,`sortChar`,`vChatId`,`chatSessionId`,`onlineDesc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 18 in the same order as the column list of createQuery. Moving a
      // column in one place but not the other would store values in the wrong columns without an
      // error whenever the types are compatible.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FriendEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getFriendTeamId());
        statement.bindLong(4, entity.getFriendId());
        // Nullable text columns get SQL NULL through bindNull because bindString takes a non-null
        // value. The same check repeats for sign, remarkName, headImg, sortChar, vChatId and
        // onlineDesc.
        if (entity.getNickName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNickName());
        }
        if (entity.getSign() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSign());
        }
        // Gender is stored as a plain integer with no range check; the readers return it unchanged
        // through getInt.
        statement.bindLong(7, entity.getGender());
        if (entity.getRemarkName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemarkName());
        }
        // SQLite has no boolean type, so the three flags are stored as 1 for true and 0 for false.
        // The readers turn any non-zero value back into true.
        final int _tmp = entity.isOnline() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getHide() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.getShield() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        // Status is written exactly as the entity holds it. Only rows where it equals 1 appear in
        // getAllFriends, searchFriends, getFriendCount and getAllFriendsSync, so inserting an
        // entity with another status hides it from those queries.
        statement.bindLong(12, entity.getStatus());
        statement.bindLong(13, entity.getCreateTimeMillis());
        if (entity.getHeadImg() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getHeadImg());
        }
        if (entity.getSortChar() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSortChar());
        }
        if (entity.getVChatId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getVChatId());
        }
        // chatSessionId is a primitive long, so it is always bound as a number and never as NULL.
        statement.bindLong(17, entity.getChatSessionId());
        if (entity.getOnlineDesc() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOnlineDesc());
        }
      }
    };
    // The four placeholders are filled by updateOnlineStatus in the order isOnline, onlineDesc,
    // userId, friendId, which has to stay in step with this SQL text.
    this.__preparedStmtOfUpdateOnlineStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE friends SET isOnline = ?, onlineDesc = ? WHERE userId = ? AND friendId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllFriendsAsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This is a soft delete: rows stay in the table with status 0. The status 1 queries stop
        // returning them, while getFriend and getFriendFlow, which do not filter on status, still
        // find them.
        final String _query = "UPDATE friends SET status = 0 WHERE userId = ?";
        return _query;
      }
    };
  }

  // Suspending insert of one entity. The true argument routes the callable through Room's
  // transaction path, and Unit is delivered to the continuation when the write commits.
  @Override
  public Object insertOrUpdate(final FriendEntity friend,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A child span is opened only when an active parent span exists. Without one, _sentry_span
        // stays null and every later span call in this method is skipped.
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        // The explicit transaction makes the insert all-or-nothing. endTransaction in the finally
        // block commits only if setTransactionSuccessful was reached; otherwise it rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFriendEntity.insert(friend);
          __db.setTransactionSuccessful();
          // The span is marked OK only on the success path. If the insert throws, the span is
          // still finished in the finally block but carries no OK status.
          if (_sentry_span != null) {
            _sentry_span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    }, $completion);
  }

  // Same path as insertOrUpdate, but the adapter loops over the list inside one transaction, so
  // either every row is written or, if any insert throws, none are. An empty list opens and
  // commits a transaction that changes nothing.
  @Override
  public Object insertOrUpdateAll(final List<FriendEntity> friends,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        __db.beginTransaction();
        try {
          // Each element reuses the one compiled INSERT statement and rebinds all 18 placeholders
          // for each entity. A later element with the same key replaces an earlier one, so the
          // last duplicate wins.
          __insertionAdapterOfFriendEntity.insert(friends);
          __db.setTransactionSuccessful();
          if (_sentry_span != null) {
            _sentry_span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    }, $completion);
  }

  // Sets isOnline and onlineDesc on the row that matches both ownerId and friendId. When no row
  // matches, the UPDATE changes nothing and raises no error, so this never creates a friend row.
  @Override
  public Object updateOnlineStatus(final long ownerId, final long friendId, final int onlineStatus,
      final String onlineDesc, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        // acquire returns the shared compiled statement, or a fresh one if another caller is
        // currently using it. The outer finally releases it after the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlineStatus.acquire();
        // onlineStatus is bound as an int with no range check. The readers treat any non-zero
        // value as online, so 2 or -1 reads back as true and only 0 reads back as false.
        _stmt.bindLong(1, onlineStatus);
        // A null onlineDesc clears the stored text to NULL instead of keeping the old value.
        if (onlineDesc == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, onlineDesc);
        }
        _stmt.bindLong(3, ownerId);
        _stmt.bindLong(4, friendId);
        // The nesting order matters: the transaction ends before the statement is released, and
        // the release still runs if beginTransaction or the update throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of changed rows, which this method discards,
            // so callers cannot tell whether the friend existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentry_span != null) {
              _sentry_span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentry_span != null) {
              _sentry_span.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateOnlineStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets status to 0 on every row whose userId equals ownerId with a single UPDATE inside a
  // transaction. Rows of other owners are untouched, and an owner with no rows causes no change.
  @Override
  public Object markAllFriendsAsDeleted(final long ownerId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        // Uses the same acquire, bind, transaction and release sequence as updateOnlineStatus,
        // with ownerId as the only placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllFriendsAsDeleted.acquire();
        _stmt.bindLong(1, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentry_span != null) {
              _sentry_span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentry_span != null) {
              _sentry_span.finish();
            }
          }
        } finally {
          __preparedStmtOfMarkAllFriendsAsDeleted.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that reruns the query each time Room reports a change to the friends table,
  // emitting the owner's status 1 rows. The statement is bound once here and reused by every
  // rerun, so ownerId is fixed for the life of the Flow.
  @Override
  public Flow<List<FriendEntity>> getAllFriends(final long ownerId) {
    // sortChar ASC uses SQLite's default binary text order, and rows with a NULL sortChar sort
    // first. Uppercase letters come before lowercase, so "Z" is listed before "a".
    final String _sql = "\n"
            + "        SELECT * FROM friends \n"
            + "        WHERE userId = ? AND status = 1\n"
            + "        ORDER BY \n"
            + "            sortChar ASC\n"
            + "    ";
    // The 1 is the number of placeholders. RoomSQLiteQuery objects come from a shared pool, so
    // each one must be released once it is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    // false runs the query outside a transaction. The table array names what the invalidation
    // tracker watches, so writes to other tables do not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friends"}, new Callable<List<FriendEntity>>() {
      @Override
      @NonNull
      protected void finalize() {
        _statement.release();
      }

      @Override
      @NonNull
      public List<FriendEntity> call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        // Runs the bound statement. The false argument asks for no in-memory copy of the cursor,
        // and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so SELECT * works whatever the table's column
          // order. A column missing from the result throws IllegalArgumentException instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFriendTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendTeamId");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfShield = CursorUtil.getColumnIndexOrThrow(_cursor, "shield");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSortChar = CursorUtil.getColumnIndexOrThrow(_cursor, "sortChar");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSessionId");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          // getCount presizes the list. With no matching rows the loop never runs and an empty
          // list is emitted, never null.
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpFriendTeamId;
            _tmpFriendTeamId = _cursor.getLong(_cursorIndexOfFriendTeamId);
            final long _tmpFriendId;
            _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
            final String _tmpNickName;
            // Each text column is checked with isNull first, so a NULL becomes a Java null rather
            // than going through getString.
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final boolean _tmpIsOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            // Any non-zero integer counts as true, which matches the 1 and 0 that bind writes for
            // the three flags.
            _tmpIsOnline = _tmp != 0;
            final boolean _tmpHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp_1 != 0;
            final boolean _tmpShield;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShield);
            _tmpShield = _tmp_2 != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTimeMillis;
            _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSortChar;
            if (_cursor.isNull(_cursorIndexOfSortChar)) {
              _tmpSortChar = null;
            } else {
              _tmpSortChar = _cursor.getString(_cursorIndexOfSortChar);
            }
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final long _tmpChatSessionId;
            _tmpChatSessionId = _cursor.getLong(_cursorIndexOfChatSessionId);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            // The eighteen values go to the FriendEntity constructor by position, in the same
            // order as the insert's column list.
            _item = new FriendEntity(_tmpId,_tmpUserId,_tmpFriendTeamId,_tmpFriendId,_tmpNickName,_tmpSign,_tmpGender,_tmpRemarkName,_tmpIsOnline,_tmpHide,_tmpShield,_tmpStatus,_tmpCreateTimeMillis,_tmpHeadImg,_tmpSortChar,_tmpVChatId,_tmpChatSessionId,_tmpOnlineDesc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the span finished on every path, including a throw from a
          // column lookup. The statement is not released here because the Flow reuses it for the
          // next emission. Read spans are finished without a status being set.
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    });
  }

  // Emits the single row for ownerId and friendId, or null when none exists. It emits again after
  // every change to the friends table, even when the change touches other rows. Unlike the list
  // queries it does not filter on status, so a row set to status 0 is still emitted.
  @Override
  public Flow<FriendEntity> getFriendFlow(final long ownerId, final long friendId) {
    // LIMIT 1 keeps only the first matching row when several rows share userId and friendId. With
    // no ORDER BY, SQLite decides which row that is.
    final String _sql = "SELECT * FROM friends WHERE userId = ? AND friendId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, friendId);
    // The same table-invalidation wiring as getAllFriends, with both placeholders bound once
    // before the Flow is created.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friends"}, new Callable<FriendEntity>() {
      @Override
      @NonNull
      protected void finalize() {
        // Releases the pooled statement only when the callable is collected, for the same reason
        // as in getAllFriends.
        _statement.release();
      }

      @Override
      @Nullable
      public FriendEntity call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        // Reruns the same bound two-argument query on each emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFriendTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendTeamId");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfShield = CursorUtil.getColumnIndexOrThrow(_cursor, "shield");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSortChar = CursorUtil.getColumnIndexOrThrow(_cursor, "sortChar");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSessionId");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          final FriendEntity _result;
          // moveToFirst is false on an empty result, which makes the emitted value null rather
          // than an entity.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpFriendTeamId;
            _tmpFriendTeamId = _cursor.getLong(_cursorIndexOfFriendTeamId);
            final long _tmpFriendId;
            _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final boolean _tmpIsOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp != 0;
            final boolean _tmpHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp_1 != 0;
            final boolean _tmpShield;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShield);
            _tmpShield = _tmp_2 != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTimeMillis;
            _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSortChar;
            if (_cursor.isNull(_cursorIndexOfSortChar)) {
              _tmpSortChar = null;
            } else {
              _tmpSortChar = _cursor.getString(_cursorIndexOfSortChar);
            }
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final long _tmpChatSessionId;
            _tmpChatSessionId = _cursor.getLong(_cursorIndexOfChatSessionId);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            _result = new FriendEntity(_tmpId,_tmpUserId,_tmpFriendTeamId,_tmpFriendId,_tmpNickName,_tmpSign,_tmpGender,_tmpRemarkName,_tmpIsOnline,_tmpHide,_tmpShield,_tmpStatus,_tmpCreateTimeMillis,_tmpHeadImg,_tmpSortChar,_tmpVChatId,_tmpChatSessionId,_tmpOnlineDesc);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Same cleanup as the list Flows: the cursor is closed and the span finished, while the
          // statement is kept for the next emission.
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    });
  }

  // One-shot form of getFriendFlow. It runs the query once and returns the matching row or null,
  // and like the Flow version it does not filter on status.
  @Override
  public Object getFriend(final long ownerId, final long friendId,
      final Continuation<? super FriendEntity> $completion) {
    final String _sql = "SELECT * FROM friends WHERE userId = ? AND friendId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, friendId);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read outside a transaction, on Room's query path rather than the transaction
    // path used by the writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FriendEntity>() {
      @Override
      @Nullable
      public FriendEntity call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFriendTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendTeamId");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfShield = CursorUtil.getColumnIndexOrThrow(_cursor, "shield");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSortChar = CursorUtil.getColumnIndexOrThrow(_cursor, "sortChar");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSessionId");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          final FriendEntity _result;
          // Only the first row is read. A missing row resumes the caller with null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpFriendTeamId;
            _tmpFriendTeamId = _cursor.getLong(_cursorIndexOfFriendTeamId);
            final long _tmpFriendId;
            _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final boolean _tmpIsOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp != 0;
            final boolean _tmpHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp_1 != 0;
            final boolean _tmpShield;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShield);
            _tmpShield = _tmp_2 != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTimeMillis;
            _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSortChar;
            if (_cursor.isNull(_cursorIndexOfSortChar)) {
              _tmpSortChar = null;
            } else {
              _tmpSortChar = _cursor.getString(_cursorIndexOfSortChar);
            }
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final long _tmpChatSessionId;
            _tmpChatSessionId = _cursor.getLong(_cursorIndexOfChatSessionId);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            _result = new FriendEntity(_tmpId,_tmpUserId,_tmpFriendTeamId,_tmpFriendId,_tmpNickName,_tmpSign,_tmpGender,_tmpRemarkName,_tmpIsOnline,_tmpHide,_tmpShield,_tmpStatus,_tmpCreateTimeMillis,_tmpHeadImg,_tmpSortChar,_tmpVChatId,_tmpChatSessionId,_tmpOnlineDesc);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
          // Released in the finally block because this statement serves one run only. Once
          // released it is back in the shared pool and must not be used again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the owner's status 1 rows whose nickname or remarkName contains keyword, and reruns on
  // every change to the friends table. For example, the keyword "an" makes the pattern '%an%',
  // which matches a nickName of "Dana". SQLite's LIKE ignores ASCII case, so "AN" matches too.
  @Override
  public Flow<List<FriendEntity>> searchFriends(final long ownerId, final String keyword) {
    // The same keyword fills two placeholders, one for each LIKE, which is why it is bound twice
    // below. A % or _ inside the keyword acts as a wildcard, and an empty keyword gives '%%',
    // which matches any non-null value. SQLite matches column names without regard to case, so
    // nickname resolves to the nickName column.
    final String _sql = "\n"
            + "        SELECT * FROM friends \n"
            + "        WHERE userId = ? \n"
            + "            AND status = 1\n"
            + "            AND (nickname LIKE '%' || ? || '%' \n"
            + "                OR remarkName LIKE '%' || ? || '%')\n"
            + "        ORDER BY \n"
            + "            sortChar ASC\n"
            + "    ";
    // Three placeholders: ownerId first, then the keyword once for each LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    // A null keyword binds NULL. Concatenating NULL yields NULL, so neither LIKE is true and the
    // Flow emits an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The statement is bound once, so the keyword cannot change for this Flow. A new search needs
    // a new call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"friends"}, new Callable<List<FriendEntity>>() {
      @Override
      @NonNull
      protected void finalize() {
        _statement.release();
      }

      @Override
      @NonNull
      public List<FriendEntity> call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFriendTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendTeamId");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfShield = CursorUtil.getColumnIndexOrThrow(_cursor, "shield");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSortChar = CursorUtil.getColumnIndexOrThrow(_cursor, "sortChar");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSessionId");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          // With no matches the list is empty, never null, just as in getAllFriends.
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpFriendTeamId;
            _tmpFriendTeamId = _cursor.getLong(_cursorIndexOfFriendTeamId);
            final long _tmpFriendId;
            _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final boolean _tmpIsOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp != 0;
            final boolean _tmpHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp_1 != 0;
            final boolean _tmpShield;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShield);
            _tmpShield = _tmp_2 != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTimeMillis;
            _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSortChar;
            if (_cursor.isNull(_cursorIndexOfSortChar)) {
              _tmpSortChar = null;
            } else {
              _tmpSortChar = _cursor.getString(_cursorIndexOfSortChar);
            }
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final long _tmpChatSessionId;
            _tmpChatSessionId = _cursor.getLong(_cursorIndexOfChatSessionId);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            _item = new FriendEntity(_tmpId,_tmpUserId,_tmpFriendTeamId,_tmpFriendId,_tmpNickName,_tmpSign,_tmpGender,_tmpRemarkName,_tmpIsOnline,_tmpHide,_tmpShield,_tmpStatus,_tmpCreateTimeMillis,_tmpHeadImg,_tmpSortChar,_tmpVChatId,_tmpChatSessionId,_tmpOnlineDesc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the span finished on every path; the statement stays alive
          // for the next rerun.
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
        }
      }
    });
  }

  // Runs the interface's default syncFriends body inside withTransaction. Any database call that
  // body makes through this instance joins that one transaction, so all of its writes commit
  // together or roll back together if it throws.
  @Override
  public Object syncFriends(final long ownerId, final List<FriendEntity> friends,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FriendDao.DefaultImpls.syncFriends(FriendDao_Impl.this, ownerId, friends, __cont), $completion);
  }

  // COUNT(*) always returns exactly one non-null row, so the result is the number of the owner's
  // status 1 rows, and 0 when there are none. For example, three rows with status 1 and two with
  // status 0 give 3.
  @Override
  public Object getFriendCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM friends WHERE userId = ? AND status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count sits in column 0, the only column of the result.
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
          // The Integer is boxed so that a NULL or a missing row would map to null. For COUNT(*)
          // neither case occurs, so callers receive a number.
          return _result;
        } finally {
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot snapshot of the same rows, in the same sortChar order, as getAllFriends. It is
  // returned once through the continuation instead of as a Flow and does not react to later table
  // changes.
  @Override
  public Object getAllFriendsSync(final long ownerId,
      final Continuation<? super List<FriendEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM friends \n"
            + "        WHERE userId = ? AND status = 1\n"
            + "        ORDER BY sortChar ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The same read-only query path as getFriend and getFriendCount, with a cancellation signal
    // tied to the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FriendEntity>>() {
      @Override
      @NonNull
      public List<FriendEntity> call() throws Exception {
        ISpan _sentry_span;
        final ISpan parentSpan = Sentry.getSpan();
        if (parentSpan != null) {
          _sentry_span = parentSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.FriendDao");
        } else {
          _sentry_span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFriendTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendTeamId");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfShield = CursorUtil.getColumnIndexOrThrow(_cursor, "shield");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMillis");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSortChar = CursorUtil.getColumnIndexOrThrow(_cursor, "sortChar");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfChatSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSessionId");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          // Presized from the cursor count. No matching rows gives an empty list.
          final List<FriendEntity> _result = new ArrayList<FriendEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpFriendTeamId;
            _tmpFriendTeamId = _cursor.getLong(_cursorIndexOfFriendTeamId);
            final long _tmpFriendId;
            _tmpFriendId = _cursor.getLong(_cursorIndexOfFriendId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final boolean _tmpIsOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp != 0;
            final boolean _tmpHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp_1 != 0;
            final boolean _tmpShield;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShield);
            _tmpShield = _tmp_2 != 0;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpCreateTimeMillis;
            _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSortChar;
            if (_cursor.isNull(_cursorIndexOfSortChar)) {
              _tmpSortChar = null;
            } else {
              _tmpSortChar = _cursor.getString(_cursorIndexOfSortChar);
            }
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final long _tmpChatSessionId;
            _tmpChatSessionId = _cursor.getLong(_cursorIndexOfChatSessionId);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            _item = new FriendEntity(_tmpId,_tmpUserId,_tmpFriendTeamId,_tmpFriendId,_tmpNickName,_tmpSign,_tmpGender,_tmpRemarkName,_tmpIsOnline,_tmpHide,_tmpShield,_tmpStatus,_tmpCreateTimeMillis,_tmpHeadImg,_tmpSortChar,_tmpVChatId,_tmpChatSessionId,_tmpOnlineDesc);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentry_span != null) {
            _sentry_span.finish();
          }
          // Released after this single run, unlike the Flow queries, which keep their statement
          // until the callable is collected.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters, since every column maps directly to a long,
  // int, boolean or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
