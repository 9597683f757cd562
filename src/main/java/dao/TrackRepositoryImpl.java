/*
 * Stores Routing2 rows in DB_ROUTING, each tied to a map line through its MAP_LINE_ID column.
 * Inserts replace conflicting rows, and getByMapLineId returns every routing for one map line.
 * deleteByNotInMapLine removes routings whose MAP_LINE_ID does not appear in DB_MAP_LINE, so its
 * result depends on that table's contents at call time. Writes run inside their own transactions,
 * using statements prepared in the constructor and released after each use.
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

import app.db2.Routing2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackRepositoryImpl implements TrackRepository {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a routing that conflicts with an existing row on a key or unique constraint
   * overwrites it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRouting2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNotInMapLine;

  public TrackRepositoryImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouting2 = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Eight placeholders, matched by position to the bind calls below. A new column needs a
        // placeholder, a bind at the same index and a read in getByMapLineId.
        return "INSERT OR REPLACE INTO `DB_ROUTING` (`_id`,`MAP_LINE_ID`,`ESTIMATED_TIME`,`UUID`,`DIRECTION`,`DISTANCE`,`CUMULATIVE_UP`,`CUMULATIVE_DOWN`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Routing2) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final Routing2 entity) {
        // Each nullable field is bound as SQL NULL when absent. ESTIMATED_TIME is bound with
        // bindLong, while DISTANCE and the two cumulative values are bound as doubles.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getMapLineId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getMapLineId());
        }
        if (entity.getEstimatedTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEstimatedTime());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUuid());
        }
        if (entity.getDirection() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDirection());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getDistance());
        }
        if (entity.getCumulativeUp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getCumulativeUp());
        }
        if (entity.getCumulativeDown() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getCumulativeDown());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_ROUTING";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNotInMapLine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_ROUTING WHERE MAP_LINE_ID NOT IN (SELECT MAP_LINE_ID FROM DB_MAP_LINE)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all routings inside one transaction
  @Override
  public void insert(final List<Routing2> routings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list writes nothing. If writing throws, setTransactionSuccessful() is skipped
      // while endTransaction() still runs.
      __insertionAdapterOfRouting2.insert(routings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Routing2> getByMapLineId(final long id) {
    // There is no ORDER BY, so routings come back in whatever order SQLite returns them. No match
    // gives an empty list.
    final String _sql = "SELECT * FROM DB_ROUTING WHERE MAP_LINE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of being read from the
      // wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMapLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ESTIMATED_TIME");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "DIRECTION");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DOWN");
      final List<Routing2> _result = new ArrayList<Routing2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Routing2 _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpMapLineId;
        if (_cursor.isNull(_cursorIndexOfMapLineId)) {
          _tmpMapLineId = null;
        } else {
          _tmpMapLineId = _cursor.getLong(_cursorIndexOfMapLineId);
        }
        // ESTIMATED_TIME is read with getInt into an Integer, though it is written with bindLong.
        final Integer _tmpEstimatedTime;
        if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
          _tmpEstimatedTime = null;
        } else {
          _tmpEstimatedTime = _cursor.getInt(_cursorIndexOfEstimatedTime);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
        }
        // DISTANCE and the two cumulative columns are read as Float, so values written as doubles
        // come back at float precision.
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        final Float _tmpCumulativeUp;
        if (_cursor.isNull(_cursorIndexOfCumulativeUp)) {
          _tmpCumulativeUp = null;
        } else {
          _tmpCumulativeUp = _cursor.getFloat(_cursorIndexOfCumulativeUp);
        }
        final Float _tmpCumulativeDown;
        if (_cursor.isNull(_cursorIndexOfCumulativeDown)) {
          _tmpCumulativeDown = null;
        } else {
          _tmpCumulativeDown = _cursor.getFloat(_cursorIndexOfCumulativeDown);
        }
        // Arguments follow the column order of the insert query.
        _item = new Routing2(_tmpId,_tmpMapLineId,_tmpEstimatedTime,_tmpUuid,_tmpDirection,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws, so the cursor is closed and the pooled query handed
      // back in every case.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteByNotInMapLine() {
    __db.assertNotSuspendingTransaction();
    // Takes no arguments. The statement returns to release() in the outer finally even if
    // executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNotInMapLine.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNotInMapLine.release(_stmt);
    }
  }
}
