/*
 * Stores and loads map lines in the DB_MAP_LINE SQLite table through Room, using one RoomDatabase
 * and statement objects built once in the constructor. Inserts go through an INSERT OR REPLACE
 * adapter and deletes through reusable statements, and each write runs in its own transaction, so
 * a batch either fully applies or rolls back. Reads bind the map id and layer id into a pooled
 * query and rebuild one DbMapLine per cursor row, keeping SQL NULL as null. The IS_CLOSED flag is
 * stored as 1, 0 or NULL and read back as a Boolean, and the JSON columns are passed through as
 * plain text.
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

import app.db2.DbMapLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapLineDaoImpl implements MapLineDao {
  /**
   * Every statement here is compiled against this database, and every read and write runs through
   * it and its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Binds each DbMapLine into the single INSERT OR REPLACE statement; the 17 bind positions follow
   * the column list in createQuery.
   */
  private final EntityInsertionAdapter<DbMapLine> __insertAdapter;

  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Reusable DELETE filtered by map only. Each acquire must be paired with a release so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __deleteByMapIdStatement;

  /**
   * Reusable DELETE for one exact layer of a map; rows whose LAYER_ID is NULL never match it.
   */
  private final SharedSQLiteStatement __deleteByMapIdAndLayerIdStatement;

  /**
   * Reusable DELETE for a map's base layer, which also takes rows whose LAYER_ID is NULL.
   */
  private final SharedSQLiteStatement __deleteByMapIdAndBaseLayerIdStatement;

  /**
   * Only builds the statement wrappers; no SQL is compiled or run until a method first acquires or
   * uses one.
   */
  public MapLineDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertionAdapter<DbMapLine>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key column, such as an
        // existing _id, is removed and the new row written in its place. Re-inserting a line with
        // a known id therefore overwrites it.
        return "INSERT OR REPLACE INTO `DB_MAP_LINE` (`_id`,`MAP_LINE_ID`,`COLOR`,`LINE_TYPE`,`THICKNESS`,`POINTS_JSON`,`SOURCE_ROUTE_NODE_ID`,`TARGET_ROUTE_NODE_ID`,`MAP_ID`,`LAYER_ID`,`ALTITUDES_JSON`,`ROUTINGS_JSON`,`DISTANCE`,`CUMULATIVE_UP`,`CUMULATIVE_DOWN`,`TRAFFIC_VOLUME`,`IS_CLOSED`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbMapLine entity) {
        // Each nullable field is checked before binding: null becomes SQL NULL, and any other
        // value uses the typed bind, so no null is ever unboxed.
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
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        if (entity.getLineType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLineType());
        }
        if (entity.getThickness() == null) {
          statement.bindNull(5);
        } else {
          // Thickness is bound with bindLong and read back with getInt, so it round-trips only
          // while it fits in an int.
          statement.bindLong(5, entity.getThickness());
        }
        if (entity.getPointsJson() == null) {
          statement.bindNull(6);
        } else {
          // The points, altitudes and routings JSON are bound and read as plain strings; this
          // class never parses or checks them.
          statement.bindString(6, entity.getPointsJson());
        }
        if (entity.getSourceRouteNodeId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSourceRouteNodeId());
        }
        if (entity.getTargetRouteNodeId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTargetRouteNodeId());
        }
        if (entity.getMapId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getMapId());
        }
        if (entity.getLayerId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getLayerId());
        }
        if (entity.getAltitudesJson() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAltitudesJson());
        }
        if (entity.getRoutingsJson() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRoutingsJson());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(13);
        } else {
          // Distance and the two cumulative values are bound as doubles but read back with
          // getFloat, so they come back at float precision.
          statement.bindDouble(13, entity.getDistance());
        }
        if (entity.getCumulativeUp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getCumulativeUp());
        }
        if (entity.getCumulativeDown() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getCumulativeDown());
        }
        if (entity.getTrafficVolume() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getTrafficVolume());
        }
        // SQLite has no boolean type, so isClosed is turned into an Integer: true becomes 1, false
        // becomes 0, and null stays null so it is stored as NULL instead of false.
        final Integer _tmp;
        if (entity.isClosed() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isClosed() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          // Position 17 is the last placeholder. A new column has to be added to the column list,
          // the VALUES count, this bind sequence and the constructor calls in both read methods
          // together.
          statement.bindLong(17, _tmp);
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM DB_MAP_LINE";
      }
    };
    this.__deleteByMapIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every line of the map, whatever its layer.
        return "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ?";
      }
    };
    this.__deleteByMapIdAndLayerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both placeholders take longs, bound in order: map id, then layer id.
        return "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ? AND LAYER_ID = ?";
      }
    };
    this.__deleteByMapIdAndBaseLayerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The parentheses matter. AND binds tighter than OR, so without them the filter would read
        // (MAP_ID = ? AND LAYER_ID is NULL) OR LAYER_ID = ?, which would also match the base layer
        // in other maps.
        return "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
      }
    };
  }

  /**
   * Returns an empty list: IS_CLOSED is converted inline and every other field maps directly to an
   * SQLite integer, real, text or NULL, so no Room type converter is needed.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(@NonNull final List<DbMapLine> mapLines) {
    // Room's check, made before any work, that this blocking call is not being made from inside a
    // suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row fails, setTransactionSuccessful is skipped
    // and endTransaction rolls the batch back, so the lines land all together or not at all. An
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertAdapter.insert(mapLines);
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
        // The affected-row count is ignored, so deleting a map that has no lines does nothing and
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

  @Override
  @NonNull
  public List<DbMapLine> getListByMapIdAndLayerId(final long mapId, final long layerId) {
    // Plain equality, so lines whose LAYER_ID is NULL are not returned. This is the same WHERE
    // clause deleteByMapIdAndLayerId uses.
    final String _sql = "SELECT * FROM DB_MAP_LINE WHERE MAP_ID = ? AND LAYER_ID = ?";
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
      final int _cursorIndexOfMapLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "LINE_TYPE");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "THICKNESS");
      final int _cursorIndexOfPointsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "POINTS_JSON");
      final int _cursorIndexOfSourceRouteNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_ROUTE_NODE_ID");
      final int _cursorIndexOfTargetRouteNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_ROUTE_NODE_ID");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LAYER_ID");
      final int _cursorIndexOfAltitudesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfRoutingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ROUTINGS_JSON");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTrafficVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "TRAFFIC_VOLUME");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
      // Presized to the row count. With no matching rows the loop never runs, and an empty list,
      // not null, is returned.
      final List<DbMapLine> _result = new ArrayList<DbMapLine>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMapLine _item;
        final Long _tmpId;
        // Each column is checked with isNull first, because getLong, getInt and getFloat turn SQL
        // NULL into 0 and would hide a missing value.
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
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpLineType;
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _tmpLineType = null;
        } else {
          _tmpLineType = _cursor.getString(_cursorIndexOfLineType);
        }
        final Integer _tmpThickness;
        if (_cursor.isNull(_cursorIndexOfThickness)) {
          _tmpThickness = null;
        } else {
          // Read as an int to match the Integer field, even though it was bound as a long.
          _tmpThickness = _cursor.getInt(_cursorIndexOfThickness);
        }
        final String _tmpPointsJson;
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null;
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson);
        }
        final Long _tmpSourceRouteNodeId;
        if (_cursor.isNull(_cursorIndexOfSourceRouteNodeId)) {
          _tmpSourceRouteNodeId = null;
        } else {
          _tmpSourceRouteNodeId = _cursor.getLong(_cursorIndexOfSourceRouteNodeId);
        }
        final Long _tmpTargetRouteNodeId;
        if (_cursor.isNull(_cursorIndexOfTargetRouteNodeId)) {
          _tmpTargetRouteNodeId = null;
        } else {
          _tmpTargetRouteNodeId = _cursor.getLong(_cursorIndexOfTargetRouteNodeId);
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
        final String _tmpAltitudesJson;
        if (_cursor.isNull(_cursorIndexOfAltitudesJson)) {
          _tmpAltitudesJson = null;
        } else {
          _tmpAltitudesJson = _cursor.getString(_cursorIndexOfAltitudesJson);
        }
        final String _tmpRoutingsJson;
        if (_cursor.isNull(_cursorIndexOfRoutingsJson)) {
          _tmpRoutingsJson = null;
        } else {
          _tmpRoutingsJson = _cursor.getString(_cursorIndexOfRoutingsJson);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          // Read as a float, which narrows the double bound on insert; the same holds for both
          // cumulative values below.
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
        final String _tmpTrafficVolume;
        if (_cursor.isNull(_cursorIndexOfTrafficVolume)) {
          _tmpTrafficVolume = null;
        } else {
          _tmpTrafficVolume = _cursor.getString(_cursorIndexOfTrafficVolume);
        }
        final Boolean _tmpIsClosed;
        final Integer _tmp;
        // NULL is kept apart from 0, so a line whose closed state was never set reads back as null
        // rather than false.
        if (_cursor.isNull(_cursorIndexOfIsClosed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        }
        if (_tmp == null) {
          _tmpIsClosed = null;
        } else {
          // Any non-zero value counts as closed: a stored 1 gives true, 0 gives false, and a stray
          // 2 would also give true.
          _tmpIsClosed = _tmp != 0;
        }
        // Arguments must stay in the DbMapLine constructor's order. Several neighbours share a
        // type, such as the two route node ids or the JSON strings, so a swap would still compile
        // and silently put data in the wrong field.
        _item = new DbMapLine(_tmpId,_tmpMapLineId,_tmpColor,_tmpLineType,_tmpThickness,_tmpPointsJson,_tmpSourceRouteNodeId,_tmpTargetRouteNodeId,_tmpMapId,_tmpLayerId,_tmpAltitudesJson,_tmpRoutingsJson,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTrafficVolume,_tmpIsClosed);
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
        // Only rows with exactly this layer are removed; rows of the map with a NULL layer stay.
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
      // Released even when the transaction throws, so the next caller can reuse the compiled
      // statement.
      __deleteByMapIdAndBaseLayerIdStatement.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<DbMapLine> getListByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    // Read counterpart of deleteByMapIdAndBaseLayerId: lines with no layer count as part of the
    // base layer and are returned alongside those tagged with baseLayerId.
    final String _sql = "SELECT * FROM DB_MAP_LINE WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
    // Needs two argument slots: map id first, base layer id second, matching the placeholder
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, baseLayerId);
    __db.assertNotSuspendingTransaction();
    // Uses the same uncopied, uncancellable cursor as the exact-layer read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMapLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOR");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "LINE_TYPE");
      final int _cursorIndexOfThickness = CursorUtil.getColumnIndexOrThrow(_cursor, "THICKNESS");
      final int _cursorIndexOfPointsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "POINTS_JSON");
      final int _cursorIndexOfSourceRouteNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "SOURCE_ROUTE_NODE_ID");
      final int _cursorIndexOfTargetRouteNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_ROUTE_NODE_ID");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LAYER_ID");
      final int _cursorIndexOfAltitudesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfRoutingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ROUTINGS_JSON");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTrafficVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "TRAFFIC_VOLUME");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED");
      // Returns an empty list when the map has no lines on the base layer and none without a
      // layer.
      final List<DbMapLine> _result = new ArrayList<DbMapLine>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMapLine _item;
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
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpLineType;
        if (_cursor.isNull(_cursorIndexOfLineType)) {
          _tmpLineType = null;
        } else {
          _tmpLineType = _cursor.getString(_cursorIndexOfLineType);
        }
        final Integer _tmpThickness;
        if (_cursor.isNull(_cursorIndexOfThickness)) {
          _tmpThickness = null;
        } else {
          // Thickness is read with getInt here as well, so both read methods give the same result
          // for a shared row.
          _tmpThickness = _cursor.getInt(_cursorIndexOfThickness);
        }
        final String _tmpPointsJson;
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null;
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson);
        }
        final Long _tmpSourceRouteNodeId;
        if (_cursor.isNull(_cursorIndexOfSourceRouteNodeId)) {
          _tmpSourceRouteNodeId = null;
        } else {
          _tmpSourceRouteNodeId = _cursor.getLong(_cursorIndexOfSourceRouteNodeId);
        }
        final Long _tmpTargetRouteNodeId;
        if (_cursor.isNull(_cursorIndexOfTargetRouteNodeId)) {
          _tmpTargetRouteNodeId = null;
        } else {
          _tmpTargetRouteNodeId = _cursor.getLong(_cursorIndexOfTargetRouteNodeId);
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
        final String _tmpAltitudesJson;
        if (_cursor.isNull(_cursorIndexOfAltitudesJson)) {
          _tmpAltitudesJson = null;
        } else {
          _tmpAltitudesJson = _cursor.getString(_cursorIndexOfAltitudesJson);
        }
        final String _tmpRoutingsJson;
        if (_cursor.isNull(_cursorIndexOfRoutingsJson)) {
          _tmpRoutingsJson = null;
        } else {
          _tmpRoutingsJson = _cursor.getString(_cursorIndexOfRoutingsJson);
        }
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          // Read with getFloat, matching the exact-layer read, so the precision is the same
          // whichever filter loaded the line.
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
        final String _tmpTrafficVolume;
        if (_cursor.isNull(_cursorIndexOfTrafficVolume)) {
          _tmpTrafficVolume = null;
        } else {
          _tmpTrafficVolume = _cursor.getString(_cursorIndexOfTrafficVolume);
        }
        final Boolean _tmpIsClosed;
        final Integer _tmp;
        // The same three-way mapping as the exact-layer read: NULL gives null, 0 gives false, and
        // any other value gives true.
        if (_cursor.isNull(_cursorIndexOfIsClosed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        }
        if (_tmp == null) {
          _tmpIsClosed = null;
        } else {
          _tmpIsClosed = _tmp != 0;
        }
        // Built with the same constructor order as the exact-layer read, so a row matched by both
        // filters gives equal field values.
        _item = new DbMapLine(_tmpId,_tmpMapLineId,_tmpColor,_tmpLineType,_tmpThickness,_tmpPointsJson,_tmpSourceRouteNodeId,_tmpTargetRouteNodeId,_tmpMapId,_tmpLayerId,_tmpAltitudesJson,_tmpRoutingsJson,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTrafficVolume,_tmpIsClosed);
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
