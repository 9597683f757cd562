package app.db.dao;

import android.database.Cursor;

import app.db2.DbMemoMarker;

import N2.i_2;
import N2.j_2;
import N2.r_2;
import N2.u_2;
import N2.x_2;
import P2.a_2;
import P2.b_2;
import P2.d_2;
import R2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MemoMarkerDaoImpl implements MemoMarkerDao {
    private final r_2 database;
    private final x_2 deleteAllStatement;
    private final x_2 deleteByMapIdStatement;
    private final j_2 insertionAdapter;
    private final i_2 updateAdapter;

    public MemoMarkerDaoImpl(final r_2 database) {
        this.database = database;
        this.insertionAdapter = new j_2(database) {
            @Override
            protected String e() {
                // INSERT OR REPLACE means a row with a matching _id or unique key is overwritten.
                return "INSERT OR REPLACE INTO `DB_MEMO_MARKER` (`_id`,`REMOTE_ID`,`MAP_ID`,`LATITUDE`,`LONGITUDE`,`CATEGORY`) VALUES (?,?,?,?,?,?)";
            }

            // Casts the raw entity and binds its columns.
            @Override
            protected void i(k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoMarker) entity);
            }

            protected void bind(k_2 supportSQLiteStatement, DbMemoMarker each) {
                if (each.getId() == null) {
                    supportSQLiteStatement.m1(1);
                } else {
                    supportSQLiteStatement.R0(1, each.getId().longValue());
                }
                if (each.getRemoteId() == null) {
                    supportSQLiteStatement.m1(2);
                } else {
                    supportSQLiteStatement.R0(2, each.getRemoteId().longValue());
                }
                if (each.getMapId() == null) {
                    supportSQLiteStatement.m1(3);
                } else {
                    supportSQLiteStatement.R0(3, each.getMapId().longValue());
                }
                if (each.getLatitude() == null) {
                    supportSQLiteStatement.m1(4);
                } else {
                    supportSQLiteStatement.K(4, each.getLatitude().doubleValue());
                }
                if (each.getLongitude() == null) {
                    supportSQLiteStatement.m1(5);
                } else {
                    supportSQLiteStatement.K(5, each.getLongitude().doubleValue());
                }
                if (each.getCategory() == null) {
                    supportSQLiteStatement.m1(6);
                } else {
                    supportSQLiteStatement.E0(6, each.getCategory());
                }
            }
        };
        // The update matches on _id; OR ABORT stops the statement on a constraint conflict.
        this.updateAdapter = new i_2(database) {
            @Override
            protected String e() {
                return "UPDATE OR ABORT `DB_MEMO_MARKER` SET `_id` = ?,`REMOTE_ID` = ?,`MAP_ID` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`CATEGORY` = ? WHERE `_id` = ?";
            }

            // Casts the raw entity and binds its columns plus the key of the WHERE clause.
            @Override
            protected void i(k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoMarker) entity);
            }

            protected void bind(k_2 supportSQLiteStatement, DbMemoMarker each) {
                if (each.getId() == null) {
                    supportSQLiteStatement.m1(1);
                } else {
                    supportSQLiteStatement.R0(1, each.getId().longValue());
                }
                if (each.getRemoteId() == null) {
                    supportSQLiteStatement.m1(2);
                } else {
                    supportSQLiteStatement.R0(2, each.getRemoteId().longValue());
                }
                if (each.getMapId() == null) {
                    supportSQLiteStatement.m1(3);
                } else {
                    supportSQLiteStatement.R0(3, each.getMapId().longValue());
                }
                if (each.getLatitude() == null) {
                    supportSQLiteStatement.m1(4);
                } else {
                    supportSQLiteStatement.K(4, each.getLatitude().doubleValue());
                }
                if (each.getLongitude() == null) {
                    supportSQLiteStatement.m1(5);
                } else {
                    supportSQLiteStatement.K(5, each.getLongitude().doubleValue());
                }
                if (each.getCategory() == null) {
                    supportSQLiteStatement.m1(6);
                } else {
                    supportSQLiteStatement.E0(6, each.getCategory());
                }
                // Parameter 7 repeats the id as the WHERE key; a null id binds NULL, which matches
                // no row, so nothing is updated.
                if (each.getId() == null) {
                    supportSQLiteStatement.m1(7);
                } else {
                    supportSQLiteStatement.R0(7, each.getId().longValue());
                }
            }
        };
        this.deleteByMapIdStatement = new x_2(database) {
            @Override
            public String e() {
                return "DELETE FROM DB_MEMO_MARKER WHERE MAP_ID = ?";
            }
        };
        this.deleteAllStatement = new x_2(database) {
            @Override
            public String e() {
                return "DELETE FROM DB_MEMO_MARKER";
            }
        };
    }

    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void deleteByMapIdAndRemoteIds(long mapId, List<Long> list) {
        // Unlike the other deletes, this statement is compiled fresh on each call because its
        // placeholder count depends on the list size.
        this.database.d();
        // One placeholder per remote id
        StringBuilder builder = d_2.b();
        builder.append("DELETE FROM DB_MEMO_MARKER WHERE MAP_ID = ");
        builder.append("?");
        builder.append(" AND REMOTE_ID IN (");
        // With three remote ids the SQL ends in "REMOTE_ID IN (?,?,?)", bound at indexes 2 through
        // 4.
        d_2.a(builder, list.size());
        builder.append(")");
        k_2 statement = this.database.h(builder.toString());
        statement.R0(1, mapId);
        int index = 2;
        for (Long next : list) {
            // Each Long is unboxed here, so a null element throws before the transaction starts.
            statement.R0(index, next);
            index++;
        }
        this.database.e();
        try {
            statement.F();
            this.database.G();
        } finally {
            this.database.k();
        }
    }

    @Override
    public long insertMarker(DbMemoMarker marker) {
        this.database.d();
        this.database.e();
        try {
            // Returns the row id that the adapter's l() gives for the inserted or replaced row.
            long rowId = this.insertionAdapter.l(marker);
            this.database.G();
            return rowId;
        } finally {
            this.database.k();
        }
    }

    @Override
    public void deleteByMapId(long mapId) {
        this.database.d();
        k_2 statement = this.deleteByMapIdStatement.b();
        statement.R0(1, mapId);
        try {
            this.database.e();
            try {
                statement.F();
                this.database.G();
            } finally {
                this.database.k();
            }
        } finally {
            this.deleteByMapIdStatement.h(statement);
        }
    }

    @Override
    public List<DbMemoMarker> getByMapId(long mapId) {
        u_2 query = u_2.e("SELECT * FROM DB_MEMO_MARKER WHERE MAP_ID = ?", 1);
        query.R0(1, mapId);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int idIndex = a_2.d(cursor, "_id");
            int remoteIdIndex = a_2.d(cursor, "REMOTE_ID");
            int mapIdIndex = a_2.d(cursor, "MAP_ID");
            int latitudeIndex = a_2.d(cursor, "LATITUDE");
            int longitudeIndex = a_2.d(cursor, "LONGITUDE");
            int categoryIndex = a_2.d(cursor, "CATEGORY");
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

    @Override
    public DbMemoMarker getByRemoteId(long remoteId) {
        DbMemoMarker marker = null;
        // LIMIT 1 keeps only the first match when several rows share a remote id; no match returns
        // null.
        u_2 query = u_2.e("SELECT * FROM DB_MEMO_MARKER WHERE REMOTE_ID = ? LIMIT 1", 1);
        query.R0(1, remoteId);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int idIndex = a_2.d(cursor, "_id");
            int remoteIdIndex = a_2.d(cursor, "REMOTE_ID");
            int mapIdIndex = a_2.d(cursor, "MAP_ID");
            int latitudeIndex = a_2.d(cursor, "LATITUDE");
            int longitudeIndex = a_2.d(cursor, "LONGITUDE");
            int categoryIndex = a_2.d(cursor, "CATEGORY");
            // moveToFirst returns false on an empty result, so marker stays null.
            if (cursor.moveToFirst()) {
                marker = new DbMemoMarker(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(remoteIdIndex) ? null : Long.valueOf(cursor.getLong(remoteIdIndex)), cursor.isNull(mapIdIndex) ? null : Long.valueOf(cursor.getLong(mapIdIndex)), cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex)), cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex)), cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex));
            }
            return marker;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateMarker(DbMemoMarker marker) {
        this.database.d();
        this.database.e();
        try {
            this.updateAdapter.j(marker);
            this.database.G();
        } finally {
            this.database.k();
        }
    }

    @Override
    public List<DbMemoMarker> getByCategoriesInBounds(long mapId, String[] categories, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude) {
        // One placeholder per category, followed by the four bounds
        StringBuilder builder = d_2.b();
        builder.append("SELECT * FROM DB_MEMO_MARKER WHERE MAP_ID = ");
        builder.append("?");
        builder.append(" AND CATEGORY in (");
        // Placeholder layout: map id at 1, categories at 2 through length + 1, then four bounds.
        // With 3 categories the bounds sit at 5, 6, 7 and 8, and the query holds 8 arguments.
        int length = categories.length;
        d_2.a(builder, length);
        // BETWEEN includes both ends, and a minimum larger than its maximum matches nothing.
        builder.append(") AND (LATITUDE BETWEEN ");
        builder.append("?");
        builder.append(" AND ");
        builder.append("?");
        builder.append(") AND (LONGITUDE BETWEEN ");
        builder.append("?");
        builder.append(" AND ");
        builder.append("?");
        builder.append(")");
        u_2 query = u_2.e(builder.toString(), length + 5);
        query.R0(1, mapId);
        int index = 2;
        for (String str : categories) {
            query.E0(index, str);
            index++;
        }
        // The bound indexes are taken from length, not from the running index, so they must stay
        // in step with the placeholder order built above.
        query.K(length + 2, minLatitude);
        query.K(length + 3, maxLatitude);
        query.K(length + 4, minLongitude);
        query.K(length + 5, maxLongitude);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int idIndex = a_2.d(cursor, "_id");
            int remoteIdIndex = a_2.d(cursor, "REMOTE_ID");
            int mapIdIndex = a_2.d(cursor, "MAP_ID");
            int latitudeIndex = a_2.d(cursor, "LATITUDE");
            int longitudeIndex = a_2.d(cursor, "LONGITUDE");
            int categoryIndex = a_2.d(cursor, "CATEGORY");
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
