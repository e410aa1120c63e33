/*
 * Maps upload_tasks rows to and from UploadTaskEntity for coroutine callers. Writes run inside a
 * database transaction through CoroutinesRoom.execute with inTransaction true, one-shot reads run
 * as cancellable queries, and three observe methods return Flows that re-query whenever
 * upload_tasks changes. Full-row writes go through two adapters built in the constructor: an
 * update keyed by id and an insert-or-replace. Single-column changes and deletes borrow pooled
 * SharedSQLiteStatement objects, which each call releases after use. Every query and write opens a
 * child tracing span of the current Sentry span when one exists, and all row reads share one
 * converter that finds columns by name.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldatra.core.database.entity.UploadTaskEntity;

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
 * Room access to upload_tasks, the persisted file uploads. A task moves PENDING, UPLOADING, then
 * COMPLETED (or FAILED / CANCELLED); tasks of one multi-file send share batch_id and are ordered by
 * batch_index. The table keeps no modification time, so only created_at orders tasks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadTaskDao_Impl implements UploadTaskDao {
  // The database every call runs against. Its transaction methods back the writes, and its
  // invalidation tracking drives the reruns of the observed Flows.
  private final RoomDatabase __db;

  // Writes every column of an existing row matched by id and backs update only. The affected-row
  // count it produces is dropped, so updating a missing id passes without error.
  private final EntityDeletionOrUpdateAdapter<UploadTaskEntity> __updateAdapterOfUploadTaskEntity;

  // Each SharedSQLiteStatement below holds one fixed SQL string. A call acquires a compiled
  // statement, binds its parameters, executes it, and releases it in a finally so the next call
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared by updateState; it binds state before id because that is the order the placeholders
  // appear in the SQL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateAndProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadSuccess;

  // Used by updateFailed; the FAILED literal lives in the SQL, so only the message and the id are
  // bound.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFailed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCancelled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCompleted;

  // Removes rows in any terminal state, so COMPLETED, CANCELLED and FAILED rows are deleted alike.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompleted;

  // The same three states as the statement above, further limited by a created_at cutoff.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldCompletedTasks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;

  // Has no WHERE clause and no parameters, so every row of every owner goes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Inserts a full row and replaces any row that collides on a key. It backs upsert and upsertAll.
  private final EntityInsertionAdapter<UploadTaskEntity> __insertionAdapterOfUploadTaskEntity;

  // Only builds the adapters and statement holders. No SQL runs until one of the methods below is
  // called.
  public UploadTaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfUploadTaskEntity = new EntityDeletionOrUpdateAdapter<UploadTaskEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement and surface as an
        // exception. That exception escapes before setTransactionSuccessful, so the enclosing
        // transaction rolls back. id appears both in SET and in WHERE, so it is written back
        // unchanged.
        return "UPDATE OR ABORT `upload_tasks` SET `id` = ?,`local_path` = ?,`upload_type` = ?,`send_target_type` = ?,`session_id` = ?,`group_id` = ?,`quote_id` = ?,`at_ids` = ?,`callback_id` = ?,`batch_id` = ?,`batch_index` = ?,`state` = ?,`progress` = ?,`result_url` = ?,`file_name` = ?,`file_size` = ?,`audio_duration` = ?,`msg_type` = ?,`error` = ?,`created_at` = ?,`owner_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UploadTaskEntity entity) {
        // Parameter positions 1 to 21 follow the SET list column by column. A change to that list
        // must shift every bind index below it as well.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLocalPath());
        statement.bindString(3, entity.getUploadType());
        // Nullable properties bind SQL NULL explicitly, because passing a null String to
        // bindString or unboxing a null Long for bindLong would throw.
        if (entity.getSendTargetType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSendTargetType());
        }
        if (entity.getSessionId() == null) {
          statement.bindNull(5);
        } else {
          // session_id, group_id and quote_id are boxed Longs, unboxed here only after the null
          // check above.
          statement.bindLong(5, entity.getSessionId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getGroupId());
        }
        if (entity.getQuoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getQuoteId());
        }
        if (entity.getAtIds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAtIds());
        }
        if (entity.getCallbackId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCallbackId());
        }
        if (entity.getBatchId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBatchId());
        }
        // batch_index, state, progress and the other non-null properties are bound with no null
        // check. batch_index is written even for a task whose batch_id is null.
        statement.bindLong(11, entity.getBatchIndex());
        statement.bindString(12, entity.getState());
        statement.bindLong(13, entity.getProgress());
        if (entity.getResultUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getResultUrl());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        statement.bindLong(16, entity.getFileSize());
        statement.bindLong(17, entity.getAudioDuration());
        statement.bindString(18, entity.getMsgType());
        if (entity.getError() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getError());
        }
        statement.bindLong(20, entity.getCreatedAt());
        statement.bindLong(21, entity.getOwnerId());
        // Parameter 22 is the WHERE key. If no row has this id, zero rows change and no error is
        // raised.
        statement.bindString(22, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM upload_tasks WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // state is free text here. Any string is stored, with no check that it is one of the
        // states the other queries filter on.
        final String _query = "UPDATE upload_tasks SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only progress changes, and state stays as it was. Nothing limits the range, so a value
        // outside 0 to 100 is stored as given.
        final String _query = "UPDATE upload_tasks SET progress = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateAndProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets both columns in one statement, so a re-run observer never reads the new state
        // together with the old progress.
        final String _query = "UPDATE upload_tasks SET state = ?, progress = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadSuccess = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The DAO's resultAudioDuration (the upload's reading) has no column here: audio_duration
        // holds the recorded length that the message is sent with.
        final String _query = "UPDATE upload_tasks SET result_url = ?, file_name = ?, file_size = ?, state = 'COMPLETED', progress = 100 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFailed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Replaces error only. progress and result_url keep their last values, so a failed task
        // still shows whatever progress it last reported.
        final String _query = "UPDATE upload_tasks SET state = 'FAILED', error = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCancelled = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No condition on the current state, so a task that is already COMPLETED or FAILED is also
        // turned to CANCELLED.
        final String _query = "UPDATE upload_tasks SET state = 'CANCELLED' WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the success statement, this leaves result_url, file_name and file_size untouched.
        // A task completed this way keeps whatever those columns already held.
        final String _query = "UPDATE upload_tasks SET state = 'COMPLETED', progress = 100 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCompleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM upload_tasks WHERE state IN ('COMPLETED', 'CANCELLED', 'FAILED')";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldCompletedTasks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // created_at < ? is strict: with a cutoff of 5000, a FAILED task created at 4999 is
        // deleted and one created at 5000 stays. PENDING and UPLOADING rows are never removed
        // here, however old they are.
        final String _query = "DELETE FROM upload_tasks WHERE (state = 'COMPLETED' OR state = 'CANCELLED' OR state = 'FAILED') AND created_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwnerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of the owner in any state, including tasks still PENDING or UPLOADING.
        final String _query = "DELETE FROM upload_tasks WHERE owner_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A NULL batch_id never equals the bound value, so tasks without a batch are untouched.
        final String _query = "DELETE FROM upload_tasks WHERE batch_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Uses the shared-statement path even though nothing is bound, so it gets the same acquire
        // and release handling as the others.
        final String _query = "DELETE FROM upload_tasks";
        return _query;
      }
    };
    this.__insertionAdapterOfUploadTaskEntity = new EntityInsertionAdapter<UploadTaskEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // On a key match, OR REPLACE deletes the old row and inserts the new one. Every column
        // then comes from the new entity and nothing of the old row is merged in.
        return "INSERT OR REPLACE INTO `upload_tasks` (`id`,`local_path`,`upload_type`,`send_target_type`,`session_id`,`group_id`,`quote_id`,`at_ids`,`callback_id`,`batch_id`,`batch_index`,`state`,`progress`,`result_url`,`file_name`,`file_size`,`audio_duration`,`msg_type`,`error`,`created_at`,`owner_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UploadTaskEntity entity) {
        // Same positions as the update binding, minus the trailing WHERE id. That gives 21
        // parameters for the 21 listed columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLocalPath());
        statement.bindString(3, entity.getUploadType());
        if (entity.getSendTargetType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSendTargetType());
        }
        if (entity.getSessionId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSessionId());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getGroupId());
        }
        if (entity.getQuoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getQuoteId());
        }
        if (entity.getAtIds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAtIds());
        }
        if (entity.getCallbackId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCallbackId());
        }
        if (entity.getBatchId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBatchId());
        }
        statement.bindLong(11, entity.getBatchIndex());
        statement.bindString(12, entity.getState());
        statement.bindLong(13, entity.getProgress());
        if (entity.getResultUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getResultUrl());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        statement.bindLong(16, entity.getFileSize());
        statement.bindLong(17, entity.getAudioDuration());
        statement.bindString(18, entity.getMsgType());
        if (entity.getError() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getError());
        }
        statement.bindLong(20, entity.getCreatedAt());
        // The last placeholder is owner_id. There is no WHERE parameter, unlike the update
        // binding.
        statement.bindLong(21, entity.getOwnerId());
      }
    };
  }

  // Overwrites every column of the row whose id equals task's id, all in one write transaction.
  // Once the write commits, the observe Flows re-query.
  @Override
  public Object update(final UploadTaskEntity task, final Continuation<? super Unit> $completion) {
    // true for inTransaction makes Room run the callable on its transaction executor, so it does
    // not overlap other writes through this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        // Tracing is optional. With no active span the child is null, and every later span call is
        // skipped.
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        __db.beginTransaction();
        try {
          __updateAdapterOfUploadTaskEntity.handle(task);
          __db.setTransactionSuccessful();
          if (_span != null) {
            // OK is set only on the success path. If handle throws, the finally still finishes the
            // span but leaves its status unset.
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran before it; otherwise it
          // rolls back.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Deletes one row by id. An unknown id deletes nothing, and the caller is not told.
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        // The statement is acquired and bound before the transaction opens. The outer finally
        // releases it only after endTransaction, so it goes back to the pool once its execution is
        // over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        _argIndex++;
        try {
          __db.beginTransaction();
          try {
            // The changed-row count it returns is ignored, so a delete that matched nothing still
            // returns Unit.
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
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Overwrites state for one id with the given string and leaves progress as it was.
  @Override
  public Object updateState(final String id, final String state, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL text: state is parameter 1 and id is parameter 2, the reverse
        // of the argument order. Both go through bindString without a null check, so neither may
        // be null.
        _stmt.bindString(_argIndex, state);
        _argIndex++;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores a new progress value for one task without touching its state. This is what lets
  // progress move while the task stays UPLOADING.
  @Override
  public Object updateProgress(final String id, final int progress, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
        int _argIndex = 1;
        // The int progress is widened to long for binding; SQLite stores it as an integer.
        _stmt.bindLong(_argIndex, progress);
        _argIndex++;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Example: updateStateAndProgress("t1", "UPLOADING", 40) binds 1 = UPLOADING, 2 = 40 and 3 = t1,
  // and changes at most the row whose id is t1.
  @Override
  public Object updateStateAndProgress(final String id, final String state, final int progress, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateAndProgress.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, state);
        _argIndex++;
        _stmt.bindLong(_argIndex, progress);
        _argIndex++;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateStateAndProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks a task done and stores what the upload returned. COMPLETED and 100 are literals in the
  // SQL, so they need no bindings.
  @Override
  public Object updateUploadSuccess(final String id, final String resultUrl, final String fileName, final long fileSize, final int audioDuration, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadSuccess.acquire();
        int _argIndex = 1;
        // Four parameters in SQL order: result_url, file_name, file_size, then id. resultUrl and
        // fileName are bound without a null check, so they must be non-null here, even though the
        // columns accept NULL.
        _stmt.bindString(_argIndex, resultUrl);
        _argIndex++;
        _stmt.bindString(_argIndex, fileName);
        _argIndex++;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex++;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateUploadSuccess.release(_stmt);
        }
      }
    }, $completion);
  }

  // Switches one task to FAILED and records the given message.
  @Override
  public Object updateFailed(final String id, final String error, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFailed.acquire();
        int _argIndex = 1;
        // error goes through bindString, so the message must be non-null. Clearing the column to
        // NULL is possible only through update or upsert.
        _stmt.bindString(_argIndex, error);
        _argIndex++;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateFailed.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one task CANCELLED in its own write transaction. Since the SQL has no state condition,
  // the call also overrides a finished task.
  @Override
  public Object updateCancelled(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCancelled.acquire();
        int _argIndex = 1;
        // The id is the only parameter, because the target state is fixed in the SQL.
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateCancelled.release(_stmt);
        }
      }
    }, $completion);
  }

  // Forces a task to COMPLETED at 100 without recording an upload result. Contrast
  // updateUploadSuccess, which also stores the URL, name and size.
  @Override
  public Object updateCompleted(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleted.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfUpdateCompleted.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the row with this id, or null when none exists.
  @Override
  public Object getTaskById(final String id, final Continuation<? super UploadTaskEntity> $completion) {
    // The query is built and its argument bound on the calling thread. The callable then only runs
    // the cursor on Room's query executor.
    final String _sql = "SELECT * FROM upload_tasks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex++;
    // The signal ties the SQLite query to the coroutine, so cancelling the caller cancels a query
    // that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadTaskEntity>() {
      @Override
      public UploadTaskEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UploadTaskEntity _result;
          // When moveToFirst finds no row, the result is null rather than an exception.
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
          // Returning the pooled RoomSQLiteQuery after the cursor closes means it must not be
          // touched again by this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists every task of a batch in batch_index order, whatever its state. An unknown batch gives
  // an empty list, not null.
  @Override
  public Object getTasksByBatchId(final String batchId, final Continuation<? super List<UploadTaskEntity>> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE batch_id = ? ORDER BY batch_index ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizes the list to the cursor's row count, so the loop adds rows without regrowing
          // it.
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Returns tasks still PENDING or UPLOADING across all owners, oldest created_at first. Tasks
  // with equal created_at come back in no order the query fixes.
  @Override
  public Object getUnfinishedTasks(final Continuation<? super List<UploadTaskEntity>> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE state IN ('PENDING', 'UPLOADING') ORDER BY created_at ASC";
    // There are zero arguments, so nothing is bound before execute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Same filter and order as getUnfinishedTasks, narrowed to one owner_id. A different owner's
  // unfinished tasks are never returned.
  @Override
  public Object getUnfinishedTasksByOwner(final long ownerId, final Continuation<? super List<UploadTaskEntity>> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE state IN ('PENDING', 'UPLOADING') AND owner_id = ? ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Emits the list of UPLOADING tasks, oldest first, and emits again after each committed change
  // to upload_tasks. PENDING tasks are not included, so a queued task appears only once its state
  // becomes UPLOADING.
  @Override
  public Flow<List<UploadTaskEntity>> observeActiveTasks() {
    final String _sql = "SELECT * FROM upload_tasks WHERE state = 'UPLOADING' ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // The table-name array is what the invalidation tracker watches. Any write to upload_tasks,
    // even one touching unrelated rows, reruns this whole query and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"upload_tasks"}, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          // The statement is not released here, because the same bound query serves every rerun of
          // the Flow.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      // The query runs again on each change, so the pooled statement cannot be released after one
      // run. It is released only when this callable is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Like observeActiveTasks, limited to one session. Tasks whose session_id is NULL never match,
  // so they are never emitted here.
  @Override
  public Flow<List<UploadTaskEntity>> observeActiveTasksBySession(final long sessionId) {
    final String _sql = "SELECT * FROM upload_tasks WHERE state = 'UPLOADING' AND session_id = ? ORDER BY created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sessionId is bound once, when the Flow is created, and every rerun reuses that binding.
    _statement.bindLong(_argIndex, sessionId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"upload_tasks"}, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Emits the whole batch, in every state, ordered by batch_index. It emits again after each
  // change to the table, so callers see each member's progress and state as they move.
  @Override
  public Flow<List<UploadTaskEntity>> observeTasksByBatchId(final String batchId) {
    final String _sql = "SELECT * FROM upload_tasks WHERE batch_id = ? ORDER BY batch_index ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"upload_tasks"}, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Only COMPLETED members. For a batch with indexes 0, 1 and 2 where index 1 FAILED, the result
  // is the tasks at 0 and 2 in that order, so a list position is not a batch_index.
  @Override
  public Object getUploadedTasksByBatchId(final String batchId, final Continuation<? super List<UploadTaskEntity>> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE batch_id = ? AND state = 'COMPLETED' ORDER BY batch_index ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UploadTaskEntity>>() {
      @Override
      public List<UploadTaskEntity> call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<UploadTaskEntity> _result = new ArrayList<UploadTaskEntity>(_cursor.getCount());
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

  // Counts the COMPLETED members of a batch. For a batch of 3 with 2 completed, this returns 2 and
  // countByBatchId returns 3; the difference is the number not yet completed.
  @Override
  public Object countUploadedByBatchId(final String batchId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM upload_tasks WHERE batch_id = ? AND state = 'COMPLETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one non-null row, so the 0 fallback only guards against
          // an empty cursor.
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

  // Counts every row carrying this batch_id, whatever its state. An unknown batch gives 0.
  @Override
  public Object countByBatchId(final String batchId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM upload_tasks WHERE batch_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            // getInt reads the single COUNT column, which fits an int for any table this app can
            // hold in practice.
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

  // Returns the completed task at one batch position, or null if that position has no COMPLETED
  // row. If several rows share the index, which one LIMIT 1 returns is not fixed by the query.
  @Override
  public Object findUploadedByBatchAndIndex(final String batchId, final int index, final Continuation<? super UploadTaskEntity> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE batch_id = ? AND state = 'COMPLETED' AND batch_index = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, batchId);
    _argIndex++;
    // index is parameter 2, matched against batch_index after the batch and state filters.
    _statement.bindLong(_argIndex, index);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadTaskEntity>() {
      @Override
      public UploadTaskEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UploadTaskEntity _result;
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // Clears every finished task, regardless of age or owner, in one write transaction. Rows still
  // PENDING or UPLOADING stay.
  @Override
  public Object deleteCompleted(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompleted.acquire();
        int _argIndex = 1;
        try {
          __db.beginTransaction();
          try {
            // Runs with no bindings, since the states are literals in the SQL.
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
          __preparedStmtOfDeleteCompleted.release(_stmt);
        }
      }
    }, $completion);
  }

  // Age-bounded cleanup. cutoffTime is compared against created_at in whatever unit that column is
  // stored in, so callers must pass the same unit.
  @Override
  public Object deleteOldCompletedTasks(final long cutoffTime, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldCompletedTasks.acquire();
        int _argIndex = 1;
        // The single parameter is the cutoff; the state list needs no binding.
        _stmt.bindLong(_argIndex, cutoffTime);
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
          __preparedStmtOfDeleteOldCompletedTasks.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes all of one owner's tasks, finished or not, in a single statement inside one
  // transaction.
  @Override
  public Object deleteByOwnerId(final long ownerId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerId.acquire();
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
          __preparedStmtOfDeleteByOwnerId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Drops a whole batch in one statement, including members still uploading. Other batches are
  // unaffected.
  @Override
  public Object deleteByBatchId(final String batchId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, batchId);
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
          __preparedStmtOfDeleteByBatchId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table for every owner and every state in one statement.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        try {
          __db.beginTransaction();
          try {
            // Observers of upload_tasks re-query after this commits and then emit empty lists.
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks a task up by exact created_at. If several tasks share the value, which one is returned
  // is not fixed by the query, and null comes back when none match.
  @Override
  public Object getTaskByCreatedAt(final long timestamp, final Continuation<? super UploadTaskEntity> $completion) {
    final String _sql = "SELECT * FROM upload_tasks WHERE created_at = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadTaskEntity>() {
      @Override
      public UploadTaskEntity call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UploadTaskEntity _result;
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // EXISTS yields a single row holding 1 or 0, and getInt(0) != 0 turns that into true or false.
  @Override
  public Object exists(final String id, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM upload_tasks WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = false;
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

  // Inserts or fully replaces one task in a write transaction. update, by contrast, changes
  // nothing when the id is absent.
  @Override
  public Object upsert(final UploadTaskEntity task, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        __db.beginTransaction();
        try {
          // The replace path deletes and reinserts on a key clash, so every column of the stored
          // row comes from task.
          __insertionAdapterOfUploadTaskEntity.insert(task);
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

  // The whole list goes in one transaction: if any insert throws, none of it is kept. An empty
  // list commits an empty transaction.
  @Override
  public Object upsertAll(final List<UploadTaskEntity> tasks, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final ISpan _createSpan = Sentry.getSpan();
        final ISpan _span = _createSpan != null ? _createSpan.startChild("db.sql.room", "com.meldatra.core.database.dao.UploadTaskDao") : null;
        __db.beginTransaction();
        try {
          // Inserting an Iterable reuses one acquired statement for every element and binds each
          // element in turn.
          __insertionAdapterOfUploadTaskEntity.insert(tasks);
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

  // Builds an entity from the cursor's current row, finding every column by name. A column missing
  // from the result set (index -1) yields a default: an empty string for text, 0 for numbers, null
  // for nullable fields.
  private UploadTaskEntity __entityCursorConverter(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    // Indexes are looked up again for every row, because the converter keeps no state between
    // calls.
    final String _tmpId = _cursorIndexOfId == -1 ? "" : _cursor.getString(_cursorIndexOfId);
    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndex(_cursor, "local_path");
    final String _tmpLocalPath = _cursorIndexOfLocalPath == -1 ? "" : _cursor.getString(_cursorIndexOfLocalPath);
    final int _cursorIndexOfUploadType = CursorUtil.getColumnIndex(_cursor, "upload_type");
    final String _tmpUploadType = _cursorIndexOfUploadType == -1 ? "" : _cursor.getString(_cursorIndexOfUploadType);
    final int _cursorIndexOfSendTargetType = CursorUtil.getColumnIndex(_cursor, "send_target_type");
    // Nullable columns check isNull before reading, so a stored NULL becomes null rather than 0 or
    // an empty value.
    final String _tmpSendTargetType = _cursorIndexOfSendTargetType == -1 || _cursor.isNull(_cursorIndexOfSendTargetType) ? null : _cursor.getString(_cursorIndexOfSendTargetType);
    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndex(_cursor, "session_id");
    // Nullable integer columns are boxed into Long so that null can be represented. Reading with
    // getLong alone would turn NULL into 0.
    final Long _tmpSessionId = _cursorIndexOfSessionId == -1 || _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getLong(_cursorIndexOfSessionId);
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "group_id");
    final Long _tmpGroupId = _cursorIndexOfGroupId == -1 || _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getLong(_cursorIndexOfGroupId);
    final int _cursorIndexOfQuoteId = CursorUtil.getColumnIndex(_cursor, "quote_id");
    final Long _tmpQuoteId = _cursorIndexOfQuoteId == -1 || _cursor.isNull(_cursorIndexOfQuoteId) ? null : _cursor.getLong(_cursorIndexOfQuoteId);
    final int _cursorIndexOfAtIds = CursorUtil.getColumnIndex(_cursor, "at_ids");
    final String _tmpAtIds = _cursorIndexOfAtIds == -1 || _cursor.isNull(_cursorIndexOfAtIds) ? null : _cursor.getString(_cursorIndexOfAtIds);
    final int _cursorIndexOfCallbackId = CursorUtil.getColumnIndex(_cursor, "callback_id");
    final String _tmpCallbackId = _cursorIndexOfCallbackId == -1 || _cursor.isNull(_cursorIndexOfCallbackId) ? null : _cursor.getString(_cursorIndexOfCallbackId);
    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndex(_cursor, "batch_id");
    final String _tmpBatchId = _cursorIndexOfBatchId == -1 || _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
    final int _cursorIndexOfBatchIndex = CursorUtil.getColumnIndex(_cursor, "batch_index");
    // Non-null columns are read without an isNull check, and the values go to the constructor as
    // read.
    final int _tmpBatchIndex = _cursorIndexOfBatchIndex == -1 ? 0 : _cursor.getInt(_cursorIndexOfBatchIndex);
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
    final String _tmpState = _cursorIndexOfState == -1 ? "" : _cursor.getString(_cursorIndexOfState);
    final int _cursorIndexOfProgress = CursorUtil.getColumnIndex(_cursor, "progress");
    final int _tmpProgress = _cursorIndexOfProgress == -1 ? 0 : _cursor.getInt(_cursorIndexOfProgress);
    final int _cursorIndexOfResultUrl = CursorUtil.getColumnIndex(_cursor, "result_url");
    final String _tmpResultUrl = _cursorIndexOfResultUrl == -1 || _cursor.isNull(_cursorIndexOfResultUrl) ? null : _cursor.getString(_cursorIndexOfResultUrl);
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
    final String _tmpFileName = _cursorIndexOfFileName == -1 || _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "file_size");
    final long _tmpFileSize = _cursorIndexOfFileSize == -1 ? 0L : _cursor.getLong(_cursorIndexOfFileSize);
    final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndex(_cursor, "audio_duration");
    final int _tmpAudioDuration = _cursorIndexOfAudioDuration == -1 ? 0 : _cursor.getInt(_cursorIndexOfAudioDuration);
    final int _cursorIndexOfMsgType = CursorUtil.getColumnIndex(_cursor, "msg_type");
    final String _tmpMsgType = _cursorIndexOfMsgType == -1 ? "" : _cursor.getString(_cursorIndexOfMsgType);
    final int _cursorIndexOfError = CursorUtil.getColumnIndex(_cursor, "error");
    final String _tmpError = _cursorIndexOfError == -1 || _cursor.isNull(_cursorIndexOfError) ? null : _cursor.getString(_cursorIndexOfError);
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
    final long _tmpCreatedAt = _cursorIndexOfCreatedAt == -1 ? 0L : _cursor.getLong(_cursorIndexOfCreatedAt);
    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "owner_id");
    final long _tmpOwnerId = _cursorIndexOfOwnerId == -1 ? 0L : _cursor.getLong(_cursorIndexOfOwnerId);
    // Values are passed by position, so this argument order must match the entity constructor's
    // parameter order. A reordering there needs the same reordering here.
    return new UploadTaskEntity(_tmpId, _tmpLocalPath, _tmpUploadType, _tmpSendTargetType, _tmpSessionId, _tmpGroupId, _tmpQuoteId, _tmpAtIds, _tmpCallbackId, _tmpBatchId, _tmpBatchIndex, _tmpState, _tmpProgress, _tmpResultUrl, _tmpFileName, _tmpFileSize, _tmpAudioDuration, _tmpMsgType, _tmpError, _tmpCreatedAt, _tmpOwnerId);
  }

  // Empty because every column maps to a String, a long or an int, boxed where nullable, so no
  // TypeConverter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
