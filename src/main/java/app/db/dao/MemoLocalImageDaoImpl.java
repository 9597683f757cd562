package app.db.dao;

import android.database.Cursor;

import app.db2.DbMemoLocalImage;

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

/**
 * Every write runs inside a transaction that commits only if the statement completes without
 * throwing.
 */
public final class MemoLocalImageDaoImpl implements MemoLocalImageDao {
    private final r_2 database;
    private final j_2 insertionAdapter;
    private final x_2 deleteAllStatement;
    private final x_2 deleteByMapIdStatement;
    private final x_2 deleteByMemoIdStatement;

    public MemoLocalImageDaoImpl(final r_2 database) {
        this.database = database;
        // INSERT OR REPLACE means a row whose key already exists is overwritten instead of
        // rejected.
        this.insertionAdapter = new j_2(database) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `DB_MEMO_LOCAL_IMAGE` (`PRIMARY_ID`,`ID`,`DB_MEMO_ID`,`MAP_ID`,`IMAGE_URL`,`LOCAL_IMAGE_URL`) VALUES (?,?,?,?,?,?)";
            }

            // Casts the raw entity and binds its columns.
            @Override
            protected void i(k_2 supportSQLiteStatement, Object entity) {
                bind(supportSQLiteStatement, (DbMemoLocalImage) entity);
            }

            protected void bind(k_2 supportSQLiteStatement, DbMemoLocalImage each) {
                // A null primary id is bound as SQL NULL, so the database assigns the key; a set
                // id replaces that row.
                if (each.getPrimaryId() == null) {
                    supportSQLiteStatement.m1(1);
                } else {
                    supportSQLiteStatement.R0(1, each.getPrimaryId().longValue());
                }
                if (each.getId() == null) {
                    supportSQLiteStatement.m1(2);
                } else {
                    supportSQLiteStatement.R0(2, each.getId().longValue());
                }
                if (each.getDbMemoId() == null) {
                    supportSQLiteStatement.m1(3);
                } else {
                    supportSQLiteStatement.R0(3, each.getDbMemoId().longValue());
                }
                // Map id is a primitive long, so it is always bound and never NULL, unlike the
                // other columns.
                supportSQLiteStatement.R0(4, each.getMapId());
                if (each.getImageUrl() == null) {
                    supportSQLiteStatement.m1(5);
                } else {
                    supportSQLiteStatement.E0(5, each.getImageUrl());
                }
                if (each.getLocalImageUrl() == null) {
                    supportSQLiteStatement.m1(6);
                } else {
                    supportSQLiteStatement.E0(6, each.getLocalImageUrl());
                }
            }
        };
        // Prepared statements are built once here and reused by the delete methods below.
        this.deleteByMapIdStatement = new x_2(database) {
            @Override
            public String e() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE WHERE MAP_ID = ?";
            }
        };
        this.deleteByMemoIdStatement = new x_2(database) {
            @Override
            public String e() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ?";
            }
        };
        this.deleteAllStatement = new x_2(database) {
            @Override
            public String e() {
                return "DELETE FROM DB_MEMO_LOCAL_IMAGE";
            }
        };
    }

    public static List getEmptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insertLocalImages(List<DbMemoLocalImage> list) {
        // d() is called before every read and write; the transaction e() is opened only after it.
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.j(list);
            // G() marks the transaction successful; if the adapter throws, k() ends it without
            // that mark and the batch is discarded as a whole.
            this.database.G();
        } finally {
            this.database.k();
        }
    }

    @Override
    public List<DbMemoLocalImage> getLocalImagesByMemoId(long dbMemoId) {
        u_2 query = u_2.e("SELECT * FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ?", 1);
        query.R0(1, dbMemoId);
        this.database.d();
        // The cursor and the query are released in the finally block even when reading a row
        // throws.
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int primaryIdIndex = a_2.d(cursor, "PRIMARY_ID");
            int idIndex = a_2.d(cursor, "ID");
            int dbMemoIdIndex = a_2.d(cursor, "DB_MEMO_ID");
            int mapIdIndex = a_2.d(cursor, "MAP_ID");
            int imageUrlIndex = a_2.d(cursor, "IMAGE_URL");
            int localImageUrlIndex = a_2.d(cursor, "LOCAL_IMAGE_URL");
            // Capacity is taken from the cursor's row count so the list does not grow while
            // filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The three id columns and both URLs map SQL NULL to Java null; the map id column
                // is read as a plain long, so a NULL there becomes 0.
                arrayList.add(new DbMemoLocalImage(cursor.isNull(primaryIdIndex) ? null : Long.valueOf(cursor.getLong(primaryIdIndex)), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.isNull(dbMemoIdIndex) ? null : Long.valueOf(cursor.getLong(dbMemoIdIndex)), cursor.getLong(mapIdIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(localImageUrlIndex) ? null : cursor.getString(localImageUrlIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByMapId(long mapId) {
        this.database.d();
        // The shared statement is bound before the transaction starts and is handed back through
        // h() in the outer finally, even when the delete fails.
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
    public List<DbMemoLocalImage> getByMemoIdExcluding(long memoId, List<Long> idsToKeep) {
        // One placeholder per excluded id
        StringBuilder builder = d_2.b();
        builder.append("SELECT * FROM DB_MEMO_LOCAL_IMAGE WHERE DB_MEMO_ID = ");
        builder.append("?");
        builder.append(" AND ID NOT IN (");
        // The placeholder count follows the list size; with two ids to keep the SQL ends in "NOT
        // IN (?,?)" and the query holds three arguments.
        int size = idsToKeep.size();
        d_2.a(builder, size);
        builder.append(")");
        // One argument for the memo id plus one per excluded id; the memo id takes index 1 and the
        // ids start at 2.
        u_2 query = u_2.e(builder.toString(), size + 1);
        query.R0(1, memoId);
        int index = 2;
        for (Long next : idsToKeep) {
            // Each Long is unboxed here, so a null element in idsToKeep throws.
            query.R0(index, next);
            index++;
        }
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int primaryIdIndex = a_2.d(cursor, "PRIMARY_ID");
            int idIndex = a_2.d(cursor, "ID");
            int dbMemoIdIndex = a_2.d(cursor, "DB_MEMO_ID");
            int mapIdIndex = a_2.d(cursor, "MAP_ID");
            int imageUrlIndex = a_2.d(cursor, "IMAGE_URL");
            int localImageUrlIndex = a_2.d(cursor, "LOCAL_IMAGE_URL");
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

    @Override
    public void deleteByMemoId(long memoId) {
        this.database.d();
        // Same pattern as deleteByMapId: bind, run inside a transaction, then return the statement
        // in the outer finally.
        k_2 statement = this.deleteByMemoIdStatement.b();
        statement.R0(1, memoId);
        try {
            this.database.e();
            try {
                statement.F();
                this.database.G();
            } finally {
                this.database.k();
            }
        } finally {
            this.deleteByMemoIdStatement.h(statement);
        }
    }
}
