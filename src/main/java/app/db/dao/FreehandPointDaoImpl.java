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
import app.db2.DbArrivedFreehandPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FreehandPointDaoImpl implements ActivityCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbArrivedFreehandPoint> __insertionAdapterOfDbArrivedFreehandPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final DateConverter __dateConverter = new DateConverter();

  public FreehandPointDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbArrivedFreehandPoint = new EntityInsertionAdapter<DbArrivedFreehandPoint>(__db) {
      @Override
      protected String createQuery() {
        // The _id is AUTOINCREMENT: an id of 0 is bound as NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `DB_ARRIVED_FREEHAND_POINT` (`_id`,`LATITUDE`,`LONGITUDE`,`TIME`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbArrivedFreehandPoint entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindLong(4, __dateConverter.dateToTimestamp(entity.getTime()));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ARRIVED_FREEHAND_POINT";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbArrivedFreehandPoint point) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbArrivedFreehandPoint.insert(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbArrivedFreehandPoint> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_ARRIVED_FREEHAND_POINT", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final List<DbArrivedFreehandPoint> _result = new ArrayList<DbArrivedFreehandPoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DbArrivedFreehandPoint(_cursor.getLong(_cursorIndexOfId), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), __dateConverter.fromTimestamp(_cursor.getLong(_cursorIndexOfTime))));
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
