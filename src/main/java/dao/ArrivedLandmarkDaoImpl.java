/*
 * Persists DbRestPoint rows in the DB_REST_POINT table and reads them back by arrival time. Dates
 * cross the database boundary only through the DateConverter instance. dateToTimestamp turns a
 * Date into a Long for binding, and fromTimestamp turns the stored Long back into a Date when
 * reading. Writes run in transactions of their own. The read query is pooled and released once the
 * cursor has been turned into a list.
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

import app.db.DateConverter;
import app.db2.DbRestPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ArrivedLandmarkDaoImpl implements ArrivedLandmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDbRestPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by the insert adapter and the range query, so stored and queried ARRIVED_TIME values
   * use the same encoding.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public ArrivedLandmarkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbRestPoint = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a key or unique constraint overwrite the
        // existing row.
        return "INSERT OR REPLACE INTO `DB_REST_POINT` (`_id`,`LATITUDE`,`LONGITUDE`,`REST_TIME_SEC`,`ARRIVED_TIME`) VALUES (?,?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DbRestPoint) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final DbRestPoint entity) {
        // Each nullable field is bound as SQL NULL when absent, because bindLong and bindDouble
        // take primitives. Positions 1 to 5 follow the column list in the query.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLongitude());
        }
        if (entity.getRestTimeSec() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRestTimeSec());
        }
        // ARRIVED_TIME is stored as whatever Long the converter returns, or as NULL if it returns
        // null.
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getArrivedTime());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_REST_POINT";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all rest points inside one transaction
  @Override
  public void insert(final List<DbRestPoint> restPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list writes nothing. If writing throws, setTransactionSuccessful() is skipped
      // while endTransaction() still runs.
      __insertionAdapterOfDbRestPoint.insert(restPoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbRestPoint> getByArrivedTimeRange(final Date startDate, final Date endDate) {
    // Both bounds are inclusive. Example: with bounds converted to 1000 and 2000, rows stored at
    // 1000, 1500 and 2000 all match, while 2001 does not. There is no ORDER BY, so rows come back
    // in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM DB_REST_POINT WHERE ARRIVED_TIME >= ? AND ARRIVED_TIME <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.dateToTimestamp(startDate);
    // If the converter returns null, NULL is bound. A comparison with NULL is never true in SQL,
    // so the query then returns no rows.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.dateToTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfRestTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "REST_TIME_SEC");
      final int _cursorIndexOfArrivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ARRIVED_TIME");
      // Presized to the cursor's row count. An empty result gives an empty list, not null.
      final List<DbRestPoint> _result = new ArrayList<DbRestPoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbRestPoint _item;
        final Long _tmpId;
        // isNull is checked before each read, so a NULL column becomes a null wrapper instead of a
        // primitive default.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final Long _tmpRestTimeSec;
        if (_cursor.isNull(_cursorIndexOfRestTimeSec)) {
          _tmpRestTimeSec = null;
        } else {
          _tmpRestTimeSec = _cursor.getLong(_cursorIndexOfRestTimeSec);
        }
        final Date _tmpArrivedTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfArrivedTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfArrivedTime);
        }
        // Turns the stored Long, or null, back into a Date through the same converter used for
        // writing.
        _tmpArrivedTime = __dateConverter.fromTimestamp(_tmp_2);
        _item = new DbRestPoint(_tmpId,_tmpLatitude,_tmpLongitude,_tmpRestTimeSec,_tmpArrivedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties the table in a single statement. If it fails, the transaction rolls back and every
    // row stays in place.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
