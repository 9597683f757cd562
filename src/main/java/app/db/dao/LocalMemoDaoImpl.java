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
import app.db2.DbLocalMemo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds DbLocalMemo rows to DB_LOCAL_MEMO; every column is nullable here, and each null field is
 * bound as SQL NULL.
 */
public final class LocalMemoDaoImpl implements LocalMemoDao {
    private final r_2 __db;

    private final j_2 __insertionAdapterOfDbLocalMemo;

    private final i_2 __updateAdapterOfDbLocalMemo;

    private final x_2 __preparedStmtOfDeleteById;

    private final x_2 __preparedStmtOfDeleteByActivityId;

    private final x_2 __preparedStmtOfDeleteAll;

    public LocalMemoDaoImpl(r_2 __db) {
        super();
        this.__db = __db;
        // INSERT OR REPLACE overwrites an existing row with the same _id instead of failing.
        this.__insertionAdapterOfDbLocalMemo = new j_2<DbLocalMemo>(__db) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `DB_LOCAL_MEMO` (`_id`,`DB_ACTIVITY_ID`,`REMOTE_ID`,`SUB_CATEGORY`,`LATITUDE`,`LONGITUDE`,`MEMO`,`IMAGE_JSON`,`POSTED_AT`,`CATEGORY`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(final k_2 statement, final DbLocalMemo entity) {
                if (entity.getId() == null) {
                    statement.m1(1);
                } else {
                    statement.R0(1, entity.getId());
                }
                if (entity.getDbActivityId() == null) {
                    statement.m1(2);
                } else {
                    statement.R0(2, entity.getDbActivityId());
                }
                if (entity.getRemoteId() == null) {
                    statement.m1(3);
                } else {
                    statement.R0(3, entity.getRemoteId());
                }
                if (entity.getSubCategory() == null) {
                    statement.m1(4);
                } else {
                    statement.E0(4, entity.getSubCategory());
                }
                if (entity.getLatitude() == null) {
                    statement.m1(5);
                } else {
                    // Latitude and longitude are bound as doubles; a null coordinate is kept as
                    // NULL rather than 0.0.
                    statement.K(5, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.m1(6);
                } else {
                    statement.K(6, entity.getLongitude());
                }
                if (entity.getMemo() == null) {
                    statement.m1(7);
                } else {
                    statement.E0(7, entity.getMemo());
                }
                if (entity.getImageJson() == null) {
                    statement.m1(8);
                } else {
                    statement.E0(8, entity.getImageJson());
                }
                if (entity.getPostedAt() == null) {
                    statement.m1(9);
                } else {
                    statement.R0(9, entity.getPostedAt());
                }
                if (entity.getCategory() == null) {
                    statement.m1(10);
                } else {
                    statement.E0(10, entity.getCategory());
                }
            }
        };
        this.__updateAdapterOfDbLocalMemo = new i_2<DbLocalMemo>(__db) {
            @Override
            protected String e() {
                // The trailing eleventh parameter is the WHERE _id; parameters one to ten must
                // stay in the same order as the SET list.
                return "UPDATE OR ABORT `DB_LOCAL_MEMO` SET `_id` = ?,`DB_ACTIVITY_ID` = ?,`REMOTE_ID` = ?,`SUB_CATEGORY` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`MEMO` = ?,`IMAGE_JSON` = ?,`POSTED_AT` = ?,`CATEGORY` = ? WHERE `_id` = ?";
            }

            @Override
            protected void i(final k_2 statement, final DbLocalMemo entity) {
                if (entity.getId() == null) {
                    statement.m1(1);
                } else {
                    statement.R0(1, entity.getId());
                }
                if (entity.getDbActivityId() == null) {
                    statement.m1(2);
                } else {
                    statement.R0(2, entity.getDbActivityId());
                }
                if (entity.getRemoteId() == null) {
                    statement.m1(3);
                } else {
                    statement.R0(3, entity.getRemoteId());
                }
                if (entity.getSubCategory() == null) {
                    statement.m1(4);
                } else {
                    statement.E0(4, entity.getSubCategory());
                }
                if (entity.getLatitude() == null) {
                    statement.m1(5);
                } else {
                    statement.K(5, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.m1(6);
                } else {
                    statement.K(6, entity.getLongitude());
                }
                if (entity.getMemo() == null) {
                    statement.m1(7);
                } else {
                    statement.E0(7, entity.getMemo());
                }
                if (entity.getImageJson() == null) {
                    statement.m1(8);
                } else {
                    statement.E0(8, entity.getImageJson());
                }
                if (entity.getPostedAt() == null) {
                    statement.m1(9);
                } else {
                    statement.R0(9, entity.getPostedAt());
                }
                if (entity.getCategory() == null) {
                    statement.m1(10);
                } else {
                    statement.E0(10, entity.getCategory());
                }
                // A null id makes the WHERE clause match nothing, so updating an unsaved memo is a
                // no-op.
                if (entity.getId() == null) {
                    statement.m1(11);
                } else {
                    statement.R0(11, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM DB_LOCAL_MEMO WHERE _id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByActivityId = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM DB_LOCAL_MEMO WHERE DB_ACTIVITY_ID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new x_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM DB_LOCAL_MEMO";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public DbLocalMemo getById(final long memoId) {
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE _id = ? LIMIT 1";
        final u_2 _statement = u_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.R0(_argIndex, memoId);
        __db.d();
        // The cursor is closed and the statement released in finally on every path.
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = a_2.d(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = a_2.d(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = a_2.d(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = a_2.d(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = a_2.d(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = a_2.d(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = a_2.d(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = a_2.d(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = a_2.d(_cursor, "CATEGORY");
            final DbLocalMemo _result;
            // Returns null when no memo has the given id.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpDbActivityId;
                if (_cursor.isNull(_cursorIndexOfDbActivityId)) {
                    _tmpDbActivityId = null;
                } else {
                    _tmpDbActivityId = _cursor.getLong(_cursorIndexOfDbActivityId);
                }
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final String _tmpSubCategory;
                if (_cursor.isNull(_cursorIndexOfSubCategory)) {
                    _tmpSubCategory = null;
                } else {
                    _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpMemo;
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                    _tmpMemo = null;
                } else {
                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                }
                final String _tmpImageJson;
                if (_cursor.isNull(_cursorIndexOfImageJson)) {
                    _tmpImageJson = null;
                } else {
                    _tmpImageJson = _cursor.getString(_cursorIndexOfImageJson);
                }
                final Long _tmpPostedAt;
                if (_cursor.isNull(_cursorIndexOfPostedAt)) {
                    _tmpPostedAt = null;
                } else {
                    _tmpPostedAt = _cursor.getLong(_cursorIndexOfPostedAt);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _result = new DbLocalMemo(_tmpId,_tmpDbActivityId,_tmpRemoteId,_tmpSubCategory,_tmpLatitude,_tmpLongitude,_tmpMemo,_tmpImageJson,_tmpPostedAt,_tmpCategory);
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
    public List getListByRemoteId(final long remoteId) {
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE REMOTE_ID = ?";
        final u_2 _statement = u_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.R0(_argIndex, remoteId);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = a_2.d(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = a_2.d(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = a_2.d(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = a_2.d(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = a_2.d(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = a_2.d(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = a_2.d(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = a_2.d(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = a_2.d(_cursor, "CATEGORY");
            // An empty result gives an empty list, never null.
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbLocalMemo _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpDbActivityId;
                if (_cursor.isNull(_cursorIndexOfDbActivityId)) {
                    _tmpDbActivityId = null;
                } else {
                    _tmpDbActivityId = _cursor.getLong(_cursorIndexOfDbActivityId);
                }
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final String _tmpSubCategory;
                if (_cursor.isNull(_cursorIndexOfSubCategory)) {
                    _tmpSubCategory = null;
                } else {
                    _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpMemo;
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                    _tmpMemo = null;
                } else {
                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                }
                final String _tmpImageJson;
                if (_cursor.isNull(_cursorIndexOfImageJson)) {
                    _tmpImageJson = null;
                } else {
                    _tmpImageJson = _cursor.getString(_cursorIndexOfImageJson);
                }
                final Long _tmpPostedAt;
                if (_cursor.isNull(_cursorIndexOfPostedAt)) {
                    _tmpPostedAt = null;
                } else {
                    _tmpPostedAt = _cursor.getLong(_cursorIndexOfPostedAt);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item = new DbLocalMemo(_tmpId,_tmpDbActivityId,_tmpRemoteId,_tmpSubCategory,_tmpLatitude,_tmpLongitude,_tmpMemo,_tmpImageJson,_tmpPostedAt,_tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(final long memoId) {
        __db.d();
        // The acquired statement goes back to its holder in the outer finally even if the delete
        // or the transaction throws.
        final k_2 _stmt = __preparedStmtOfDeleteById.b();
        int _argIndex = 1;
        _stmt.R0(_argIndex, memoId);
        try {
            __db.e();
            try {
                _stmt.F();
                __db.G();
            } finally {
                __db.k();
            }
        } finally {
            __preparedStmtOfDeleteById.h(_stmt);
        }
    }

    @Override
    public long insert(final DbLocalMemo memo) {
        __db.d();
        __db.e();
        try {
            // Returns the row id that the insert produced, which is the new _id when the memo's id
            // was null.
            long _result = __insertionAdapterOfDbLocalMemo.l(memo);
            __db.G();
            return _result;
        } finally {
            __db.k();
        }
    }

    @Override
    public void update(final DbLocalMemo memo) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfDbLocalMemo.j(memo);
            __db.G();
        } finally {
            __db.k();
        }
    }

    @Override
    public List getListByActivityId(final long activityId) {
        // Newest first by POSTED_AT; in SQLite rows with a NULL POSTED_AT sort last under DESC.
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE DB_ACTIVITY_ID = ? ORDER BY POSTED_AT DESC";
        final u_2 _statement = u_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.R0(_argIndex, activityId);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = a_2.d(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = a_2.d(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = a_2.d(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = a_2.d(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = a_2.d(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = a_2.d(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = a_2.d(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = a_2.d(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = a_2.d(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = a_2.d(_cursor, "CATEGORY");
            final List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbLocalMemo _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpDbActivityId;
                if (_cursor.isNull(_cursorIndexOfDbActivityId)) {
                    _tmpDbActivityId = null;
                } else {
                    _tmpDbActivityId = _cursor.getLong(_cursorIndexOfDbActivityId);
                }
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final String _tmpSubCategory;
                if (_cursor.isNull(_cursorIndexOfSubCategory)) {
                    _tmpSubCategory = null;
                } else {
                    _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpMemo;
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                    _tmpMemo = null;
                } else {
                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                }
                final String _tmpImageJson;
                if (_cursor.isNull(_cursorIndexOfImageJson)) {
                    _tmpImageJson = null;
                } else {
                    _tmpImageJson = _cursor.getString(_cursorIndexOfImageJson);
                }
                final Long _tmpPostedAt;
                if (_cursor.isNull(_cursorIndexOfPostedAt)) {
                    _tmpPostedAt = null;
                } else {
                    _tmpPostedAt = _cursor.getLong(_cursorIndexOfPostedAt);
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item = new DbLocalMemo(_tmpId,_tmpDbActivityId,_tmpRemoteId,_tmpSubCategory,_tmpLatitude,_tmpLongitude,_tmpMemo,_tmpImageJson,_tmpPostedAt,_tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByActivityId(final long activityId) {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteByActivityId.b();
        int _argIndex = 1;
        _stmt.R0(_argIndex, activityId);
        try {
            __db.e();
            try {
                _stmt.F();
                __db.G();
            } finally {
                __db.k();
            }
        } finally {
            __preparedStmtOfDeleteByActivityId.h(_stmt);
        }
    }

}
