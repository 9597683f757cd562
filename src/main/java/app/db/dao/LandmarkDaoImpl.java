package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DateConverter;
import app.db2.DbArrivedLandmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LandmarkDaoImpl implements LandmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbArrivedLandmark> __insertionAdapterOfDbArrivedLandmark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final DateConverter __dateConverter = new DateConverter();

  public LandmarkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbArrivedLandmark = new EntityInsertionAdapter<DbArrivedLandmark>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_ARRIVED_LANDMARK` (`_id`,`LANDMARK_ID`,`LATITUDE`,`LONGITUDE`,`TIME`,`ROUTE_NODE_ID`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbArrivedLandmark entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getLandmarkId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getLandmarkId());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLongitude());
        }
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        if (entity.getRouteNodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRouteNodeId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ARRIVED_LANDMARK";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbArrivedLandmark arrivedLandmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbArrivedLandmark.insert(arrivedLandmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbArrivedLandmark> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM DB_ARRIVED_LANDMARK", 0));
  }

  @Override
  public List<DbArrivedLandmark> getDescLimit(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_ARRIVED_LANDMARK ORDER BY TIME DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return query(_statement);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  private List<DbArrivedLandmark> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLandmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "LANDMARK_ID");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfRouteNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ROUTE_NODE_ID");
      final List<DbArrivedLandmark> _result = new ArrayList<DbArrivedLandmark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        final Long _tmpLandmarkId = _cursor.isNull(_cursorIndexOfLandmarkId) ? null : _cursor.getLong(_cursorIndexOfLandmarkId);
        final Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
        final Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
        final Long _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime);
        final Long _tmpRouteNodeId = _cursor.isNull(_cursorIndexOfRouteNodeId) ? null : _cursor.getLong(_cursorIndexOfRouteNodeId);
        _result.add(new DbArrivedLandmark(_tmpId,_tmpLandmarkId,_tmpLatitude,_tmpLongitude,__dateConverter.fromTimestamp(_tmpTime),_tmpRouteNodeId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
