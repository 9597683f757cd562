package app.db.dao;

import android.database.Cursor;

import app.db2.DbOtherTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over DB_OTHER_TRACK, where rows are grouped by OTHER_ACTIVITY_ID. Both "remote id" methods
 * filter on that column, never on REMOTE_ID.
 */
public final class OtherTrackDao_Impl implements OtherActivityDao {
  private final N2.r_2 __db;

  private final N2.j_2 __insertionAdapterOfDbOtherTrack;

  private final N2.x_2 __preparedStmtOfDeleteByRemoteId;

  private final N2.x_2 __preparedStmtOfDeleteAll;

  public OtherTrackDao_Impl(final N2.r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbOtherTrack = new N2.j_2(__db) {
      @Override
      protected String e() {
        // INSERT OR REPLACE removes any existing row that conflicts on a unique key and writes the
        // new one. Re-inserting a point that clashes on such a key overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `DB_OTHER_TRACK` (`_id`,`ALTITUDE`,`REMOTE_ID`,`COMMENT`,`HORIZONTAL_ACCURACY`,`IMAGE_ID`,`LATITUDE`,`LONGITUDE`,`TIME`,`VERTICAL_ACCURACY`,`OTHER_ACTIVITY_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void i(final R2.k_2 statement, final Object entity) {
        bind(statement, (DbOtherTrack) entity);
      }

      protected void bind(final R2.k_2 statement, final DbOtherTrack entity) {
        // Placeholder indices follow the column order of the INSERT text. LATITUDE is the seventh
        // column, so it binds at index 7. Changing the order on either side must keep both in
        // step. A null field always binds SQL NULL.
        if (entity.getId() == null) {
          statement.m1(1);
        } else {
          statement.R0(1, entity.getId());
        }
        if (entity.getAltitude() == null) {
          statement.m1(2);
        } else {
          statement.K(2, entity.getAltitude());
        }
        if (entity.getRemoteId() == null) {
          statement.m1(3);
        } else {
          statement.R0(3, entity.getRemoteId());
        }
        if (entity.getComment() == null) {
          statement.m1(4);
        } else {
          statement.E0(4, entity.getComment());
        }
        if (entity.getHorizontalAccuracy() == null) {
          statement.m1(5);
        } else {
          statement.K(5, entity.getHorizontalAccuracy());
        }
        if (entity.getImageId() == null) {
          statement.m1(6);
        } else {
          statement.R0(6, entity.getImageId());
        }
        if (entity.getLatitude() == null) {
          statement.m1(7);
        } else {
          statement.K(7, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.m1(8);
        } else {
          statement.K(8, entity.getLongitude());
        }
        if (entity.getTime() == null) {
          statement.m1(9);
        } else {
          statement.R0(9, entity.getTime());
        }
        if (entity.getVerticalAccuracy() == null) {
          statement.m1(10);
        } else {
          statement.K(10, entity.getVerticalAccuracy());
        }
        if (entity.getOtherActivityId() == null) {
          statement.m1(11);
        } else {
          statement.R0(11, entity.getOtherActivityId());
        }
      }
    };
    // Filters on OTHER_ACTIVITY_ID, so one call removes every point of that activity.
    this.__preparedStmtOfDeleteByRemoteId = new N2.x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM DB_OTHER_TRACK WHERE OTHER_ACTIVITY_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new N2.x_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM DB_OTHER_TRACK";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts all points inside one transaction
  @Override
  public void insertAll(final List<DbOtherTrack> points) {
    __db.d();
    __db.e();
    try {
      // An empty list writes nothing. If the adapter throws partway, G() is skipped, and k() still
      // runs in the finally block.
      __insertionAdapterOfDbOtherTrack.j(points);
      __db.G();
    } finally {
      __db.k();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteByRemoteId(final long otherActivityId) {
    __db.d();
    final R2.k_2 _stmt = __preparedStmtOfDeleteByRemoteId.b();
    int _argIndex = 1;
    // Bound before the try. Once inside, the outer finally hands the same statement to h() whether
    // or not F() throws.
    _stmt.R0(_argIndex, otherActivityId);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteByRemoteId.h(_stmt);
    }
  }

  @Override
  public List<DbOtherTrack> getByRemoteId(final long otherActivityId) {
    // Points come back in ascending TIME order. In SQLite, rows with a NULL TIME sort ahead of all
    // others.
    final String _sql = "SELECT * FROM DB_OTHER_TRACK WHERE OTHER_ACTIVITY_ID = ? ORDER BY TIME ASC";
    final N2.u_2 _statement = N2.u_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.R0(_argIndex, otherActivityId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      // Each column index is looked up once, outside the row loop, and reused for every row.
      final int _cursorIndexOfId = P2.a_2.d(_cursor, "_id");
      final int _cursorIndexOfAltitude = P2.a_2.d(_cursor, "ALTITUDE");
      final int _cursorIndexOfRemoteId = P2.a_2.d(_cursor, "REMOTE_ID");
      final int _cursorIndexOfComment = P2.a_2.d(_cursor, "COMMENT");
      final int _cursorIndexOfHorizontalAccuracy = P2.a_2.d(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfImageId = P2.a_2.d(_cursor, "IMAGE_ID");
      final int _cursorIndexOfLatitude = P2.a_2.d(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = P2.a_2.d(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = P2.a_2.d(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = P2.a_2.d(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfOtherActivityId = P2.a_2.d(_cursor, "OTHER_ACTIVITY_ID");
      // Sized to the row count. When no row matches, the result is an empty list, never null.
      final List<DbOtherTrack> _result = new ArrayList<DbOtherTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbOtherTrack _item;
        final Long _tmpId;
        // Every column is nullable. The isNull checks keep SQL NULL as a Java null instead of
        // reading a primitive.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        }
        final Long _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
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
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Long _tmpOtherActivityId;
        if (_cursor.isNull(_cursorIndexOfOtherActivityId)) {
          _tmpOtherActivityId = null;
        } else {
          _tmpOtherActivityId = _cursor.getLong(_cursorIndexOfOtherActivityId);
        }
        // Constructor arguments follow the same column order as the INSERT statement.
        _item = new DbOtherTrack(_tmpId,_tmpAltitude,_tmpRemoteId,_tmpComment,_tmpHorizontalAccuracy,_tmpImageId,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpOtherActivityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
