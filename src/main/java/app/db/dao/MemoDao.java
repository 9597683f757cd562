/*
 * Maps rows of the DB_MEMO SQLite table to DbMemo objects and back, using Room's support classes.
 * Writes bind a DbMemo's sixteen fields by position into prepared statements, and nullable fields
 * go in as SQL NULL. Reads look up each column by name and rebuild one DbMemo per cursor row,
 * turning NULL back into null. Every write method wraps its statement in begin,
 * setTransactionSuccessful and endTransaction on the shared RoomDatabase. Each method calls
 * assertNotSuspendingTransaction before it touches the database. Two methods build their SQL per
 * call with an IN list whose placeholder count follows the size of the given list.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db2.DbMemo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Room-style DAO for DB_MEMO that implements MapRouteNodeDao. One instance keeps the adapters and
 * shared statements built in its constructor and reuses them on every call against the same
 * database.
 */
public final class MemoDao implements MapRouteNodeDao {
    /**
     * Every statement and query in this class runs against this database, and it also owns the
     * transactions that the write methods open.
     */
    private final RoomDatabase database;
    /**
     * Adapter for INSERT OR REPLACE: when a new row collides with an existing row on a uniqueness
     * constraint, the old row is replaced instead of the insert failing.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Adapter for UPDATE OR ABORT keyed on _id. A constraint violation aborts the statement and
     * throws instead of leaving it partly applied.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared compiled statement that deletes the rows of one map. It is handed out with acquire
     * and must come back through release.
     */
    private final SharedSQLiteStatement deleteByMapIdStatement;
    /**
     * Shared statement with no WHERE clause, so executing it empties DB_MEMO.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and statements. Each one's SQL comes from its createQuery and is
     * compiled by Room when first needed, so the constructor itself runs no SQL.
     */
    public MemoDao(final RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(appDatabase) {
            @Override
            protected String createQuery() {
                // Sixteen columns and sixteen placeholders. Placeholder n must match bind index n
                // in bindMemo, so adding or reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `DB_MEMO` (`_id`,`DB_MEMO_MARKER_ID`,`MAP_ID`,`REMOTE_ID`,`USER_ID`,`USER_IMAGE_URL`,`USER_NAME`,`SUPPORTER_TYPE`,`CATEGORY`,`SUB_CATEGORY`,`LIKE_COUNT`,`DISLIKE_COUNT`,`MEMO`,`LIKED`,`POSTED_AT`,`UPDATED_AT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement sQLiteStatement, Object dbMemo) {
                bindMemo(sQLiteStatement, (DbMemo) dbMemo);
            }

            // Binds by position. Nullable wrappers (memo id, user id, the strings, the counts,
            // liked and the timestamps) become SQL NULL when null. Marker id, map id and remote id
            // are bound without a null check.
            protected void bindMemo(SupportSQLiteStatement supportSQLiteStatement, DbMemo dbMemo) {
                // A null memo id binds NULL for _id instead of a number.
                if (dbMemo.getMemoId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, dbMemo.getMemoId().longValue());
                }
                supportSQLiteStatement.bindLong(2, dbMemo.getDbMemoMarkerId());
                supportSQLiteStatement.bindLong(3, dbMemo.getMapId());
                supportSQLiteStatement.bindLong(4, dbMemo.getRemoteId());
                if (dbMemo.getUserId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, dbMemo.getUserId().longValue());
                }
                if (dbMemo.getUserImageUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dbMemo.getUserImageUrl());
                }
                if (dbMemo.getUserName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, dbMemo.getUserName());
                }
                if (dbMemo.getSupporterType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, dbMemo.getSupporterType());
                }
                if (dbMemo.getCategory() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, dbMemo.getCategory());
                }
                if (dbMemo.getSubCategory() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, dbMemo.getSubCategory());
                }
                if (dbMemo.getLikeCount() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    // Counts are Integers widened to long for bindLong; for example, a like count
                    // of 5 binds as 5L.
                    supportSQLiteStatement.bindLong(11, dbMemo.getLikeCount().intValue());
                }
                if (dbMemo.getDislikeCount() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, dbMemo.getDislikeCount().intValue());
                }
                if (dbMemo.getMemo() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, dbMemo.getMemo());
                }
                // SQLite has no boolean type, so liked is stored as an integer: true becomes 1,
                // false becomes 0, and null stays NULL. Reads turn any non-zero value back into
                // true.
                Integer numValueOf = dbMemo.getLiked() != null ? Integer.valueOf(dbMemo.getLiked().booleanValue() ? 1 : 0) : null;
                if (numValueOf == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, numValueOf.intValue());
                }
                // Timestamps are bound as raw longs with no unit conversion, so the column holds
                // exactly what DbMemo carries.
                if (dbMemo.getPostedAt() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, dbMemo.getPostedAt().longValue());
                }
                if (dbMemo.getUpdatedAt() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, dbMemo.getUpdatedAt().longValue());
                }
            }
        };
        // Update adapter that repeats the insert's sixteen SET bindings and adds a seventeenth
        // binding for the WHERE _id key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            protected String createQuery() {
                // SET includes _id itself, assigned the same value it is matched on, so the row
                // keeps its key. For memo id 42 the statement reads SET _id = 42 ... WHERE _id =
                // 42. OR ABORT makes a conflict throw rather than be skipped.
                return "UPDATE OR ABORT `DB_MEMO` SET `_id` = ?,`DB_MEMO_MARKER_ID` = ?,`MAP_ID` = ?,`REMOTE_ID` = ?,`USER_ID` = ?,`USER_IMAGE_URL` = ?,`USER_NAME` = ?,`SUPPORTER_TYPE` = ?,`CATEGORY` = ?,`SUB_CATEGORY` = ?,`LIKE_COUNT` = ?,`DISLIKE_COUNT` = ?,`MEMO` = ?,`LIKED` = ?,`POSTED_AT` = ?,`UPDATED_AT` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object dbMemo) {
                bindMemo(supportSQLiteStatement, (DbMemo) dbMemo);
            }

            // Positions 1 to 16 mirror the insert binding exactly, since both statements list the
            // columns in the same order.
            protected void bindMemo(SupportSQLiteStatement supportSQLiteStatement, DbMemo dbMemo) {
                if (dbMemo.getMemoId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, dbMemo.getMemoId().longValue());
                }
                supportSQLiteStatement.bindLong(2, dbMemo.getDbMemoMarkerId());
                supportSQLiteStatement.bindLong(3, dbMemo.getMapId());
                supportSQLiteStatement.bindLong(4, dbMemo.getRemoteId());
                if (dbMemo.getUserId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, dbMemo.getUserId().longValue());
                }
                if (dbMemo.getUserImageUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dbMemo.getUserImageUrl());
                }
                if (dbMemo.getUserName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, dbMemo.getUserName());
                }
                if (dbMemo.getSupporterType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, dbMemo.getSupporterType());
                }
                if (dbMemo.getCategory() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, dbMemo.getCategory());
                }
                if (dbMemo.getSubCategory() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, dbMemo.getSubCategory());
                }
                if (dbMemo.getLikeCount() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, dbMemo.getLikeCount().intValue());
                }
                if (dbMemo.getDislikeCount() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindLong(12, dbMemo.getDislikeCount().intValue());
                }
                if (dbMemo.getMemo() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, dbMemo.getMemo());
                }
                Integer numValueOf = dbMemo.getLiked() != null ? Integer.valueOf(dbMemo.getLiked().booleanValue() ? 1 : 0) : null;
                if (numValueOf == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, numValueOf.intValue());
                }
                if (dbMemo.getPostedAt() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindLong(15, dbMemo.getPostedAt().longValue());
                }
                if (dbMemo.getUpdatedAt() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindLong(16, dbMemo.getUpdatedAt().longValue());
                }
                // Placeholder 17 is the WHERE key. With a null memo id it is NULL, and _id = NULL
                // is never true in SQL, so no row matches.
                if (dbMemo.getMemoId() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindLong(17, dbMemo.getMemoId().longValue());
                }
            }
        };
        // Compiled once for this DAO and reused; its single placeholder takes the map id.
        this.deleteByMapIdStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO WHERE MAP_ID = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO";
            }
        };
    }

    /**
     * Reports that the entity needs no type converters. The result is the shared immutable empty
     * list, so callers cannot add to it.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteByRemoteIds(final long mapId, final List<Long> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builderB = StringUtil.newStringBuilder();
        builderB.append("DELETE FROM DB_MEMO WHERE MAP_ID = ");
        builderB.append("?");
        builderB.append(" AND REMOTE_ID IN (");
        // Writes one ? per element, separated by commas. An empty list writes none, leaving IN ().
        StringUtil.appendPlaceholders(builderB, list.size());
        builderB.append(")");
        // Compiled fresh on each call because the text changes with the list size, unlike the
        // shared statement that deleteByMapId uses.
        SupportSQLiteStatement supportSQLiteStatementCompileStatement = this.database.compileStatement(builderB.toString());
        supportSQLiteStatementCompileStatement.bindLong(1, mapId);
        // Placeholder 1 holds the map id, so list values start at index 2 and run to list.size() +
        // 1.
        int i = 2;
        for (Long l : list) {
            // A null element in the list throws NullPointerException here, before any transaction
            // is opened.
            supportSQLiteStatementCompileStatement.bindLong(i, l.longValue());
            i++;
        }
        // Binding happens before the transaction because it reads no table data; only the delete
        // itself runs inside the transaction.
        this.database.beginTransaction();
        try {
            supportSQLiteStatementCompileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // This call sits in finally, so it runs whether or not executeUpdateDelete() throws.
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns
            // normally.
            this.database.endTransaction();
        }
    }

    @Override
    public DbMemo findById(long id) {
        DbMemo dbMemo;
        // Pooled query object with one argument slot. It must be released after use, which the
        // finally block does.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO WHERE _id = ? LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null passes no cancellation
        // signal.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Indexes are resolved by column name rather than assumed from the order of SELECT *.
            // A missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DB_MEMO_MARKER_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MAP_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "REMOTE_ID");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_ID");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_IMAGE_URL");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_NAME");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUPPORTER_TYPE");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CATEGORY");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUB_CATEGORY");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKE_COUNT");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DISLIKE_COUNT");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MEMO");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKED");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "POSTED_AT");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UPDATED_AT");
            // moveToFirst returns false for an empty result, which is the not-found case.
            if (cursorQuery.moveToFirst()) {
                // Each nullable column is checked with isNull first, because getLong and getInt
                // return primitives and cannot express null. Marker, map and remote ids are read
                // without that check.
                dbMemo = new DbMemo(cursorQuery.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow)), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getLong(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5)), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8), cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11)), cursorQuery.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12)), cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13), cursorQuery.isNull(columnIndexOrThrow14) ? null : Boolean.valueOf(cursorQuery.getInt(columnIndexOrThrow14) != 0), cursorQuery.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow15)), cursorQuery.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow16)));
            } else {
                dbMemo = null;
            }
            return dbMemo;
        } finally {
            // Runs on every path, including exceptions thrown by the index lookups, so the cursor
            // is closed and the pooled query is returned.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    // Deletes all memos of the given map.
    @Override
    public void deleteByMapId(long mapId) {
        // The check comes before acquire, so a call made from a suspending transaction fails
        // without taking the shared statement.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, which must go back through release in
        // the outer finally.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteByMapIdStatement.acquire();
        supportSQLiteStatementAcquire.bindLong(1, mapId);
        // Two nested try blocks: the inner one ends the transaction, and the outer one returns the
        // statement even when beginTransaction itself throws.
        try {
            this.database.beginTransaction();
            try {
                supportSQLiteStatementAcquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByMapIdStatement.release(supportSQLiteStatementAcquire);
        }
    }

    @Override
    public List<DbMemo> getListByMapId(long mapId) {
        // One argument slot, used for the map id.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO WHERE MAP_ID = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, mapId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DB_MEMO_MARKER_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MAP_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "REMOTE_ID");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_ID");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_IMAGE_URL");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_NAME");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUPPORTER_TYPE");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CATEGORY");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUB_CATEGORY");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKE_COUNT");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DISLIKE_COUNT");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MEMO");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKED");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "POSTED_AT");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UPDATED_AT");
            // Capacity is set to the row count up front so the list does not grow repeatedly while
            // rows are added.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (cursorQuery.moveToNext()) {
                arrayList.add(new DbMemo(cursorQuery.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow)), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getLong(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5)), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8), cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11)), cursorQuery.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12)), cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13), cursorQuery.isNull(columnIndexOrThrow14) ? null : Boolean.valueOf(cursorQuery.getInt(columnIndexOrThrow14) != 0), cursorQuery.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow15)), cursorQuery.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow16))));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public DbMemo findByKey(long key) {
        DbMemo dbMemo;
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO WHERE REMOTE_ID = ? LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, key);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DB_MEMO_MARKER_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MAP_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "REMOTE_ID");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_ID");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_IMAGE_URL");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_NAME");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUPPORTER_TYPE");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CATEGORY");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUB_CATEGORY");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKE_COUNT");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DISLIKE_COUNT");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MEMO");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKED");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "POSTED_AT");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UPDATED_AT");
            if (cursorQuery.moveToFirst()) {
                dbMemo = new DbMemo(cursorQuery.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow)), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getLong(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5)), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8), cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11)), cursorQuery.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12)), cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13), cursorQuery.isNull(columnIndexOrThrow14) ? null : Boolean.valueOf(cursorQuery.getInt(columnIndexOrThrow14) != 0), cursorQuery.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow15)), cursorQuery.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow16)));
            } else {
                dbMemo = null;
            }
            return dbMemo;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public List<DbMemo> getListByLayerId(long layerId) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO WHERE DB_MEMO_MARKER_ID = ? ORDER BY POSTED_AT DESC", 1);
        roomSQLiteQueryAcquire.bindLong(1, layerId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DB_MEMO_MARKER_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MAP_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "REMOTE_ID");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_ID");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_IMAGE_URL");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_NAME");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUPPORTER_TYPE");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CATEGORY");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUB_CATEGORY");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKE_COUNT");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DISLIKE_COUNT");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MEMO");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKED");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "POSTED_AT");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UPDATED_AT");
            // Rows are appended in cursor order, so the list keeps the ORDER BY ordering.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(new DbMemo(cursorQuery.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow)), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getLong(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5)), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8), cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11)), cursorQuery.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12)), cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13), cursorQuery.isNull(columnIndexOrThrow14) ? null : Boolean.valueOf(cursorQuery.getInt(columnIndexOrThrow14) != 0), cursorQuery.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow15)), cursorQuery.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow16))));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public List<DbMemo> getList(long mapId, List<Long> keys) {
        StringBuilder builderB = StringUtil.newStringBuilder();
        builderB.append("SELECT * FROM DB_MEMO WHERE MAP_ID = ");
        builderB.append("?");
        builderB.append(" AND REMOTE_ID IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builderB, size);
        builderB.append(")");
        // The argument count is size + 1 to cover the map id slot, and it must equal the number of
        // ? in the text built above.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(builderB.toString(), size + 1);
        roomSQLiteQueryAcquire.bindLong(1, mapId);
        Iterator<Long> it = keys.iterator();
        int i = 2;
        while (it.hasNext()) {
            // A null key throws NullPointerException while being unboxed, before the query runs.
            roomSQLiteQueryAcquire.bindLong(i, it.next().longValue());
            i++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DB_MEMO_MARKER_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MAP_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "REMOTE_ID");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_ID");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_IMAGE_URL");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "USER_NAME");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUPPORTER_TYPE");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "CATEGORY");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "SUB_CATEGORY");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKE_COUNT");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "DISLIKE_COUNT");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MEMO");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LIKED");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "POSTED_AT");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "UPDATED_AT");
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(new DbMemo(cursorQuery.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow)), cursorQuery.getLong(columnIndexOrThrow2), cursorQuery.getLong(columnIndexOrThrow3), cursorQuery.getLong(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5)), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8), cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9), cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10), cursorQuery.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow11)), cursorQuery.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow12)), cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13), cursorQuery.isNull(columnIndexOrThrow14) ? null : Boolean.valueOf(cursorQuery.getInt(columnIndexOrThrow14) != 0), cursorQuery.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow15)), cursorQuery.isNull(columnIndexOrThrow16) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow16))));
            }
            // The caller receives a new list. The finally block closes the cursor after the return
            // value has been computed.
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    // Deletes the stored row that has the memo's id.
    @Override
    public void delete(DbMemo value) {
        this.database.assertNotSuspendingTransaction();
        // Compiled on each call from a fixed string rather than taken from a shared statement.
        SupportSQLiteStatement supportSQLiteStatementCompileStatement = this.database.compileStatement("DELETE FROM `DB_MEMO` WHERE `_id` = ?");
        if (value.getMemoId() == null) {
            supportSQLiteStatementCompileStatement.bindNull(1);
        } else {
            supportSQLiteStatementCompileStatement.bindLong(1, value.getMemoId().longValue());
        }
        this.database.beginTransaction();
        try {
            // The row is matched by the memo id bound as placeholder 1.
            supportSQLiteStatementCompileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(DbMemo value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The value from insertAndReturnId() is returned only after setTransactionSuccessful()
            // has run without throwing. endTransaction() in finally runs on both paths.
            long jInsertAndReturnId = this.insertionAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }
}
