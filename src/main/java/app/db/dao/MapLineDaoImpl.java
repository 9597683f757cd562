package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db2.DbMapLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Same layout as the label DAO, for the line table with 17 columns.
 */
public final class MapLineDaoImpl implements MapLineDao {
  private final N2.r_2 __db;

  private final N2.j_2<DbMapLine> __insertAdapter;

  private final N2.x_2 __deleteAllStatement;

  private final N2.x_2 __deleteByMapIdStatement;

  private final N2.x_2 __deleteByMapIdAndLayerIdStatement;

  private final N2.x_2 __deleteByMapIdAndBaseLayerIdStatement;

  public MapLineDaoImpl(@NonNull final N2.r_2 __db) {
    this.__db = __db;
    this.__insertAdapter = new N2.j_2<DbMapLine>(__db) {
      @Override
      @NonNull
      protected String e() {
        // INSERT OR REPLACE overwrites an existing row with the same _id; a null id gets a new row
        // id.
        return "INSERT OR REPLACE INTO `DB_MAP_LINE` (`_id`,`MAP_LINE_ID`,`COLOR`,`LINE_TYPE`,`THICKNESS`,`POINTS_JSON`,`SOURCE_ROUTE_NODE_ID`,`TARGET_ROUTE_NODE_ID`,`MAP_ID`,`LAYER_ID`,`ALTITUDES_JSON`,`ROUTINGS_JSON`,`DISTANCE`,`CUMULATIVE_UP`,`CUMULATIVE_DOWN`,`TRAFFIC_VOLUME`,`IS_CLOSED`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind indexes 1 to 17 must match the column list of the INSERT text exactly.
      @Override
      protected void i(@NonNull final R2.k_2 statement,
          @NonNull final DbMapLine entity) {
        if (entity.getId() == null) {
          statement.m1(1);
        } else {
          statement.R0(1, entity.getId());
        }
        if (entity.getMapLineId() == null) {
          statement.m1(2);
        } else {
          statement.R0(2, entity.getMapLineId());
        }
        if (entity.getColor() == null) {
          statement.m1(3);
        } else {
          statement.E0(3, entity.getColor());
        }
        if (entity.getLineType() == null) {
          statement.m1(4);
        } else {
          statement.E0(4, entity.getLineType());
        }
        if (entity.getThickness() == null) {
          statement.m1(5);
        } else {
          statement.R0(5, entity.getThickness());
        }
        if (entity.getPointsJson() == null) {
          statement.m1(6);
        } else {
          statement.E0(6, entity.getPointsJson());
        }
        if (entity.getSourceRouteNodeId() == null) {
          statement.m1(7);
        } else {
          statement.R0(7, entity.getSourceRouteNodeId());
        }
        if (entity.getTargetRouteNodeId() == null) {
          statement.m1(8);
        } else {
          statement.R0(8, entity.getTargetRouteNodeId());
        }
        if (entity.getMapId() == null) {
          statement.m1(9);
        } else {
          statement.R0(9, entity.getMapId());
        }
        if (entity.getLayerId() == null) {
          statement.m1(10);
        } else {
          statement.R0(10, entity.getLayerId());
        }
        if (entity.getAltitudesJson() == null) {
          statement.m1(11);
        } else {
          statement.E0(11, entity.getAltitudesJson());
        }
        if (entity.getRoutingsJson() == null) {
          statement.m1(12);
        } else {
          statement.E0(12, entity.getRoutingsJson());
        }
        if (entity.getDistance() == null) {
          statement.m1(13);
        } else {
          statement.K(13, entity.getDistance());
        }
        if (entity.getCumulativeUp() == null) {
          statement.m1(14);
        } else {
          statement.K(14, entity.getCumulativeUp());
        }
        if (entity.getCumulativeDown() == null) {
          statement.m1(15);
        } else {
          statement.K(15, entity.getCumulativeDown());
        }
        if (entity.getTrafficVolume() == null) {
          statement.m1(16);
        } else {
          statement.E0(16, entity.getTrafficVolume());
        }
        // The boolean is stored as an integer: true binds 1, false binds 0, and null stays NULL.
        final Integer _tmp;
        if (entity.getIsClosed() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIsClosed() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.m1(17);
        } else {
          statement.R0(17, _tmp);
        }
      }
    };
    // Prepared but not used by any method in this class.
    this.__deleteAllStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LINE";
        return _query;
      }
    };
    this.__deleteByMapIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ?";
        return _query;
      }
    };
    this.__deleteByMapIdAndLayerIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ? AND LAYER_ID = ?";
        return _query;
      }
    };
    // Null layer rows count as base layer rows; the parentheses keep the OR inside the MAP_ID
    // filter.
    this.__deleteByMapIdAndBaseLayerIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LINE WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  /**
   * One transaction for the whole list, so either every line is stored or none is.
   */
  @Override
  public void insert(@NonNull final List<DbMapLine> mapLines) {
    __db.d();
    __db.e();
    try {
      __insertAdapter.j(mapLines);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public void deleteByMapId(final long mapId) {
    __db.d();
    // The borrowed statement goes back to its holder in the outer finally whether the delete
    // succeeds or not.
    final R2.k_2 _stmt = __deleteByMapIdStatement.b();
    _stmt.R0(1, mapId);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __deleteByMapIdStatement.h(_stmt);
    }
  }

  /**
   * Exact match on LAYER_ID, so lines with a null layer are never returned here.
   */
  @Override
  @NonNull
  public List<DbMapLine> getListByMapIdAndLayerId(final long mapId, final long layerId) {
    final String _sql = "SELECT * FROM DB_MAP_LINE WHERE MAP_ID = ? AND LAYER_ID = ?";
    final N2.u_2 _statement = N2.u_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.R0(_argIndex, mapId);
    _argIndex = 2;
    _statement.R0(_argIndex, layerId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the row loop.
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfMapLineId = P2.a_2.d(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfColor = P2.a_2.d(_cursor, "COLOR");
      final int _cursorIndexOfLineType = P2.a_2.d(_cursor, "LINE_TYPE");
      final int _cursorIndexOfThickness = P2.a_2.d(_cursor, "THICKNESS");
      final int _cursorIndexOfPointsJson = P2.a_2.d(_cursor, "POINTS_JSON");
      final int _cursorIndexOfSourceRouteNodeId = P2.a_2.d(_cursor, "SOURCE_ROUTE_NODE_ID");
      final int _cursorIndexOfTargetRouteNodeId = P2.a_2.d(_cursor, "TARGET_ROUTE_NODE_ID");
      final int _cursorIndexOfMapId = P2.a_2.d(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = P2.a_2.d(_cursor, "LAYER_ID");
      final int _cursorIndexOfAltitudesJson = P2.a_2.d(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfRoutingsJson = P2.a_2.d(_cursor, "ROUTINGS_JSON");
      final int _cursorIndexOfDistance = P2.a_2.d(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = P2.a_2.d(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = P2.a_2.d(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTrafficVolume = P2.a_2.d(_cursor, "TRAFFIC_VOLUME");
      final int _cursorIndexOfIsClosed = P2.a_2.d(_cursor, "IS_CLOSED");
      // Presized to the row count; an empty result is an empty list, never null.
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
        // Thickness is bound as an integer on insert and read back with getInt, so values beyond
        // int range would not round-trip.
        final Integer _tmpThickness;
        if (_cursor.isNull(_cursorIndexOfThickness)) {
          _tmpThickness = null;
        } else {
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
        // Distance and the cumulative values are read as float, so precision beyond float is lost
        // on the round trip.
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
        final String _tmpTrafficVolume;
        if (_cursor.isNull(_cursorIndexOfTrafficVolume)) {
          _tmpTrafficVolume = null;
        } else {
          _tmpTrafficVolume = _cursor.getString(_cursorIndexOfTrafficVolume);
        }
        // Any nonzero stored value reads back as true, not only 1; NULL reads back as null.
        final Boolean _tmpIsClosed;
        final Integer _tmp;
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
        // Argument order follows the table's column order; keep it in step with the entity
        // constructor.
        _item = new DbMapLine(_tmpId,_tmpMapLineId,_tmpColor,_tmpLineType,_tmpThickness,_tmpPointsJson,_tmpSourceRouteNodeId,_tmpTargetRouteNodeId,_tmpMapId,_tmpLayerId,_tmpAltitudesJson,_tmpRoutingsJson,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTrafficVolume,_tmpIsClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query arguments are released, on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByMapIdAndLayerId(final long mapId, final long layerId) {
    __db.d();
    final R2.k_2 _stmt = __deleteByMapIdAndLayerIdStatement.b();
    int _argIndex = 1;
    _stmt.R0(_argIndex, mapId);
    _argIndex = 2;
    _stmt.R0(_argIndex, layerId);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __deleteByMapIdAndLayerIdStatement.h(_stmt);
    }
  }

  /**
   * Removes the given layer and every line with a null layer, the same set
   * getListByMapIdAndBaseLayerId returns.
   */
  @Override
  public void deleteByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    __db.d();
    final R2.k_2 _stmt = __deleteByMapIdAndBaseLayerIdStatement.b();
    int _argIndex = 1;
    _stmt.R0(_argIndex, mapId);
    _argIndex = 2;
    _stmt.R0(_argIndex, baseLayerId);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __deleteByMapIdAndBaseLayerIdStatement.h(_stmt);
    }
  }

  @Override
  @NonNull
  public List<DbMapLine> getListByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    // Returns the given layer plus lines with no layer; compare getListByMapIdAndLayerId, which
    // skips the null-layer rows.
    final String _sql = "SELECT * FROM DB_MAP_LINE WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
    final N2.u_2 _statement = N2.u_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.R0(_argIndex, mapId);
    _argIndex = 2;
    _statement.R0(_argIndex, baseLayerId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfMapLineId = P2.a_2.d(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfColor = P2.a_2.d(_cursor, "COLOR");
      final int _cursorIndexOfLineType = P2.a_2.d(_cursor, "LINE_TYPE");
      final int _cursorIndexOfThickness = P2.a_2.d(_cursor, "THICKNESS");
      final int _cursorIndexOfPointsJson = P2.a_2.d(_cursor, "POINTS_JSON");
      final int _cursorIndexOfSourceRouteNodeId = P2.a_2.d(_cursor, "SOURCE_ROUTE_NODE_ID");
      final int _cursorIndexOfTargetRouteNodeId = P2.a_2.d(_cursor, "TARGET_ROUTE_NODE_ID");
      final int _cursorIndexOfMapId = P2.a_2.d(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = P2.a_2.d(_cursor, "LAYER_ID");
      final int _cursorIndexOfAltitudesJson = P2.a_2.d(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfRoutingsJson = P2.a_2.d(_cursor, "ROUTINGS_JSON");
      final int _cursorIndexOfDistance = P2.a_2.d(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = P2.a_2.d(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = P2.a_2.d(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTrafficVolume = P2.a_2.d(_cursor, "TRAFFIC_VOLUME");
      final int _cursorIndexOfIsClosed = P2.a_2.d(_cursor, "IS_CLOSED");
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
        _item = new DbMapLine(_tmpId,_tmpMapLineId,_tmpColor,_tmpLineType,_tmpThickness,_tmpPointsJson,_tmpSourceRouteNodeId,_tmpTargetRouteNodeId,_tmpMapId,_tmpLayerId,_tmpAltitudesJson,_tmpRoutingsJson,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTrafficVolume,_tmpIsClosed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
