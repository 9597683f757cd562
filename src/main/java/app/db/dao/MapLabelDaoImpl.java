package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.db2.DbMapLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapLabelDaoImpl implements MapLabelDao {
  private final N2.r_2 __db;

  private final N2.j_2<DbMapLabel> __insertAdapter;

  private final N2.x_2 __deleteAllStatement;

  private final N2.x_2 __deleteByMapIdStatement;

  private final N2.x_2 __deleteByMapIdAndLayerIdStatement;

  private final N2.x_2 __deleteByMapIdAndBaseLayerIdStatement;

  public MapLabelDaoImpl(@NonNull final N2.r_2 __db) {
    this.__db = __db;
    this.__insertAdapter = new N2.j_2<DbMapLabel>(__db) {
      @Override
      @NonNull
      protected String e() {
        // INSERT OR REPLACE means a row whose _id already exists is overwritten, not rejected; a
        // label with a null id gets a new row id.
        return "INSERT OR REPLACE INTO `DB_MAP_LABEL` (`_id`,`NAME`,`LATITUDE`,`LONGITUDE`,`COLOR`,`ROTATION`,`SIZE`,`HIDE_SCALE`,`CREATED_AT`,`UPDATED_AT`,`MAP_ID`,`LAYER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the insert statement; the indexes 1 to 12 must keep the column order
      // of the INSERT text, so adding or moving a column means renumbering every bind below.
      @Override
      protected void i(@NonNull final R2.k_2 statement,
          @NonNull final DbMapLabel entity) {
        // Each nullable field binds SQL NULL instead of a value, so a missing field is stored as
        // NULL rather than as zero or an empty string.
        if (entity.getId() == null) {
          statement.m1(1);
        } else {
          statement.R0(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.m1(2);
        } else {
          statement.E0(2, entity.getName());
        }
        if (entity.getLatitude() == null) {
          statement.m1(3);
        } else {
          // Latitude, longitude, rotation, size and hide scale all bind through the same floating
          // call; rotation and size are read back as float, so precision beyond float is lost on
          // the round trip.
          statement.K(3, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.m1(4);
        } else {
          statement.K(4, entity.getLongitude());
        }
        if (entity.getColor() == null) {
          statement.m1(5);
        } else {
          statement.E0(5, entity.getColor());
        }
        if (entity.getRotation() == null) {
          statement.m1(6);
        } else {
          statement.K(6, entity.getRotation());
        }
        if (entity.getSize() == null) {
          statement.m1(7);
        } else {
          statement.K(7, entity.getSize());
        }
        if (entity.getHideScale() == null) {
          statement.m1(8);
        } else {
          statement.K(8, entity.getHideScale());
        }
        if (entity.getCreatedAt() == null) {
          statement.m1(9);
        } else {
          statement.R0(9, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.m1(10);
        } else {
          statement.R0(10, entity.getUpdatedAt());
        }
        if (entity.getMapId() == null) {
          statement.m1(11);
        } else {
          statement.R0(11, entity.getMapId());
        }
        if (entity.getLayerId() == null) {
          statement.m1(12);
        } else {
          statement.R0(12, entity.getLayerId());
        }
      }
    };
    // Prepared but not used by any method in this class.
    this.__deleteAllStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LABEL";
        return _query;
      }
    };
    this.__deleteByMapIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ?";
        return _query;
      }
    };
    this.__deleteByMapIdAndLayerIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ? AND LAYER_ID = ?";
        return _query;
      }
    };
    // This delete also removes rows with a null LAYER_ID, so labels with no layer are treated as
    // part of the base layer.
    this.__deleteByMapIdAndBaseLayerIdStatement = new N2.x_2(__db) {
      @Override
      @NonNull
      public String e() {
        // The parentheses matter: without them the OR would escape the MAP_ID filter and delete
        // null-layer rows of every map.
        final String _query = "DELETE FROM DB_MAP_LABEL WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
        return _query;
      }
    };
  }

  /**
   * Returns a shared immutable list; callers must not add to it.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  /**
   * All labels are written in one transaction, so a failure part way leaves none of them stored;
   * an empty list commits nothing.
   */
  @Override
  public void insertAll(@NonNull final List<DbMapLabel> labels) {
    __db.d();
    __db.e();
    try {
      __insertAdapter.j(labels);
      // Marks the transaction successful; if the insert throws first, this is skipped and the end
      // call in finally rolls back.
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public void deleteByMapId(final long mapId) {
    __db.d();
    // The delete statement is borrowed from a shared holder and must be handed back in the outer
    // finally, even when the transaction fails.
    final R2.k_2 _stmt = __deleteByMapIdStatement.b();
    // Arguments are bound before the transaction starts, so a bind failure never opens a
    // transaction.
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
   * Unlike the delete of the same name, this matches LAYER_ID exactly, so rows with a null layer
   * are not returned.
   */
  @Override
  @NonNull
  public List<DbMapLabel> getAllByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    final String _sql = "SELECT * FROM DB_MAP_LABEL WHERE MAP_ID = ? AND LAYER_ID = ?";
    final N2.u_2 _statement = N2.u_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.R0(_argIndex, mapId);
    _argIndex = 2;
    _statement.R0(_argIndex, baseLayerId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, so the SELECT * column order does not
      // matter here.
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfName = P2.a_2.d(_cursor, "NAME");
      final int _cursorIndexOfLatitude = P2.a_2.d(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = P2.a_2.d(_cursor, "LONGITUDE");
      final int _cursorIndexOfColor = P2.a_2.d(_cursor, "COLOR");
      final int _cursorIndexOfRotation = P2.a_2.d(_cursor, "ROTATION");
      final int _cursorIndexOfSize = P2.a_2.d(_cursor, "SIZE");
      final int _cursorIndexOfHideScale = P2.a_2.d(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = P2.a_2.d(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = P2.a_2.d(_cursor, "UPDATED_AT");
      final int _cursorIndexOfMapId = P2.a_2.d(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = P2.a_2.d(_cursor, "LAYER_ID");
      // Presizes the list to the row count; no rows gives an empty list, never null.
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
        // Constructor arguments follow the column order of the table; keep it in step with the
        // entity.
        _item = new DbMapLabel(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpRotation,_tmpSize,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpMapId,_tmpLayerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor is closed before the query's arguments are released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the name, this deletes only rows whose LAYER_ID equals the given id; rows with a null
   * layer are kept.
   */
  @Override
  public void clearByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    __db.d();
    final R2.k_2 _stmt = __deleteByMapIdAndLayerIdStatement.b();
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
      __deleteByMapIdAndLayerIdStatement.h(_stmt);
    }
  }

  /**
   * Deletes the given layer together with rows that have no layer, matching
   * getListByMapIdAndBaseLayerId.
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
  public List<DbMapLabel> getListByMapIdAndBaseLayerId(final long mapId, final long baseLayerId) {
    // Reads the same row set that deleteByMapIdAndBaseLayerId removes: the given layer plus rows
    // with a null layer.
    final String _sql = "SELECT * FROM DB_MAP_LABEL WHERE MAP_ID = ? AND (LAYER_ID is NULL OR LAYER_ID = ?)";
    final N2.u_2 _statement = N2.u_2.e(_sql, 2);
    int _argIndex = 1;
    _statement.R0(_argIndex, mapId);
    _argIndex = 2;
    _statement.R0(_argIndex, baseLayerId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfName = P2.a_2.d(_cursor, "NAME");
      final int _cursorIndexOfLatitude = P2.a_2.d(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = P2.a_2.d(_cursor, "LONGITUDE");
      final int _cursorIndexOfColor = P2.a_2.d(_cursor, "COLOR");
      final int _cursorIndexOfRotation = P2.a_2.d(_cursor, "ROTATION");
      final int _cursorIndexOfSize = P2.a_2.d(_cursor, "SIZE");
      final int _cursorIndexOfHideScale = P2.a_2.d(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = P2.a_2.d(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = P2.a_2.d(_cursor, "UPDATED_AT");
      final int _cursorIndexOfMapId = P2.a_2.d(_cursor, "MAP_ID");
      final int _cursorIndexOfLayerId = P2.a_2.d(_cursor, "LAYER_ID");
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
        _item = new DbMapLabel(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpRotation,_tmpSize,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpMapId,_tmpLayerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
