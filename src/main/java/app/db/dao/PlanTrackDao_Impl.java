package app.db.dao;

import android.database.Cursor;

import app.db2.DbPlanTrack;

import java.util.Collections;
import java.util.List;

/**
 * DAO over DB_PLAN_TRACK. Coordinates, altitudes and cumulative distances are stored as JSON text
 * columns and are not parsed here.
 */
public final class PlanTrackDao_Impl implements PlanTrackDao {
  private final N2.r_2 __db;

  private final N2.j_2 __insertionAdapterOfDbPlanTrack;

  private final N2.x_2 __preparedStmtOfDeleteById;

  private final N2.x_2 __preparedStmtOfDeleteAll;

  public PlanTrackDao_Impl(final N2.r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPlanTrack = new N2.j_2(__db) {
      @Override
      protected String e() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `DB_PLAN_TRACK` (`_id`,`COORDS_JSON`,`ALTITUDES_JSON`,`CUMULATIVE_DISTANCES_JSON`) VALUES (?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void i(final R2.k_2 statement, final Object entity) {
        bind(statement, (DbPlanTrack) entity);
      }

      protected void bind(final R2.k_2 statement, final DbPlanTrack entity) {
        // Indices 1 to 4 follow the INSERT column list. A null id or a null JSON string binds
        // NULL.
        if (entity.getId() == null) {
          statement.m1(1);
        } else {
          statement.R0(1, entity.getId());
        }
        if (entity.getCoordsJson() == null) {
          statement.m1(2);
        } else {
          statement.E0(2, entity.getCoordsJson());
        }
        if (entity.getAltitudesJson() == null) {
          statement.m1(3);
        } else {
          statement.E0(3, entity.getAltitudesJson());
        }
        if (entity.getCumulativeDistancesJson() == null) {
          statement.m1(4);
        } else {
          statement.E0(4, entity.getCumulativeDistancesJson());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new N2.x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM DB_PLAN_TRACK WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new N2.x_2(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    try {
      // An empty list writes nothing. G() is reached only if every track is written without
      // throwing, while k() runs in all cases.
      __insertionAdapterOfDbPlanTrack.j(tracks);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public DbPlanTrack getById(final long id) {
    // LIMIT 1 reads at most one row. When no row has this _id, the method returns null rather than
    // throwing.
    final String _sql = "SELECT * FROM DB_PLAN_TRACK WHERE _id = ? LIMIT 1";
    final N2.u_2 _statement = N2.u_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.R0(_argIndex, id);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfCoordsJson = P2.a_2.d(_cursor, "COORDS_JSON");
      final int _cursorIndexOfAltitudesJson = P2.a_2.d(_cursor, "ALTITUDES_JSON");
      final int _cursorIndexOfCumulativeDistancesJson = P2.a_2.d(_cursor, "CUMULATIVE_DISTANCES_JSON");
      final DbPlanTrack _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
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
        _result = new DbPlanTrack(_tmpId,_tmpCoordsJson,_tmpAltitudesJson,_tmpCumulativeDistancesJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteAll() {
    __db.d();
    // The statement from b() always goes back through h() in the outer finally, even when F()
    // throws.
    final R2.k_2 _stmt = __preparedStmtOfDeleteAll.b();
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.d();
    final R2.k_2 _stmt = __preparedStmtOfDeleteById.b();
    int _argIndex = 1;
    // Same shape as deleteAll, with the id bound to the only placeholder before the try.
    _stmt.R0(_argIndex, id);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteById.h(_stmt);
    }
  }
}
