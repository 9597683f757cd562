/*
 * Maps DbMap objects to and from rows of the DB_CYMEFEN table using Room's runtime helpers. Writes
 * go through two statement adapters built once in the constructor. Each adapter pairs fixed SQL
 * text with a bind method that copies the 27 fields into positional parameters, and insert and
 * update wrap those adapters in a transaction. Reads run a pooled query, look up each column's
 * position by name, and turn every row back into a DbMap. Nullable booleans are stored as 0/1
 * integers, and UPDATED_AT passes through the shared DateConverter. getAll and getAllEntries
 * differ only in whether they keep rows with IS_DOWNLOADED equal to 0 or to 1, and getById returns
 * the first row with a given _id, or null.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DateConverter;
import app.db2.DbMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One instance serves one RoomDatabase for its whole life, holding the database and the reusable
 * write statements built from it. Every method here runs synchronously on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class CymefenDaoImpl implements RecordDao {
  /**
   * Every statement and query in this class runs against this database, and the adapters and the
   * shared delete statement are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * A single converter instance serves both bind methods and all three readers. Of the 27 columns,
   * only UPDATED_AT passes through it, while META_UPDATED_AT is stored and read as a plain long
   * with no conversion.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Holds the INSERT OR REPLACE text and the binding for it, so each insert reuses one prepared
   * statement instead of building SQL per call.
   */
  private final EntityInsertionAdapter<DbMap> __insertionAdapterOfDbMap;

  /**
   * Holds the UPDATE text keyed on _id and its binding, and is used by update through handle,
   * which binds and runs it for one entity.
   */
  private final EntityDeletionOrUpdateAdapter<DbMap> __updateAdapterOfDbMap;

  /**
   * The statement is built once and shared. It deletes every row in DB_CYMEFEN, whatever their
   * flags.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the three statement holders; no SQL runs here. Each holder receives its text
   * through createQuery, and Room prepares the statement when it is acquired.
   */
  public CymefenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMap = new EntityInsertionAdapter<DbMap>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the placeholder positions that bind fills, from _id
        // at position 1 to IS_PLAN_AVAILABLE at position 27. Adding, removing or moving a column
        // means changing this text and every bindXxx index below together. With OR REPLACE, a row
        // that collides with an existing row on a uniqueness constraint is not rejected; SQLite
        // deletes the clashing row and inserts this one.
        return "INSERT OR REPLACE INTO `DB_CYMEFEN` (`_id`,`IS_BOUGHT`,`IS_DOWNLOADED`,`IS_NOT_REGISTERED_TO_GOOGLE`,`PRICE`,`REGION`,`EAST`,`LATITUDE`,`LONGITUDE`,`NORTH`,`SOUTH`,`UPDATED_AT`,`VERSION`,`WEST`,`APPLE_PRODUCT_ID`,`BELOW_INFO`,`DETAIL`,`LEFT_INFO`,`MAP_IMAGE_URL`,`NAME`,`WIKI_URL`,`IS_DOWNLOADED_PREMIUM`,`META_VERSION`,`DOWNLOADED_STYLE_URL`,`META_UPDATED_AT`,`IS_STRUCTURED`,`IS_PLAN_AVAILABLE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMap value) {
        // A null id is bound as NULL, and the key the row actually gets then depends on how the
        // table defines _id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        final Integer _tmp;
        // Booleans go in as integers: true binds 1, false binds 0, and null stays null. For
        // example, a DbMap with isBought() returning false stores IS_BOUGHT as 0, which the
        // readers later turn back into false.
        _tmp = value.isBought() == null ? null : (value.isBought() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }

        final Integer _tmp_1;
        // IS_DOWNLOADED is the column the two list queries filter on, so only rows written with
        // true (1) or false (0) are ever returned by them; a null here makes the row invisible to
        // both.
        _tmp_1 = value.isDownloaded() == null ? null : (value.isDownloaded() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }

        final Integer _tmp_2;
        _tmp_2 = value.isNotRegisteredToGoogle() == null ? null : (value.isNotRegisteredToGoogle() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }

        // Price is an Integer widened to long for binding, so any int value fits. The readers take
        // it back with getInt.
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrice());
        }

        // Region follows the same Integer-to-long widening as price.
        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRegion());
        }

        // The four bounding values and the centre coordinates are bound as doubles; a null Double
        // is stored as NULL, not as 0.0.
        if (value.getEast() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getEast());
        }

        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitude());
        }

        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitude());
        }

        if (value.getNorth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getNorth());
        }

        if (value.getSouth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getSouth());
        }

        final Long _tmp_3;
        // UPDATED_AT is whatever Long the converter produces from the Date. When that Long is null
        // the column is set to NULL.
        _tmp_3 = __dateConverter.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }

        // Strings are bound as TEXT; an empty string is stored as an empty string, distinct from
        // NULL.
        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVersion());
        }

        // WEST sits at position 14, after VERSION, because the SQL column list places it there,
        // not beside the other bounds.
        if (value.getWest() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getWest());
        }

        if (value.getAppleProductId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppleProductId());
        }

        if (value.getBelowInfo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBelowInfo());
        }

        if (value.getDetail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDetail());
        }

        if (value.getLeftInfo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLeftInfo());
        }

        if (value.getMapImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMapImageUrl());
        }

        if (value.getName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getName());
        }

        if (value.getWikiUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWikiUrl());
        }

        final Integer _tmp_4;
        // Same 0/1/null encoding as the other booleans.
        _tmp_4 = value.isDownloadedPremium() == null ? null : (value.isDownloadedPremium() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_4);
        }

        if (value.getMetaVersion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMetaVersion());
        }

        if (value.getDownloadedStyleUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDownloadedStyleUrl());
        }

        // META_UPDATED_AT is bound directly as a long with no converter, unlike UPDATED_AT.
        if (value.getMetaUpdatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMetaUpdatedAt());
        }

        final Integer _tmp_5;
        // Both remaining flags use the same nullable 0/1 mapping as the booleans above.
        _tmp_5 = value.isStructured() == null ? null : (value.isStructured() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_5);
        }

        final Integer _tmp_6;
        _tmp_6 = value.isPlanAvailable() == null ? null : (value.isPlanAvailable() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_6);
        }
      }
    };
    // Builds the statement that update uses to overwrite an existing row in full. Every column is
    // written, so null fields in the entity replace stored values with NULL rather than leaving
    // them unchanged.
    this.__updateAdapterOfDbMap = new EntityDeletionOrUpdateAdapter<DbMap>(__db) {
      @Override
      public String createQuery() {
        // There are 28 placeholders: 27 for the SET list in the same order as the insert, plus one
        // for the _id in the WHERE clause. OR ABORT means a constraint violation stops this
        // statement, undoes its changes and raises an exception, which the transaction in update
        // then rolls back.
        return "UPDATE OR ABORT `DB_CYMEFEN` SET `_id` = ?,`IS_BOUGHT` = ?,`IS_DOWNLOADED` = ?,`IS_NOT_REGISTERED_TO_GOOGLE` = ?,`PRICE` = ?,`REGION` = ?,`EAST` = ?,`LATITUDE` = ?,`LONGITUDE` = ?,`NORTH` = ?,`SOUTH` = ?,`UPDATED_AT` = ?,`VERSION` = ?,`WEST` = ?,`APPLE_PRODUCT_ID` = ?,`BELOW_INFO` = ?,`DETAIL` = ?,`LEFT_INFO` = ?,`MAP_IMAGE_URL` = ?,`NAME` = ?,`WIKI_URL` = ?,`IS_DOWNLOADED_PREMIUM` = ?,`META_VERSION` = ?,`DOWNLOADED_STYLE_URL` = ?,`META_UPDATED_AT` = ?,`IS_STRUCTURED` = ?,`IS_PLAN_AVAILABLE` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMap value) {
        // Position 1 sets _id to the entity's own id, so a matched row keeps its key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        // Boolean fields are encoded exactly as in the insertion adapter, so a value written by
        // either path reads back the same.
        final Integer _tmp;
        _tmp = value.isBought() == null ? null : (value.isBought() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }

        final Integer _tmp_1;
        _tmp_1 = value.isDownloaded() == null ? null : (value.isDownloaded() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }

        final Integer _tmp_2;
        _tmp_2 = value.isNotRegisteredToGoogle() == null ? null : (value.isNotRegisteredToGoogle() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }

        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrice());
        }

        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRegion());
        }

        if (value.getEast() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getEast());
        }

        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitude());
        }

        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitude());
        }

        if (value.getNorth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getNorth());
        }

        if (value.getSouth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getSouth());
        }

        final Long _tmp_3;
        // Same converter call as the insert path, so inserted and updated rows store UPDATED_AT in
        // one format.
        _tmp_3 = __dateConverter.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }

        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVersion());
        }

        if (value.getWest() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getWest());
        }

        if (value.getAppleProductId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppleProductId());
        }

        if (value.getBelowInfo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBelowInfo());
        }

        if (value.getDetail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDetail());
        }

        if (value.getLeftInfo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLeftInfo());
        }

        if (value.getMapImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMapImageUrl());
        }

        if (value.getName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getName());
        }

        if (value.getWikiUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWikiUrl());
        }

        final Integer _tmp_4;
        _tmp_4 = value.isDownloadedPremium() == null ? null : (value.isDownloadedPremium() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_4);
        }

        // The positions here must stay in step with the insert binding; both lists share one
        // column order.
        if (value.getMetaVersion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMetaVersion());
        }

        if (value.getDownloadedStyleUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDownloadedStyleUrl());
        }

        if (value.getMetaUpdatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMetaUpdatedAt());
        }

        final Integer _tmp_5;
        _tmp_5 = value.isStructured() == null ? null : (value.isStructured() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_5);
        }

        final Integer _tmp_6;
        _tmp_6 = value.isPlanAvailable() == null ? null : (value.isPlanAvailable() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_6);
        }

        // Position 28 feeds the WHERE clause. If the id is null, the comparison _id = NULL is
        // never true in SQL, so the update touches no row and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getId());
        }
      }
    };
    // The only SQL here without a placeholder; there is nothing to bind before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_CYMEFEN";
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. If binding or executing throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the work back, so a failed insert
   * leaves the table unchanged.
   */
  @Override
  public void insert(final DbMap entity) {
    // Room raises an error if this blocking call is made while a suspending transaction is active
    // on the current thread, rather than risking a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The generated row id returned by other insert forms is not requested, so a caller with a
      // null id does not learn the key the row received.
      __insertionAdapterOfDbMap.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, and commits only if setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row whose _id matches the entity, inside a transaction.
   */
  @Override
  public void update(final DbMap entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were changed, and that count is dropped here. An entity whose
      // id has no row, or is null, therefore completes quietly with nothing written.
      __updateAdapterOfDbMap.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose IS_DOWNLOADED is 0, mapped to DbMap. Returns an empty list, never
   * null, when no row matches.
   */
  @Override
  public List<DbMap> getAll() {
    // Rows with IS_DOWNLOADED NULL fail both = 0 and = 1, so neither this method nor getAllEntries
    // returns them.
    final String _sql = "SELECT * FROM DB_CYMEFEN WHERE IS_DOWNLOADED = 0";
    // Takes a query object from Room's shared pool with zero bind arguments. It must be released
    // after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed. With false, the cursor Room returns is read directly
    // instead of being copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by column name once, before the loop, so SELECT * can return
      // columns in any order. If a column is missing, this throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_BOUGHT");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED");
      final int _cursorIndexOfIsNotRegisteredToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_NOT_REGISTERED_TO_GOOGLE");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "PRICE");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
      final int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "EAST");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "NORTH");
      final int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "SOUTH");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "VERSION");
      final int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "WEST");
      final int _cursorIndexOfAppleProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "APPLE_PRODUCT_ID");
      final int _cursorIndexOfBelowInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "BELOW_INFO");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL");
      final int _cursorIndexOfLeftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "LEFT_INFO");
      final int _cursorIndexOfMapImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_IMAGE_URL");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfWikiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "WIKI_URL");
      final int _cursorIndexOfIsDownloadedPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED_PREMIUM");
      final int _cursorIndexOfMetaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "META_VERSION");
      final int _cursorIndexOfDownloadedStyleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_STYLE_URL");
      final int _cursorIndexOfMetaUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "META_UPDATED_AT");
      final int _cursorIndexOfIsStructured = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_STRUCTURED");
      final int _cursorIndexOfIsPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PLAN_AVAILABLE");
      // getCount sizes the list up front; with zero matching rows, the loop below never runs and
      // the empty list is returned.
      final List<DbMap> _result = new ArrayList<DbMap>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass reads exactly one row until the
      // cursor is exhausted.
      while (_cursor.moveToNext()) {
        final DbMap _item;
        final Long _tmpId;
        // Each column is tested with isNull first, because the typed getters cannot signal a NULL
        // and would otherwise hand back a default such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Boolean _tmpIsBought;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsBought)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsBought);
        }
        // Any nonzero integer reads as true, so a stored 1 or even 2 becomes true, 0 becomes
        // false, and NULL stays null.
        _tmpIsBought = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsDownloaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        }
        _tmpIsDownloaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsNotRegisteredToGoogle;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsNotRegisteredToGoogle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotRegisteredToGoogle);
        }
        _tmpIsNotRegisteredToGoogle = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpPrice;
        // Read with getInt to match the Integer field; values written through the adapters came
        // from an Integer and so fit.
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        }
        final Integer _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        }
        final Double _tmpEast;
        if (_cursor.isNull(_cursorIndexOfEast)) {
          _tmpEast = null;
        } else {
          _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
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
        final Double _tmpNorth;
        if (_cursor.isNull(_cursorIndexOfNorth)) {
          _tmpNorth = null;
        } else {
          _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
        }
        final Double _tmpSouth;
        if (_cursor.isNull(_cursorIndexOfSouth)) {
          _tmpSouth = null;
        } else {
          _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
        }
        final Long _tmp_3;
        // The raw long is read first, or null for a NULL column, and then handed to the converter,
        // which makes the Date.
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = __dateConverter.fromTimestamp(_tmp_3);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final Double _tmpWest;
        if (_cursor.isNull(_cursorIndexOfWest)) {
          _tmpWest = null;
        } else {
          _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
        }
        final String _tmpAppleProductId;
        if (_cursor.isNull(_cursorIndexOfAppleProductId)) {
          _tmpAppleProductId = null;
        } else {
          _tmpAppleProductId = _cursor.getString(_cursorIndexOfAppleProductId);
        }
        final String _tmpBelowInfo;
        if (_cursor.isNull(_cursorIndexOfBelowInfo)) {
          _tmpBelowInfo = null;
        } else {
          _tmpBelowInfo = _cursor.getString(_cursorIndexOfBelowInfo);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpLeftInfo;
        if (_cursor.isNull(_cursorIndexOfLeftInfo)) {
          _tmpLeftInfo = null;
        } else {
          _tmpLeftInfo = _cursor.getString(_cursorIndexOfLeftInfo);
        }
        final String _tmpMapImageUrl;
        if (_cursor.isNull(_cursorIndexOfMapImageUrl)) {
          _tmpMapImageUrl = null;
        } else {
          _tmpMapImageUrl = _cursor.getString(_cursorIndexOfMapImageUrl);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpWikiUrl;
        if (_cursor.isNull(_cursorIndexOfWikiUrl)) {
          _tmpWikiUrl = null;
        } else {
          _tmpWikiUrl = _cursor.getString(_cursorIndexOfWikiUrl);
        }
        final Boolean _tmpIsDownloadedPremium;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedPremium)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadedPremium);
        }
        _tmpIsDownloadedPremium = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpMetaVersion;
        if (_cursor.isNull(_cursorIndexOfMetaVersion)) {
          _tmpMetaVersion = null;
        } else {
          _tmpMetaVersion = _cursor.getString(_cursorIndexOfMetaVersion);
        }
        final String _tmpDownloadedStyleUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadedStyleUrl)) {
          _tmpDownloadedStyleUrl = null;
        } else {
          _tmpDownloadedStyleUrl = _cursor.getString(_cursorIndexOfDownloadedStyleUrl);
        }
        // Read as a plain Long with no conversion, mirroring how the adapters bind it.
        final Long _tmpMetaUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfMetaUpdatedAt)) {
          _tmpMetaUpdatedAt = null;
        } else {
          _tmpMetaUpdatedAt = _cursor.getLong(_cursorIndexOfMetaUpdatedAt);
        }
        final Boolean _tmpIsStructured;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsStructured)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsStructured);
        }
        _tmpIsStructured = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpIsPlanAvailable;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsPlanAvailable)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPlanAvailable);
        }
        _tmpIsPlanAvailable = _tmp_6 == null ? null : _tmp_6 != 0;
        // The 27 arguments must follow the DbMap constructor's parameter order, which matches the
        // column list; swapping two of the same type would compile and silently mix up fields.
        _item = new DbMap(_tmpId,_tmpIsBought,_tmpIsDownloaded,_tmpIsNotRegisteredToGoogle,_tmpPrice,_tmpRegion,_tmpEast,_tmpLatitude,_tmpLongitude,_tmpNorth,_tmpSouth,_tmpUpdatedAt,_tmpVersion,_tmpWest,_tmpAppleProductId,_tmpBelowInfo,_tmpDetail,_tmpLeftInfo,_tmpMapImageUrl,_tmpName,_tmpWikiUrl,_tmpIsDownloadedPremium,_tmpMetaVersion,_tmpDownloadedStyleUrl,_tmpMetaUpdatedAt,_tmpIsStructured,_tmpIsPlanAvailable);
        _result.add(_item);
      }
      // The finally block still runs after this return, closing the cursor and releasing the
      // pooled query before the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps also
      // run if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by its _id and returns it as a DbMap, or null when no row has that id.
   */
  @Override
  public DbMap getById(final long id) {
    // LIMIT 1 stops after the first match, so even if several rows shared an id only one would
    // come back.
    final String _sql = "SELECT * FROM DB_CYMEFEN WHERE _id = ? LIMIT 1";
    // The pooled query is acquired with room for one argument, the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name as in getAll, and a missing column throws before the
      // cursor is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_BOUGHT");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED");
      final int _cursorIndexOfIsNotRegisteredToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_NOT_REGISTERED_TO_GOOGLE");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "PRICE");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
      final int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "EAST");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "NORTH");
      final int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "SOUTH");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "VERSION");
      final int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "WEST");
      final int _cursorIndexOfAppleProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "APPLE_PRODUCT_ID");
      final int _cursorIndexOfBelowInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "BELOW_INFO");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL");
      final int _cursorIndexOfLeftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "LEFT_INFO");
      final int _cursorIndexOfMapImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_IMAGE_URL");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfWikiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "WIKI_URL");
      final int _cursorIndexOfIsDownloadedPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED_PREMIUM");
      final int _cursorIndexOfMetaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "META_VERSION");
      final int _cursorIndexOfDownloadedStyleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_STYLE_URL");
      final int _cursorIndexOfMetaUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "META_UPDATED_AT");
      final int _cursorIndexOfIsStructured = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_STRUCTURED");
      final int _cursorIndexOfIsPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PLAN_AVAILABLE");
      final DbMap _result;
      // moveToFirst returns false on an empty result, which sends control to the branch that sets
      // a null result.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Boolean _tmpIsBought;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsBought)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsBought);
        }
        // Boolean columns decode the same way as in the list readers: nonzero is true and NULL
        // stays null.
        _tmpIsBought = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsDownloaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        }
        _tmpIsDownloaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsNotRegisteredToGoogle;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsNotRegisteredToGoogle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotRegisteredToGoogle);
        }
        _tmpIsNotRegisteredToGoogle = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        }
        final Integer _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        }
        final Double _tmpEast;
        if (_cursor.isNull(_cursorIndexOfEast)) {
          _tmpEast = null;
        } else {
          _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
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
        final Double _tmpNorth;
        if (_cursor.isNull(_cursorIndexOfNorth)) {
          _tmpNorth = null;
        } else {
          _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
        }
        final Double _tmpSouth;
        if (_cursor.isNull(_cursorIndexOfSouth)) {
          _tmpSouth = null;
        } else {
          _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
        }
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        // The converter builds the Date from the raw long, or from null when the column is NULL.
        _tmpUpdatedAt = __dateConverter.fromTimestamp(_tmp_3);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final Double _tmpWest;
        if (_cursor.isNull(_cursorIndexOfWest)) {
          _tmpWest = null;
        } else {
          _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
        }
        final String _tmpAppleProductId;
        if (_cursor.isNull(_cursorIndexOfAppleProductId)) {
          _tmpAppleProductId = null;
        } else {
          _tmpAppleProductId = _cursor.getString(_cursorIndexOfAppleProductId);
        }
        final String _tmpBelowInfo;
        if (_cursor.isNull(_cursorIndexOfBelowInfo)) {
          _tmpBelowInfo = null;
        } else {
          _tmpBelowInfo = _cursor.getString(_cursorIndexOfBelowInfo);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpLeftInfo;
        if (_cursor.isNull(_cursorIndexOfLeftInfo)) {
          _tmpLeftInfo = null;
        } else {
          _tmpLeftInfo = _cursor.getString(_cursorIndexOfLeftInfo);
        }
        final String _tmpMapImageUrl;
        if (_cursor.isNull(_cursorIndexOfMapImageUrl)) {
          _tmpMapImageUrl = null;
        } else {
          _tmpMapImageUrl = _cursor.getString(_cursorIndexOfMapImageUrl);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpWikiUrl;
        if (_cursor.isNull(_cursorIndexOfWikiUrl)) {
          _tmpWikiUrl = null;
        } else {
          _tmpWikiUrl = _cursor.getString(_cursorIndexOfWikiUrl);
        }
        final Boolean _tmpIsDownloadedPremium;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedPremium)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadedPremium);
        }
        _tmpIsDownloadedPremium = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpMetaVersion;
        if (_cursor.isNull(_cursorIndexOfMetaVersion)) {
          _tmpMetaVersion = null;
        } else {
          _tmpMetaVersion = _cursor.getString(_cursorIndexOfMetaVersion);
        }
        final String _tmpDownloadedStyleUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadedStyleUrl)) {
          _tmpDownloadedStyleUrl = null;
        } else {
          _tmpDownloadedStyleUrl = _cursor.getString(_cursorIndexOfDownloadedStyleUrl);
        }
        final Long _tmpMetaUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfMetaUpdatedAt)) {
          _tmpMetaUpdatedAt = null;
        } else {
          _tmpMetaUpdatedAt = _cursor.getLong(_cursorIndexOfMetaUpdatedAt);
        }
        final Boolean _tmpIsStructured;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsStructured)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsStructured);
        }
        _tmpIsStructured = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpIsPlanAvailable;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsPlanAvailable)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPlanAvailable);
        }
        _tmpIsPlanAvailable = _tmp_6 == null ? null : _tmp_6 != 0;
        // The same 27-argument construction as the list readers, and it must keep the same order.
        _result = new DbMap(_tmpId,_tmpIsBought,_tmpIsDownloaded,_tmpIsNotRegisteredToGoogle,_tmpPrice,_tmpRegion,_tmpEast,_tmpLatitude,_tmpLongitude,_tmpNorth,_tmpSouth,_tmpUpdatedAt,_tmpVersion,_tmpWest,_tmpAppleProductId,_tmpBelowInfo,_tmpDetail,_tmpLeftInfo,_tmpMapImageUrl,_tmpName,_tmpWikiUrl,_tmpIsDownloadedPremium,_tmpMetaVersion,_tmpDownloadedStyleUrl,_tmpMetaUpdatedAt,_tmpIsStructured,_tmpIsPlanAvailable);
      } else {
        // A missing id is reported as null, not as an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed in the same order as in getAll, on both the found
      // and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose IS_DOWNLOADED is 1, built the same way as getAll. Only the filter
   * differs, and an empty list is returned when nothing matches.
   */
  @Override
  public List<DbMap> getAllEntries() {
    // A value of exactly 1 is required, so a row holding another nonzero value would read back as
    // true through a DbMap yet be left out of this list.
    final String _sql = "SELECT * FROM DB_CYMEFEN WHERE IS_DOWNLOADED = 1";
    // This query has no parameters, so the pooled query is taken with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name-based lookups keep this reader correct even if the table's physical column order
      // differs from the entity's.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIsBought = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_BOUGHT");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED");
      final int _cursorIndexOfIsNotRegisteredToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_NOT_REGISTERED_TO_GOOGLE");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "PRICE");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
      final int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "EAST");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LATITUDE");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "LONGITUDE");
      final int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "NORTH");
      final int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "SOUTH");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "UPDATED_AT");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "VERSION");
      final int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "WEST");
      final int _cursorIndexOfAppleProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "APPLE_PRODUCT_ID");
      final int _cursorIndexOfBelowInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "BELOW_INFO");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "DETAIL");
      final int _cursorIndexOfLeftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "LEFT_INFO");
      final int _cursorIndexOfMapImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "MAP_IMAGE_URL");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfWikiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "WIKI_URL");
      final int _cursorIndexOfIsDownloadedPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DOWNLOADED_PREMIUM");
      final int _cursorIndexOfMetaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "META_VERSION");
      final int _cursorIndexOfDownloadedStyleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_STYLE_URL");
      final int _cursorIndexOfMetaUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "META_UPDATED_AT");
      final int _cursorIndexOfIsStructured = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_STRUCTURED");
      final int _cursorIndexOfIsPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_PLAN_AVAILABLE");
      // Capacity comes from the row count, and the list stays empty when no downloaded rows exist.
      final List<DbMap> _result = new ArrayList<DbMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMap _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Boolean _tmpIsBought;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsBought)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsBought);
        }
        _tmpIsBought = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsDownloaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDownloaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        }
        // Every row here has IS_DOWNLOADED equal to 1, so this field always decodes to true in
        // this method's results.
        _tmpIsDownloaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsNotRegisteredToGoogle;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsNotRegisteredToGoogle)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotRegisteredToGoogle);
        }
        _tmpIsNotRegisteredToGoogle = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        }
        final Integer _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
        }
        final Double _tmpEast;
        if (_cursor.isNull(_cursorIndexOfEast)) {
          _tmpEast = null;
        } else {
          _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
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
        final Double _tmpNorth;
        if (_cursor.isNull(_cursorIndexOfNorth)) {
          _tmpNorth = null;
        } else {
          _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
        }
        final Double _tmpSouth;
        if (_cursor.isNull(_cursorIndexOfSouth)) {
          _tmpSouth = null;
        } else {
          _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
        }
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        // UPDATED_AT is rebuilt through the same converter instance the writers used.
        _tmpUpdatedAt = __dateConverter.fromTimestamp(_tmp_3);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final Double _tmpWest;
        if (_cursor.isNull(_cursorIndexOfWest)) {
          _tmpWest = null;
        } else {
          _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
        }
        final String _tmpAppleProductId;
        if (_cursor.isNull(_cursorIndexOfAppleProductId)) {
          _tmpAppleProductId = null;
        } else {
          _tmpAppleProductId = _cursor.getString(_cursorIndexOfAppleProductId);
        }
        final String _tmpBelowInfo;
        if (_cursor.isNull(_cursorIndexOfBelowInfo)) {
          _tmpBelowInfo = null;
        } else {
          _tmpBelowInfo = _cursor.getString(_cursorIndexOfBelowInfo);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpLeftInfo;
        if (_cursor.isNull(_cursorIndexOfLeftInfo)) {
          _tmpLeftInfo = null;
        } else {
          _tmpLeftInfo = _cursor.getString(_cursorIndexOfLeftInfo);
        }
        final String _tmpMapImageUrl;
        if (_cursor.isNull(_cursorIndexOfMapImageUrl)) {
          _tmpMapImageUrl = null;
        } else {
          _tmpMapImageUrl = _cursor.getString(_cursorIndexOfMapImageUrl);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpWikiUrl;
        if (_cursor.isNull(_cursorIndexOfWikiUrl)) {
          _tmpWikiUrl = null;
        } else {
          _tmpWikiUrl = _cursor.getString(_cursorIndexOfWikiUrl);
        }
        final Boolean _tmpIsDownloadedPremium;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsDownloadedPremium)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadedPremium);
        }
        _tmpIsDownloadedPremium = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpMetaVersion;
        if (_cursor.isNull(_cursorIndexOfMetaVersion)) {
          _tmpMetaVersion = null;
        } else {
          _tmpMetaVersion = _cursor.getString(_cursorIndexOfMetaVersion);
        }
        final String _tmpDownloadedStyleUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadedStyleUrl)) {
          _tmpDownloadedStyleUrl = null;
        } else {
          _tmpDownloadedStyleUrl = _cursor.getString(_cursorIndexOfDownloadedStyleUrl);
        }
        final Long _tmpMetaUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfMetaUpdatedAt)) {
          _tmpMetaUpdatedAt = null;
        } else {
          _tmpMetaUpdatedAt = _cursor.getLong(_cursorIndexOfMetaUpdatedAt);
        }
        final Boolean _tmpIsStructured;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsStructured)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsStructured);
        }
        _tmpIsStructured = _tmp_5 == null ? null : _tmp_5 != 0;
        final Boolean _tmpIsPlanAvailable;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsPlanAvailable)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsPlanAvailable);
        }
        _tmpIsPlanAvailable = _tmp_6 == null ? null : _tmp_6 != 0;
        // The argument order matches the other two readers and the DbMap constructor.
        _item = new DbMap(_tmpId,_tmpIsBought,_tmpIsDownloaded,_tmpIsNotRegisteredToGoogle,_tmpPrice,_tmpRegion,_tmpEast,_tmpLatitude,_tmpLongitude,_tmpNorth,_tmpSouth,_tmpUpdatedAt,_tmpVersion,_tmpWest,_tmpAppleProductId,_tmpBelowInfo,_tmpDetail,_tmpLeftInfo,_tmpMapImageUrl,_tmpName,_tmpWikiUrl,_tmpIsDownloadedPremium,_tmpMetaVersion,_tmpDownloadedStyleUrl,_tmpMetaUpdatedAt,_tmpIsStructured,_tmpIsPlanAvailable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are released here, even when mapping a row throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converters that must be supplied from outside; the DateConverter used above is
   * created by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
