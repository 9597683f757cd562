/*
 * Persists landmark type rows in DB_LANDMARK_TYPE, fifteen columns per row, through the Room
 * database given to the constructor. Writes go through one INSERT OR REPLACE adapter for both
 * single and batch inserts, plus a shared DELETE statement that clears the table, each wrapped in
 * its own transaction. Reads take a pooled query, map each cursor row back into a DbLandmarkType
 * field by field, and return the query to the pool. Boolean properties are stored as integers 1
 * and 0 and absent properties as SQL NULL, and the read side reverses both mappings column for
 * column, so each field keeps its null or true/false value across a round trip.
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
import app.db2.DbLandmarkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LandmarkTypeDaoImpl implements LandmarkTypeDao {
  // The single database handle; every statement and transaction in this class runs against it.
  private final RoomDatabase __db;

  // Shared by insert and insertAll, so both replace on key conflict in the same way.
  private final EntityInsertionAdapter<DbLandmarkType> __insertionAdapterOfDbLandmarkType;

  // Compiled once and reused by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LandmarkTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance; the adapter binds each entity through bind below and executes
    // the shared insert for it.
    this.__insertionAdapterOfDbLandmarkType = new EntityInsertionAdapter<DbLandmarkType>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind positions 1 to 15 used below; adding a column means
        // updating both this list and every index after it.
        return "INSERT OR REPLACE INTO `DB_LANDMARK_TYPE` (`_id`,`NAME`,`ICON_URL`,`ORDERING`,`NAVIGATABLE`,`VISIBLE`,`HIDE_SCALE`,`CREATED_AT`,`UPDATED_AT`,`IMAGE_BYTE`,`ARRIVAL_DISTANCE`,`ARRIVAL_ALERT`,`SURROUNDING_DISTANCE`,`SURROUNDING_ALERT`,`IS_CHECKPOINT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbLandmarkType value) {
        // Each nullable property is checked before binding: null goes in as SQL NULL, while the
        // typed bind calls take primitives and would throw on an unboxed null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Name and icon URL are strings; a null string is stored as NULL, not as an empty string.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconUrl());
        }
        // Ordering is written with bindLong and read back with getInt.
        if (value.getOrdering() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOrdering());
        }
        // The navigatable flag is encoded as 1 or 0 through a nullable Integer, so a null flag
        // stays NULL rather than becoming false. Example: true binds 1, false binds 0, null binds
        // NULL.
        final Integer _tmp;
        if (value.getNavigatable() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNavigatable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // Visible flag uses the same nullable 1/0 encoding as navigatable, at position 6.
        final Integer _tmp_1;
        if (value.getVisible() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVisible() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Hide scale is a floating value, so it is bound as a double and read back with getDouble.
        if (value.getHideScale() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getHideScale());
        }
        // CREATED_AT and UPDATED_AT go in through bindLong and come back through getLong, so any
        // 64-bit value round-trips.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUpdatedAt());
        }
        // Image bytes go in as a blob; a null array becomes NULL, which the read side turns back
        // into null rather than an empty array.
        if (value.getImageByte() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getImageByte());
        }
        // Arrival distance is read back with getInt, so stored values must fit in an int to
        // survive a round trip.
        if (value.getArrivalDistance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getArrivalDistance());
        }
        // Arrival alert flag, encoded 1/0/NULL like the other booleans.
        final Integer _tmp_2;
        if (value.getArrivalAlert() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getArrivalAlert() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        // Surrounding distance follows the same int-range rule as arrival distance, since it is
        // also read with getInt.
        if (value.getSurroundingDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSurroundingDistance());
        }
        final Integer _tmp_3;
        if (value.getSurroundingAlert() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getSurroundingAlert() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        // The checkpoint flag uses the same 1/0/NULL encoding as the other booleans and fills the
        // last of the fifteen slots.
        final Integer _tmp_4;
        if (value.isCheckpoint() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isCheckpoint() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
      }
    };
    // Shared DELETE without parameters, acquired and released by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_LANDMARK_TYPE";
      }
    };
  }

  // Returns an empty list: booleans are handled inline as 1/0 integers, so no type converter
  // classes are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DbLandmarkType> data) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes a batch all-or-nothing; an exception from any element skips
    // setTransactionSuccessful, so endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLandmarkType.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this _id, or null when none exists. Example: getById(7) on a table
  // without _id 7 leaves moveToFirst false and yields null.
  @Override
  public DbLandmarkType getById(final long dbLayerTypeId) {
    // LIMIT 1 lets the query stop at the first match, and only that row is mapped.
    final String _sql = "SELECT * FROM DB_LANDMARK_TYPE WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dbLayerTypeId);
    __db.assertNotSuspendingTransaction();
    // The cursor must be closed and the pooled statement released afterwards, which the finally
    // block does even when mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name before reading; a renamed or missing column throws
      // here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON_URL");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERING");
      final int _cursorIndexOfNavigatable = CursorUtil.getColumnIndexOrThrow(_cursor, "NAVIGATABLE");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "VISIBLE");
      final int _cursorIndexOfHideScale = CursorUtil.getColumnIndexOrThrow(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfImageByte = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_BYTE");
      final int _cursorIndexOfArrivalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ARRIVAL_DISTANCE");
      final int _cursorIndexOfArrivalAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "ARRIVAL_ALERT");
      final int _cursorIndexOfSurroundingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "SURROUNDING_DISTANCE");
      final int _cursorIndexOfSurroundingAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "SURROUNDING_ALERT");
      final int _cursorIndexOfIsCheckpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CHECKPOINT");
      final DbLandmarkType _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is tested before each getter because the numeric getters would report a NULL as
        // 0, losing the difference between absent and zero.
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
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final Integer _tmpOrdering;
        if (_cursor.isNull(_cursorIndexOfOrdering)) {
          _tmpOrdering = null;
        } else {
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
        }
        // Booleans are read into a nullable Integer first, so a NULL column stays null instead of
        // collapsing to false.
        final Boolean _tmpNavigatable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNavigatable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNavigatable);
        }
        // Any nonzero integer decodes as true, zero as false and NULL as null. Example: a stored 2
        // reads as true.
        _tmpNavigatable = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpVisible;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        }
        _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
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
        // The blob column is read as a byte array; NULL yields null.
        final byte[] _tmpImageByte;
        if (_cursor.isNull(_cursorIndexOfImageByte)) {
          _tmpImageByte = null;
        } else {
          _tmpImageByte = _cursor.getBlob(_cursorIndexOfImageByte);
        }
        final Integer _tmpArrivalDistance;
        if (_cursor.isNull(_cursorIndexOfArrivalDistance)) {
          _tmpArrivalDistance = null;
        } else {
          _tmpArrivalDistance = _cursor.getInt(_cursorIndexOfArrivalDistance);
        }
        final Boolean _tmpArrivalAlert;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfArrivalAlert)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfArrivalAlert);
        }
        _tmpArrivalAlert = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpSurroundingDistance;
        if (_cursor.isNull(_cursorIndexOfSurroundingDistance)) {
          _tmpSurroundingDistance = null;
        } else {
          _tmpSurroundingDistance = _cursor.getInt(_cursorIndexOfSurroundingDistance);
        }
        final Boolean _tmpSurroundingAlert;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSurroundingAlert)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSurroundingAlert);
        }
        _tmpSurroundingAlert = _tmp_3 == null ? null : _tmp_3 != 0;
        final Boolean _tmpIsCheckpoint;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsCheckpoint)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsCheckpoint);
        }
        _tmpIsCheckpoint = _tmp_4 == null ? null : _tmp_4 != 0;
        // Arguments follow the constructor's parameter order, which matches the column order of
        // the insert.
        _result = new DbLandmarkType(_tmpId,_tmpName,_tmpIconUrl,_tmpOrdering,_tmpNavigatable,_tmpVisible,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpImageByte,_tmpArrivalDistance,_tmpArrivalAlert,_tmpSurroundingDistance,_tmpSurroundingAlert,_tmpIsCheckpoint);
      } else {
        // No row for the id: the method returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empties DB_LANDMARK_TYPE in one transaction; the statement has no parameters, so nothing is
  // bound before it runs.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
      // Released in finally so the shared statement is free for the next call even after a failed
      // delete.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Single-row counterpart of insertAll using the same adapter, so an existing row with a
  // conflicting key is replaced.
  @Override
  public void insert(final DbLandmarkType data) {
    __db.assertNotSuspendingTransaction();
    // Own transaction even for one row, matching the all-or-nothing behavior of insertAll.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLandmarkType.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbLandmarkType> getAll() {
    // No WHERE or ORDER BY: returns every landmark type in whatever order SQLite yields, so
    // callers that need ORDERING order must sort the list themselves.
    final String _sql = "SELECT * FROM DB_LANDMARK_TYPE";
    // Zero argument slots, since the query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON_URL");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERING");
      final int _cursorIndexOfNavigatable = CursorUtil.getColumnIndexOrThrow(_cursor, "NAVIGATABLE");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "VISIBLE");
      final int _cursorIndexOfHideScale = CursorUtil.getColumnIndexOrThrow(_cursor, "HIDE_SCALE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfImageByte = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_BYTE");
      final int _cursorIndexOfArrivalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ARRIVAL_DISTANCE");
      final int _cursorIndexOfArrivalAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "ARRIVAL_ALERT");
      final int _cursorIndexOfSurroundingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "SURROUNDING_DISTANCE");
      final int _cursorIndexOfSurroundingAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "SURROUNDING_ALERT");
      final int _cursorIndexOfIsCheckpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CHECKPOINT");
      // Presized to the cursor's row count; an empty table gives an empty list, never null.
      final List<DbLandmarkType> _result = new ArrayList<DbLandmarkType>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and does nothing
      // on an empty cursor.
      while(_cursor.moveToNext()) {
        final DbLandmarkType _item;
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
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final Integer _tmpOrdering;
        if (_cursor.isNull(_cursorIndexOfOrdering)) {
          _tmpOrdering = null;
        } else {
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
        }
        final Boolean _tmpNavigatable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNavigatable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNavigatable);
        }
        // Same 1/0/NULL decoding as getById; both readers must stay in step with the encoding in
        // the insert adapter's bind.
        _tmpNavigatable = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpVisible;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        }
        _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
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
        final byte[] _tmpImageByte;
        if (_cursor.isNull(_cursorIndexOfImageByte)) {
          _tmpImageByte = null;
        } else {
          _tmpImageByte = _cursor.getBlob(_cursorIndexOfImageByte);
        }
        final Integer _tmpArrivalDistance;
        if (_cursor.isNull(_cursorIndexOfArrivalDistance)) {
          _tmpArrivalDistance = null;
        } else {
          _tmpArrivalDistance = _cursor.getInt(_cursorIndexOfArrivalDistance);
        }
        final Boolean _tmpArrivalAlert;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfArrivalAlert)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfArrivalAlert);
        }
        _tmpArrivalAlert = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpSurroundingDistance;
        if (_cursor.isNull(_cursorIndexOfSurroundingDistance)) {
          _tmpSurroundingDistance = null;
        } else {
          _tmpSurroundingDistance = _cursor.getInt(_cursorIndexOfSurroundingDistance);
        }
        final Boolean _tmpSurroundingAlert;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSurroundingAlert)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSurroundingAlert);
        }
        _tmpSurroundingAlert = _tmp_3 == null ? null : _tmp_3 != 0;
        final Boolean _tmpIsCheckpoint;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsCheckpoint)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsCheckpoint);
        }
        _tmpIsCheckpoint = _tmp_4 == null ? null : _tmp_4 != 0;
        // One DbLandmarkType per cursor row, built in the same argument order as in getById.
        _item = new DbLandmarkType(_tmpId,_tmpName,_tmpIconUrl,_tmpOrdering,_tmpNavigatable,_tmpVisible,_tmpHideScale,_tmpCreatedAt,_tmpUpdatedAt,_tmpImageByte,_tmpArrivalDistance,_tmpArrivalAlert,_tmpSurroundingDistance,_tmpSurroundingAlert,_tmpIsCheckpoint);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor frees its resources, and releasing returns the query object to Room's
      // shared pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
