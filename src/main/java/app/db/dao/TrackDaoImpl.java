/*
 * Reads and writes Track2 rows in the DB_TRACK SQLite table through Room's statement, cursor and
 * transaction wrappers. Writes go through one prepared INSERT that binds all 18 Track2 fields by
 * position, and through a reusable DELETE that must be acquired and then released. Reads take one
 * of six SELECT shapes that filter on ACTIVITY and differ in extra filter, ordering and limit.
 * Each read maps the cursor's columns back into new Track2 objects and keeps SQL NULLs as Java
 * nulls. The database handle and a single DateConverter are shared by every path, and the
 * converter turns TIME between Date and Long in both directions.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DateConverter;
import app.db2.Track2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements ActivityRecordDao over DB_TRACK. Every public method blocks on the calling thread and
 * first checks that it is not inside a suspending Room transaction.
 */
public final class TrackDaoImpl implements ActivityRecordDao {
  /**
   * Room database that backs every statement in this class; the insertion adapter and both shared
   * statements receive this same instance, so their work joins its transactions.
   */
  private final RoomDatabase database;

  /**
   * One converter shared by bind() on the write side and all six readers, so a Date stored by
   * insert comes back through the same Long-to-Date mapping.
   */
  private final DateConverter converter = new DateConverter();

  /**
   * Prepared INSERT for Track2; insert() is its only caller and wraps each use in a transaction.
   */
  private final EntityInsertionAdapter<Track2> __insertionAdapterOfTrack2;

