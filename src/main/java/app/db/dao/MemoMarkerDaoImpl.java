/*
 * Implements MemoMarkerDao with Room over the DB_MEMO_MARKER table, whose rows carry an _id key, a
 * remote id, a map id, a latitude/longitude pair and a category. The constructor builds the insert
 * adapter, the update adapter and the shared delete statements once, and the methods reuse them
 * through the same database. Each write asserts it is not inside a suspending transaction and then
 * runs in its own begin/success/end transaction. Each read binds a pooled RoomSQLiteQuery, maps
 * cursor rows to DbMemoMarker with every NULL column becoming a null field, and closes the cursor
 * and releases the query in a finally block. Queries whose placeholder count depends on a list or
 * array build their SQL text on each call.
 */
package app.db.dao;

import android.database.Cursor;

import app.db2.DbMemoMarker;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

public final class MemoMarkerDaoImpl implements MemoMarkerDao {
    /**
     * Database that all adapters and statements are bound to; every transaction in this class is
     * opened on it.
     */
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByMapIdStatement;
    /**
     * Inserts with INSERT OR REPLACE, so a marker whose _id already exists overwrites the stored
     * row.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Updates one marker, matched by _id, rewriting all six columns.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public MemoMarkerDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Column order here fixes the parameter order used by bind(): _id is 1, REMOTE_ID
                // is 2 and so on up to CATEGORY at 6.
                return "INSERT OR REPLACE INTO `DB_MEMO_MARKER` (`_id`,`REMOTE_ID`,`MAP_ID`,`LATITUDE`,`LONGITUDE`,`CATEGORY`) VALUES (?,?,?,?,?,?)";
            }

            // Casts the raw entity and binds its columns.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoMarker) entity);
            }

            // Binds every field as SQL NULL when it is null; latitude and longitude are bound as
            // doubles and the rest as longs or a string.
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, DbMemoMarker each) {
                if (each.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, each.getId().longValue());
                }
                if (each.getRemoteId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, each.getRemoteId().longValue());
                }
                if (each.getMapId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, each.getMapId().longValue());
                }
                if (each.getLatitude() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindDouble(4, each.getLatitude().doubleValue());
                }
                if (each.getLongitude() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindDouble(5, each.getLongitude().doubleValue());
                }
                if (each.getCategory() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, each.getCategory());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its changes;
                // the seventh parameter is the _id that selects the row.
                return "UPDATE OR ABORT `DB_MEMO_MARKER` SET `_id` = ?,`REMOTE_ID` = ?,`MAP_ID` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`CATEGORY` = ? WHERE `_id` = ?";
            }

            // Casts the raw entity and binds its columns plus the key of the WHERE clause.
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoMarker) entity);
            }

            // Binds the six SET values and then the entity's id again as parameter 7: a marker
            // with id 5 binds 5 to both slot 1 and slot 7, so row 5 is rewritten in place.
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, DbMemoMarker each) {
                if (each.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, each.getId().longValue());
                }
                if (each.getRemoteId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, each.getRemoteId().longValue());
                }
                if (each.getMapId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, each.getMapId().longValue());
                }
                if (each.getLatitude() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindDouble(4, each.getLatitude().doubleValue());
                }
                if (each.getLongitude() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindDouble(5, each.getLongitude().doubleValue());
                }
                if (each.getCategory() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, each.getCategory());
                }
                // A null id binds NULL in the WHERE clause, and since _id = NULL is never true,
                // such a marker updates no row.
                if (each.getId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, each.getId().longValue());
                }
            }
        };
        // Parameter 1 is the map id; every marker of that map is removed.
        this.deleteByMapIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO_MARKER WHERE MAP_ID = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_MEMO_MARKER";
            }
        };
    }

    /**
     * Tells Room that this DAO needs no type converters; the returned empty list is immutable.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteByMapIdAndRemoteIds(long mapId, List<Long> list) {
        this.database.assertNotSuspendingTransaction();
        // One placeholder per remote id
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM DB_MEMO_MARKER WHERE MAP_ID = ");
        builder.append("?");
        builder.append(" AND REMOTE_ID IN (");
        // One placeholder per remote id: for mapId 2 and ids [3, 4] the SQL ends with "REMOTE_ID
        // IN (?,?)", with 2 in slot 1, 3 in slot 2 and 4 in slot 3; an empty list gives "IN ()".
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        // The SQL text varies with the list size, so the statement is compiled here on each call
        // instead of coming from a shared statement.
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        statement.bindLong(1, mapId);
        int index = 2;
        for (Long next : list) {
            // Each Long is unboxed for bindLong, so a null element throws NullPointerException
            // before any row is deleted.
            statement.bindLong(index, next);
            index++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one marker in its own transaction, so the insert and the returned id are either
     * committed together or not at all.
     */
    @Override
    public long insertMarker(DbMemoMarker marker) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id that the adapter's insertAndReturnId() gives for the inserted or
            // replaced row.
            long rowId = this.insertionAdapter.insertAndReturnId(marker);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every marker of one map through the shared statement, in its own transaction, and
     * releases the statement even when the delete fails.
     */
    @Override
    public void deleteByMapId(long mapId) {
        this.database.assertNotSuspendingTransaction();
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
     * Returns all markers of one map in cursor order, or an empty list when the map has none.
     */
    @Override
    public List<DbMemoMarker> getByMapId(long mapId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO_MARKER WHERE MAP_ID = ?", 1);
        query.bindLong(1, mapId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "REMOTE_ID");
            int mapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MAP_ID");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CATEGORY");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Every column is tested with isNull first, so a NULL coordinate or id comes back
                // as a null field rather than 0.
                arrayList.add(new DbMemoMarker(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(remoteIdIndex) ? null : Long.valueOf(cursor.getLong(remoteIdIndex)), cursor.isNull(mapIdIndex) ? null : Long.valueOf(cursor.getLong(mapIdIndex)), cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex)), cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex)), cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the first marker with the given remote id, or null when none exists; with no ORDER
     * BY, which row wins among duplicates is not fixed by the query.
     */
    @Override
    public DbMemoMarker getByRemoteId(long remoteId) {
        DbMemoMarker marker = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DB_MEMO_MARKER WHERE REMOTE_ID = ? LIMIT 1", 1);
        query.bindLong(1, remoteId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "REMOTE_ID");
            int mapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MAP_ID");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CATEGORY");
            // moveToFirst() returns false on an empty cursor, which leaves marker null as the
            // result.
            if (cursor.moveToFirst()) {
                marker = new DbMemoMarker(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(remoteIdIndex) ? null : Long.valueOf(cursor.getLong(remoteIdIndex)), cursor.isNull(mapIdIndex) ? null : Long.valueOf(cursor.getLong(mapIdIndex)), cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex)), cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex)), cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex));
            }
            return marker;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Applies the update adapter in its own transaction; the affected-row count that handle()
     * returns is discarded, so a marker whose id matches no row changes nothing and raises no
     * error.
     */
    @Override
    public void updateMarker(DbMemoMarker marker) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(marker);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the map's markers whose category is in the array and whose coordinates lie inside
     * the box; BETWEEN includes both ends, so a marker exactly on an edge is returned.
     */
    @Override
    public List<DbMemoMarker> getByCategoriesInBounds(long mapId, String[] categories, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude) {
        // One placeholder per category, followed by the four bounds
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM DB_MEMO_MARKER WHERE MAP_ID = ");
        builder.append("?");
        builder.append(" AND CATEGORY in (");
        // For two categories the SQL reads "CATEGORY in (?,?) AND (LATITUDE BETWEEN ? AND ?) AND
        // (LONGITUDE BETWEEN ? AND ?)", with 7 arguments; an empty array gives "in ()".
        int length = categories.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(") AND (LATITUDE BETWEEN ");
        builder.append("?");
        builder.append(" AND ");
        builder.append("?");
        builder.append(") AND (LONGITUDE BETWEEN ");
        builder.append("?");
        builder.append(" AND ");
        builder.append("?");
        builder.append(")");
        // length + 5 arguments: the map id, one per category and the four bounds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), length + 5);
        query.bindLong(1, mapId);
        // Categories fill slots 2 to length + 1 because slot 1 holds the map id.
        int index = 2;
        for (String str : categories) {
            query.bindString(index, str);
            index++;
        }
        // Bounds follow the categories: with two categories minLatitude goes to slot 4,
        // maxLatitude to 5, minLongitude to 6 and maxLongitude to 7.
        query.bindDouble(length + 2, minLatitude);
        // BETWEEN matches nothing when the lower bound is greater than the upper, so a box given
        // with min above max, such as one spanning longitude 180, returns no rows.
        query.bindDouble(length + 3, maxLatitude);
        query.bindDouble(length + 4, minLongitude);
        query.bindDouble(length + 5, maxLongitude);
        this.database.assertNotSuspendingTransaction();
        // Rows with a NULL category, latitude or longitude never satisfy these conditions and are
        // never returned.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "REMOTE_ID");
            int mapIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MAP_ID");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LATITUDE");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LONGITUDE");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CATEGORY");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new DbMemoMarker(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(remoteIdIndex) ? null : Long.valueOf(cursor.getLong(remoteIdIndex)), cursor.isNull(mapIdIndex) ? null : Long.valueOf(cursor.getLong(mapIdIndex)), cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex)), cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex)), cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
