/*
 * Saves and reads arrived-landmark records through Room. The constructor prepares an INSERT OR
 * REPLACE adapter and a reusable DELETE, both tied to the given database. Queries go through
 * DaoSupport, with read mapping each cursor row. TIME passes through the single DateConverter in
 * __dateConverter in both directions, so a Date goes in as a timestamp and comes back as a Date.
 */
package app.db.dao;

import static app.db.dao.DaoSupport.getDouble;
import static app.db.dao.DaoSupport.getLong;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DateConverter;
import app.db2.DbArrivedLandmark;

import java.util.Collections;
import java.util.List;

public final class LandmarkDaoImpl implements LandmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbArrivedLandmark> __insertionAdapterOfDbArrivedLandmark;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter serves both bind and read, so writes and reads use the same conversion of TIME.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public LandmarkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbArrivedLandmark = new EntityInsertionAdapter<DbArrivedLandmark>(__db) {
      @Override
      protected String createQuery() {
        // The placeholder order must match the argument order of bindAll in bind, six values from
        // _id to ROUTE_NODE_ID.
        return "INSERT OR REPLACE INTO `DB_ARRIVED_LANDMARK` (`_id`,`LANDMARK_ID`,`LATITUDE`,`LONGITUDE`,`TIME`,`ROUTE_NODE_ID`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbArrivedLandmark entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getLandmarkId(), entity.getLatitude(), entity.getLongitude(), __dateConverter.dateToTimestamp(entity.getTime()), entity.getRouteNodeId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ARRIVED_LANDMARK";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbArrivedLandmark arrivedLandmark) {
    __db.runInTransaction(() -> __insertionAdapterOfDbArrivedLandmark.insert(arrivedLandmark));
  }

  @Override
  public List<DbArrivedLandmark> getAll() {
    return DaoSupport.query(__db, "SELECT * FROM DB_ARRIVED_LANDMARK", this::read);
  }

  @Override
  public List<DbArrivedLandmark> getDescLimit(final int limit) {
    // ORDER BY TIME DESC puts the largest stored timestamp first. LIMIT ? takes the caller's
    // limit: a limit of 0 gives no rows, and in SQLite a negative limit means no limit.
    return DaoSupport.query(__db, "SELECT * FROM DB_ARRIVED_LANDMARK ORDER BY TIME DESC LIMIT ?", this::read, limit);
  }

  @Override
  public void deleteAll() {
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }

  private DbArrivedLandmark read(final Cursor c) {
    // Columns are looked up by name, so SELECT * works whatever the table's column order. TIME is
    // read as a long and turned back into a Date by the converter used in bind.
    return new DbArrivedLandmark(getLong(c, "_id"), getLong(c, "LANDMARK_ID"), getDouble(c, "LATITUDE"), getDouble(c, "LONGITUDE"), __dateConverter.fromTimestamp(getLong(c, "TIME")), getLong(c, "ROUTE_NODE_ID"));
  }
}
