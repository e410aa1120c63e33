/*
 * Stores and reads a locally cached profile row in the my_profile_cache table, keyed by ownerId,
 * on top of a Room database. Writes go through suspend calls that each run inside a database
 * transaction: a full-row upsert, three single-column updates that also stamp updatedAt, a delete
 * by owner and a delete of rows older than a threshold. Reads map a cursor row into
 * MyProfileCacheEntity as a one-shot fetch, an existence check or a Flow that re-queries when the
 * table changes. Each operation opens a Sentry child span when a parent span is active, and
 * compiled statements built in the constructor are shared across calls.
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

import com.meldatra.core.database.entity.MyProfileCacheEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class MyProfileCacheDao_Impl implements MyProfileCacheDao {
  /**
   * Database that every operation runs against; it supplies the transactions, the query path and
   * the table-change tracking that observeById depends on.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the upsert for a whole entity; only insertOrUpdate uses it.
   */
  private final EntityInsertionAdapter<MyProfileCacheEntity> __insertionAdapterOfMyProfileCacheEntity;

  /**
   * Compiled UPDATE kept for reuse: each call acquires it, binds fresh arguments and must release
   * it afterwards so later calls can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHeadImg;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNickName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQrCode;

  /**
   * Reusable DELETE for one owner's rows, acquired and released the same way as the update
   * statements.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearByOwner;

  /**
   * Reusable DELETE for rows whose updatedAt falls below a caller-given threshold.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearExpired;

  /**
   * Only builds the adapter and the statement holders; the SQL text is supplied through
   * createQuery when a statement is first needed.
   */
  public MyProfileCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyProfileCacheEntity = new EntityInsertionAdapter<MyProfileCacheEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes with the new one on
        // a primary-key or unique constraint before inserting it, so repeated saves of the same
        // key leave one row instead of failing. The column order here fixes placeholder positions
        // 1 to 20 used by bind.
        return "INSERT OR REPLACE INTO `my_profile_cache` (`ownerId`,`uid`,`nickName`,`headImg`,`sign`,`email`,`telCode`,`phone`,`birthDay`,`gender`,`country`,`province`,`city`,`vChatId`,`type`,`onLine`,`pcOnLine`,`lastLoginTime`,`qrCode`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MyProfileCacheEntity entity) {
        // Positions follow the column list in createQuery exactly: ownerId is 1, uid 2, nickName
        // 3, up to updatedAt at 20. Adding a column means inserting it in both places and
        // renumbering every position after it.
        statement.bindLong(1, entity.getOwnerId());
        statement.bindLong(2, entity.getUid());
        // Each text field binds SQL NULL when its getter returns null, so a missing value is
        // stored as NULL rather than as text; the same pattern repeats for every string column.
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
        if (entity.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmail());
        }
        if (entity.getTelCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTelCode());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhone());
        }
        if (entity.getBirthDay() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBirthDay());
        }
        // Numeric fields (gender here, then type, onLine, pcOnLine and updatedAt) are bound
        // directly with no null branch.
        statement.bindLong(10, entity.getGender());
        if (entity.getCountry() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountry());
        }
        if (entity.getProvince() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProvince());
        }
        if (entity.getCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCity());
        }
        if (entity.getVChatId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getVChatId());
        }
        statement.bindLong(15, entity.getType());
        statement.bindLong(16, entity.getOnLine());
        statement.bindLong(17, entity.getPcOnLine());
        if (entity.getLastLoginTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLastLoginTime());
        }
        if (entity.getQrCode() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getQrCode());
        }
        statement.bindLong(20, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfUpdateHeadImg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Arguments bind in order: 1 is the new headImg, 2 is updatedAt, 3 is ownerId. Only that
        // owner's row changes; when no row exists the update touches nothing and no row is
        // created.
        final String _query = "\n        UPDATE my_profile_cache\n        SET headImg = ?, updatedAt = ?\n        WHERE ownerId = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the headImg update: 1 is nickName, 2 updatedAt, 3 ownerId, and a missing
        // row is left missing.
        final String _query = "\n        UPDATE my_profile_cache\n        SET nickName = ?, updatedAt = ?\n        WHERE ownerId = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQrCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape again for qrCode, with updatedAt refreshed in the same statement so
        // clearExpired treats the row as recently written.
        final String _query = "\n        UPDATE my_profile_cache\n        SET qrCode = ?, updatedAt = ?\n        WHERE ownerId = ?\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every cached row for the bound ownerId; no matching row is not an error.
        final String _query = "DELETE FROM my_profile_cache WHERE ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with threshold 1000, a row stamped 999 is deleted and one stamped 1000
        // is kept. The threshold must use the same unit as the updatedAt values callers store.
        final String _query = "DELETE FROM my_profile_cache WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  /**
   * Passing true to execute runs the callable as a transaction-bound write. Inside, endTransaction
   * commits only if setTransactionSuccessful was reached, so if insert throws, the finally block
   * ends the transaction without success and the write is rolled back.
   */
  @Override
  public Object insertOrUpdate(final MyProfileCacheEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Tracing is optional: when no span is active on the current scope, no child span is
        // created and every later span call is skipped by its null check.
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyProfileCacheEntity.insert(entity);
          __db.setTransactionSuccessful();
          // OK is set only after the transaction is marked successful, so a failing write still
          // finishes its span, but without a status.
          if (_ti_inner != null) {
            _ti_inner.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Finishing in the finally block closes the span on both the success and the exception
          // path.
          if (_ti_inner != null)  {
            _ti_inner.finish();
          }
        }
      }
    }, $completion);
  }
 
  /**
   * Acquires the shared DELETE, binds ownerId at position 1 and runs it in a transaction. The
   * statement is released in an outer finally, after the transaction has ended, so release happens
   * even if ending the transaction throws.
   */
  @Override
  public Object clearByOwner(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByOwner.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, which is discarded here, so
            // callers cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ti_inner != null) {
              _ti_inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ti_inner != null)  {
              _ti_inner.finish();
            }
          }
        } finally {
          __preparedStmtOfClearByOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same acquire, bind, transaction and release sequence as clearByOwner; it can remove any number
   * of rows across all owners in one statement.
   */
  @Override
  public Object clearExpired(final long threshold, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threshold);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ti_inner != null) {
              _ti_inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ti_inner != null)  {
              _ti_inner.finish();
            }
          }
        } finally {
          __preparedStmtOfClearExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The query is acquired from Room's pool and bound on the calling thread before execute; false
   * means it runs as a plain read without a transaction. The callable later releases it, which
   * balances this acquire.
   */
  @Override
  public Object getById(final long ownerId,
      final Continuation<? super MyProfileCacheEntity> $completion) {
    final String _sql = "SELECT * FROM my_profile_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MyProfileCacheEntity>() {
      @Override
      public MyProfileCacheEntity call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        // A cursor over at most the rows for this owner; it is closed in the finally block
        // whatever happens while mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the mapping does not depend on the column order SELECT
          // * returns; a missing column throws before any row is read.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "telCode");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
          final int _cursorIndexOfPcOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "pcOnLine");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final MyProfileCacheEntity _result;
          // Only the first row is mapped; when the owner has no cached row the suspend call
          // returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpNickName;
            // Each text column maps SQL NULL to Java null and otherwise reads the string; numeric
            // columns are read directly.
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
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpTelCode;
            if (_cursor.isNull(_cursorIndexOfTelCode)) {
              _tmpTelCode = null;
            } else {
              _tmpTelCode = _cursor.getString(_cursorIndexOfTelCode);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthDay)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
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
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpOnLine;
            _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
            final int _tmpPcOnLine;
            _tmpPcOnLine = _cursor.getInt(_cursorIndexOfPcOnLine);
            final String _tmpLastLoginTime;
            if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
              _tmpLastLoginTime = null;
            } else {
              _tmpLastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
            }
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments go in the same 20-field order as the insert column list; this order must
            // match the entity constructor's parameters.
            _result = new MyProfileCacheEntity(_tmpOwnerId,_tmpUid,_tmpNickName,_tmpHeadImg,_tmpSign,_tmpEmail,_tmpTelCode,_tmpPhone,_tmpBirthDay,_tmpGender,_tmpCountry,_tmpProvince,_tmpCity,_tmpVChatId,_tmpType,_tmpOnLine,_tmpPcOnLine,_tmpLastLoginTime,_tmpQrCode,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor, finishes the span and returns the query to the pool. Read spans are
          // finished without any status being set.
          _cursor.close();
          if (_ti_inner != null)  {
            _ti_inner.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow that runs nothing until collected. On collection, and again whenever Room
   * reports a change to my_profile_cache, the callable re-runs and emits the owner's current row
   * or null. Any write to that table, including one for another owner, triggers a re-query.
   */
  @Override
  public Flow<MyProfileCacheEntity> observeById(final long ownerId) {
    final String _sql = "SELECT * FROM my_profile_cache WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"my_profile_cache"}, new Callable<MyProfileCacheEntity>() {
      @Override
      public MyProfileCacheEntity call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        // Row mapping is the same as in getById, column by column.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "telCode");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfVChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "vChatId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "onLine");
          final int _cursorIndexOfPcOnLine = CursorUtil.getColumnIndexOrThrow(_cursor, "pcOnLine");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final MyProfileCacheEntity _result;
          // With no matching row the flow emits null instead of skipping an emission, so
          // collectors see deletions as a null value.
          if (_cursor.moveToFirst()) {
            final long _tmpOwnerId;
            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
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
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpTelCode;
            if (_cursor.isNull(_cursorIndexOfTelCode)) {
              _tmpTelCode = null;
            } else {
              _tmpTelCode = _cursor.getString(_cursorIndexOfTelCode);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthDay)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
            }
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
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
            final String _tmpVChatId;
            if (_cursor.isNull(_cursorIndexOfVChatId)) {
              _tmpVChatId = null;
            } else {
              _tmpVChatId = _cursor.getString(_cursorIndexOfVChatId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpOnLine;
            _tmpOnLine = _cursor.getInt(_cursorIndexOfOnLine);
            final int _tmpPcOnLine;
            _tmpPcOnLine = _cursor.getInt(_cursorIndexOfPcOnLine);
            final String _tmpLastLoginTime;
            if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
              _tmpLastLoginTime = null;
            } else {
              _tmpLastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
            }
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new MyProfileCacheEntity(_tmpOwnerId,_tmpUid,_tmpNickName,_tmpHeadImg,_tmpSign,_tmpEmail,_tmpTelCode,_tmpPhone,_tmpBirthDay,_tmpGender,_tmpCountry,_tmpProvince,_tmpCity,_tmpVChatId,_tmpType,_tmpOnLine,_tmpPcOnLine,_tmpLastLoginTime,_tmpQrCode,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Unlike getById, this finally block leaves the query unreleased because the callable
          // runs again for each later emission.
          _cursor.close();
          if (_ti_inner != null)  {
            _ti_inner.finish();
          }
        }
      }

      // The query is reused by every emission of the flow, so it is released only on collection.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Answers whether a row exists for ownerId without mapping its fields.
   */
  @Override
  public Object hasCache(final long ownerId, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM my_profile_cache WHERE ownerId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position because the query returns a single unnamed EXISTS
            // expression.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // The integer maps to a Boolean: 1 gives true, 0 gives false, and a NULL value or a
            // missing row gives null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_ti_inner != null)  {
            _ti_inner.finish();
          }
          // The pooled query is released after every call, matching the acquire made before
          // execute.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Writes headImg and the caller's updatedAt for one owner in a transaction. A null headImg
   * stores SQL NULL. The timestamp comes from the caller, so clearExpired compares thresholds
   * against whatever clock callers use here.
   */
  @Override
  public Object updateHeadImg(final long ownerId, final String headImg, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeadImg.acquire();
        int _argIndex = 1;
        // A null headImg binds SQL NULL so the column is cleared.
        if (headImg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, headImg);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ti_inner != null) {
              _ti_inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ti_inner != null)  {
              _ti_inner.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateHeadImg.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same sequence as updateHeadImg for nickName: bind 1 nickName or NULL, 2 updatedAt, 3 ownerId,
   * execute in a transaction, then release the statement.
   */
  @Override
  public Object updateNickName(final long ownerId, final String nickName, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickName.acquire();
        int _argIndex = 1;
        // A null nickName binds SQL NULL.
        if (nickName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, nickName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ti_inner != null) {
              _ti_inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ti_inner != null)  {
              _ti_inner.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateNickName.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same sequence for qrCode; a missing row for ownerId stays missing because an UPDATE never
   * inserts.
   */
  @Override
  public Object updateQrCode(final long ownerId, final String qrCode, final long updatedAt,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan ti = Sentry.getSpan();
        ISpan _ti_inner = null;
        if (ti != null) {
          _ti_inner = ti.startChild("db.sql.room", "com.meldatra.core.database.dao.MyProfileCacheDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQrCode.acquire();
        int _argIndex = 1;
        // A null qrCode binds SQL NULL.
        if (qrCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, qrCode);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, ownerId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_ti_inner != null) {
              _ti_inner.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_ti_inner != null)  {
              _ti_inner.finish();
            }
          }
        } finally {
          __preparedStmtOfUpdateQrCode.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: this DAO registers no type converters, since every column here is bound
   * and read as plain text or integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
