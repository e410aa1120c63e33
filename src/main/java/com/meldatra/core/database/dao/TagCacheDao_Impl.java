/*
 * Reads and writes rows of the tag_cache table, which queries address by an owner id and a tag id;
 * each row also holds a name, a count, two JSON text columns and an updatedAt timestamp. Each
 * write runs through Room's coroutine helper, opens a transaction, executes one insert, update or
 * delete, and commits only if that statement returned normally. Reads map cursor columns by name
 * into TagCacheEntity objects, either once through a suspending call or repeatedly through a Flow
 * that Room re-runs when the table changes. Every database call is wrapped in a Sentry child span
 * when a parent span is active, and that span is finished on every exit path. Prepared statements
 * are shared across calls, and each use must acquire and then release them.
 */
package com.meldatra.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.meldatra.core.database.entity.TagCacheEntity;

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
 * All state is the database handle plus the insertion adapter and shared statements, which the
 * constructor builds once and every method then reuses.
 */
public final class TagCacheDao_Impl implements TagCacheDao {
    /**
     * Every method runs against this database, and the adapter and shared statements are bound to
     * it as well, so they belong to this one database.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT OR REPLACE that both insertOrUpdate and insertOrUpdateAll use,
     * so single and bulk writes share one column mapping.
     */
    private final EntityInsertionAdapter<TagCacheEntity> __insertionAdapterOfTagCacheEntity;
    /**
     * Used by both clearByOwner and clearAll. Each caller acquires it, binds ownerId, and releases
     * it in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearByOwner;
    /**
     * Backs clearExpired; it compares updatedAt only and ignores the owner.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearExpired;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Changes detailedMembersJson and updatedAt only, leaving membersJson and tagCount as stored.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDetailedMembers;
    /**
     * Writes membersJson and tagCount in one UPDATE, so both values change together when the
     * transaction commits.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateMembers;
    /**
     * Sets tagCount alone; membersJson keeps whatever value it had before.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTagCount;
    /**
     * Renames a tag and stamps updatedAt in the same UPDATE.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTagName;

    /**
     * Only creates the adapter and statement objects, and no SQL runs here. The text each
     * createQuery returns is what Room compiles when the statement is first needed.
     */
    public TagCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTagCacheEntity = new EntityInsertionAdapter<TagCacheEntity>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR REPLACE makes a row that collides with an existing key or unique constraint
                // delete the old row and insert this one, so re-caching a tag overwrites it
                // instead of failing. The seven placeholders are filled by bind in the column
                // order listed here.
                return "INSERT OR REPLACE INTO `tag_cache` (`ownerId`,`tagId`,`tagName`,`tagCount`,`membersJson`,`detailedMembersJson`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list above: 1 ownerId, 2 tagId, 3
            // tagName, 4 tagCount, 5 membersJson, 6 detailedMembersJson, 7 updatedAt. Reordering
            // that list requires the same change here.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TagCacheEntity entity) {
                statement.bindLong(1, entity.getOwnerId());
                statement.bindLong(2, entity.getTagId());
                // A null string must go through bindNull rather than bindString, so each nullable
                // text field is checked first and stored as SQL NULL when absent.
                if (entity.getTagName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTagName());
                }
                // Numeric fields go straight to bindLong; the int tagCount is widened to long
                // without any change in value.
                statement.bindLong(4, entity.getTagCount());
                if (entity.getMembersJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMembersJson());
                }
                if (entity.getDetailedMembersJson() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDetailedMembersJson());
                }
                statement.bindLong(7, entity.getUpdatedAt());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // SQLite ignores the surrounding newlines and spaces. Both keys must match, so the
                // same tagId under another owner is left untouched.
                return "\n        DELETE FROM tag_cache\n        WHERE ownerId = ? AND tagId = ?\n    ";
            }
        };
        this.__preparedStmtOfClearByOwner = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Removes every cached tag of one owner, whatever its age.
                return "DELETE FROM tag_cache WHERE ownerId = ?";
            }
        };
        this.__preparedStmtOfClearExpired = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The comparison is strict less-than: with a threshold of 1000, a row stamped 999
                // is deleted and one stamped exactly 1000 is kept.
                return "DELETE FROM tag_cache WHERE updatedAt < ?";
            }
        };
        this.__preparedStmtOfUpdateTagName = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Only tagName and updatedAt are set; the row's other columns keep their stored
                // values.
                return "\n        UPDATE tag_cache\n        SET tagName = ?, updatedAt = ?\n        WHERE ownerId = ? AND tagId = ?\n    ";
            }
        };
        this.__preparedStmtOfUpdateTagCount = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "\n        UPDATE tag_cache\n        SET tagCount = ?, updatedAt = ?\n        WHERE ownerId = ? AND tagId = ?\n    ";
            }
        };
        this.__preparedStmtOfUpdateMembers = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Placeholder order is membersJson, tagCount, updatedAt, then the two WHERE keys,
                // and updateMembers binds in exactly this order.
                return "\n        UPDATE tag_cache\n        SET membersJson = ?, tagCount = ?, updatedAt = ?\n        WHERE ownerId = ? AND tagId = ?\n    ";
            }
        };
        this.__preparedStmtOfUpdateDetailedMembers = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "\n        UPDATE tag_cache\n        SET detailedMembersJson = ?, updatedAt = ?\n        WHERE ownerId = ? AND tagId = ?\n    ";
            }
        };
    }

    /**
     * Suspends until the insert has committed or failed. If insert throws,
     * setTransactionSuccessful is skipped, and endTransaction rolls the insert back before the
     * exception reaches the caller.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object insertOrUpdate(final TagCacheEntity entity, Continuation<? super Unit> continuation) {
        // Room's coroutine helper suspends the caller until the callable finishes on a background
        // executor. The Unit it returns only marks completion and carries no data.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                // Sentry.getSpan returns the currently active span, or null when no trace is
                // running. A child span tagged with the db.sql.room operation and the DAO name is
                // opened only in the non-null case.
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                // beginTransaction is called before the try, so the endTransaction in the finally
                // block only runs for a transaction that was actually opened.
                TagCacheDao_Impl.this.__db.beginTransaction();
                try {
                    TagCacheDao_Impl.this.__insertionAdapterOfTagCacheEntity.insert(entity);
                    TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                    // OK is set only after the transaction is marked successful, so a failed call
                    // finishes its span with no status set.
                    if (supportSpan != null) {
                        supportSpan.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs on every exit path, committing when
                    // setTransactionSuccessful was reached and rolling back otherwise. The span
                    // finishes afterwards, so its duration includes the commit.
                    TagCacheDao_Impl.this.__db.endTransaction();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list inside one transaction, so either every row is written or, if any
     * insert throws, none is. An empty list opens and commits a transaction that changes nothing.
     * When two entities in the list collide, OR REPLACE lets the later one win.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object insertOrUpdateAll(final List<TagCacheEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                TagCacheDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter walks the list and binds each entity through the same compiled
                    // statement, so the column mapping matches the single-entity insert.
                    TagCacheDao_Impl.this.__insertionAdapterOfTagCacheEntity.insert(entities);
                    TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                    if (supportSpan != null) {
                        supportSpan.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } finally {
                    TagCacheDao_Impl.this.__db.endTransaction();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row for one owner and tag. Deleting a pair that is not present is not an error;
     * it changes zero rows, and the method still returns Unit.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object deleteById(final long ownerId, final int tagId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                // acquire hands out the shared compiled statement. Values are bound before the
                // transaction starts, and the release in the outer finally returns the statement
                // for reuse even if execution throws.
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                statement.bindLong(1, ownerId);
                // tagId is an int and is widened to long for binding.
                statement.bindLong(2, tagId);
                try {
                    // Unlike the insert methods, beginTransaction sits inside the outer try, so a
                    // failure to begin still reaches the release of the statement.
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        // The row count that executeUpdateDelete returns is discarded, so callers
                        // cannot tell whether a row existed.
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfDeleteById.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes every row for ownerId with one statement inside a transaction; rows of other owners
     * stay in place.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object clearByOwner(final long ownerId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfClearByOwner.acquire();
                statement.bindLong(1, ownerId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfClearByOwner.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Acquires the same shared DELETE ... WHERE ownerId = ? statement as clearByOwner and binds
     * the same value, so it has the same effect: only the rows for ownerId are removed.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object clearAll(final long ownerId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfClearByOwner.acquire();
                statement.bindLong(1, ownerId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfClearByOwner.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows of all owners whose updatedAt is below threshold. The threshold must use the
     * same units that the writers store in updatedAt, because the comparison is a plain integer
     * compare.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object clearExpired(final long threshold, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfClearExpired.acquire();
                statement.bindLong(1, threshold);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        // One statement removes all qualifying rows at once, so even a large
                        // expiry is a single write inside the transaction.
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfClearExpired.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Renames one owner's tag and sets updatedAt to the supplied value, which also decides when
     * clearExpired will next remove the row. A null tagName stores SQL NULL. If the pair is
     * absent, the UPDATE affects nothing and no row is created.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object updateTagName(final long ownerId, final int tagId, final String tagName, final long updatedAt, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfUpdateTagName.acquire();
                // The local copy is null-checked because a null value cannot go through
                // bindString.
                String name = tagName;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                // Binding follows the SET list first and the WHERE keys last: name, updatedAt,
                // ownerId, tagId.
                statement.bindLong(2, updatedAt);
                statement.bindLong(3, ownerId);
                statement.bindLong(4, tagId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfUpdateTagName.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Writes a new tagCount and timestamp for one tag, while membersJson and detailedMembersJson
     * keep their values. Binding order is 1 count, 2 updatedAt, 3 ownerId, 4 tagId, matching the
     * SET placeholders followed by the WHERE placeholders.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object updateTagCount(final long ownerId, final int tagId, final int tagCount, final long updatedAt, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfUpdateTagCount.acquire();
                statement.bindLong(1, tagCount);
                statement.bindLong(2, updatedAt);
                statement.bindLong(3, ownerId);
                statement.bindLong(4, tagId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfUpdateTagCount.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Replaces the member JSON and the count together in one committed UPDATE. The caller supplies
     * tagCount; nothing here derives it from membersJson. For example, owner 10, tag 4 with a
     * count of 3 binds the JSON text, then 3, the timestamp, 10 and 4.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object updateMembers(final long ownerId, final int tagId, final String membersJson, final int tagCount, final long updatedAt, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfUpdateMembers.acquire();
                String members = membersJson;
                if (members == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, members);
                }
                statement.bindLong(2, tagCount);
                statement.bindLong(3, updatedAt);
                statement.bindLong(4, ownerId);
                // This statement has five placeholders, one more than the other updates, because
                // tagCount is set alongside the JSON.
                statement.bindLong(5, tagId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfUpdateMembers.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Stores the detailed member JSON for one tag and refreshes updatedAt. membersJson and
     * tagCount are not touched, so the two JSON columns can be written at different times.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object updateDetailedMembers(final long ownerId, final int tagId, final String detailedMembersJson, final long updatedAt, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                androidx.sqlite.db.SupportSQLiteStatement statement = TagCacheDao_Impl.this.__preparedStmtOfUpdateDetailedMembers.acquire();
                String detailedMembers = detailedMembersJson;
                if (detailedMembers == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, detailedMembers);
                }
                statement.bindLong(2, updatedAt);
                statement.bindLong(3, ownerId);
                statement.bindLong(4, tagId);
                try {
                    TagCacheDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        TagCacheDao_Impl.this.__db.setTransactionSuccessful();
                        if (supportSpan != null) {
                            supportSpan.setStatus(SpanStatus.OK);
                        }
                        return Unit.INSTANCE;
                    } finally {
                        TagCacheDao_Impl.this.__db.endTransaction();
                        if (supportSpan != null) {
                            supportSpan.finish();
                        }
                    }
                } finally {
                    TagCacheDao_Impl.this.__preparedStmtOfUpdateDetailedMembers.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Returns every cached tag of one owner, highest tagId first, or an empty list when the owner
     * has none; it never returns null. The query is built and bound on the calling thread, then
     * run through Room's helper with false, meaning no transaction.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object getAll(long ownerId, Continuation<? super List<TagCacheEntity>> continuation) {
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It goes back
        // to the pool through release in the finally block of call, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM tag_cache\n        WHERE ownerId = ?\n        ORDER BY tagId DESC\n    ", 1);
        _statement.bindLong(1, ownerId);
        // The signal travels with the callable into Room's coroutine helper, which cancels it when
        // the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<TagCacheEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<TagCacheEntity> call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                Cursor cursor = DBUtil.query(TagCacheDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per query instead of being assumed
                    // by position. If a column is missing, getColumnIndexOrThrow throws
                    // IllegalArgumentException.
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagCount");
                    int membersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membersJson");
                    int detailedMembersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedMembersJson");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Pre-sizing with getCount avoids regrowth. Because of ORDER BY tagId DESC,
                    // tags 3, 7 and 5 come back as 7, 5, 3.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns are checked with isNull, so SQL NULL becomes a Java null;
                        // the numeric columns are read directly with no null check.
                        arrayList.add(new TagCacheEntity(cursor.getLong(ownerIdIndex), cursor.getInt(tagIdIndex), cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex), cursor.getInt(tagCountIndex), cursor.isNull(membersJsonIndex) ? null : cursor.getString(membersJsonIndex), cursor.isNull(detailedMembersJsonIndex) ? null : cursor.getString(detailedMembersJsonIndex), cursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed, the span finished and the query released even when
                    // mapping throws. Read spans never receive an OK status.
                    cursor.close();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one owner and tag pair and returns its entity, or null when no row matches. Only
     * the first cursor row is read, so any further matching rows would be ignored.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object getById(long ownerId, int tagId, Continuation<? super TagCacheEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM tag_cache\n        WHERE ownerId = ? AND tagId = ?\n    ", 2);
        _statement.bindLong(1, ownerId);
        _statement.bindLong(2, tagId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<TagCacheEntity>() {
            @Override // java.util.concurrent.Callable
            public TagCacheEntity call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                // Starts as null so that the no-row case falls through to return null.
                TagCacheEntity tagCacheEntity = null;
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                Cursor cursor = DBUtil.query(TagCacheDao_Impl.this.__db, _statement, false, null);
                try {
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagCount");
                    int membersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membersJson");
                    int detailedMembersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedMembersJson");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // moveToFirst is false for an empty result, which leaves tagCacheEntity null.
                    if (cursor.moveToFirst()) {
                        tagCacheEntity = new TagCacheEntity(cursor.getLong(ownerIdIndex), cursor.getInt(tagIdIndex), cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex), cursor.getInt(tagCountIndex), cursor.isNull(membersJsonIndex) ? null : cursor.getString(membersJsonIndex), cursor.isNull(detailedMembersJsonIndex) ? null : cursor.getString(detailedMembersJsonIndex), cursor.getLong(updatedAtIndex));
                    }
                    return tagCacheEntity;
                } finally {
                    cursor.close();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that runs the same query as getAll when collected and again each time Room
     * reports a change to tag_cache, emitting a new list each time. The query is bound once here
     * and reused for every re-run, so it cannot be released inside call.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Flow<List<TagCacheEntity>> observeAll(long ownerId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM tag_cache\n        WHERE ownerId = ?\n        ORDER BY tagId DESC\n    ", 1);
        _statement.bindLong(1, ownerId);
        // The table array tells Room's invalidation tracker what to watch. A committed change to
        // tag_cache triggers a re-query, even when the changed rows belong to another owner.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"tag_cache"}, new Callable<List<TagCacheEntity>>() {
            @Override
            public void finalize() {
                // The pooled query is released only when this callable object is finalized,
                // because call may run many times over the flow's life.
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public List<TagCacheEntity> call() throws Exception {
                ISpan supportSpan;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                // Each emission opens a new cursor on the same bound query. The cursor and span
                // are closed per run while the query itself stays alive.
                Cursor cursor = DBUtil.query(TagCacheDao_Impl.this.__db, _statement, false, null);
                try {
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
                    int tagNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
                    int tagCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagCount");
                    int membersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membersJson");
                    int detailedMembersJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedMembersJson");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new TagCacheEntity(cursor.getLong(ownerIdIndex), cursor.getInt(tagIdIndex), cursor.isNull(tagNameIndex) ? null : cursor.getString(tagNameIndex), cursor.getInt(tagCountIndex), cursor.isNull(membersJsonIndex) ? null : cursor.getString(membersJsonIndex), cursor.isNull(detailedMembersJsonIndex) ? null : cursor.getString(detailedMembersJsonIndex), cursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                }
            }
        });
    }

    /**
     * Counts one owner's cached tags. COUNT(*) yields a single row holding 0 when nothing matches,
     * so an owner with no rows gets 0 rather than null. The null branch only covers a cursor with
     * no row or a NULL value.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Object getCount(long ownerId, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) FROM tag_cache\n        WHERE ownerId = ?\n    ", 1);
        _statement.bindLong(1, ownerId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                ISpan supportSpan;
                Integer num;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                Cursor cursor = DBUtil.query(TagCacheDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column 0 is read by position because the query returns a single unnamed
                    // aggregate column.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    } else {
                        num = null;
                    }
                    return num;
                } finally {
                    cursor.close();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits the owner's row count on collection and again after each committed change to
     * tag_cache. A change for another owner also re-runs the count, which may then produce the
     * same number.
     */
    @Override // com.meldatra.core.database.dao.TagCacheDao
    public Flow<Integer> observeCount(long ownerId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) FROM tag_cache\n        WHERE ownerId = ?\n    ", 1);
        _statement.bindLong(1, ownerId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"tag_cache"}, new Callable<Integer>() {
            @Override
            public void finalize() {
                // As in observeAll, the bound query outlives each call and is released from
                // finalize rather than after each run.
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                ISpan supportSpan;
                Integer num;
                ISpan span = Sentry.getSpan();
                if (span != null) {
                    supportSpan = span.startChild("db.sql.room", "com.meldatra.core.database.dao.TagCacheDao");
                } else {
                    supportSpan = null;
                }
                Cursor cursor = DBUtil.query(TagCacheDao_Impl.this.__db, _statement, false, null);
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    } else {
                        num = null;
                    }
                    return num;
                } finally {
                    cursor.close();
                    if (supportSpan != null) {
                        supportSpan.finish();
                    }
                }
            }
        });
    }

    /**
     * The list is empty because every column maps directly to a long, int or String, so Room needs
     * no type converters here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
