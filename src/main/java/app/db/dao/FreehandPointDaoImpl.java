/*
 * Stores the freehand points reached while following a plan in DB_ARRIVED_FREEHAND_POINT through
 * Room, as an ActivityCacheDao. Each point's time is kept as epoch milliseconds through the one
 * DateConverter, which bind writes with and read reads with. insert adds one row in a transaction,
 * getAll returns every row with no ORDER BY, and deleteAll empties the table.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.DateConverter;
import app.db2.DbArrivedFreehandPoint;

import java.util.Collections;
import java.util.List;

public final class FreehandPointDaoImpl implements ActivityCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbArrivedFreehandPoint> __insertionAdapterOfDbArrivedFreehandPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final DateConverter __dateConverter = new DateConverter();

  public FreehandPointDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbArrivedFreehandPoint = new EntityInsertionAdapter<DbArrivedFreehandPoint>(__db) {
      @Override
      protected String createQuery() {
        // The _id is AUTOINCREMENT: an id of 0 is bound as NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `DB_ARRIVED_FREEHAND_POINT` (`_id`,`LATITUDE`,`LONGITUDE`,`TIME`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbArrivedFreehandPoint entity) {
        // A null time converts to a null Long, which bindAll binds as NULL.
        DaoSupport.bindAll(statement, entity.getId(), entity.getLatitude(), entity.getLongitude(), __dateConverter.dateToTimestamp(entity.getTime()));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ARRIVED_FREEHAND_POINT";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbArrivedFreehandPoint point) {
    // A point whose id is 0 gets a new id from SQLite. If a point's id is already stored, INSERT
    // OR ABORT fails the insert and the transaction is rolled back.
    __db.runInTransaction(() -> __insertionAdapterOfDbArrivedFreehandPoint.insert(point));
  }

  @Override
  public List<DbArrivedFreehandPoint> getAll() {
    return DaoSupport.query(__db, "SELECT * FROM DB_ARRIVED_FREEHAND_POINT", this::read);
  }

  @Override
  public void deleteAll() {
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }

  private DbArrivedFreehandPoint read(final Cursor c) {
    // Unlike DaoSupport.getLong, this reads TIME as a primitive long with no NULL check, so the
    // point always gets a Date and never a null time.
    return new DbArrivedFreehandPoint(c.getLong(c.getColumnIndexOrThrow("_id")), c.getDouble(c.getColumnIndexOrThrow("LATITUDE")), c.getDouble(c.getColumnIndexOrThrow("LONGITUDE")), __dateConverter.fromTimestamp(c.getLong(c.getColumnIndexOrThrow("TIME"))));
  }
}
