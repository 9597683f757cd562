/*
 * Stores and loads map labels in the DB_MAP_LABEL SQLite table through Room, keeping one
 * RoomDatabase and statement objects that are built once in the constructor and reused. Writes go
 * through an INSERT OR REPLACE adapter or reusable DELETE statements, and each runs in its own
 * transaction, so a batch either fully applies or rolls back. Reads bind the map id and layer id
 * into a pooled query, walk the cursor and rebuild one DbMapLabel per row, turning SQL NULL into
 * null fields. Two layer filters exist: an exact layer match, and a base-layer match that also
 * takes rows with no layer.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db2.DbMapLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapLabelDaoImpl implements MapLayerDao {
  /**
   * Every statement here is compiled against this database, and every read and write runs through
   * it and its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Writes each DbMapLabel into the single INSERT OR REPLACE statement; bind positions 1 to 12
   * follow the column list in createQuery.
   */
  private final EntityInsertionAdapter<DbMapLabel> __insertAdapter;

  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Reusable DELETE filtered by map only. Each acquire must be paired with a release so the one
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __deleteByMapIdStatement;

  private final SharedSQLiteStatement __deleteByMapIdAndLayerIdStatement;

  /**
   * Reusable DELETE for a map's base layer, which also takes rows whose LAYER_ID is NULL.
   */
  private final SharedSQLiteStatement __deleteByMapIdAndBaseLayerIdStatement;

  /**
   * Only builds the statement wrappers; no SQL is compiled or run until a method first acquires or
   * uses one.
   */
  public MapLabelDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertionAdapter<DbMapLabel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key column, such as an
        // existing _id, is removed and the new row written in its place. Re-inserting a label with
        // a known id therefore overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `DB_MAP_LABEL` (`_id`,`NAME`,`LATITUDE`,`LONGITUDE`,`COLOR`,`ROTATION`,`SIZE`,`HIDE_SCALE`,`CREATED_AT`,`UPDATED_AT`,`MAP_ID`,`LAYER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbMapLabel entity) {
        // Each nullable field is checked before binding: null becomes SQL NULL, and any other
        // value uses the typed bind, so no null is ever unboxed.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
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
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        if (entity.getRotation() == null) {
          statement.bindNull(6);
        } else {
          // Rotation, size and hide scale are bound as doubles, but both read methods load
          // rotation and size with getFloat, so those two come back at float precision.
          statement.bindDouble(6, entity.getRotation());
        }
        if (entity.getSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getSize());
        }
        if (entity.getHideScale() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getHideScale());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(9);
        } else {
          // Timestamps and ids are stored as 64-bit integers through bindLong.
          statement.bindLong(9, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getUpdatedAt());
        }
        if (entity.getMapId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getMapId());
        }
        // Position 12 is the last placeholder. A new column has to be added to the column list,
        // the VALUES count, this bind sequence and the constructor calls in both read methods
        // together.
        if (entity.getLayerId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getLayerId());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM DB_MAP_LABEL";
      }
    };
    this.__deleteByMapIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every label of the map, whatever its layer.
        return "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ?";
      }
    };
    this.__deleteByMapIdAndLayerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both placeholders take longs, bound in order: map id, then layer id.
        return "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ? AND LAYER_ID = ?";
      }
    };
    this.__deleteByMapIdAndBaseLayerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The parentheses matter. AND binds tighter than OR, so without them the filter would read
        // (MAP_ID = ? AND LAYER_ID is NULL) OR LAYER_ID = ?, which would also match the base layer
        // in other maps.
        return "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
      }
    };
  }

  /**
   * Returns an empty list: no Room type converter is needed, because every field maps directly to
   * an SQLite integer, real, text or NULL.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(@NonNull final List<DbMapLabel> labels) {
    // Room's check, made before any work, that this blocking call is not being made from inside a
    // suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row fails, setTransactionSuccessful is skipped
    // and endTransaction rolls the batch back, so the labels land all together or not at all. An
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertAdapter.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed; it commits only if it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMapId(final long mapId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. If another call already holds it, a separate statement
    // is created for this call.
    final SupportSQLiteStatement _stmt = __deleteByMapIdStatement.acquire();
    // The map id is bound before the transaction opens and replaces any value left from an earlier
    // use.
    _stmt.bindLong(1, mapId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored, so deleting a map that has no labels does nothing and
        // reports nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement to the shared slot even if the delete or the
      // commit throws.
      __deleteByMapIdStatement.release(_stmt);
    }
  }

  /**
   * Matches LAYER_ID exactly, so rows with a null layer are not returned.
   */
  @Override
  @NonNull
  public List<DbMapLabel> getListByMapIdAndLayerId(final long mapId, final long layerId) {
    // Uses the same WHERE clause as deleteByMapIdAndLayerId, so this read returns exactly the rows
    // that delete would remove.
    final String _sql = "SELECT * FROM DB_MAP_LABEL WHERE MAP_ID = ? AND LAYER_ID = ?";
    // Takes a pooled query object with room for two arguments. It must be released after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, layerId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "ROTATION");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      final int _cursorIndexOfHideScale = CursorUtil.getColumnIndexOrThrow(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LAYER_ID");
      // Presized to the row count. With no matching rows the loop never runs, and an empty list,
      // not null, is returned.
      final List<DbMapLabel> _result = new ArrayList<DbMapLabel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMapLabel _item;
        final Long _tmpId;
        // Each column is checked with isNull first, because getLong and getDouble turn SQL NULL
        // into 0 and would hide a missing value.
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
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Float _tmpRotation;
        if (_cursor.isNull(_cursorIndexOfRotation)) {
          _tmpRotation = null;
        } else {
          // Read as a float, which narrows the double bound on insert.
          _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation);
        }
        final Float _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getFloat(_cursorIndexOfSize);
        }
        final Double _tmpHideScale;
        if (_cursor.isNull(_cursorIndexOfHideScale)) {
          _tmpHideScale = null;
        } else {
          _tmpHideScale = _cursor.getDouble(_cursorIndexOfHideScale);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final Long _tmpLayerId;
        if (_cursor.isNull(_cursorIndexOfLayerId)) {
          _tmpLayerId = null;
        } else {
          _tmpLayerId = _cursor.getLong(_cursorIndexOfLayerId);
        }
        // Arguments must stay in the DbMapLabel constructor's order. Swapping two values of the
        // same type, such as latitude and longitude, would still compile and silently put data in
        // the wrong field.
        _item = new DbMapLabel(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpRotation,_tmpSize,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpMapId,_tmpLayerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes only rows whose LAYER_ID equals the given id; rows with a null layer are kept.
   */
  @Override
  public void deleteByMapIdAndLayerId(final long mapId, final long layerId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release order as deleteByMapId, with the
    // layer id bound second.
    final SupportSQLiteStatement _stmt = __deleteByMapIdAndLayerIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, layerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so a failed delete still frees the shared statement.
      __deleteByMapIdAndLayerIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    __db.assertNotSuspendingTransaction();
    // Example: map 3 with base layer 4 removes the rows of map 3 whose layer is NULL or 4, and
    // keeps its layer-9 rows and every row of other maps.
    final SupportSQLiteStatement _stmt = __deleteByMapIdAndBaseLayerIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, baseLayerId);
    try {
      __db.beginTransaction();
      try {
        // Runs as a single statement inside its own transaction, so the NULL-layer rows and the
        // base-layer rows are removed together.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteByMapIdAndBaseLayerIdStatement.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<DbMapLabel> getListByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    // Read counterpart of deleteByMapIdAndBaseLayerId: labels with no layer count as part of the
    // base layer and are returned alongside those tagged with baseLayerId.
    final String _sql = "SELECT * FROM DB_MAP_LABEL WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, baseLayerId);
    __db.assertNotSuspendingTransaction();
    // The argument order must match the placeholders: map id first, base layer id second.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "ROTATION");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      final int _cursorIndexOfHideScale = CursorUtil.getColumnIndexOrThrow(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LAYER_ID");
      // Returns an empty list when the map has no labels on the base layer and none without a
      // layer.
      final List<DbMapLabel> _result = new ArrayList<DbMapLabel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMapLabel _item;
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
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Float _tmpRotation;
        if (_cursor.isNull(_cursorIndexOfRotation)) {
          _tmpRotation = null;
        } else {
          // Rotation and size are read with getFloat here as well, so both read methods return the
          // same precision.
          _tmpRotation = _cursor.getFloat(_cursorIndexOfRotation);
        }
        final Float _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getFloat(_cursorIndexOfSize);
        }
        final Double _tmpHideScale;
        if (_cursor.isNull(_cursorIndexOfHideScale)) {
          _tmpHideScale = null;
        } else {
          _tmpHideScale = _cursor.getDouble(_cursorIndexOfHideScale);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final Long _tmpLayerId;
        if (_cursor.isNull(_cursorIndexOfLayerId)) {
          _tmpLayerId = null;
        } else {
          _tmpLayerId = _cursor.getLong(_cursorIndexOfLayerId);
        }
        // Builds each label with the same field order as the exact-layer read, so the two methods
        // return identical objects for a shared row.
        _item = new DbMapLabel(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpRotation,_tmpSize,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpMapId,_tmpLayerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