  /**
   * Reusable statement that removes every row of DB_TRACK whatever its ACTIVITY; it is built once
   * here and handed out by acquire/release like the per-activity delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE with one placeholder for the activity id; a caller must return it with
   * release() after use so the shared instance can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByActivityId;

  /**
   * Builds all three statement holders up front from the one database; each takes its SQL text
   * from its createQuery override.
   */
  public TrackDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfTrack2 = new EntityInsertionAdapter<Track2>(database) {
      @Override
      protected String createQuery() {
        // The column list fixes placeholder positions: _id is 1, ACTIVITY 2, TIME 8, DIFF_MILLIS
        // 18. bind() below uses exactly these indexes, so adding, removing or reordering a column
        // means changing both in step. OR ABORT makes a constraint conflict, such as a duplicate
        // _id if it is unique, fail this statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `DB_TRACK` (`_id`,`ACTIVITY`,`ACTIVITY_REMOTE`,`ALTITUDE`,`HORIZONTAL_ACCURACY`,`LATITUDE`,`LONGITUDE`,`TIME`,`VERTICAL_ACCURACY`,`ACCUMULATED_DISTANCE`,`NETWORK_OPERATOR`,`NETWORK_LEVEL`,`NETWORK_TYPE`,`SPLIT_INDEX`,`SUB_SPLIT_INDEX`,`DIFF_DISTANCE`,`DIFF_ALTITUDE`,`DIFF_MILLIS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Track2 into the 18 placeholders. Each nullable field is tested first and
      // written with bindNull when absent, so a null never reaches auto-unboxing in a bindLong or
      // bindDouble call.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Track2 value) {
        // A null id is bound as SQL NULL rather than a number; a present id is written as given.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // ACTIVITY is the column every reader filters on; a row stored with a null activity
        // matches none of the `ACTIVITY = ?` queries in this class.
        if (value.getActivity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getActivity());
        }
        if (value.getActivityRemote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getActivityRemote());
        }
        // Altitude and the accuracy and coordinate fields that follow are written as doubles
        // through bindDouble.
        if (value.getAltitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getAltitude());
        }
        if (value.getHorizontalAccuracy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getHorizontalAccuracy());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLongitude());
        }
        final Long _tmp;
        // TIME is not bound from the Date directly: the converter turns it into a Long first, and
        // a null result is stored as SQL NULL. The readers rely on this long form, since they
        // order and filter on TIME as a number.
        _tmp = converter.dateToTimestamp(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getVerticalAccuracy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getVerticalAccuracy());
        }
        if (value.getAccumulatedDistance() == null) {
          stmt.bindNull(10);
        } else {
          // The accumulated distance is written with bindDouble, but every reader below fetches it
          // with getFloat, so the value a caller gets back has float precision.
          stmt.bindDouble(10, value.getAccumulatedDistance());
        }
        if (value.getNetworkOperator() == null) {
          stmt.bindNull(11);
        } else {
          // Network operator and type (position 13) are the only text columns and go through
          // bindString.
          stmt.bindString(11, value.getNetworkOperator());
        }
        if (value.getNetworkLevel() == null) {
          stmt.bindNull(12);
        } else {
          // The Integer network level is widened to long for bindLong; reading uses getInt, which
          // round-trips any int value.
          stmt.bindLong(12, value.getNetworkLevel());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNetworkType());
        }
        if (value.getSplitIndex() == null) {
          stmt.bindNull(14);
        } else {
          // Split and sub-split indexes are Integers stored as longs, read back with getInt.
          stmt.bindLong(14, value.getSplitIndex());
        }
        if (value.getSubSplitIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSubSplitIndex());
        }
        if (value.getDiffDistance() == null) {
          stmt.bindNull(16);
        } else {
          // The per-point differences follow: distance as double (read as float), altitude as
          // double, millis as long.
          stmt.bindDouble(16, value.getDiffDistance());
        }
        if (value.getDiffAltitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDiffAltitude());
        }
        if (value.getDiffMillis() == null) {
          stmt.bindNull(18);
        } else {
          // Position 18 is the last placeholder; the statement has exactly 18 question marks, one
          // for each bind call above.
          stmt.bindLong(18, value.getDiffMillis());
        }
      }
    };
    // No parameters, so a caller acquires it, executes it and releases it without binding
    // anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_TRACK";
      }
    };
    // The single placeholder takes the activity id and is bound at index 1 by deleteByActivityId.
    this.__preparedStmtOfDeleteByActivityId = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_TRACK WHERE ACTIVITY = ?";
      }
    };
  }

  /**
   * Stores one point. Any failure inside the adapter, including an OR ABORT conflict, skips
   * setTransactionSuccessful, so endTransaction rolls the insert back and the exception reaches
   * the caller.
   */
  @Override
  public void insert(final Track2 track) {
    // Throws if the call happens inside a suspending Room transaction, where this blocking work
    // would run on the wrong connection.
    database.assertNotSuspendingTransaction();
    // An explicit transaction around one statement lets it nest inside a caller's own transaction,
    // which then decides the final commit.
    database.beginTransaction();
    try {
      __insertionAdapterOfTrack2.insert(track);
      // Marks success only after the adapter returns; without this line endTransaction would roll
      // the row back.
      database.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both the success and the exception path.
      database.endTransaction();
    }
  }

  /**
   * Removes every point for one activity id. The count of rows deleted is discarded, so deleting
   * an id that has no rows completes silently.
   */
  @Override
  public void deleteByActivityId(final long activityId) {
    database.assertNotSuspendingTransaction();
    // Takes the shared statement; it must be released afterwards or a later acquire cannot reuse
    // this instance.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByActivityId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens, so the statement is ready when executed.
    _stmt.bindLong(_argIndex, activityId);
    try {
      // The transaction is opened inside the outer try, so even if beginTransaction throws, the
      // release in the outer finally still runs.
      database.beginTransaction();
      try {
        // executeUpdateDelete runs the DELETE and would return the number of rows removed; that
        // number is not used.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Outer finally returns the statement to the shared holder after the transaction has ended,
      // whether the delete succeeded or threw.
      __preparedStmtOfDeleteByActivityId.release(_stmt);
    }
  }

  /**
   * Returns all points of one activity sorted by TIME ascending; with no match it returns an empty
   * list, never null.
   */
  @Override
  public List<Track2> getByActivityId(final long activity) {
    // ORDER BY TIME sorts the stored longs. SQLite puts NULL values first in ascending order, so
    // points with no time lead the list.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ? ORDER BY TIME ASC";
    // Takes a query object with room for one argument; it is released in the finally block so it
    // can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    // Same check as in insert, made before the cursor is opened.
    database.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means there is no
    // cancellation signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name once per query instead of by position, so the mapping still
      // works if the table's column order differs from the INSERT list; a missing column throws
      // here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // Capacity is taken from the cursor's row count, so the list does not have to grow while
      // rows are added.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      // One Track2 is built per row in cursor order, which here is the TIME order from the SQL.
      while (_cursor.moveToNext()) {
        final Track2 _item;
        final Long _tmpId;
        // isNull is tested before each get so a SQL NULL becomes a Java null; a bare getLong would
        // give a primitive, with no way to tell a stored NULL from a stored value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        // TIME is first read as a nullable Long, then handed to the converter, mirroring the
        // Date-to-Long step in bind().
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        // Whatever the converter returns for this Long, including for null, becomes the point's
        // time.
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        // getFloat narrows the value stored with bindDouble; for example a stored 1234.56789 comes
        // back only to about seven significant digits.
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        // getInt reads the network level written by bindLong; a stored value outside int range
        // would not survive this read.
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // The constructor arguments follow the same order as the INSERT column list, so a new
        // column must be added at the matching place in every reader's constructor call.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      // Returned from inside try; the finally block still closes the cursor and releases the query
      // before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one activity's points that have a positive TIME, sorted by TIME ascending; despite the
   * parameter name, the filter is on the ACTIVITY column.
   */
  @Override
  public List<Track2> getByUserId(final long activity) {
    // TIME > 0 drops rows whose TIME is NULL (the comparison is not true) and rows with a zero or
    // negative time. Example: rows with TIME null, 0 and 1500 give a list holding only the 1500
    // row, which is also why no null-first rows appear here.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ? AND TIME > 0 ORDER BY TIME ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    database.assertNotSuspendingTransaction();
    // Executed without an in-memory copy or cancellation, like the other readers.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // An activity whose rows all have a non-positive or NULL TIME gives an empty list here even
      // when getByActivityId returns rows for the same id.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Track2 _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        // Because of the TIME > 0 filter this column is never NULL in this result, yet the isNull
        // branch is kept like every other column.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        // Same float narrowing of the accumulated distance as in the other readers.
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // Each row becomes an independent Track2; the list does not hold on to the cursor after it
        // is closed.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources are freed in the same order as in every reader: cursor first, then the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every point of one activity without any ordering, so callers that need time order
   * should sort the result or use getByActivityId instead.
   */
  @Override
  public List<Track2> getByTypeId(final long activity) {
    // Same filter as getByActivityId but with no ORDER BY, so row order is whatever SQLite
    // produces and may change between calls.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    database.assertNotSuspendingTransaction();
    // The cursor holds every matching row; a large activity is mapped into one list in full.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // Each row is mapped with exactly the same per-column steps as in the ordered readers, so
      // the results differ only in order.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Track2 _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        // TIME is read before the Date conversion, as in every reader; a NULL time reaches the
        // converter as null.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        // DIFF_DISTANCE, like ACCUMULATED_DISTANCE, is written as a double and read back as a
        // float.
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // Built from the same 18 values in the same order as in the other readers.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so a column lookup failure above still frees the cursor and query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the points of one activity whose _id is strictly greater than startId. Example: with
   * ids 10, 11 and 12 and startId 10, only 11 and 12 are returned.
   */
  @Override
  public List<Track2> getBetween(final long activity, final long startId) {
    // There is no ORDER BY, so although only ids above startId match, they are not guaranteed to
    // come back in id order.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ? AND _id > ?";
    // Two placeholders, so the query object is taken with room for two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    // startId goes to the second placeholder; swapping the two bind indexes would compare the
    // activity id against _id.
    _argIndex = 2;
    _statement.bindLong(_argIndex, startId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // With a startId at or above the activity's largest id, the cursor is empty and an empty
      // list is returned.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Track2 _item;
        // _id is the column the startId bound compares against; it is read back as a nullable Long
        // like every other column.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // Mapping is the same as in the other readers; only the WHERE clause and the lack of
        // ordering set this method apart.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally so a failed mapping does not keep the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to pageSize points of one activity, lowest _id first. Example: ids 5 to 9 with
   * pageSize 3 give 5, 6, 7; pageSize 0 gives an empty list.
   */
  @Override
  public List<Track2> getPageBefore(final long activity, final int pageSize) {
    // Ordering by _id ascending makes the LIMIT keep the earliest-inserted rows, if ids grow with
    // insertion; SQLite treats a negative LIMIT as no limit, so a negative pageSize returns all
    // rows.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ? ORDER BY _id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    _argIndex = 2;
    // The int page size is bound as a long into the LIMIT placeholder.
    _statement.bindLong(_argIndex, pageSize);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // The capacity is at most pageSize because LIMIT caps the cursor's row count.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Track2 _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // Rows arrive in ascending _id order, so the list keeps that order.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to pageSize points of one activity, highest _id first. Example: ids 5 to 9 with
   * pageSize 3 give 9, 8, 7, the reverse of what getPageBefore returns.
   */
  @Override
  public List<Track2> getPageAfter(final long activity, final int pageSize) {
    // DESC puts the largest ids first, so the LIMIT keeps the newest ids, not the oldest.
    final String _sql = "SELECT * FROM DB_TRACK WHERE ACTIVITY = ? ORDER BY _id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activity);
    _argIndex = 2;
    // The LIMIT placeholder gets pageSize, with the same zero and negative cases as getPageBefore.
    _statement.bindLong(_argIndex, pageSize);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY");
      final int _cursorIndexOfActivityRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_REMOTE");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ALTITUDE");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "HORIZONTAL_ACCURACY");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "VERTICAL_ACCURACY");
      final int _cursorIndexOfAccumulatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCUMULATED_DISTANCE");
      final int _cursorIndexOfNetworkOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_OPERATOR");
      final int _cursorIndexOfNetworkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_LEVEL");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "NETWORK_TYPE");
      final int _cursorIndexOfSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SPLIT_INDEX");
      final int _cursorIndexOfSubSplitIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_SPLIT_INDEX");
      final int _cursorIndexOfDiffDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_DISTANCE");
      final int _cursorIndexOfDiffAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_ALTITUDE");
      final int _cursorIndexOfDiffMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFF_MILLIS");
      // The cursor already holds the capped, descending set of rows; nothing here reorders them.
      final List<Track2> _result = new ArrayList<Track2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Track2 _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpActivity;
        if (_cursor.isNull(_cursorIndexOfActivity)) {
          _tmpActivity = null;
        } else {
          _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        }
        final Long _tmpActivityRemote;
        if (_cursor.isNull(_cursorIndexOfActivityRemote)) {
          _tmpActivityRemote = null;
        } else {
          _tmpActivityRemote = _cursor.getLong(_cursorIndexOfActivityRemote);
        }
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Double _tmpHorizontalAccuracy;
        if (_cursor.isNull(_cursorIndexOfHorizontalAccuracy)) {
          _tmpHorizontalAccuracy = null;
        } else {
          _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        final Date _tmpTime;
        _tmpTime = converter.fromTimestamp(_tmp);
        final Double _tmpVerticalAccuracy;
        if (_cursor.isNull(_cursorIndexOfVerticalAccuracy)) {
          _tmpVerticalAccuracy = null;
        } else {
          _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        }
        final Float _tmpAccumulatedDistance;
        if (_cursor.isNull(_cursorIndexOfAccumulatedDistance)) {
          _tmpAccumulatedDistance = null;
        } else {
          _tmpAccumulatedDistance = _cursor.getFloat(_cursorIndexOfAccumulatedDistance);
        }
        final String _tmpNetworkOperator;
        if (_cursor.isNull(_cursorIndexOfNetworkOperator)) {
          _tmpNetworkOperator = null;
        } else {
          _tmpNetworkOperator = _cursor.getString(_cursorIndexOfNetworkOperator);
        }
        final Integer _tmpNetworkLevel;
        if (_cursor.isNull(_cursorIndexOfNetworkLevel)) {
          _tmpNetworkLevel = null;
        } else {
          _tmpNetworkLevel = _cursor.getInt(_cursorIndexOfNetworkLevel);
        }
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Integer _tmpSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSplitIndex)) {
          _tmpSplitIndex = null;
        } else {
          _tmpSplitIndex = _cursor.getInt(_cursorIndexOfSplitIndex);
        }
        final Integer _tmpSubSplitIndex;
        if (_cursor.isNull(_cursorIndexOfSubSplitIndex)) {
          _tmpSubSplitIndex = null;
        } else {
          _tmpSubSplitIndex = _cursor.getInt(_cursorIndexOfSubSplitIndex);
        }
        final Float _tmpDiffDistance;
        if (_cursor.isNull(_cursorIndexOfDiffDistance)) {
          _tmpDiffDistance = null;
        } else {
          _tmpDiffDistance = _cursor.getFloat(_cursorIndexOfDiffDistance);
        }
        final Double _tmpDiffAltitude;
        if (_cursor.isNull(_cursorIndexOfDiffAltitude)) {
          _tmpDiffAltitude = null;
        } else {
          _tmpDiffAltitude = _cursor.getDouble(_cursorIndexOfDiffAltitude);
        }
        final Long _tmpDiffMillis;
        if (_cursor.isNull(_cursorIndexOfDiffMillis)) {
          _tmpDiffMillis = null;
        } else {
          _tmpDiffMillis = _cursor.getLong(_cursorIndexOfDiffMillis);
        }
        // The resulting list keeps the descending id order; a caller that wants oldest-first must
        // reverse it.
        _item = new Track2(_tmpId,_tmpActivity,_tmpActivityRemote,_tmpAltitude,_tmpHorizontalAccuracy,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpVerticalAccuracy,_tmpAccumulatedDistance,_tmpNetworkOperator,_tmpNetworkLevel,_tmpNetworkType,_tmpSplitIndex,_tmpSubSplitIndex,_tmpDiffDistance,_tmpDiffAltitude,_tmpDiffMillis);
        _result.add(_item);
      }
      // Like every reader, returns a new mutable ArrayList that the caller owns.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, as in every reader.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the converter classes this DAO needs by returning an immutable empty list, which is
   * the same instance on every call.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
