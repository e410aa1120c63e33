/*
 * Stores and reads cached user-profile rows in the SQLite table user_info_cache through Room, and
 * every query filters on an owner id, a target user id, or both. Writes run inside a database
 * transaction on Room's write path: upsert of one or many rows, delete of one pair, delete of all
 * rows for an owner, and delete by age. Single-row reads, id lists and counts run as suspending
 * queries, and observeById returns a Flow that re-queries whenever the table changes. Around its
 * database work, every operation opens a child Sentry span when a parent span is active, and
 * finishes it in a finally block. The insert and delete statements are built once in the
 * constructor and shared by all calls on this instance.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.meldatra.core.database.entity.UserInfoCacheEntity;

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
 * Implements UserInfoCacheDao by mapping each method to one fixed SQL statement. The suspending
 * methods return Object because they take a Continuation and hand the work to CoroutinesRoom,
 * which resumes the caller with the result or the thrown exception.
 */
public final class UserInfoCacheDao_Impl implements UserInfoCacheDao {
  /**
   * The database that every statement, transaction and query in this class runs against. It is
   * passed to each adapter and shared statement so they all compile against the same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. Both insertOrUpdate and insertOrUpdateAll use
   * it, so a change to the column list or binding affects both paths.
   */
  private final EntityInsertionAdapter<UserInfoCacheEntity> __insertionAdapterOfUserInfoCacheEntity;

