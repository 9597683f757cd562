package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.StreetPass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StreetPassDaoImpl implements StreetPassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StreetPass> __insertionAdapterOfStreetPass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StreetPassDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreetPass = new EntityInsertionAdapter<StreetPass>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_STREET_PASS` (`_id`,`USER_ID`,`USER_NAME`,`VERTICAL_ACCURACY`,`LONGITUDE`,`LATITUDE`,`ALTITUDE`,`HORIZONTAL_ACCURACY`,`TIME`,`DB_ACTIVITY_ID`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final StreetPass entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getUserId());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserName());
        }
        if (entity.getVerticalAccuracy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getVerticalAccuracy());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getLongitude());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getLatitude());
        }
        if (entity.getAltitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getAltitude());
        }
        if (entity.getHorizontalAccuracy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getHorizontalAccuracy());
        }
        if (entity.getTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTime());
        }
        if (entity.getDbActivityId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getDbActivityId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_STREET_PASS";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final StreetPass streetPass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreetPass.insert(streetPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StreetPass> getByActivityId(final long dbActivityId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_STREET_PASS WHERE DB_ACTIVITY_ID = ?", 1);
    _statement.bindLong(1, dbActivityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_NAME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfDbActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_ACTIVITY_ID");
      final List<StreetPass> _result = new ArrayList<StreetPass>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        final Long _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUserName = _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName);
        final Double _tmpVerticalAccuracy = _cursor.isNull(_cursorIndexOfVerticalAccuracy) ? null : _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        final Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
        final Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
        final Double _tmpAltitude = _cursor.isNull(_cursorIndexOfAltitude) ? null : _cursor.getDouble(_cursorIndexOfAltitude);
        final Double _tmpHorizontalAccuracy = _cursor.isNull(_cursorIndexOfHorizontalAccuracy) ? null : _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        final Long _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime);
        final Long _tmpDbActivityId = _cursor.isNull(_cursorIndexOfDbActivityId) ? null : _cursor.getLong(_cursorIndexOfDbActivityId);
        _result.add(new StreetPass(_tmpId,_tmpUserId,_tmpUserName,_tmpVerticalAccuracy,_tmpLongitude,_tmpLatitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpTime,_tmpDbActivityId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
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
}
