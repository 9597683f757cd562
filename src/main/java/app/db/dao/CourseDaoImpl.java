/*
 * Reads and writes DbModelCourse objects as rows of the DB_MODEL_COURSE table through Room's
 * SQLite helpers. Writes go through one insertion adapter that binds all nineteen columns by
 * position. Deletes reuse shared compiled statements, and both run inside a database transaction.
 * Reads build a pooled query, look up each column index by name once, convert every nullable
 * column into the matching boxed value, and pass the values in column order to the DbModelCourse
 * constructor. Every public operation first asserts it is not inside a suspending transaction, and
 * each cursor or statement it acquires is released in a finally block.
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

import app.db2.DbModelCourse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's insertion adapter and the interface methods take raw types, so the unchecked conversions
 * between them are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class CourseDaoImpl implements MemoDao2 {
  /**
   * Database that supplies transactions, compiled statements and query execution to every method
   * here.
   */
  private final RoomDatabase database;

  /**
   * Compiled once per database and reused for each entity that insertMemos writes.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Shared statement with one placeholder; callers must acquire it, bind index 1, and release it
   * after use.
   */
  private final SharedSQLiteStatement deleteByMapStatement;

  /**
   * Shared statement that clears the whole table; it takes no arguments.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds the three statement holders eagerly but compiles no SQL here; the shared statements
   * prepare their SQL when first acquired.
   */
  public CourseDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Converts one DbModelCourse into the nineteen bound values of the INSERT below.
    this.insertAdapter = new EntityInsertionAdapter<DbModelCourse>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an entity whose _id already exists overwrite that row instead of
        // failing. The nineteen placeholders are filled by position, so the column list and the
        // bind indices must stay in the same order.
        return "INSERT OR REPLACE INTO `DB_MODEL_COURSE` (`_id`,`NAME`,`DESCRIPTION`,`ORDERING`,`DIFFICULTY_LEVEL`,`FITNESS_LEVEL`,`COURSE_TIME`,`DISTANCE`,`CUMULATIVE_UP`,`CUMULATIVE_DOWN`,`TRACKS_JSON`,`CREATED_AT`,`UPDATED_AT`,`FIRST_IMAGE_URL`,`MAP_ID`,`RATINGS_JSON`,`IS_CLOSED_ROUTE_PASSED_THROUGH`,`IS_DASHED_ROUTE_PASSED_THROUGH`,`COURSE_CONSTANT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // SQLite bind indices start at 1, so index n matches the nth column in the INSERT list. Each
      // nullable getter is checked first so that a null field is stored as SQL NULL rather than
      // unboxed.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final DbModelCourse entity) {
        // A null id is bound as NULL, which lets SQLite assign the _id for an INTEGER primary key.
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
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getOrdering() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getOrdering());
        }
        if (entity.getDifficultyLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDifficultyLevel());
        }
        if (entity.getFitnessLevel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getFitnessLevel());
        }
        if (entity.getCourseTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCourseTime());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getDistance());
        }
        if (entity.getCumulativeUp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCumulativeUp());
        }
        if (entity.getCumulativeDown() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCumulativeDown());
        }
        if (entity.getTracksJson() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTracksJson());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUpdatedAt());
        }
        if (entity.getFirstImageUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFirstImageUrl());
        }
        if (entity.getMapId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getMapId());
        }
        if (entity.getRatingsJson() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getRatingsJson());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: TRUE binds 1, FALSE
        // binds 0, and null stays NULL.
        final Integer _tmp;
        if (entity.isClosedRoutePassedThrough() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isClosedRoutePassedThrough() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isDashedRoutePassedThrough() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isDashedRoutePassedThrough() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_1);
        }
        // The last placeholder, index 19, must stay in step with COURSE_CONSTANT at the end of the
        // column list.
        if (entity.getCourseConstant() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getCourseConstant());
        }
      }
    };
    // Deletion statement used by deleteMemoById; its single argument is bound at index 1.
    this.deleteByMapStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_MODEL_COURSE WHERE MAP_ID = ?";
      }
    };
    // Unfiltered DELETE that removes every row of the table.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_MODEL_COURSE";
      }
    };
  }

  /**
   * The mapping in this class converts every column by hand, so no Room type converters are
   * required and an empty list is returned.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Inserts the whole list as one unit: either every entity is written or none is.
   */
  @Override
  public void insertMemos(final List memos) {
    // Blocking calls are rejected while a coroutine-based transaction is open, because this
    // thread-bound transaction could deadlock with it.
    this.database.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction also avoids a separate commit for each row.
    this.database.beginTransaction();
    try {
      // Binds and executes the insert once per element, in list order. With OR REPLACE, a later
      // element with the same _id overwrites an earlier one. An empty list writes nothing and
      // still commits.
      this.insertAdapter.insert(memos);
      this.database.setTransactionSuccessful();
    } finally {
      // If insert throws, setTransactionSuccessful is never reached, so endTransaction rolls back
      // every row written so far.
      this.database.endTransaction();
    }
  }

  /**
   * Returns the row with the given _id, or null when no row has it.
   */
  @Override
  public DbModelCourse getMemoById(final long id) {
    // _id is the primary key, so at most one row can match; LIMIT 1 lets SQLite stop after the
    // first one.
    final String _sql = "SELECT * FROM DB_MODEL_COURSE WHERE _id = ? LIMIT 1";
    // Borrows a query object from Room's pool with room for one argument; it must be released
    // after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; false means the cursor is not copied into memory
    // first.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indices are resolved by column name rather than position, so SELECT * still works if the
      // table's column order differs. A missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERING");
      final int _cursorIndexOfDifficultyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFFICULTY_LEVEL");
      final int _cursorIndexOfFitnessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FITNESS_LEVEL");
      final int _cursorIndexOfCourseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "COURSE_TIME");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTracksJson = CursorUtil.getColumnIndexOrThrow(_cursor, "TRACKS_JSON");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfFirstImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_IMAGE_URL");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfRatingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "RATINGS_JSON");
      final int _cursorIndexOfIsClosedRoutePassedThrough = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED_ROUTE_PASSED_THROUGH");
      final int _cursorIndexOfIsDashedRoutePassedThrough = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DASHED_ROUTE_PASSED_THROUGH");
      final int _cursorIndexOfCourseConstant = CursorUtil.getColumnIndexOrThrow(_cursor, "COURSE_CONSTANT");
      final DbModelCourse _result;
      // moveToFirst is false when the cursor is empty; that is the only case in which null is
      // returned.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // The id and the three timestamp or map columns are read with getLong; the other numeric
          // columns use getInt and become Integer fields.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpOrdering;
        if (_cursor.isNull(_cursorIndexOfOrdering)) {
          _tmpOrdering = null;
        } else {
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
        }
        final String _tmpDifficultyLevel;
        if (_cursor.isNull(_cursorIndexOfDifficultyLevel)) {
          _tmpDifficultyLevel = null;
        } else {
          _tmpDifficultyLevel = _cursor.getString(_cursorIndexOfDifficultyLevel);
        }
        final Integer _tmpFitnessLevel;
        if (_cursor.isNull(_cursorIndexOfFitnessLevel)) {
          _tmpFitnessLevel = null;
        } else {
          _tmpFitnessLevel = _cursor.getInt(_cursorIndexOfFitnessLevel);
        }
        final Integer _tmpCourseTime;
        if (_cursor.isNull(_cursorIndexOfCourseTime)) {
          _tmpCourseTime = null;
        } else {
          _tmpCourseTime = _cursor.getInt(_cursorIndexOfCourseTime);
        }
        final Integer _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        }
        final Integer _tmpCumulativeUp;
        if (_cursor.isNull(_cursorIndexOfCumulativeUp)) {
          _tmpCumulativeUp = null;
        } else {
          _tmpCumulativeUp = _cursor.getInt(_cursorIndexOfCumulativeUp);
        }
        final Integer _tmpCumulativeDown;
        if (_cursor.isNull(_cursorIndexOfCumulativeDown)) {
          _tmpCumulativeDown = null;
        } else {
          _tmpCumulativeDown = _cursor.getInt(_cursorIndexOfCumulativeDown);
        }
        final String _tmpTracksJson;
        if (_cursor.isNull(_cursorIndexOfTracksJson)) {
          _tmpTracksJson = null;
        } else {
          _tmpTracksJson = _cursor.getString(_cursorIndexOfTracksJson);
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
        final String _tmpFirstImageUrl;
        if (_cursor.isNull(_cursorIndexOfFirstImageUrl)) {
          _tmpFirstImageUrl = null;
        } else {
          _tmpFirstImageUrl = _cursor.getString(_cursorIndexOfFirstImageUrl);
        }
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final String _tmpRatingsJson;
        if (_cursor.isNull(_cursorIndexOfRatingsJson)) {
          _tmpRatingsJson = null;
        } else {
          _tmpRatingsJson = _cursor.getString(_cursorIndexOfRatingsJson);
        }
        // Each stored flag goes through an Integer first so that NULL stays null. Any non-zero
        // value means true, so a stored 2 reads as true and 0 reads as false.
        final Boolean _tmpIsClosedRoutePassedThrough;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsClosedRoutePassedThrough)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsClosedRoutePassedThrough);
        }
        if (_tmp == null) {
          _tmpIsClosedRoutePassedThrough = null;
        } else {
          _tmpIsClosedRoutePassedThrough = _tmp != 0;
        }
        final Boolean _tmpIsDashedRoutePassedThrough;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDashedRoutePassedThrough)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDashedRoutePassedThrough);
        }
        if (_tmp_1 == null) {
          _tmpIsDashedRoutePassedThrough = null;
        } else {
          _tmpIsDashedRoutePassedThrough = _tmp_1 != 0;
        }
        final Integer _tmpCourseConstant;
        if (_cursor.isNull(_cursorIndexOfCourseConstant)) {
          _tmpCourseConstant = null;
        } else {
          _tmpCourseConstant = _cursor.getInt(_cursorIndexOfCourseConstant);
        }
        // The constructor arguments follow the same nineteen-column order as the INSERT, so both
        // lists have to change together.
        _result = new DbModelCourse(_tmpId,_tmpName,_tmpDescription,_tmpOrdering,_tmpDifficultyLevel,_tmpFitnessLevel,_tmpCourseTime,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTracksJson,_tmpCreatedAt,_tmpUpdatedAt,_tmpFirstImageUrl,_tmpMapId,_tmpRatingsJson,_tmpIsClosedRoutePassedThrough,_tmpIsDashedRoutePassedThrough,_tmpCourseConstant);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the shared deletion statement with the given value as its only argument inside its own
   * transaction.
   */
  @Override
  public void deleteMemoById(final long id) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it is reused only after release returns it.
    final SupportSQLiteStatement _stmt = this.deleteByMapStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // The outer try releases the statement even if beginTransaction itself throws.
    try {
      this.database.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but the count is not used;
        // removing no rows is not an error.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      // Releasing returns the statement to the holder so the next call can reuse it instead of
      // compiling it again.
      this.deleteByMapStatement.release(_stmt);
    }
  }

  /**
   * Returns every row with the given MAP_ID as DbModelCourse objects, possibly none.
   */
  @Override
  public List getMemosByMapId(final long mapId) {
    // Rows come back sorted by ORDERING ascending. SQLite sorts NULLs first in ascending order, so
    // rows without an ordering come before numbered ones.
    final String _sql = "SELECT * FROM DB_MODEL_COURSE WHERE MAP_ID = ? ORDER BY ORDERING ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERING");
      final int _cursorIndexOfDifficultyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "DIFFICULTY_LEVEL");
      final int _cursorIndexOfFitnessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "FITNESS_LEVEL");
      final int _cursorIndexOfCourseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "COURSE_TIME");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfCumulativeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_UP");
      final int _cursorIndexOfCumulativeDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CUMULATIVE_DOWN");
      final int _cursorIndexOfTracksJson = CursorUtil.getColumnIndexOrThrow(_cursor, "TRACKS_JSON");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfFirstImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_IMAGE_URL");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfRatingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "RATINGS_JSON");
      final int _cursorIndexOfIsClosedRoutePassedThrough = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CLOSED_ROUTE_PASSED_THROUGH");
      final int _cursorIndexOfIsDashedRoutePassedThrough = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DASHED_ROUTE_PASSED_THROUGH");
      final int _cursorIndexOfCourseConstant = CursorUtil.getColumnIndexOrThrow(_cursor, "COURSE_CONSTANT");
      // The list is sized from the row count so it does not grow while being filled. If no row
      // matches, an empty list is returned rather than null.
      final List<DbModelCourse> _result = new ArrayList<DbModelCourse>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last one, so each row
      // is visited exactly once.
      while (_cursor.moveToNext()) {
        final DbModelCourse _item;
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
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpOrdering;
        if (_cursor.isNull(_cursorIndexOfOrdering)) {
          _tmpOrdering = null;
        } else {
          _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
        }
        final String _tmpDifficultyLevel;
        if (_cursor.isNull(_cursorIndexOfDifficultyLevel)) {
          _tmpDifficultyLevel = null;
        } else {
          _tmpDifficultyLevel = _cursor.getString(_cursorIndexOfDifficultyLevel);
        }
        final Integer _tmpFitnessLevel;
        if (_cursor.isNull(_cursorIndexOfFitnessLevel)) {
          _tmpFitnessLevel = null;
        } else {
          _tmpFitnessLevel = _cursor.getInt(_cursorIndexOfFitnessLevel);
        }
        final Integer _tmpCourseTime;
        if (_cursor.isNull(_cursorIndexOfCourseTime)) {
          _tmpCourseTime = null;
        } else {
          _tmpCourseTime = _cursor.getInt(_cursorIndexOfCourseTime);
        }
        final Integer _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        }
        final Integer _tmpCumulativeUp;
        if (_cursor.isNull(_cursorIndexOfCumulativeUp)) {
          _tmpCumulativeUp = null;
        } else {
          _tmpCumulativeUp = _cursor.getInt(_cursorIndexOfCumulativeUp);
        }
        final Integer _tmpCumulativeDown;
        if (_cursor.isNull(_cursorIndexOfCumulativeDown)) {
          _tmpCumulativeDown = null;
        } else {
          _tmpCumulativeDown = _cursor.getInt(_cursorIndexOfCumulativeDown);
        }
        final String _tmpTracksJson;
        if (_cursor.isNull(_cursorIndexOfTracksJson)) {
          _tmpTracksJson = null;
        } else {
          _tmpTracksJson = _cursor.getString(_cursorIndexOfTracksJson);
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
        final String _tmpFirstImageUrl;
        if (_cursor.isNull(_cursorIndexOfFirstImageUrl)) {
          _tmpFirstImageUrl = null;
        } else {
          _tmpFirstImageUrl = _cursor.getString(_cursorIndexOfFirstImageUrl);
        }
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final String _tmpRatingsJson;
        if (_cursor.isNull(_cursorIndexOfRatingsJson)) {
          _tmpRatingsJson = null;
        } else {
          _tmpRatingsJson = _cursor.getString(_cursorIndexOfRatingsJson);
        }
        final Boolean _tmpIsClosedRoutePassedThrough;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsClosedRoutePassedThrough)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsClosedRoutePassedThrough);
        }
        if (_tmp == null) {
          _tmpIsClosedRoutePassedThrough = null;
        } else {
          _tmpIsClosedRoutePassedThrough = _tmp != 0;
        }
        final Boolean _tmpIsDashedRoutePassedThrough;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDashedRoutePassedThrough)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDashedRoutePassedThrough);
        }
        if (_tmp_1 == null) {
          _tmpIsDashedRoutePassedThrough = null;
        } else {
          _tmpIsDashedRoutePassedThrough = _tmp_1 != 0;
        }
        final Integer _tmpCourseConstant;
        if (_cursor.isNull(_cursorIndexOfCourseConstant)) {
          _tmpCourseConstant = null;
        } else {
          _tmpCourseConstant = _cursor.getInt(_cursorIndexOfCourseConstant);
        }
        // Builds the item with the same nineteen-argument column order as getMemoById.
        _item = new DbModelCourse(_tmpId,_tmpName,_tmpDescription,_tmpOrdering,_tmpDifficultyLevel,_tmpFitnessLevel,_tmpCourseTime,_tmpDistance,_tmpCumulativeUp,_tmpCumulativeDown,_tmpTracksJson,_tmpCreatedAt,_tmpUpdatedAt,_tmpFirstImageUrl,_tmpMapId,_tmpRatingsJson,_tmpIsClosedRoutePassedThrough,_tmpIsDashedRoutePassedThrough,_tmpCourseConstant);
        _result.add(_item);
      }
      // Rows are added in cursor order, which keeps the ORDERING sort from the query.
      return _result;
    } finally {
      // Runs on every path, including a throw in the loop, so the cursor and the pooled query are
      // never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
