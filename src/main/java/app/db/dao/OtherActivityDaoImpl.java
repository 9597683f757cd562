/*
 * Reads and writes DB_OTHER_ACTIVITY rows as DbOtherActivity objects through a Room database. The
 * constructor builds the statement holders once: an insertion adapter used by saveAll and save, a
 * delete-by-_id adapter, a shared delete-by-remote-id statement used by delete, and a
 * delete-everything statement. The read methods getByMapId, getAll and getPage each run a SELECT,
 * look up the column indexes by name, and rebuild every row field by field into a new ArrayList.
 * All state is the database handle and these holders, which are final and set only in the
 * constructor. Each read releases its cursor and pooled query object in a finally block, so they
 * are freed even when mapping throws.
 */
package app.db.dao;

import android.database.Cursor;

import app.db2.DbOtherActivity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for the DB_OTHER_ACTIVITY table. Every method first calls database.assertNotSuspendingTransaction()
 * before touching the database, and each write runs inside an explicit transaction so that a
 * failure part way through rolls back instead of leaving a partial write.
 */
public final class OtherActivityDaoImpl implements CourseRepository {
  /**
   * Every method goes through this handle, and each adapter and shared statement is built on it,
   * so all of them compile and run against the same database.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows with INSERT OR REPLACE. An entity whose key matches an existing row replaces
   * that row instead of failing, and every column is overwritten.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes one row chosen by the entity's _id.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Reused across calls. delete acquires it, binds the remote id, and must release it so that
   * later calls can reuse the compiled statement.
   */
  private final SharedSQLiteStatement deleteByRemoteIdStatement;

