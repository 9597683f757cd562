/*
 * Implements SafeWatchLocationDao for DB_SAFE_WATCH_LOCATION through Room. The constructor builds
 * an INSERT OR REPLACE adapter and a reusable DELETE once, and reads map each row through read.
 * Unlike the other inserts in these DAOs, insert hands back the row id that SQLite reports for the
 * written row.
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

import app.db2.SafeWatchLocation2;
import dao.SafeWatchLocationDao;

import java.util.Collections;
import java.util.List;

public final class SafeWatchLocationDaoImpl implements SafeWatchLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SafeWatchLocation2> __insertionAdapterOfSafeWatchLocation2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SafeWatchLocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSafeWatchLocation2 = new EntityInsertionAdapter<SafeWatchLocation2>(__db) {
      @Override
      protected String createQuery() {
        // The seven placeholders must follow the argument order of bindAll in bind.
        return "INSERT OR REPLACE INTO `DB_SAFE_WATCH_LOCATION` (`_id`,`USER_ID`,`TIMESTAMP`,`TYPE`,`SENDER_ID`,`LATITUDE`,`LONGITUDE`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SafeWatchLocation2 entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getUserId(), entity.getTimestamp(), entity.getType(), entity.getSenderId(), entity.getLatitude(), entity.getLongitude());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_SAFE_WATCH_LOCATION";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final SafeWatchLocation2 location) {
    // insertAndReturnId yields the written row's rowid. runInTransaction passes that value out
    // after committing and rolls back if the insert throws.
    return __db.runInTransaction(() -> __insertionAdapterOfSafeWatchLocation2.insertAndReturnId(location));
  }

  @Override
  public List<SafeWatchLocation2> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    return DaoSupport.query(__db, "SELECT * FROM DB_SAFE_WATCH_LOCATION", SafeWatchLocationDaoImpl::read);
  }

  @Override
  public void deleteAll() {
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }

  private static SafeWatchLocation2 read(final Cursor c) {
    // Columns are found by name, and TYPE is the only text column read here.
    return new SafeWatchLocation2(getLong(c, "_id"), getLong(c, "USER_ID"), getLong(c, "TIMESTAMP"), getString(c, "TYPE"), getLong(c, "SENDER_ID"), getDouble(c, "LATITUDE"), getDouble(c, "LONGITUDE"));
  }
}
