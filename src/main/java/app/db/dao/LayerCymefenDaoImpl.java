package app.db.dao;

import android.database.Cursor;

import N2.i_2;
import N2.j_2;
import N2.r_2;
import N2.u_2;
import N2.x_2;
import P2.a_2;
import P2.b_2;
import R2.k_2;
import app.db2.DbLayerMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds DbLayerMap rows to DB_LAYER_CYMEFEN; DISPLAY is stored as 1, 0 or SQL NULL so a null Boolean
 * survives a round trip.
 */
public final class LayerCymefenDaoImpl implements LayerCymefenDao {
    private final r_2 __db;

    private final j_2 __insertionAdapterOfDbLayerMap;

    private final i_2 __updateAdapterOfDbLayerMap;

    private final x_2 __preparedStmtOfDeleteByMapId;

    private final x_2 __preparedStmtOfDeleteAll;

    public LayerCymefenDaoImpl(r_2 __db) {
        super();
        this.__db = __db;
        // INSERT OR REPLACE means a row whose _id already exists is overwritten rather than
        // rejected, so insertAll never fails on duplicate ids.
        this.__insertionAdapterOfDbLayerMap = new j_2<DbLayerMap>(__db) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `DB_LAYER_CYMEFEN` (`_id`,`DB_LAYER_ID`,`DB_CYMEFEN_ID`,`DISPLAY`) VALUES (?,?,?,?)";
            }

            @Override
            protected void i(final k_2 statement, final DbLayerMap entity) {
                // A null id is bound as SQL NULL, which lets SQLite assign a fresh _id on insert.
                if (entity.getId() == null) {
                    statement.m1(1);
                } else {
                    statement.R0(1, entity.getId());
                }
                statement.R0(2, entity.getDbLayerId());
                statement.R0(3, entity.getDbMapId());
                final Integer _tmp;
                if (entity.getDisplay() == null) {
                    _tmp = null;
                } else {
                    // Boolean true is written as 1 and false as 0; null stays NULL instead of
                    // defaulting to false.
                    _tmp = entity.getDisplay() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.m1(4);
                } else {
                    statement.R0(4, _tmp);
                }
            }
        };
        // UPDATE OR ABORT fails the statement on a constraint conflict instead of replacing
        // another row.
        this.__updateAdapterOfDbLayerMap = new i_2<DbLayerMap>(__db) {
            @Override
            protected String e() {
                return "UPDATE OR ABORT `DB_LAYER_CYMEFEN` SET `_id` = ?,`DB_LAYER_ID` = ?,`DB_CYMEFEN_ID` = ?,`DISPLAY` = ? WHERE `_id` = ?";
            }

            @Override
            protected void i(final k_2 statement, final DbLayerMap entity) {
                if (entity.getId() == null) {
                    statement.m1(1);
                } else {
                    statement.R0(1, entity.getId());
                }
                statement.R0(2, entity.getDbLayerId());
                statement.R0(3, entity.getDbMapId());
                final Integer _tmp;
                if (entity.getDisplay() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getDisplay() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.m1(4);
                } else {
                    statement.R0(4, _tmp);
                }
                // The fifth parameter is the WHERE key; with a null id the WHERE clause matches no
                // row, so the update changes nothing.
                if (entity.getId() == null) {
                    statement.m1(5);
                } else {
                    statement.R0(5, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteByMapId = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM DB_LAYER_CYMEFEN";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        // Always an empty immutable list; callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insertAll(final List entities) {
        // The entities are written inside one transaction, so either every row is stored or none
        // is if any insert throws.
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfDbLayerMap.j(entities);
            // Marks the transaction successful; without this the finally block would end it as
            // rolled back.
            __db.G();
        } finally {
            __db.k();
        }
    }

    @Override
    public DbLayerMap getByMapIdAndBaseLayerId(final long cymefenId, final long dbLayerId) {
        // LIMIT 1 makes the result the first match only, even if duplicate map and layer pairs
        // exist.
        final String _sql = "SELECT * FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ? AND DB_LAYER_ID = ? LIMIT 1";
        final u_2 _statement = u_2.e(_sql, 2);
        int _argIndex = 1;
        _statement.R0(_argIndex, cymefenId);
        _argIndex = 2;
        _statement.R0(_argIndex, dbLayerId);
        __db.d();
        // The cursor and statement are released in the finally block even when reading a column
        // throws.
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfDbLayerId = a_2.d(_cursor, "DB_LAYER_ID");
            final int _cursorIndexOfDbMapId = a_2.d(_cursor, "DB_CYMEFEN_ID");
            final int _cursorIndexOfDisplay = a_2.d(_cursor, "DISPLAY");
            final DbLayerMap _result;
            // Returns null rather than throwing when no row matches.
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
                // Any nonzero stored value reads back as true, so 2 maps to true just as 1 does.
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

    @Override
    public void deleteByMapId(final long dbCymefenId) {
        __db.d();
        // The prepared statement is acquired from a shared holder and must be handed back in the
        // outer finally, after the transaction has ended.
        final k_2 _stmt = __preparedStmtOfDeleteByMapId.b();
        int _argIndex = 1;
        _stmt.R0(_argIndex, dbCymefenId);
        try {
            __db.e();
            try {
                _stmt.F();
                __db.G();
            } finally {
                __db.k();
            }
        } finally {
            __preparedStmtOfDeleteByMapId.h(_stmt);
        }
    }

    @Override
    public List getListByMapId(final long dbCymefenId) {
        final String _sql = "SELECT * FROM DB_LAYER_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
        final u_2 _statement = u_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.R0(_argIndex, dbCymefenId);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfDbLayerId = a_2.d(_cursor, "DB_LAYER_ID");
            final int _cursorIndexOfDbMapId = a_2.d(_cursor, "DB_CYMEFEN_ID");
            final int _cursorIndexOfDisplay = a_2.d(_cursor, "DISPLAY");
            // Sized from the row count to avoid regrowth; an empty result yields an empty list,
            // never null.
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

    @Override
    public void update(final DbLayerMap entity) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfDbLayerMap.j(entity);
            __db.G();
        } finally {
            __db.k();
        }
    }
}
