/*
 * Stores and loads DbActivity records in the DB_ACTIVITY table through Room's SQLite wrapper. The
 * constructor builds reusable statement helpers once; insert, update and delete then borrow them
 * and run each write in its own transaction, which commits only if the statement finished without
 * throwing. Writes bind all 23 fields to `?` placeholders in the fixed column order of the SQL
 * text. Nullable Booleans become 1, 0 or NULL, and Dates pass through the one shared
 * DateConverter. The two finders run a SELECT, look up column positions by name and rebuild each
 * row through DbActivity's 23-argument constructor, undoing the same encodings. None of the
 * methods may be called while a suspending (coroutine) transaction is active.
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

import app.db.DateConverter;
import app.db2.DbActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every helper below is tied to the database passed to the constructor, and the fields are final,
 * so a given instance only ever talks to that one database.
 */
public final class ActivityDaoImpl implements ActivityDao {
    /**
     * Used by every method for transaction control and queries, and handed to each statement
     * helper so they all compile against the same connection source.
     */
    private final RoomDatabase __db;

    /**
     * Holds one compiled INSERT. Each insert call binds the entity into that statement and runs
     * it, so the SQL is not rebuilt on every call.
     */
    private final EntityInsertionAdapter<DbActivity> __insertionAdapterOfDbActivity;