  /**
   * Reusable delete for one (ownerId, targetUserId) pair. Each acquire must be matched by a
   * release so the cached statement can be handed out again to the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable delete of every row that belongs to one owner, used only by clearByOwner.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  /**
   * Reusable delete of rows older than a bound timestamp, used only by clearExpired.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  /**
   * Builds the insertion adapter and the three delete statements once. Each of them only supplies
   * its SQL text, and the adapter also supplies its binding; compiling and caching the SQLite
   * statement is left to the Room base classes.
   */
  public UserInfoCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfoCacheEntity = new EntityInsertionAdapter<UserInfoCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on a uniqueness constraint
        // removes the old row first. Writing the same cached user twice therefore overwrites it
        // instead of failing. The 20 placeholders must stay in the same order as the column list
        // and as the indices used in bind.
        return "INSERT OR REPLACE INTO `user_info_cache` (`ownerId`,`targetUserId`,`nickName`,`headImg`,`sign`,`gender`,`vChatId`,`birthDay`,`country`,`province`,`city`,`isFriend`,`isBlackByFriend`,`remarkName`,`isOnline`,`onlineDesc`,`commonGroupJson`,`tagInfoJson`,`type`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each entity field to its 1-based placeholder. Nullable text fields become SQL NULL
      // rather than an empty string, so reads can tell the two apart. Adding a column means adding
      // it here, in the column list, and in both cursor mappings, all at the same position.
      @Override
      protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final UserInfoCacheEntity entity) {
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getTargetUserId());
        if (entity.getNickName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNickName());
        }
        if (entity.getHeadImg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadImg());
        }
        if (entity.getSign() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSign());
        }
        // Gender is bound as a 64-bit integer with no null check because the getter returns a
        // primitive. The value is stored exactly as given, with no range check.
        statement.bindLong(6, entity.getGender());
        if (entity.getVChatId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVChatId());
        }
        if (entity.getBirthDay() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBirthDay());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountry());
        }
        if (entity.getProvince() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProvince());
        }
        if (entity.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCity());
        }
        // The three flag getters return numbers that are widened to long for binding. Nothing here
        // restricts them to 0 or 1; whatever the entity holds is written.
        statement.bindLong(12, entity.isFriend());
        statement.bindLong(13, entity.isBlackByFriend());
        if (entity.getRemarkName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRemarkName());
        }
        statement.bindLong(15, entity.isOnline());
        if (entity.getOnlineDesc() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getOnlineDesc());
        }
        if (entity.getCommonGroupJson() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCommonGroupJson());
        }
        if (entity.getTagInfoJson() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getTagInfoJson());
        }
        // Type is the one nullable numeric field. A null Integer binds NULL; otherwise the value
        // is unboxed. Passing a null straight to bindLong would throw, which is why the check
        // comes first.
        if (entity.getType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getType());
        }
        // clearExpired compares against updatedAt, so callers must write it in the same unit they
        // later pass as the threshold.
        statement.bindLong(20, entity.getUpdatedAt());
      }
    };
    // The query text includes newlines and indentation, which SQLite treats as plain whitespace.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM user_info_cache\n"
                + "        WHERE ownerId = ? AND targetUserId = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info_cache WHERE ownerId = ?";
        return _query;
      }
    };
    // Removes every row whose updatedAt is strictly below the bound value, across all owners,
    // because the statement has no ownerId filter.
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  /**
   * Upserts one entity on Room's transaction path. The calling coroutine suspends until the write
   * commits or throws.
   */
  @Override
  public Object insertOrUpdate(final UserInfoCacheEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan returns the span active in the current scope, or null when nothing is
        // being traced. A child span is created only in the non-null case, so the span calls below
        // are skipped when tracing is off.
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          // The child span is tagged with the operation name db.sql.room, and its description is
          // the DAO interface name. Every method here uses the same pair, so spans from this class
          // group together.
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        // setTransactionSuccessful is reached only when insert does not throw. endTransaction in
        // the finally block then commits on success and rolls back on any exception. The span is
        // marked OK only on the success path but is finished either way.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserInfoCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          if(_readSpan!= null) {
            _readSpan.setStatus(SpanStatus.OK);
          }
          // The function has no result, so it returns Kotlin's Unit singleton to satisfy
          // Callable<Unit>.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_readSpan != null) {
            _readSpan.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list in one transaction: if any bind or insert throws, none of the entities
   * are written. An empty list runs an empty transaction and writes nothing. When two entries
   * collide on a uniqueness constraint, REPLACE keeps the one that comes later in iteration order.
   */
  @Override
  public Object insertOrUpdateAll(final List<UserInfoCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserInfoCacheEntity.insert(entities);
          __db.setTransactionSuccessful();
          if(_readSpan!= null) {
            _readSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_readSpan != null) {
            _readSpan.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Deletes the rows that match both ids. A pair with no matching row is not an error; it simply
   * deletes nothing.
   */
  @Override
  public Object deleteById(final long ownerId, final long targetUserId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        // Arguments are bound before the transaction starts. The outer finally returns the
        // statement to its shared slot even if beginTransaction or the delete throws, so a later
        // call can reuse it.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, ownerId);
        _stmt.bindLong(2, targetUserId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so the caller cannot tell whether a row
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if(_readSpan!= null) {
              _readSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_readSpan != null) {
              _readSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes every cached row for one owner, whatever the target or age.
   */
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        // This uses the same acquire, bind, transaction and release nesting as deleteById, with a
        // single argument.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        _stmt.bindLong(1, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if(_readSpan!= null) {
              _readSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_readSpan != null) {
              _readSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * For example, a threshold of 1000 deletes a row with updatedAt 999 but keeps one whose
   * updatedAt is exactly 1000.
   */
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        // The threshold is bound once per call. The outer finally releases the statement after the
        // transaction ends, even on failure.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        _stmt.bindLong(1, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if(_readSpan!= null) {
              _readSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_readSpan != null) {
              _readSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads one cached entity, or null when the pair has no row. The query object is taken from
   * Room's pool and bound on the calling thread before the coroutine suspends. It is released in
   * the callable's finally block after the cursor is closed.
   */
  @Override
  public Object getById(final long ownerId, final long targetUserId,
      final Continuation<? super UserInfoCacheEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM user_info_cache\n"
            + "        WHERE ownerId = ? AND targetUserId = ?\n"
            + "    ";
    // The second argument is the number of placeholders, two here. A pooled query with that
    // capacity is reused or created.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetUserId);
    // Handed to CoroutinesRoom, which cancels it if the calling coroutine is cancelled while the
    // query is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserInfoCacheEntity>() {
      @Override
      public UserInfoCacheEntity call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, so SELECT * works whatever the table's
          // column order. A missing column throws instead of silently reading the wrong field.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
          final int _cursorIndexOfIsBlackByFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlackByFriend");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          final int _cursorIndexOfCommonGroupJson = CursorUtil.getColumnIndexOrThrow(_cursor, "commonGroupJson");
          final int _cursorIndexOfTagInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInfoJson");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final UserInfoCacheEntity _result;
          // Only the first row is read, so if the pair matched several rows the rest would be
          // ignored. An empty cursor yields null.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpTargetUserId;
            _tmpTargetUserId = _cursor.getLong(_cursorIndexOfTargetUserId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            // Gender, the flags, the ids and updatedAt are read as primitives with no isNull
            // check, matching the non-null values that bind writes for them.
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthDay)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpProvince;
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final int _tmpIsFriend;
            _tmpIsFriend = _cursor.getInt(_cursorIndexOfIsFriend);
            final int _tmpIsBlackByFriend;
            _tmpIsBlackByFriend = _cursor.getInt(_cursorIndexOfIsBlackByFriend);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final int _tmpIsOnline;
            _tmpIsOnline = _cursor.getInt(_cursorIndexOfIsOnline);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            final String _tmpCommonGroupJson;
            if (_cursor.isNull(_cursorIndexOfCommonGroupJson)) {
              _tmpCommonGroupJson = null;
            } else {
              _tmpCommonGroupJson = _cursor.getString(_cursorIndexOfCommonGroupJson);
            }
            final String _tmpTagInfoJson;
            if (_cursor.isNull(_cursorIndexOfTagInfoJson)) {
              _tmpTagInfoJson = null;
            } else {
              _tmpTagInfoJson = _cursor.getString(_cursorIndexOfTagInfoJson);
            }
            // As in bind, type maps to a nullable Integer so that NULL survives the round trip
            // instead of turning into a number.
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // The 20 values are passed by position, so their order must match the entity
            // constructor's parameter order exactly.
            _result = new UserInfoCacheEntity(_tmpOwnerId,_tmpTargetUserId,_tmpNickName,_tmpHeadImg,_tmpSign,_tmpGender,_tmpVChatId,_tmpBirthDay,_tmpCountry,_tmpProvince,_tmpCity,_tmpIsFriend,_tmpIsBlackByFriend,_tmpRemarkName,_tmpIsOnline,_tmpOnlineDesc,_tmpCommonGroupJson,_tmpTagInfoJson,_tmpType,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup closes the cursor, finishes the span, and then returns the query to the pool.
          // The pooled query must not be touched after release.
          _cursor.close();
          if (_readSpan != null) {
            _readSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the target ids cached for one owner, in whatever order SQLite yields them since there
   * is no ORDER BY. An owner with no rows gets an empty list.
   */
  @Override
  public Object getAllCachedUserIds(final long ownerId,
      final Continuation<? super List<Long>> $completion) {
    // Only one column is selected, so each row is read by index 0 rather than by name.
    final String _sql = "SELECT targetUserId FROM user_info_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count before it is filled.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // A NULL cell becomes a null element in the list rather than 0.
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
          if (_readSpan != null) {
            _readSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow in which each collection runs the query, and Room re-runs it whenever
   * user_info_cache is invalidated. Any write to the table, even to other users' rows, therefore
   * re-emits the current value for this pair. That value may equal the previous one, or be null
   * once the row is gone.
   */
  @Override
  public Flow<UserInfoCacheEntity> observeById(final long ownerId, final long targetUserId) {
    final String _sql = "\n"
            + "        SELECT * FROM user_info_cache\n"
            + "        WHERE ownerId = ? AND targetUserId = ?\n"
            + "    ";
    // Bound once here, on the caller's thread. Every re-run of the callable reads these same two
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetUserId);
    // The second argument, false, means each re-run is not wrapped in a transaction. The
    // table-name array is the set whose changes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_info_cache"}, new Callable<UserInfoCacheEntity>() {
      @Override
      public UserInfoCacheEntity call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        // Each emission opens its own cursor and span and closes both before returning, so nothing
        // carries over between emissions except the bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriend");
          final int _cursorIndexOfIsBlackByFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlackByFriend");
          final int _cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkName");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfOnlineDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineDesc");
          final int _cursorIndexOfCommonGroupJson = CursorUtil.getColumnIndexOrThrow(_cursor, "commonGroupJson");
          final int _cursorIndexOfTagInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "tagInfoJson");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final UserInfoCacheEntity _result;
          // Same mapping as getById: only the first row is used, and an absent row is emitted as
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpTargetUserId;
            _tmpTargetUserId = _cursor.getLong(_cursorIndexOfTargetUserId);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthDay)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpProvince;
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final int _tmpIsFriend;
            _tmpIsFriend = _cursor.getInt(_cursorIndexOfIsFriend);
            final int _tmpIsBlackByFriend;
            _tmpIsBlackByFriend = _cursor.getInt(_cursorIndexOfIsBlackByFriend);
            final String _tmpRemarkName;
            if (_cursor.isNull(_cursorIndexOfRemarkName)) {
              _tmpRemarkName = null;
            } else {
              _tmpRemarkName = _cursor.getString(_cursorIndexOfRemarkName);
            }
            final int _tmpIsOnline;
            _tmpIsOnline = _cursor.getInt(_cursorIndexOfIsOnline);
            final String _tmpOnlineDesc;
            if (_cursor.isNull(_cursorIndexOfOnlineDesc)) {
              _tmpOnlineDesc = null;
            } else {
              _tmpOnlineDesc = _cursor.getString(_cursorIndexOfOnlineDesc);
            }
            final String _tmpCommonGroupJson;
            if (_cursor.isNull(_cursorIndexOfCommonGroupJson)) {
              _tmpCommonGroupJson = null;
            } else {
              _tmpCommonGroupJson = _cursor.getString(_cursorIndexOfCommonGroupJson);
            }
            final String _tmpTagInfoJson;
            if (_cursor.isNull(_cursorIndexOfTagInfoJson)) {
              _tmpTagInfoJson = null;
            } else {
              _tmpTagInfoJson = _cursor.getString(_cursorIndexOfTagInfoJson);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new UserInfoCacheEntity(_tmpOwnerId,_tmpTargetUserId,_tmpNickName,_tmpHeadImg,_tmpSign,_tmpGender,_tmpVChatId,_tmpBirthDay,_tmpCountry,_tmpProvince,_tmpCity,_tmpIsFriend,_tmpIsBlackByFriend,_tmpRemarkName,_tmpIsOnline,_tmpOnlineDesc,_tmpCommonGroupJson,_tmpTagInfoJson,_tmpType,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_readSpan != null) {
            _readSpan.finish();
          }
        }
      }

      // The flow re-runs the query, so the statement is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the rows cached for one owner. For example, three rows for owner 7 give 3, and an owner
   * with nothing cached gives 0.
   */
  @Override
  public Object getCacheCount(final long ownerId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM user_info_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read with no transaction, cancellable through the signal like the other one-shot queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        ISpan _rootReadSpan=Sentry.getSpan();
        final ISpan _readSpan;
        if (_rootReadSpan!= null) {
          _readSpan=_rootReadSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UserInfoCacheDao");
        } else {
          _readSpan = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns exactly one row, so moveToFirst succeeds and
          // the first branch supplies the count. The null branches are reached only if no row or a
          // NULL cell came back.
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
          if (_readSpan != null) {
            _readSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns no converter classes: every column here is read and written directly as a long, int,
   * Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
