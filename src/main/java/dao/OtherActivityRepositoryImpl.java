/*
 * Stores track points of other activities in DB_OTHER_TRACK, implementing OtherActivityDao on top
 * of a RoomDatabase. Bulk inserts go through an INSERT OR REPLACE adapter. The deletes reuse
 * statements prepared once in the constructor, each run inside its own transaction. The read path
 * binds an OTHER_ACTIVITY_ID and walks the cursor in TIME order. It maps every column, nulls
 * included, into a new DbOtherTrack. Both deleteByRemoteId and getByRemoteId filter on
 * OTHER_ACTIVITY_ID, so they act on the same set of points for a given argument.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.db.dao.OtherActivityDao;
import app.db2.DbOtherTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OtherActivityRepositoryImpl implements OtherActivityDao {
  private final RoomDatabase __db;

  /**
   * Writes points with INSERT OR REPLACE, so a point that clashes with an existing row on a key or
   * unique constraint replaces it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbOtherTrack;

  /**
   * Prepared once and reused. It filters on OTHER_ACTIVITY_ID, not on the REMOTE_ID column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRemoteId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OtherActivityRepositoryImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbOtherTrack = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Eleven placeholders, matched by position to the bind calls below. A column added here
        // also needs a bind call at the same index and a read in getByRemoteId.
        return "INSERT OR REPLACE INTO `DB_OTHER_TRACK` (`_id`,`ALTITUDE`,`REMOTE_ID`,`COMMENT`,`HORIZONTAL_ACCURACY`,`IMAGE_ID`,`LATITUDE`,`LONGITUDE`,`TIME`,`VERTICAL_ACCURACY`,`OTHER_ACTIVITY_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DbOtherTrack) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final DbOtherTrack entity) {
        // Every field is bound as SQL NULL when absent, because bindLong, bindDouble and
        // bindString take a value. Position 3 is REMOTE_ID and position 11 is OTHER_ACTIVITY_ID,
        // the column the delete and the query filter on.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getAltitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getAltitude());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRemoteId());
        }
        if (entity.getComment() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getComment());
        }
        if (entity.getHorizontalAccuracy() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getHorizontalAccuracy());
        }
        if (entity.getImageId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getImageId());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getLongitude());
        }
        if (entity.getTime() == null) {
          statement.bindNull(9);
        } else {
          // TIME is stored as a plain long. getByRemoteId sorts on this value.
          statement.bindLong(9, entity.getTime());
        }
        if (entity.getVerticalAccuracy() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getVerticalAccuracy());
        }
        if (entity.getOtherActivityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getOtherActivityId());
        }
      }
    };
    this.__preparedStmtOfDeleteByRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_OTHER_TRACK WHERE OTHER_ACTIVITY_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_OTHER_TRACK";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all points inside one transaction
  @Override
  public void insertAll(final List<DbOtherTrack> points) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list writes nothing. If the adapter throws partway, setTransactionSuccessful() is
      // skipped, and endTransaction() still runs in the finally block.
      __insertionAdapterOfDbOtherTrack.insert(points);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteByRemoteId(final long otherActivityId) {
    // Removes every point whose OTHER_ACTIVITY_ID equals the argument. With no such points it
    // deletes nothing and still commits.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRemoteId.acquire();
    int _argIndex = 1;
    // Bound before the try. Once inside, the outer finally hands the same statement to release()
    // whether or not executeUpdateDelete() throws.
    _stmt.bindLong(_argIndex, otherActivityId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByRemoteId.release(_stmt);
    }
  }

  @Override
  public List<DbOtherTrack> getByRemoteId(final long otherActivityId) {
    // Returns points for one OTHER_ACTIVITY_ID, lowest TIME first. SQLite sorts NULL before any
    // value in ascending order, so points with no TIME come first. Example: TIME values 30, NULL,
    // 10 come back as NULL, 10, 30.
    final String _sql = "SELECT * FROM DB_OTHER_TRACK WHERE OTHER_ACTIVITY_ID = ? ORDER BY TIME ASC";
    // Pooled query with one bind slot. release() in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, otherActivityId);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so SELECT * works whatever the table's
      // column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "COMMENT");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_ID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfOtherActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "OTHER_ACTIVITY_ID");
      // Presized to the row count. No matching rows gives an empty list.
      final List<DbOtherTrack> _result = new ArrayList<DbOtherTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbOtherTrack _item;
        final Long _tmpId;
        // Each column is tested with isNull first, so a NULL value reaches DbOtherTrack as null
        // rather than as a primitive default.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        }
        final Long _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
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
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Long _tmpOtherActivityId;
        if (_cursor.isNull(_cursorIndexOfOtherActivityId)) {
          _tmpOtherActivityId = null;
        } else {
          _tmpOtherActivityId = _cursor.getLong(_cursorIndexOfOtherActivityId);
        }
        // Arguments are passed in the same order as the columns of the insert query.
        _item = new DbOtherTrack(_tmpId,_tmpAltitude,_tmpRemoteId,_tmpComment,_tmpHorizontalAccuracy,_tmpImageId,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpOtherActivityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the pooled query is handed
      // back in every case.
      _cursor.close();
      _statement.release();
    }
  }
}