    /**
     * Holds one compiled UPDATE keyed on `_id`. The entity's id is bound twice: once as the new
     * value and once in the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<DbActivity> __updateAdapterOfDbActivity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared compiled DELETE-by-id statement. It is acquired and released around each delete call,
     * so it can be reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * The one converter instance used by both write bindings and both readers. The conversion from
     * Date to Long and back is therefore the same in both directions.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * Only builds the helpers. No SQL runs here, and no statement is compiled until a method first
     * uses it.
     */
    public ActivityDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbActivity = new EntityInsertionAdapter<DbActivity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT means that a constraint violation, such as an `_id` that already
                // exists, stops this statement and makes the insert call throw. The 23
                // placeholders map one-to-one, in order, onto the column list, so a new column
                // needs both a name here and a bind at the same position.
                return "INSERT OR ABORT INTO `DB_ACTIVITY` (`_id`,`REMOTE_ID`,`IS_POST_FACEBOOK`,`IS_POST_TWITTER`,`IS_PUBLIC`,`IS_SAVED`,`IS_UPLOADED`,`PICTURE_NUM`,`WAS_POST_FACEBOOK`,`WAS_POST_TWITTER`,`ACTIVITY_TYPE`,`WEATHER`,`CYMEFEN`,`DATE_END`,`DATE_START`,`MEMO`,`CALORIE`,`REAL_ACTIVITY_TIMEINTERVAL`,`ACTIVE_TIME`,`CUMULATIVE_UP`,`PLAN_ID`,`HELLO_COMMUNICATION_ENABLED`,`LOCATION_NOTIFICATION_ENABLED`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DbActivity value) {
                // A null id is bound as NULL. Whether SQLite then picks a key for the row depends
                // on the table's schema; the returned row id tells the caller which row was
                // written.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    // Auto-unboxing of the Long happens only on this branch, after the null check,
                    // so a null id never throws here.
                    stmt.bindLong(1, value.getId());
                }
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId());
                }
                final Integer _tmp;
                // Tri-state encoding: true becomes 1, false becomes 0 and null becomes NULL. An
                // unset flag therefore stays distinguishable from false after a round-trip. The
                // getter is called twice, so it should return the same value both times.
                _tmp = value.isPostFacebook() == null ? null : (value.isPostFacebook() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Integer _tmp_1;
                _tmp_1 = value.isPostTwitter() == null ? null : (value.isPostTwitter() ? 1 : 0);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                final Integer _tmp_2;
                _tmp_2 = value.isPublic() == null ? null : (value.isPublic() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_2);
                }
                final Integer _tmp_3;
                _tmp_3 = value.isSaved() == null ? null : (value.isSaved() ? 1 : 0);
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_3);
                }
                final Integer _tmp_4;
                _tmp_4 = value.isUploaded() == null ? null : (value.isUploaded() ? 1 : 0);
                if (_tmp_4 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_4);
                }
                // PICTURE_NUM is widened to a long for binding. The reader narrows it back with
                // getInt, so values outside the int range would not survive the round-trip.
                if (value.getPictureNum() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getPictureNum());
                }
                final Integer _tmp_5;
                // The two WAS_POST flags use the same 1, 0 or NULL encoding as the IS_ flags
                // above. Position 9 is the first of these two and position 10 the second.
                _tmp_5 = value.getWasPostFacebook() == null ? null : (value.getWasPostFacebook() ? 1 : 0);
                if (_tmp_5 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_5);
                }
                final Integer _tmp_6;
                _tmp_6 = value.getWasPostTwitter() == null ? null : (value.getWasPostTwitter() ? 1 : 0);
                if (_tmp_6 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_6);
                }
                // ACTIVITY_TYPE, WEATHER and CYMEFEN are each bound as a long. On the way back the
                // first two are read as int and CYMEFEN as long.
                if (value.getActivityType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getActivityType());
                }
                if (value.getWeather() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getWeather());
                }
                if (value.getCymefen() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getCymefen());
                }
                final Long _tmp_7;
                // The end date goes through the converter first. If the converter yields null, the
                // column gets NULL rather than a number.
                _tmp_7 = __dateConverter.dateToTimestamp(value.getDateEnd());
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_7);
                }
                final Long _tmp_8;
                // DATE_START is bound at position 15, after DATE_END at 14. This order matches the
                // column list, not the order the names suggest.
                _tmp_8 = __dateConverter.dateToTimestamp(value.getDateStart());
                if (_tmp_8 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_8);
                }
                // Text column. Null becomes NULL, while an empty memo is stored as empty text, so
                // the two stay distinct when read back.
                if (value.getMemo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMemo());
                }
                if (value.getCalorie() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getCalorie());
                }
                // REAL_ACTIVITY_TIMEINTERVAL and ACTIVE_TIME are stored as longs, and the readers
                // restore them as Long.
                if (value.getRealActivityTimeinterval() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getRealActivityTimeinterval());
                }
                if (value.getActiveTime() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getActiveTime());
                }
                // The only field bound with no null branch. The getter's value goes straight into
                // bindDouble, so this column is always written as a real number.
                stmt.bindDouble(20, value.getCumulativeUp());
                if (value.getPlanId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getPlanId());
                }
                final Integer _tmp_9;
                // The last two flags, at positions 22 and 23, use the same 1, 0 or NULL encoding.
                // They close the 23-value list the SQL expects.
                _tmp_9 = value.getHelloCommunicationEnabled() == null ? null : (value.getHelloCommunicationEnabled() ? 1 : 0);
                if (_tmp_9 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_9);
                }
                final Integer _tmp_10;
                _tmp_10 = value.getLocationNotificationEnabled() == null ? null : (value.getLocationNotificationEnabled() ? 1 : 0);
                if (_tmp_10 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_10);
                }
            }
        };
        this.__updateAdapterOfDbActivity = new EntityDeletionOrUpdateAdapter<DbActivity>(__db) {
            @Override
            protected String createQuery() {
                // Sets all 23 columns, `_id` included, on the row whose `_id` equals placeholder
                // 24. Both slots receive the same id, so the row's key never changes through this
                // statement.
                return "UPDATE OR ABORT `DB_ACTIVITY` SET `_id` = ?,`REMOTE_ID` = ?,`IS_POST_FACEBOOK` = ?,`IS_POST_TWITTER` = ?,`IS_PUBLIC` = ?,`IS_SAVED` = ?,`IS_UPLOADED` = ?,`PICTURE_NUM` = ?,`WAS_POST_FACEBOOK` = ?,`WAS_POST_TWITTER` = ?,`ACTIVITY_TYPE` = ?,`WEATHER` = ?,`CYMEFEN` = ?,`DATE_END` = ?,`DATE_START` = ?,`MEMO` = ?,`CALORIE` = ?,`REAL_ACTIVITY_TIMEINTERVAL` = ?,`ACTIVE_TIME` = ?,`CUMULATIVE_UP` = ?,`PLAN_ID` = ?,`HELLO_COMMUNICATION_ENABLED` = ?,`LOCATION_NOTIFICATION_ENABLED` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DbActivity value) {
                // Positions 1 through 23 repeat the insert binding exactly. When a column is added
                // or reordered, both bind methods and both SQL strings have to change together.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId());
                }
                final Integer _tmp;
                _tmp = value.isPostFacebook() == null ? null : (value.isPostFacebook() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Integer _tmp_1;
                _tmp_1 = value.isPostTwitter() == null ? null : (value.isPostTwitter() ? 1 : 0);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                final Integer _tmp_2;
                _tmp_2 = value.isPublic() == null ? null : (value.isPublic() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_2);
                }
                final Integer _tmp_3;
                _tmp_3 = value.isSaved() == null ? null : (value.isSaved() ? 1 : 0);
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_3);
                }
                final Integer _tmp_4;
                _tmp_4 = value.isUploaded() == null ? null : (value.isUploaded() ? 1 : 0);
                if (_tmp_4 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_4);
                }
                if (value.getPictureNum() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getPictureNum());
                }
                final Integer _tmp_5;
                _tmp_5 = value.getWasPostFacebook() == null ? null : (value.getWasPostFacebook() ? 1 : 0);
                if (_tmp_5 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_5);
                }
                final Integer _tmp_6;
                _tmp_6 = value.getWasPostTwitter() == null ? null : (value.getWasPostTwitter() ? 1 : 0);
                if (_tmp_6 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_6);
                }
                if (value.getActivityType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getActivityType());
                }
                if (value.getWeather() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getWeather());
                }
                if (value.getCymefen() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getCymefen());
                }
                final Long _tmp_7;
                _tmp_7 = __dateConverter.dateToTimestamp(value.getDateEnd());
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_7);
                }
                final Long _tmp_8;
                _tmp_8 = __dateConverter.dateToTimestamp(value.getDateStart());
                if (_tmp_8 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_8);
                }
                if (value.getMemo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMemo());
                }
                if (value.getCalorie() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getCalorie());
                }
                if (value.getRealActivityTimeinterval() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getRealActivityTimeinterval());
                }
                if (value.getActiveTime() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getActiveTime());
                }
                stmt.bindDouble(20, value.getCumulativeUp());
                if (value.getPlanId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getPlanId());
                }
                final Integer _tmp_9;
                _tmp_9 = value.getHelloCommunicationEnabled() == null ? null : (value.getHelloCommunicationEnabled() ? 1 : 0);
                if (_tmp_9 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_9);
                }
                final Integer _tmp_10;
                _tmp_10 = value.getLocationNotificationEnabled() == null ? null : (value.getLocationNotificationEnabled() ? 1 : 0);
                if (_tmp_10 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_10);
                }
                // WHERE `_id` = ?
                if (value.getId() == null) {
                    // A null id binds NULL here. In SQL, `_id = NULL` is never true, so updating
                    // an entity that has no id changes no row and does not throw.
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DB_ACTIVITY";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes at most the row whose `_id` matches. An id with no row deletes nothing
                // and raises no error.
                return "DELETE FROM DB_ACTIVITY WHERE _id = ?";
            }
        };
    }

    // No type converters beyond the built-in date converter are required.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final DbActivity receive3) {
        // Fails fast if the caller is inside a coroutine-based Room transaction. This blocking
        // call would not take part in that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Acquires the shared insert statement, binds receive3 through the adapter above,
            // executes it and releases the statement before returning the new id.
            final long _result = __insertionAdapterOfDbActivity.insertAndReturnId(receive3);
            // Reached only if the insert returned normally. This is the single point that decides
            // between commit and rollback.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs, including when the insert threw. It commits if the transaction was
            // marked successful and rolls back otherwise, so no transaction is left open.
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DbActivity activity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds all 24 placeholders from activity and runs the UPDATE once. A constraint
            // violation from OR ABORT propagates out of this call.
            __updateAdapterOfDbActivity.handle(activity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final long _id) {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and given back in the outer finally. It
        // returns to the helper even if beginTransaction or the delete itself throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the only argument in the DELETE text, and it is bound before the
        // transaction opens.
        _stmt.bindLong(_argIndex, _id);
        try {
            __db.beginTransaction();
            try {
                // The number of deleted rows is returned by the library but ignored here, so
                // callers cannot tell whether a row existed.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public DbActivity findById(final long _id) {
        // LIMIT 1 stops the scan at the first match. Since `_id` identifies a row, at most one
        // activity comes back either way.
        final String _sql = "SELECT * FROM DB_ACTIVITY WHERE _id = ? LIMIT 1";
        // Takes a pooled query object sized for one argument. It has to be released in the finally
        // below, or the pool keeps hold of it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _id);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor into memory and without a cancellation signal.
        // Rows are read straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name, so the order of columns in `SELECT *` does
            // not matter. A column missing from the table throws right here, even when no row
            // matches the id.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
            final int _cursorIndexOfIsPostFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_POST_FACEBOOK");
            final int _cursorIndexOfIsPostTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_POST_TWITTER");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PUBLIC");
            final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SAVED");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_UPLOADED");
            final int _cursorIndexOfPictureNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE_NUM");
            final int _cursorIndexOfWasPostFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "WAS_POST_FACEBOOK");
            final int _cursorIndexOfWasPostTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "WAS_POST_TWITTER");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE");
            final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "WEATHER");
            final int _cursorIndexOfCymefen = CursorUtil.getColumnIndexOrThrow(_cursor, "CYMEFEN");
            final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_END");
            final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_START");
            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "MEMO");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "CALORIE");
            final int _cursorIndexOfRealActivityTimeinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "REAL_ACTIVITY_TIMEINTERVAL");
            final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVE_TIME");
            final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
            final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "PLAN_ID");
            final int _cursorIndexOfHelloCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "HELLO_COMMUNICATION_ENABLED");
            final int _cursorIndexOfLocationNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_NOTIFICATION_ENABLED");
            final DbActivity _result;
            // moveToFirst is false when the query returned no rows. That case falls through to a
            // null result instead of reading from an empty cursor.
            if(_cursor.moveToFirst()) {
                final Long _tmpId;
                // Every nullable column is checked with isNull before it is read, so SQL NULL
                // becomes Java null rather than a default 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final Boolean _tmpIsPostFacebook;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsPostFacebook)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsPostFacebook);
                }
                // Any nonzero integer decodes as true. For example, 1 gives true, 0 gives false, 2
                // also gives true, and NULL gives null.
                _tmpIsPostFacebook = _tmp == null ? null : _tmp != 0;
                final Boolean _tmpIsPostTwitter;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsPostTwitter)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsPostTwitter);
                }
                _tmpIsPostTwitter = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsPublic;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                _tmpIsPublic = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpIsSaved;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsSaved)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsSaved);
                }
                _tmpIsSaved = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpIsUploaded;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsUploaded)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
                }
                _tmpIsUploaded = _tmp_4 == null ? null : _tmp_4 != 0;
                final Integer _tmpPictureNum;
                if (_cursor.isNull(_cursorIndexOfPictureNum)) {
                    _tmpPictureNum = null;
                } else {
                    _tmpPictureNum = _cursor.getInt(_cursorIndexOfPictureNum);
                }
                final Boolean _tmpWasPostFacebook;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfWasPostFacebook)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfWasPostFacebook);
                }
                _tmpWasPostFacebook = _tmp_5 == null ? null : _tmp_5 != 0;
                final Boolean _tmpWasPostTwitter;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWasPostTwitter)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfWasPostTwitter);
                }
                _tmpWasPostTwitter = _tmp_6 == null ? null : _tmp_6 != 0;
                final Integer _tmpActivityType;
                if (_cursor.isNull(_cursorIndexOfActivityType)) {
                    _tmpActivityType = null;
                } else {
                    // ACTIVITY_TYPE and WEATHER come back as Integer. This is narrower than the
                    // long they were bound as.
                    _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
                }
                final Integer _tmpWeather;
                if (_cursor.isNull(_cursorIndexOfWeather)) {
                    _tmpWeather = null;
                } else {
                    _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
                }
                // CYMEFEN is read as a long, while ACTIVITY_TYPE and WEATHER are read as ints. The
                // getter types must match these for the constructor call below.
                final Long _tmpCymefen;
                if (_cursor.isNull(_cursorIndexOfCymefen)) {
                    _tmpCymefen = null;
                } else {
                    _tmpCymefen = _cursor.getLong(_cursorIndexOfCymefen);
                }
                final Date _tmpDateEnd;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfDateEnd);
                }
                // The converter receives null when DATE_END is NULL. Whatever Date it returns for
                // null is passed to the constructor unchanged.
                _tmpDateEnd = __dateConverter.fromTimestamp(_tmp_7);
                final Date _tmpDateStart;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDateStart)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDateStart);
                }
                _tmpDateStart = __dateConverter.fromTimestamp(_tmp_8);
                final String _tmpMemo;
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                    _tmpMemo = null;
                } else {
                    // Reads the memo as text. An empty string read from the column stays an empty
                    // string and is not turned into null.
                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                }
                final Integer _tmpCalorie;
                if (_cursor.isNull(_cursorIndexOfCalorie)) {
                    _tmpCalorie = null;
                } else {
                    _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
                }
                final Long _tmpRealActivityTimeinterval;
                if (_cursor.isNull(_cursorIndexOfRealActivityTimeinterval)) {
                    _tmpRealActivityTimeinterval = null;
                } else {
                    _tmpRealActivityTimeinterval = _cursor.getLong(_cursorIndexOfRealActivityTimeinterval);
                }
                final Long _tmpActiveTime;
                if (_cursor.isNull(_cursorIndexOfActiveTime)) {
                    _tmpActiveTime = null;
                } else {
                    _tmpActiveTime = _cursor.getLong(_cursorIndexOfActiveTime);
                }
                final double _tmpCumulativeUp;
                // Read with no isNull check, matching the write side, which always binds a double.
                // The value feeds the constructor's primitive double argument directly.
                _tmpCumulativeUp = _cursor.getDouble(_cursorIndexOfCumulativeUp);
                final Long _tmpPlanId;
                if (_cursor.isNull(_cursorIndexOfPlanId)) {
                    _tmpPlanId = null;
                } else {
                    _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
                }
                final Boolean _tmpHelloCommunicationEnabled;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfHelloCommunicationEnabled)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfHelloCommunicationEnabled);
                }
                _tmpHelloCommunicationEnabled = _tmp_9 == null ? null : _tmp_9 != 0;
                final Boolean _tmpLocationNotificationEnabled;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfLocationNotificationEnabled)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfLocationNotificationEnabled);
                }
                _tmpLocationNotificationEnabled = _tmp_10 == null ? null : _tmp_10 != 0;
                // Arguments follow the column order exactly. DATE_END comes before DATE_START, and
                // swapping two arguments of the same type, such as the two Dates, would still
                // compile but would cross the fields.
                _result = new DbActivity(_tmpId,_tmpRemoteId,_tmpIsPostFacebook,_tmpIsPostTwitter,_tmpIsPublic,_tmpIsSaved,_tmpIsUploaded,_tmpPictureNum,_tmpWasPostFacebook,_tmpWasPostTwitter,_tmpActivityType,_tmpWeather,_tmpCymefen,_tmpDateEnd,_tmpDateStart,_tmpMemo,_tmpCalorie,_tmpRealActivityTimeinterval,_tmpActiveTime,_tmpCumulativeUp,_tmpPlanId,_tmpHelloCommunicationEnabled,_tmpLocationNotificationEnabled);
            } else {
                // No matching row gives null, not an empty object, so callers must check the
                // result before using it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released. Both steps run in finally,
            // so an exception while decoding a row still frees them.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DbActivity> findSavedNotUploaded() {
        // The comparisons are exact integers. A row with IS_SAVED stored as 2 or NULL is left out,
        // even though reading 2 back would give a true flag.
        final String _sql = "SELECT * FROM DB_ACTIVITY WHERE IS_SAVED = 1 AND IS_UPLOADED = 0";
        // The query object is acquired with zero arguments because the SQL has no placeholders. It
        // is still released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query through the same path as findById: no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up once, before the loop, and reused for every row. A missing
            // column throws here even when no row matches the filter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
            final int _cursorIndexOfIsPostFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_POST_FACEBOOK");
            final int _cursorIndexOfIsPostTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_POST_TWITTER");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PUBLIC");
            final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SAVED");
            final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_UPLOADED");
            final int _cursorIndexOfPictureNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE_NUM");
            final int _cursorIndexOfWasPostFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "WAS_POST_FACEBOOK");
            final int _cursorIndexOfWasPostTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "WAS_POST_TWITTER");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE");
            final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "WEATHER");
            final int _cursorIndexOfCymefen = CursorUtil.getColumnIndexOrThrow(_cursor, "CYMEFEN");
            final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_END");
            final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_START");
            final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "MEMO");
            final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "CALORIE");
            final int _cursorIndexOfRealActivityTimeinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "REAL_ACTIVITY_TIMEINTERVAL");
            final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVE_TIME");
            final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
            final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "PLAN_ID");
            final int _cursorIndexOfHelloCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "HELLO_COMMUNICATION_ENABLED");
            final int _cursorIndexOfLocationNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION_NOTIFICATION_ENABLED");
            // Sized from the cursor's row count. No matching rows gives an empty list, never null.
            final List<DbActivity> _result = new ArrayList<DbActivity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last one.
            while(_cursor.moveToNext()) {
                final DbActivity _item;
                final Long _tmpId;
                // Each row is decoded exactly as in findById: isNull checks first, then typed
                // reads.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final Long _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                }
                final Boolean _tmpIsPostFacebook;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsPostFacebook)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsPostFacebook);
                }
                // A row passed the filter only with IS_SAVED = 1 and IS_UPLOADED = 0. The decoded
                // isSaved and isUploaded are therefore always true and false here.
                _tmpIsPostFacebook = _tmp == null ? null : _tmp != 0;
                final Boolean _tmpIsPostTwitter;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsPostTwitter)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsPostTwitter);
                }
                _tmpIsPostTwitter = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsPublic;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                _tmpIsPublic = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpIsSaved;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsSaved)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsSaved);
                }
                _tmpIsSaved = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpIsUploaded;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsUploaded)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploaded);
                }
                _tmpIsUploaded = _tmp_4 == null ? null : _tmp_4 != 0;
                final Integer _tmpPictureNum;
                if (_cursor.isNull(_cursorIndexOfPictureNum)) {
                    _tmpPictureNum = null;
                } else {
                    _tmpPictureNum = _cursor.getInt(_cursorIndexOfPictureNum);
                }
                final Boolean _tmpWasPostFacebook;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfWasPostFacebook)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfWasPostFacebook);
                }
                _tmpWasPostFacebook = _tmp_5 == null ? null : _tmp_5 != 0;
                final Boolean _tmpWasPostTwitter;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWasPostTwitter)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfWasPostTwitter);
                }
                _tmpWasPostTwitter = _tmp_6 == null ? null : _tmp_6 != 0;
                final Integer _tmpActivityType;
                if (_cursor.isNull(_cursorIndexOfActivityType)) {
                    _tmpActivityType = null;
                } else {
                    _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
                }
                final Integer _tmpWeather;
                if (_cursor.isNull(_cursorIndexOfWeather)) {
                    _tmpWeather = null;
                } else {
                    _tmpWeather = _cursor.getInt(_cursorIndexOfWeather);
                }
                final Long _tmpCymefen;
                if (_cursor.isNull(_cursorIndexOfCymefen)) {
                    _tmpCymefen = null;
                } else {
                    _tmpCymefen = _cursor.getLong(_cursorIndexOfCymefen);
                }
                final Date _tmpDateEnd;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfDateEnd);
                }
                // Both dates go through the shared converter, the same way the write side encoded
                // them.
                _tmpDateEnd = __dateConverter.fromTimestamp(_tmp_7);
                final Date _tmpDateStart;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDateStart)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDateStart);
                }
                _tmpDateStart = __dateConverter.fromTimestamp(_tmp_8);
                final String _tmpMemo;
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                    _tmpMemo = null;
                } else {
                    _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
                }
                final Integer _tmpCalorie;
                if (_cursor.isNull(_cursorIndexOfCalorie)) {
                    _tmpCalorie = null;
                } else {
                    _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
                }
                final Long _tmpRealActivityTimeinterval;
                if (_cursor.isNull(_cursorIndexOfRealActivityTimeinterval)) {
                    _tmpRealActivityTimeinterval = null;
                } else {
                    _tmpRealActivityTimeinterval = _cursor.getLong(_cursorIndexOfRealActivityTimeinterval);
                }
                final Long _tmpActiveTime;
                if (_cursor.isNull(_cursorIndexOfActiveTime)) {
                    _tmpActiveTime = null;
                } else {
                    _tmpActiveTime = _cursor.getLong(_cursorIndexOfActiveTime);
                }
                final double _tmpCumulativeUp;
                // As in findById, this double is read with no null check.
                _tmpCumulativeUp = _cursor.getDouble(_cursorIndexOfCumulativeUp);
                final Long _tmpPlanId;
                if (_cursor.isNull(_cursorIndexOfPlanId)) {
                    _tmpPlanId = null;
                } else {
                    _tmpPlanId = _cursor.getLong(_cursorIndexOfPlanId);
                }
                final Boolean _tmpHelloCommunicationEnabled;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfHelloCommunicationEnabled)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfHelloCommunicationEnabled);
                }
                _tmpHelloCommunicationEnabled = _tmp_9 == null ? null : _tmp_9 != 0;
                final Boolean _tmpLocationNotificationEnabled;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfLocationNotificationEnabled)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfLocationNotificationEnabled);
                }
                _tmpLocationNotificationEnabled = _tmp_10 == null ? null : _tmp_10 != 0;
                // Builds a fresh DbActivity for every row with the same 23-argument order as
                // findById. Items never share state with one another.
                _item = new DbActivity(_tmpId,_tmpRemoteId,_tmpIsPostFacebook,_tmpIsPostTwitter,_tmpIsPublic,_tmpIsSaved,_tmpIsUploaded,_tmpPictureNum,_tmpWasPostFacebook,_tmpWasPostTwitter,_tmpActivityType,_tmpWeather,_tmpCymefen,_tmpDateEnd,_tmpDateStart,_tmpMemo,_tmpCalorie,_tmpRealActivityTimeinterval,_tmpActiveTime,_tmpCumulativeUp,_tmpPlanId,_tmpHelloCommunicationEnabled,_tmpLocationNotificationEnabled);
                // Rows are appended in cursor order, so the list order is whatever order SQLite
                // returned them in.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if decoding a row threw. The partly filled list is dropped, and the cursor
            // and the pooled query are both freed.
            _cursor.close();
            _statement.release();
        }
    }
}
