/*
 * Implements LayerCymefenDao on a Room database by turning each DbLayerMap into the four columns
 * of DB_LAYER_CYMEFEN and back again. The constructor builds the insert and update adapters and
 * the two DELETE statements once. Each write then runs one of these inside its own transaction,
 * and each read acquires a pooled SELECT and maps the cursor. Reads and writes share the same
 * column order and the same Boolean-to-integer rule for DISPLAY, so the two sides must be changed
 * together. Every DAO method runs synchronously and first asserts that it is not inside a
 * suspending transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db2.DbLayerMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds DbLayerMap rows to DB_LAYER_CYMEFEN; DISPLAY is stored as 1, 0 or SQL NULL so a null Boolean
 * survives a round trip.
 */
public final class LayerCymefenDaoImpl implements LayerCymefenDao {
    /**
     * Database that every adapter and statement is bound to; it also supplies the transactions the
     * write methods open.
     */
    private final RoomDatabase __db;

    /**
     * Reusable INSERT OR REPLACE statement, driven by insertAll.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDbLayerMap;

    /**
     * Reusable UPDATE keyed by _id, driven by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDbLayerMap;

    /**
     * Reusable DELETE filtered by DB_CYMEFEN_ID; deleteByMapId acquires it and releases it on each
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMapId;

    /**
     * Reusable DELETE with no WHERE clause, which removes every row of the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the statement factories; each SQL string is compiled when its statement is first
     * acquired.
     */
    public LayerCymefenDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfDbLayerMap = new EntityInsertionAdapter<DbLayerMap>(__db) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a new row that conflicts with an existing row on a uniqueness
                // constraint deletes that row and takes its place instead of failing.
                return "INSERT OR REPLACE INTO `DB_LAYER_CYMEFEN` (`_id`,`DB_LAYER_ID`,`DB_CYMEFEN_ID`,`DISPLAY`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DbLayerMap entity) {
                // A null id is bound as SQL NULL rather than as a number, so key assignment is
                // left to the table definition.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // The layer and map ids are bound without a null check, so these two columns
                // always receive a number.
                statement.bindLong(2, entity.getDbLayerId());
                statement.bindLong(3, entity.getDbMapId());
                // DISPLAY encoding: true becomes 1, false becomes 0 and null stays SQL NULL, so
                // all three states survive storage.
                final Integer _tmp;
                if (entity.getDisplay() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getDisplay() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
        this.__updateAdapterOfDbLayerMap = new EntityDeletionOrUpdateAdapter<DbLayerMap>(__db) {
            @Override
            protected String createQuery() {
                // Sets all four columns, including _id itself, on the row whose current _id equals
                // the fifth parameter; OR ABORT makes a constraint violation throw and undoes this
                // statement.
                return "UPDATE OR ABORT `DB_LAYER_CYMEFEN` SET `_id` = ?,`DB_LAYER_ID` = ?,`DB_CYMEFEN_ID` = ?,`DISPLAY` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DbLayerMap entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getDbLayerId());
                statement.bindLong(3, entity.getDbMapId());
                final Integer _tmp;
                if (entity.getDisplay() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getDisplay() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                // The fifth parameter is the WHERE key. When the id is null, the condition _id =
                // NULL is never true, so no row changes.
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteByMapId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_LAYER_CYMEFEN";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Inserts every entity in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole list, so a list of three rows lands in full
     * or not at all. An empty list commits an empty transaction.
     */
    @Override
    public void insertAll(final List entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDbLayerMap.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row that matches both ids, or null when none does. The cursor is closed and the
     * pooled query released in finally, even if mapping throws.
     */
    @Override
    public DbLayerMap getByMapIdAndBaseLayerId(final long cymefenId, final long dbLayerId) {
        final String _sql = "SELECT * FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ? AND DB_LAYER_ID = ? LIMIT 1";
        // The 2 is the number of bind arguments; the pooled query must be released after use so
        // that it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cymefenId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, dbLayerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, and the lookup throws if the
            // result has no such column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDbLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_LAYER_ID");
            final int _cursorIndexOfDbMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_CYMEFEN_ID");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAY");
            final DbLayerMap _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpDbLayerId;
                _tmpDbLayerId = _cursor.getLong(_cursorIndexOfDbLayerId);
                final long _tmpDbMapId;
                _tmpDbMapId = _cursor.getLong(_cursorIndexOfDbMapId);
                final Boolean _tmpDisplay;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDisplay)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDisplay);
                }
                // Any non-zero DISPLAY reads back as true: 2 gives true, 0 gives false and NULL
                // gives null.
                _tmpDisplay = _tmp == null ? null : _tmp != 0;
                _result = new DbLayerMap(_tmpId,_tmpDbLayerId,_tmpDbMapId,_tmpDisplay);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every layer row of one map. The shared statement is acquired before the transaction
     * and released in the outer finally, so it goes back for reuse even when the delete or the
     * commit throws. A map id with no rows commits without effect.
     */
    @Override
    public void deleteByMapId(final long dbCymefenId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMapId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dbCymefenId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByMapId.release(_stmt);
        }
    }

    /**
     * Maps each matching row to a DbLayerMap. There is no ORDER BY, so rows come back in whatever
     * order SQLite yields. An unknown map id gives an empty list, never null.
     */
    @Override
    public List getListByMapId(final long dbCymefenId) {
        final String _sql = "SELECT * FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dbCymefenId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDbLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_LAYER_ID");
            final int _cursorIndexOfDbMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_CYMEFEN_ID");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAY");
            // Sizes the list to the cursor's row count up front, so it does not regrow while it
            // fills.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbLayerMap _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpDbLayerId;
                _tmpDbLayerId = _cursor.getLong(_cursorIndexOfDbLayerId);
                final long _tmpDbMapId;
                _tmpDbMapId = _cursor.getLong(_cursorIndexOfDbMapId);
                final Boolean _tmpDisplay;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDisplay)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDisplay);
                }
                _tmpDisplay = _tmp == null ? null : _tmp != 0;
                _item = new DbLayerMap(_tmpId,_tmpDbLayerId,_tmpDbMapId,_tmpDisplay);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * handle binds the entity and runs the UPDATE, and a failure rolls back the transaction. An
     * entity whose id matches no row changes nothing and raises no error, because the affected-row
     * count is discarded.
     */
    @Override
    public void update(final DbLayerMap entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDbLayerMap.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
