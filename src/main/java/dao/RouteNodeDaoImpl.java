/*
 * Keeps DbPlanTrack rows in the DB_PLAN_TRACK table, each holding an id plus three JSON text
 * columns. The columns are stored and returned as plain strings without parsing. Inserts use an
 * INSERT OR REPLACE adapter, and a lookup by id returns at most one row. Deletes by id or of the
 * whole table reuse statements prepared in the constructor. Each write runs in its own
 * transaction, and every acquired query or statement is released in a finally block.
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

import app.db2.DbPlanTrack;

import java.util.Collections;
import java.util.List;

public final class RouteNodeDaoImpl implements RouteNodeDao {
  private final RoomDatabase __db;

  /**
   * With INSERT OR REPLACE, a track that conflicts with an existing row on a key or unique
   * constraint replaces that row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbPlanTrack;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RouteNodeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPlanTrack = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_PLAN_TRACK` (`_id`,`COORDS_JSON`,`ALTITUDES_JSON`,`CUMULATIVE_DISTANCES_JSON`) VALUES (?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DbPlanTrack) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final DbPlanTrack entity) {
        // A null id is bound as SQL NULL. The JSON strings are bound as text at positions 2 to 4
        // in the order of the column list, or as NULL when absent.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCoordsJson() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCoordsJson());
        }
        if (entity.getAltitudesJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAltitudesJson());
        }
        if (entity.getCumulativeDistancesJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCumulativeDistancesJson());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shared statement whose single argument is rebound on each deleteById call.
        final String _query = "DELETE FROM DB_PLAN_TRACK WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_PLAN_TRACK";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all tracks inside one transaction
  @Override
  public void insert(final List<DbPlanTrack> tracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list writes nothing. setTransactionSuccessful() is reached only if every track is
      // written without throwing, while endTransaction() runs in all cases.
      __insertionAdapterOfDbPlanTrack.insert(tracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbPlanTrack getById(final long id) {
    // LIMIT 1 returns at most one row, and null is returned when no row has that id.
    final String _sql = "SELECT * FROM DB_PLAN_TRACK WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCoordsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "COORDS_JSON");
      final int _cursorIndexOfAltitudesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfCumulativeDistancesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DISTANCES_JSON");
      final DbPlanTrack _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // Every column is checked with isNull first, so NULLs come back as a null id or null
        // strings.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCoordsJson;
        if (_cursor.isNull(_cursorIndexOfCoordsJson)) {
          _tmpCoordsJson = null;
        } else {
          _tmpCoordsJson = _cursor.getString(_cursorIndexOfCoordsJson);
        }
        final String _tmpAltitudesJson;
        if (_cursor.isNull(_cursorIndexOfAltitudesJson)) {
          _tmpAltitudesJson = null;
        } else {
          _tmpAltitudesJson = _cursor.getString(_cursorIndexOfAltitudesJson);
        }
        final String _tmpCumulativeDistancesJson;
        if (_cursor.isNull(_cursorIndexOfCumulativeDistancesJson)) {
          _tmpCumulativeDistancesJson = null;
        } else {
          _tmpCumulativeDistancesJson = _cursor.getString(_cursorIndexOfCumulativeDistancesJson);
        }
        // The JSON columns are passed on exactly as stored. Nothing here checks that they hold
        // valid JSON.
        _result = new DbPlanTrack(_tmpId,_tmpCoordsJson,_tmpAltitudesJson,_tmpCumulativeDistancesJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if reading a column throws, so the cursor is closed and the query released in
      // every case.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() always goes back through release() in the outer finally, even
    // when executeUpdateDelete() throws.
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

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Bound on the shared statement for each call. An id with no row deletes nothing, and the
    // transaction still commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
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
}
