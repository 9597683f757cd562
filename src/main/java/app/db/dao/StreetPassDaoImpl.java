/*
 * Persists and queries street-pass records through Room. The constructor prepares an INSERT OR
 * REPLACE adapter and a reusable DELETE. getByActivityId filters rows by DB_ACTIVITY_ID, while
 * deleteAll clears the whole table for every activity. Rows are mapped back by column name in
 * read.
 */
package app.db.dao;

import static app.db.dao.DaoSupport.getDouble;
import static app.db.dao.DaoSupport.getLong;
import static app.db.dao.DaoSupport.getString;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.StreetPass;

import java.util.Collections;
import java.util.List;

public final class StreetPassDaoImpl implements StreetPassDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StreetPass> __insertionAdapterOfStreetPass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StreetPassDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreetPass = new EntityInsertionAdapter<StreetPass>(__db) {
      @Override
      protected String createQuery() {
        // The ten columns must stay in the same order as the bindAll arguments in bind. LONGITUDE
        // comes before LATITUDE in both places.
        return "INSERT OR REPLACE INTO `DB_STREET_PASS` (`_id`,`USER_ID`,`USER_NAME`,`VERTICAL_ACCURACY`,`LONGITUDE`,`LATITUDE`,`ALTITUDE`,`HORIZONTAL_ACCURACY`,`TIME`,`DB_ACTIVITY_ID`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final StreetPass entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getUserId(), entity.getUserName(), entity.getVerticalAccuracy(), entity.getLongitude(), entity.getLatitude(), entity.getAltitude(), entity.getHorizontalAccuracy(), entity.getTime(), entity.getDbActivityId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_STREET_PASS";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final StreetPass streetPass) {
    // The insert runs in a transaction, which rolls back if the adapter throws.
    __db.runInTransaction(() -> __insertionAdapterOfStreetPass.insert(streetPass));
  }

  @Override
  public List<StreetPass> getByActivityId(final long dbActivityId) {
    // This returns the rows of one activity only, in no set order.
    return DaoSupport.query(__db, "SELECT * FROM DB_STREET_PASS WHERE DB_ACTIVITY_ID = ?", StreetPassDaoImpl::read, dbActivityId);
  }

  @Override
  public void deleteAll() {
    // This drops rows of every activity, not just one.
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }

  private static StreetPass read(final Cursor c) {
    // StreetPass takes its arguments by position, so LONGITUDE must be passed before LATITUDE
    // here, matching the constructor's parameter order.
    return new StreetPass(getLong(c, "_id"), getLong(c, "USER_ID"), getString(c, "USER_NAME"), getDouble(c, "VERTICAL_ACCURACY"), getDouble(c, "LONGITUDE"), getDouble(c, "LATITUDE"), getDouble(c, "ALTITUDE"), getDouble(c, "HORIZONTAL_ACCURACY"), getLong(c, "TIME"), getLong(c, "DB_ACTIVITY_ID"));
  }
}
