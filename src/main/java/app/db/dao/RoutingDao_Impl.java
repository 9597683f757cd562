package app.db.dao;

import android.database.Cursor;

import app.db2.Routing2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over DB_ROUTING, whose rows are tied to DB_MAP_LINE through MAP_LINE_ID.
 */
public final class RoutingDao_Impl implements RoutingDao {
  private final N2.r_2 __db;

  private final N2.j_2 __insertionAdapterOfRouting2;

  private final N2.x_2 __preparedStmtOfDeleteAll;

  private final N2.x_2 __preparedStmtOfDeleteByNotInMapLine;

  public RoutingDao_Impl(final N2.r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouting2 = new N2.j_2(__db) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `DB_ROUTING` (`_id`,`MAP_LINE_ID`,`ESTIMATED_TIME`,`UUID`,`DIRECTION`,`DISTANCE`,`CUMULATIVE_UP`,`CUMULATIVE_DOWN`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void i(final R2.k_2 statement, final Object entity) {
        bind(statement, (Routing2) entity);
      }

      // Eight placeholders in INSERT column order. DISTANCE is the sixth column, so it binds at
      // index 6. A null field binds NULL.
      protected void bind(final R2.k_2 statement, final Routing2 entity) {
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
        if (entity.getEstimatedTime() == null) {
          statement.m1(3);
        } else {
          statement.R0(3, entity.getEstimatedTime());
        }
        if (entity.getUuid() == null) {
          statement.m1(4);
        } else {
          statement.E0(4, entity.getUuid());
        }
        if (entity.getDirection() == null) {
          statement.m1(5);
        } else {
          statement.E0(5, entity.getDirection());
        }
        if (entity.getDistance() == null) {
          statement.m1(6);
        } else {
          statement.K(6, entity.getDistance());
        }
        if (entity.getCumulativeUp() == null) {
          statement.m1(7);
        } else {
          statement.K(7, entity.getCumulativeUp());
        }
        if (entity.getCumulativeDown() == null) {
          statement.m1(8);
        } else {
          statement.K(8, entity.getCumulativeDown());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new N2.x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM DB_ROUTING";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNotInMapLine = new N2.x_2(__db) {
      @Override
      public String e() {
        // Routings with a NULL MAP_LINE_ID never match NOT IN, so they are kept. If DB_MAP_LINE
        // holds any NULL MAP_LINE_ID, NOT IN is never true and nothing is deleted. An empty
        // DB_MAP_LINE removes every routing with a non-null MAP_LINE_ID.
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
    __db.d();
    __db.e();
    try {
      // An empty list writes nothing. If writing throws, G() is skipped while k() still runs.
      __insertionAdapterOfRouting2.j(routings);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public List<Routing2> getByMapLineId(final long id) {
    // No ORDER BY, so routings come back in unspecified order. An unknown id gives an empty list.
    final String _sql = "SELECT * FROM DB_ROUTING WHERE MAP_LINE_ID = ?";
    final N2.u_2 _statement = N2.u_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.R0(_argIndex, id);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfMapLineId = P2.a_2.d(_cursor, "MAP_LINE_ID");
      final int _cursorIndexOfEstimatedTime = P2.a_2.d(_cursor, "ESTIMATED_TIME");
      final int _cursorIndexOfUuid = P2.a_2.d(_cursor, "UUID");
      final int _cursorIndexOfDirection = P2.a_2.d(_cursor, "DIRECTION");
      final int _cursorIndexOfDistance = P2.a_2.d(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = P2.a_2.d(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = P2.a_2.d(_cursor, "CUMULATIVE_DOWN");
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
        // ESTIMATED_TIME is read as an Integer, while distance and the cumulative values are read
        // as Float.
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
        _item = new Routing2(_tmpId,_tmpMapLineId,_tmpEstimatedTime,_tmpUuid,_tmpDirection,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteByNotInMapLine() {
    __db.d();
    // Takes no arguments. The statement returns to h() in the outer finally even if F() throws.
    final R2.k_2 _stmt = __preparedStmtOfDeleteByNotInMapLine.b();
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteByNotInMapLine.h(_stmt);
    }
  }
}
