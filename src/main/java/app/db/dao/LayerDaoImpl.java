/*
 * Writes and looks up DB_LAYER rows, each holding an id, name, level and display flag, through the
 * Room database given to the constructor. Batch inserts go through one INSERT OR REPLACE adapter
 * inside a transaction. Lookup by id maps a single cursor row back into a DbLayer and returns null
 * when the id is absent.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.db2.DbLayer;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LayerDaoImpl implements LayerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbLayer> __insertionAdapterOfDbLayer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LayerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a DbLayer into the four columns; null properties become SQL NULL because the typed
    // bind calls take primitives.
    this.__insertionAdapterOfDbLayer = new EntityInsertionAdapter<DbLayer>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_LAYER` (`_id`,`NAME`,`LEVEL`,`DISPLAY`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbLayer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLevel());
        }
        // The display flag is stored as 1 or 0, or as NULL when unset, so null stays distinct from
        // false.
        final Integer _tmp;
        if (value.getDisplay() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDisplay() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_LAYER";
      }
    };
  }

  // Returns an empty list: the display boolean is converted inline, so no converter classes apply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DbLayer> data) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction; a failure partway skips
    // setTransactionSuccessful and rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLayer.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Example: getById(3) returns the layer with _id 3, or null when no such row exists, because
  // moveToFirst is then false.
  @Override
  public DbLayer getById(final long dbLayerId) {
    final String _sql = "SELECT * FROM DB_LAYER WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dbLayerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "LEVEL");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "DISPLAY");
      final DbLayer _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          // Level is read with getInt, so stored values must fit in an int.
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        }
        final Boolean _tmpDisplay;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisplay);
        }
        // Nonzero decodes as true, 0 as false and NULL as null, mirroring the encoding in bind.
        _tmpDisplay = _tmp == null ? null : _tmp != 0;
        _result = new DbLayer(_tmpId,_tmpName,_tmpLevel,_tmpDisplay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
