/*
 * Implements MemoLocalImageDao with Room over the DB_MEMO_LOCAL_IMAGE table, whose rows hold two
 * ids, a memo id, a map id and two URL strings. The constructor compiles the insert adapter and
 * the shared delete statements once, and the methods reuse them against the same database. Each
 * write asserts it is not inside a suspending transaction and runs in its own begin/success/end
 * transaction, so a failed statement leaves the table unchanged. Each read binds a pooled
 * RoomSQLiteQuery, turns cursor rows into DbMemoLocalImage objects, and closes the cursor and
 * releases the query in a finally block.
 */
package app.db.dao;

import android.database.Cursor;

import app.db2.DbMemoLocalImage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MemoLocalImageDaoImpl implements MemoLocalImageDao {
    /**
     * Database that every adapter, statement and query in this class is bound to; all transactions
     * are opened on it.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT OR REPLACE statement, so a row that collides on a unique or primary key
     * replaces the stored row instead of failing the batch.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Each SharedSQLiteStatement hands out one reusable compiled statement through acquire(); the
     * caller must release() it so that later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteByMapIdStatement;
    private final SharedSQLiteStatement deleteByMemoIdStatement;

    public MemoLocalImageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // The six column names are listed in the order that bind() fills parameters 1 to
                // 6; adding or reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `DB_MEMO_LOCAL_IMAGE` (`PRIMARY_ID`,`ID`,`DB_MEMO_ID`,`MAP_ID`,`IMAGE_URL`,`LOCAL_IMAGE_URL`) VALUES (?,?,?,?,?,?)";
            }

            // Casts the raw entity and binds its columns.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoLocalImage) entity);
            }

            // Binds each nullable field as SQL NULL when it is null, so a missing id or URL is
            // stored as NULL rather than as 0 or an empty string.
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, DbMemoLocalImage each) {
                if (each.getPrimaryId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, each.getPrimaryId().longValue());
                }
                if (each.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, each.getId().longValue());
                }
                if (each.getDbMemoId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, each.getDbMemoId().longValue());
                }
                // MAP_ID is bound with no null check, unlike the other five columns.
                supportSQLiteStatement.bindLong(4, each.getMapId());
                if (each.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, each.getImageUrl());
                }
                if (each.getLocalImageUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, each.getLocalImageUrl());
                }
            }
        };
        // Parameter 1 is the map id; every row with that MAP_ID is removed in one statement.
        this.deleteByMapIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE WHERE MAP_ID = ?";
            }
        };
        // Parameter 1 is the memo id; rows whose DB_MEMO_ID is NULL never match and so are never
        // removed here.
        this.deleteByMemoIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE";
            }
        };
    }

    /**
     * Tells Room that this DAO needs no type converters; the returned empty list is immutable.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Writes every image of the list through the insert adapter in one transaction; an empty list
     * commits a transaction that changes nothing.
     */
    @Override
    public void insertLocalImages(List<DbMemoLocalImage> list) {
        // assertNotSuspendingTransaction() is called before every read and write; the transaction
        // beginTransaction() is opened only after it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            // setTransactionSuccessful() marks the transaction successful; if the adapter throws,
            // endTransaction() ends it without that mark and the batch is discarded as a whole.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row whose DB_MEMO_ID equals the argument, in cursor order, or an empty list
     * when none match.
     */
    @Override
    public List<DbMemoLocalImage> getLocalImagesByMemoId(long dbMemoId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ?", 1);
        query.bindLong(1, dbMemoId);
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal, so the
        // query runs to completion on the calling thread.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // here instead of yielding wrong fields later.
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PRIMARY_ID");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
            int dbMemoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DB_MEMO_ID");
            int mapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MAP_ID");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
            int localImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LOCAL_IMAGE_URL");
            // Sized to the row count so that the list never has to grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable column is tested with isNull first, so a NULL id or URL becomes a
                // null field rather than 0 or an empty string; MAP_ID is read directly.
                arrayList.add(new DbMemoLocalImage(cursor.isNull(primaryIdIndex) ? null : Long.valueOf(cursor.getLong(primaryIdIndex)), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(dbMemoIdIndex) ? null : Long.valueOf(cursor.getLong(dbMemoIdIndex)), cursor.getLong(mapIdIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(localImageUrlIndex) ? null : cursor.getString(localImageUrlIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws,
            // so that neither is leaked.
            cursor.close();
            query.release();
        }
    }

    /**
     * Removes every image row of one map through the shared statement, in its own transaction.
     */
    @Override
    public void deleteByMapId(long mapId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts and is handed back through
        // release() in the outer finally, even when the delete fails.
        SupportSQLiteStatement statement = this.deleteByMapIdStatement.acquire();
        statement.bindLong(1, mapId);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByMapIdStatement.release(statement);
        }
    }

    /**
     * Returns the memo's rows whose ID is not in idsToKeep, for example the images that a newer
     * list no longer holds.
     */
    @Override
    public List<DbMemoLocalImage> getByMemoIdExcluding(long memoId, List<Long> idsToKeep) {
        // One placeholder per excluded id
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ");
        builder.append("?");
        builder.append(" AND ID NOT IN (");
        // The placeholder count follows the list: for idsToKeep [7, 9] the SQL ends with "ID NOT
        // IN (?,?)" and three arguments are bound; an empty list gives "NOT IN ()" with only the
        // memo id bound.
        int size = idsToKeep.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // size + 1 arguments: slot 1 for the memo id and one slot per kept id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        query.bindLong(1, memoId);
        // Kept ids start at slot 2 because slot 1 already holds memoId; for [7, 9], 7 goes to slot
        // 2 and 9 to slot 3.
        int index = 2;
        for (Long next : idsToKeep) {
            // Each Long is unboxed for bindLong, so a null element in idsToKeep throws
            // NullPointerException before the query runs.
            query.bindLong(index, next);
            index++;
        }
        this.database.assertNotSuspendingTransaction();
        // With a non-empty idsToKeep, rows whose ID is NULL are not returned, because NULL NOT IN
        // (...) is not true in SQL.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PRIMARY_ID");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
            int dbMemoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DB_MEMO_ID");
            int mapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MAP_ID");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IMAGE_URL");
            int localImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LOCAL_IMAGE_URL");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new DbMemoLocalImage(cursor.isNull(primaryIdIndex) ? null : Long.valueOf(cursor.getLong(primaryIdIndex)), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(dbMemoIdIndex) ? null : Long.valueOf(cursor.getLong(dbMemoIdIndex)), cursor.getLong(mapIdIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(localImageUrlIndex) ? null : cursor.getString(localImageUrlIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Removes every image row of one memo through the shared statement, in its own transaction,
     * and releases the statement even when the delete fails.
     */
    @Override
    public void deleteByMemoId(long memoId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByMemoIdStatement.acquire();
        statement.bindLong(1, memoId);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByMemoIdStatement.release(statement);
        }
    }
}