  /**
   * Has no parameters and no WHERE clause, so running it empties the table.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only stores the handle and wraps it in statement holders. No SQL runs here, so building the
   * object does not read or change the table.
   */
  public OtherActivityDaoImpl(RoomDatabase database) {
    this.database = database;
    // The column order in createQuery and the bind indexes must stay in step: 1 is _id, 2 is
    // REMOTE_ID, and so on up to 20 for WEATHER_ID. Adding a column means extending both, and also
    // the index lookups and constructor calls in every reader.
    this.insertionAdapter = new EntityInsertionAdapter<DbOtherActivity>(database) {
      @Override
      protected String createQuery() {
        // Twenty placeholders, one for each listed column. On a key conflict, SQLite deletes the
        // old row and inserts this one, so a field that is null on the entity becomes NULL in
        // storage instead of keeping the old value.
        return "INSERT OR REPLACE INTO `DB_OTHER_ACTIVITY` (`_id`,`REMOTE_ID`,`IS_PUBLIC`,`START_AT`,`FINISH_AT`,`DELETED`,`MAP_ID`,`ACTIVITY_TYPE_ID`,`CALORIE`,`CREATED_AT`,`DESCRIPTION`,`DISTANCE`,`PICTURE_NUM`,`REAL_ACTIVITY_TIMEINTERVAL`,`TITLE`,`UPDATED_AT`,`USER_ID`,`USER_IMAGE_URL`,`USER_NAME`,`WEATHER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbOtherActivity entity) {
        // Each wrapper field is checked before it is unboxed. Passing a null Long to bindLong
        // would throw NullPointerException, so null is bound as SQL NULL instead.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getId());
        }
        if (entity.getRemoteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getRemoteId());
        }
        // Booleans are stored as integers: true binds 1, false binds 0 and null stays NULL. For
        // example, isPublic() returning Boolean.FALSE binds 0 at index 3.
        final Integer tmp_BOOL_IS_PUBLIC;
        tmp_BOOL_IS_PUBLIC = entity.isPublic() == null ? null : (entity.isPublic() ? 1 : 0);
        if (tmp_BOOL_IS_PUBLIC == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, tmp_BOOL_IS_PUBLIC);
        }
        if (entity.getStartAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getStartAt());
        }
        if (entity.getFinishAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getFinishAt());
        }
        // DELETED uses the same 1/0/NULL encoding at index 6, and the readers decode it back with
        // the same rule.
        final Integer tmp_BOOL_DELETED;
        tmp_BOOL_DELETED = entity.getDeleted() == null ? null : (entity.getDeleted() ? 1 : 0);
        if (tmp_BOOL_DELETED == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, tmp_BOOL_DELETED);
        }
        if (entity.getMapId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getMapId());
        }
        if (entity.getActivityTypeId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getActivityTypeId());
        }
        // CALORIE goes in through bindLong, and the readers get it back through getInt into an
        // Integer.
        if (entity.getCalorie() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getCalorie());
        }
        if (entity.getCreatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getCreatedAt());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getDescription());
        }
        // Distance is a Double and is bound with bindDouble, so fractional values are stored
        // unchanged.
        if (entity.getDistance() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, entity.getDistance());
        }
        if (entity.getPictureNum() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getPictureNum());
        }
        // Bound as a double, like distance. The readers read it back with getDouble.
        if (entity.getRealActivityTimeinterval() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.getRealActivityTimeinterval());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getTitle());
        }
        if (entity.getUpdatedAt() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getUpdatedAt());
        }
        if (entity.getUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getUserId());
        }
        if (entity.getUserImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getUserImageUrl());
        }
        if (entity.getUserName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getUserName());
        }
        if (entity.getWeatherId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getWeatherId());
        }
      }
    };
    // Binds only the _id. If the id is null it binds NULL, and since `_id = NULL` never matches in
    // SQL, such an entity deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DbOtherActivity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DB_OTHER_ACTIVITY` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbOtherActivity entity) {
        // The same null check as in the insert bind, so an entity that was never saved does not
        // throw while being bound.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getId());
        }
      }
    };
    // Placeholder 1 takes the remote id. Every row with that REMOTE_ID is removed, not just the
    // first one.
    this.deleteByRemoteIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_OTHER_ACTIVITY WHERE REMOTE_ID = ?";
      }
    };
    // Takes no arguments and has no filter, so executing it removes every row of the table.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_OTHER_ACTIVITY";
      }
    };
  }

  /**
   * Returns an empty list: each column maps straight to a wrapper type or String, so no type
   * converters are listed.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  /**
   * Inserts the entities in list order inside one transaction. If any row throws, the rows already
   * written from the list are rolled back too. An empty list commits a transaction that changes
   * nothing. Because the insert uses INSERT OR REPLACE, a later entity with the same key as an
   * earlier one in the list overwrites it.
   */
  @Override
  public void saveAll(final List<DbOtherActivity> responses) {
    // Throws IllegalStateException if the current thread is inside a suspending transaction, where
    // this blocking call is not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(responses);
      // Runs only if the insert returned normally. If insert throws, this is skipped and
      // endTransaction rolls the work back instead of committing it.
      database.setTransactionSuccessful();
    } finally {
      // Kept in finally so the transaction is always closed. Without it, a failed insert would
      // leave the transaction open on this connection.
      database.endTransaction();
    }
  }

  /**
   * Removes every row whose REMOTE_ID equals remoteId. If no row matches, nothing is removed and
   * no error is raised. The statement is acquired before the transaction and released in the outer
   * finally, so it goes back to the holder whether the delete succeeds or throws.
   */
  @Override
  public void delete(final long remoteId) {
    database.assertNotSuspendingTransaction();
    // Hands out the cached compiled statement when no other caller holds it, and otherwise
    // compiles a new one, so two deletes running at the same time do not overwrite each other's
    // bound value.
    final SupportSQLiteStatement _stmt = deleteByRemoteIdStatement.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens. The value stays bound until executeUpdateDelete runs.
    _stmt.bindLong(_argIndex, remoteId);
    try {
      database.beginTransaction();
      try {
        // Returns the number of rows deleted, which is discarded here. Zero is a normal result.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Returns the cached statement to the holder. Skipping this would make every later delete
      // compile a new statement.
      deleteByRemoteIdStatement.release(_stmt);
    }
  }

  /**
   * Runs a SELECT with the argument bound as its only placeholder and returns the matching rows in
   * ascending _id order. If nothing matches, it returns an empty list, never null.
   */
  @Override
  public List<DbOtherActivity> getByMapId(final long mapId) {
    final String _sql = "SELECT * FROM DB_OTHER_ACTIVITY WHERE REMOTE_ID = ? ORDER BY _id ASC";
    // Takes a pooled query object with room for one argument. It must be released once the cursor
    // is closed, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    database.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null means no cancellation signal.
    // The cursor therefore reads straight from the database and has to be closed here.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the order of columns in
      // SELECT * does not matter. A missing column throws IllegalArgumentException instead of
      // silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PUBLIC");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "START_AT");
      final int _cursorIndexOfFinishAt = CursorUtil.getColumnIndexOrThrow(_cursor, "FINISH_AT");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETED");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE_ID");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "CALORIE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfPictureNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE_NUM");
      final int _cursorIndexOfRealActivityTimeinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "REAL_ACTIVITY_TIMEINTERVAL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_IMAGE_URL");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_NAME");
      final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "WEATHER_ID");
      // Sized from the row count up front so the list does not need to grow while rows are added.
      final List<DbOtherActivity> _result = new ArrayList<DbOtherActivity>(_cursor.getCount());
      // Each pass reads one row. moveToNext returns false right away for an empty result, which
      // leaves the list empty.
      while(_cursor.moveToNext()) {
        final DbOtherActivity _item;
        final Long _tmpId;
        // Every column is tested with isNull before it is read, because getLong and getInt return
        // primitives and cannot represent NULL. Without the check, a missing value would come back
        // as a real number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final Boolean _tmpIsPublic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        // Turns the stored integer back into a Boolean: 0 becomes false, any other value such as 1
        // becomes true, and NULL becomes null. This mirrors the 1/0 written by bind.
        _tmpIsPublic = _tmp == null ? null : _tmp != 0;
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        final Long _tmpFinishAt;
        if (_cursor.isNull(_cursorIndexOfFinishAt)) {
          _tmpFinishAt = null;
        } else {
          _tmpFinishAt = _cursor.getLong(_cursorIndexOfFinishAt);
        }
        final Boolean _tmpDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // DELETED is decoded with the same rule, so a row written with a null deleted flag reads
        // back as null, not false.
        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final Integer _tmpActivityTypeId;
        if (_cursor.isNull(_cursorIndexOfActivityTypeId)) {
          _tmpActivityTypeId = null;
        } else {
          _tmpActivityTypeId = _cursor.getInt(_cursorIndexOfActivityTypeId);
        }
        final Integer _tmpCalorie;
        if (_cursor.isNull(_cursorIndexOfCalorie)) {
          _tmpCalorie = null;
        } else {
          _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          // getDouble returns the stored REAL value, so a distance written as 12.5 reads back as
          // 12.5.
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        final Integer _tmpPictureNum;
        if (_cursor.isNull(_cursorIndexOfPictureNum)) {
          _tmpPictureNum = null;
        } else {
          _tmpPictureNum = _cursor.getInt(_cursorIndexOfPictureNum);
        }
        final Double _tmpRealActivityTimeinterval;
        if (_cursor.isNull(_cursorIndexOfRealActivityTimeinterval)) {
          _tmpRealActivityTimeinterval = null;
        } else {
          _tmpRealActivityTimeinterval = _cursor.getDouble(_cursorIndexOfRealActivityTimeinterval);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpUserImageUrl;
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _tmpUserImageUrl = null;
        } else {
          _tmpUserImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Integer _tmpWeatherId;
        if (_cursor.isNull(_cursorIndexOfWeatherId)) {
          _tmpWeatherId = null;
        } else {
          _tmpWeatherId = _cursor.getInt(_cursorIndexOfWeatherId);
        }
        // The arguments must follow DbOtherActivity's constructor order. Swapping two fields of
        // the same type, such as startAt and finishAt (both Long), would still compile but would
        // put values into the wrong fields.
        _item = new DbOtherActivity(_tmpId,_tmpRemoteId,_tmpIsPublic,_tmpStartAt,_tmpFinishAt,_tmpDeleted,_tmpMapId,_tmpActivityTypeId,_tmpCalorie,_tmpCreatedAt,_tmpDescription,_tmpDistance,_tmpPictureNum,_tmpRealActivityTimeinterval,_tmpTitle,_tmpUpdatedAt,_tmpUserId,_tmpUserImageUrl,_tmpUserName,_tmpWeatherId);
        _result.add(_item);
      }
      // Returned while the cursor is still open. The finally block then closes the cursor and
      // releases the query object after the list has been built.
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released. Both steps are in
      // finally, so an exception while mapping a row still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getByMapId but with no filter, and orders by descending _id so
   * the highest ids come first. An empty table gives an empty list.
   */
  @Override
  public List<DbOtherActivity> getAll() {
    final String _sql = "SELECT * FROM DB_OTHER_ACTIVITY ORDER BY _id DESC";
    // Zero bind slots, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PUBLIC");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "START_AT");
      final int _cursorIndexOfFinishAt = CursorUtil.getColumnIndexOrThrow(_cursor, "FINISH_AT");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETED");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE_ID");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "CALORIE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfPictureNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE_NUM");
      final int _cursorIndexOfRealActivityTimeinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "REAL_ACTIVITY_TIMEINTERVAL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_IMAGE_URL");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_NAME");
      final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "WEATHER_ID");
      // Sized from the cursor's row count, which here is the size of the whole table.
      final List<DbOtherActivity> _result = new ArrayList<DbOtherActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbOtherActivity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final Boolean _tmpIsPublic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        // The same integer-to-Boolean rule as in the other readers: 0 gives false, any non-zero
        // value gives true, NULL gives null.
        _tmpIsPublic = _tmp == null ? null : _tmp != 0;
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        final Long _tmpFinishAt;
        if (_cursor.isNull(_cursorIndexOfFinishAt)) {
          _tmpFinishAt = null;
        } else {
          _tmpFinishAt = _cursor.getLong(_cursorIndexOfFinishAt);
        }
        final Boolean _tmpDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // DELETED is decoded the same way, so these rows can be filtered on getDeleted() after the
        // read.
        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final Integer _tmpActivityTypeId;
        if (_cursor.isNull(_cursorIndexOfActivityTypeId)) {
          _tmpActivityTypeId = null;
        } else {
          _tmpActivityTypeId = _cursor.getInt(_cursorIndexOfActivityTypeId);
        }
        final Integer _tmpCalorie;
        if (_cursor.isNull(_cursorIndexOfCalorie)) {
          _tmpCalorie = null;
        } else {
          _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        final Integer _tmpPictureNum;
        if (_cursor.isNull(_cursorIndexOfPictureNum)) {
          _tmpPictureNum = null;
        } else {
          _tmpPictureNum = _cursor.getInt(_cursorIndexOfPictureNum);
        }
        final Double _tmpRealActivityTimeinterval;
        if (_cursor.isNull(_cursorIndexOfRealActivityTimeinterval)) {
          _tmpRealActivityTimeinterval = null;
        } else {
          _tmpRealActivityTimeinterval = _cursor.getDouble(_cursorIndexOfRealActivityTimeinterval);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpUserImageUrl;
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _tmpUserImageUrl = null;
        } else {
          _tmpUserImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Integer _tmpWeatherId;
        if (_cursor.isNull(_cursorIndexOfWeatherId)) {
          _tmpWeatherId = null;
        } else {
          _tmpWeatherId = _cursor.getInt(_cursorIndexOfWeatherId);
        }
        // Same argument order as the other readers. A change to DbOtherActivity's constructor has
        // to be made in all three places.
        _item = new DbOtherActivity(_tmpId,_tmpRemoteId,_tmpIsPublic,_tmpStartAt,_tmpFinishAt,_tmpDeleted,_tmpMapId,_tmpActivityTypeId,_tmpCalorie,_tmpCreatedAt,_tmpDescription,_tmpDistance,_tmpPictureNum,_tmpRealActivityTimeinterval,_tmpTitle,_tmpUpdatedAt,_tmpUserId,_tmpUserImageUrl,_tmpUserName,_tmpWeatherId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor first, then the pooled query, in finally, just as in getByMapId.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one entity inside its own transaction. An existing row with the same key is replaced as
   * a whole, so fields left null on the entity become NULL in storage.
   */
  @Override
  public void save(final DbOtherActivity response) {
    database.assertNotSuspendingTransaction();
    // Opens the transaction before the insert. If the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(response);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns at most pageSize rows whose MAP_ID equals mapId, highest _id first. For example,
   * pageSize 20 with 45 matching rows gives the 20 highest ids. There is no offset, so repeated
   * calls return the same rows unless the table changes. pageSize 0 gives an empty list, and a
   * negative value, under SQLite's LIMIT rules, removes the limit.
   */
  @Override
  public List<DbOtherActivity> getPage(final long mapId, final int pageSize) {
    final String _sql = "SELECT * FROM DB_OTHER_ACTIVITY WHERE MAP_ID = ? ORDER BY _id DESC LIMIT ?";
    // Two bind slots. Index 1 fills the MAP_ID placeholder and index 2 fills LIMIT, following the
    // order in which the ? marks appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapId);
    _argIndex = 2;
    // The int pageSize is widened to long for binding, so any int value can be bound.
    _statement.bindLong(_argIndex, pageSize);
    database.assertNotSuspendingTransaction();
    // Reads directly from the database without copying the cursor into memory, as the other
    // readers do.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "REMOTE_ID");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PUBLIC");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "START_AT");
      final int _cursorIndexOfFinishAt = CursorUtil.getColumnIndexOrThrow(_cursor, "FINISH_AT");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "DELETED");
      final int _cursorIndexOfMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_ID");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE_ID");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "CALORIE");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "DESCRIPTION");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "DISTANCE");
      final int _cursorIndexOfPictureNum = CursorUtil.getColumnIndexOrThrow(_cursor, "PICTURE_NUM");
      final int _cursorIndexOfRealActivityTimeinterval = CursorUtil.getColumnIndexOrThrow(_cursor, "REAL_ACTIVITY_TIMEINTERVAL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_IMAGE_URL");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_NAME");
      final int _cursorIndexOfWeatherId = CursorUtil.getColumnIndexOrThrow(_cursor, "WEATHER_ID");
      // Sized from the row count, which is at most pageSize when pageSize is not negative.
      final List<DbOtherActivity> _result = new ArrayList<DbOtherActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbOtherActivity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        final Boolean _tmpIsPublic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        // IS_PUBLIC is decoded here with the same 1/0/NULL rule that bind uses when writing.
        _tmpIsPublic = _tmp == null ? null : _tmp != 0;
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        final Long _tmpFinishAt;
        if (_cursor.isNull(_cursorIndexOfFinishAt)) {
          _tmpFinishAt = null;
        } else {
          _tmpFinishAt = _cursor.getLong(_cursorIndexOfFinishAt);
        }
        final Boolean _tmpDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        // DELETED is decoded the same way as in the other readers.
        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpMapId;
        if (_cursor.isNull(_cursorIndexOfMapId)) {
          _tmpMapId = null;
        } else {
          _tmpMapId = _cursor.getLong(_cursorIndexOfMapId);
        }
        final Integer _tmpActivityTypeId;
        if (_cursor.isNull(_cursorIndexOfActivityTypeId)) {
          _tmpActivityTypeId = null;
        } else {
          _tmpActivityTypeId = _cursor.getInt(_cursorIndexOfActivityTypeId);
        }
        final Integer _tmpCalorie;
        if (_cursor.isNull(_cursorIndexOfCalorie)) {
          _tmpCalorie = null;
        } else {
          _tmpCalorie = _cursor.getInt(_cursorIndexOfCalorie);
        }
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        final Integer _tmpPictureNum;
        if (_cursor.isNull(_cursorIndexOfPictureNum)) {
          _tmpPictureNum = null;
        } else {
          _tmpPictureNum = _cursor.getInt(_cursorIndexOfPictureNum);
        }
        final Double _tmpRealActivityTimeinterval;
        if (_cursor.isNull(_cursorIndexOfRealActivityTimeinterval)) {
          _tmpRealActivityTimeinterval = null;
        } else {
          _tmpRealActivityTimeinterval = _cursor.getDouble(_cursorIndexOfRealActivityTimeinterval);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpUserImageUrl;
        if (_cursor.isNull(_cursorIndexOfUserImageUrl)) {
          _tmpUserImageUrl = null;
        } else {
          _tmpUserImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final Integer _tmpWeatherId;
        if (_cursor.isNull(_cursorIndexOfWeatherId)) {
          _tmpWeatherId = null;
        } else {
          _tmpWeatherId = _cursor.getInt(_cursorIndexOfWeatherId);
        }
        // Builds the entity in the same argument order as the other two readers.
        _item = new DbOtherActivity(_tmpId,_tmpRemoteId,_tmpIsPublic,_tmpStartAt,_tmpFinishAt,_tmpDeleted,_tmpMapId,_tmpActivityTypeId,_tmpCalorie,_tmpCreatedAt,_tmpDescription,_tmpDistance,_tmpPictureNum,_tmpRealActivityTimeinterval,_tmpTitle,_tmpUpdatedAt,_tmpUserId,_tmpUserImageUrl,_tmpUserName,_tmpWeatherId);
        _result.add(_item);
      }
      // The list holds the rows in descending _id order, as the ORDER BY sets. This order is kept
      // because rows are added one by one as the cursor moves.
      return _result;
    } finally {
      // Closes the cursor and releases the two-slot query object even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
