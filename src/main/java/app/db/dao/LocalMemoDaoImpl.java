/*
 * Implements LocalMemoDao on Room by mapping the ten nullable fields of DbLocalMemo to the ten
 * columns of DB_LOCAL_MEMO. The constructor prepares one insert adapter, one update adapter and
 * three DELETE statements, and each write runs one of them inside its own transaction. The three
 * queries each acquire a pooled SELECT, walk the cursor and rebuild entities through the
 * ten-argument constructor. Every column is written and read with a null check, so a missing value
 * round-trips as null instead of turning into 0. The column order in the SQL, the bind positions
 * and the constructor arguments must stay aligned.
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
import app.db2.DbLocalMemo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalMemoDaoImpl implements LocalMemoDao {
    /**
     * Database shared by all adapters and statements and used to open the transactions.
     */
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE adapter; insert uses it to obtain the new row id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDbLocalMemo;

    /**
     * UPDATE adapter keyed by _id, driven by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDbLocalMemo;

    /**
     * Shared DELETE by _id, used by deleteById.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Shared DELETE by DB_ACTIVITY_ID, used by deleteByActivityId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByActivityId;

    /**
     * Shared DELETE with no WHERE clause, which would empty the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Stores the statement factories only; each one compiles its SQL when it is first acquired.
     */
    public LocalMemoDaoImpl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfDbLocalMemo = new EntityInsertionAdapter<DbLocalMemo>(__db) {
            @Override
            protected String createQuery() {
                // Ten columns and ten placeholders; bind positions 1 to 10 below follow this list.
                // A conflict with an existing row replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `DB_LOCAL_MEMO` (`_id`,`DB_ACTIVITY_ID`,`REMOTE_ID`,`SUB_CATEGORY`,`LATITUDE`,`LONGITUDE`,`MEMO`,`IMAGE_JSON`,`POSTED_AT`,`CATEGORY`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DbLocalMemo entity) {
                // Each field is bound as SQL NULL when absent; otherwise it uses the binder for
                // its type: long for ids and POSTED_AT, double for the coordinates, and string for
                // text.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // DB_ACTIVITY_ID may be NULL. Such a memo is attached to no activity, so
                // getListByActivityId never returns it and deleteByActivityId never removes it,
                // because NULL equals no argument.
                if (entity.getDbActivityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getDbActivityId());
                }
                if (entity.getRemoteId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getRemoteId());
                }
                if (entity.getSubCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSubCategory());
                }
                // Coordinates are bound as doubles, so a missing latitude is stored as NULL, not
                // as 0.0.
                if (entity.getLatitude() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getLongitude());
                }
                if (entity.getMemo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMemo());
                }
                // IMAGE_JSON is stored as plain text, with no parsing or checking at this layer.
                if (entity.getImageJson() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageJson());
                }
                if (entity.getPostedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getPostedAt());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCategory());
                }
            }
        };
        this.__updateAdapterOfDbLocalMemo = new EntityDeletionOrUpdateAdapter<DbLocalMemo>(__db) {
            @Override
            protected String createQuery() {
                // Rewrites all ten columns of the row whose _id equals the eleventh parameter. OR
                // ABORT turns a constraint violation into an exception that undoes this statement.
                return "UPDATE OR ABORT `DB_LOCAL_MEMO` SET `_id` = ?,`DB_ACTIVITY_ID` = ?,`REMOTE_ID` = ?,`SUB_CATEGORY` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`MEMO` = ?,`IMAGE_JSON` = ?,`POSTED_AT` = ?,`CATEGORY` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DbLocalMemo entity) {
                // Positions 1 to 10 repeat the insert binding exactly, so both must be edited
                // together.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getDbActivityId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getDbActivityId());
                }
                if (entity.getRemoteId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getRemoteId());
                }
                if (entity.getSubCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSubCategory());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getLongitude());
                }
                if (entity.getMemo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMemo());
                }
                if (entity.getImageJson() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageJson());
                }
                if (entity.getPostedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getPostedAt());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCategory());
                }
                // The eleventh parameter is the WHERE key. A null id binds NULL, and _id = NULL
                // never matches, so such an update touches no row.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_LOCAL_MEMO WHERE _id = ?";
            }
        };
        this.__preparedStmtOfDeleteByActivityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every memo linked to one activity id in a single statement.
                return "DELETE FROM DB_LOCAL_MEMO WHERE DB_ACTIVITY_ID = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_LOCAL_MEMO";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns the memo with that id, or null when none exists. LIMIT 1 and moveToFirst read at
     * most one row, and the finally block closes the cursor and releases the pooled query on every
     * path.
     */
    @Override
    public DbLocalMemo getById(final long memoId) {
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE _id = ? LIMIT 1";
        // The 1 sizes the pooled query's bind slots to the single id argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memoId);
        __db.assertNotSuspendingTransaction();
        // Passing false leaves the cursor uncopied, and passing null supplies no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name, so a column missing from the result throws here
            // instead of being read from the wrong position.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY");
            final DbLocalMemo _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // isNull is checked before each numeric getter, because getLong and getDouble
                // return primitives and cannot report NULL.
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
                // Latitude and longitude come back as boxed Doubles, null when unset.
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
                // Arguments are passed in column order. Swapping two of the same type, such as
                // latitude and longitude, would still compile but would silently exchange the
                // values.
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

    /**
     * Collects every memo with the given REMOTE_ID, in no defined order. If none match, the result
     * is an empty list, and rows with a NULL REMOTE_ID never match.
     */
    @Override
    public List getListByRemoteId(final long remoteId) {
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE REMOTE_ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, remoteId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY");
            // Capacity comes from the cursor's row count, so the list does not regrow while it
            // fills.
            final List _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty result skips the loop entirely.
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
                // Same field order as getById. The three readers repeat this mapping, so a new
                // column has to be added to all three.
                _item = new DbLocalMemo(_tmpId,_tmpDbActivityId,_tmpRemoteId,_tmpSubCategory,_tmpLatitude,_tmpLongitude,_tmpMemo,_tmpImageJson,_tmpPostedAt,_tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows whose _id equals memoId; an id that matches nothing commits without effect.
     * The statement is released in the outer finally whether or not the transaction succeeds.
     */
    @Override
    public void deleteById(final long memoId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and it must be released so that a later
        // call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, memoId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Returns the row id that SQLite reports for the inserted row; inserting a memo whose id
     * already exists replaces that row. If insertAndReturnId throws, endTransaction rolls back
     * before the exception propagates.
     */
    @Override
    public long insert(final DbLocalMemo memo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is captured inside the transaction and returned only after the transaction is
            // marked successful. endTransaction in finally then commits it.
            long _result = __insertionAdapterOfDbLocalMemo.insertAndReturnId(memo);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the update in its own transaction. A memo whose id is null or absent changes no row
     * and raises no error, because the count from handle is discarded.
     */
    @Override
    public void update(final DbLocalMemo memo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDbLocalMemo.handle(memo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Lists one activity's memos, newest POSTED_AT first. SQLite sorts NULL below every number, so
     * memos without a POSTED_AT come last in descending order: posted values 300, NULL and 500
     * come back as 500, 300, NULL.
     */
    @Override
    public List getListByActivityId(final long activityId) {
        final String _sql = "SELECT * FROM DB_LOCAL_MEMO WHERE DB_ACTIVITY_ID = ? ORDER BY POSTED_AT DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activityId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same name lookups as getById, repeated for each query.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDbActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_ACTIVITY_ID");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
            final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_CATEGORY");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "MEMO");
            final int _cursorIndexOfImageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_JSON");
            final int _cursorIndexOfPostedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "POSTED_AT");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY");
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

    /**
     * Removes all memos of one activity with one statement inside a transaction. The shared
     * statement is acquired before the transaction and released after it on every path.
     */
    @Override
    public void deleteByActivityId(final long activityId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByActivityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activityId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByActivityId.release(_stmt);
        }
    }

}
