/*
 * Keeps the server's activity types in DB_ACTIVITY_TYPE through Room. insertAll writes a whole
 * list in one transaction with INSERT OR REPLACE, so a row whose _id is already stored is replaced
 * instead of failing. getAll reads every row ordered by ORDERING. getByActivityTypeId reads the
 * first row with a matching ACTIVITY_TYPE_ID. read turns each cursor row into a DbActivityType.
 */
package app.db.dao;

import static app.db.dao.DaoSupport.getBoolean;
import static app.db.dao.DaoSupport.getFloat;
import static app.db.dao.DaoSupport.getInt;
import static app.db.dao.DaoSupport.getLong;
import static app.db.dao.DaoSupport.getString;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbActivityType;

import java.util.Collections;
import java.util.List;

public final class ActivityTypeDaoImpl implements ActivityTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbActivityType> __insertionAdapterOfDbActivityType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivityTypeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbActivityType = new EntityInsertionAdapter<DbActivityType>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_ACTIVITY_TYPE` (`_id`,`ACTIVITY_TYPE_ID`,`ORDERING`,`KIND`,`NAME`,`METS`,`MIN_THRESHOLD`,`MAX_THRESHOLD`,`IS_DELETE`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbActivityType entity) {
        // The nine values must stay in the INSERT's column order, because bindAll numbers them
        // from 1 as given. A null field is bound as NULL.
        DaoSupport.bindAll(statement, entity.getId(), entity.getActivityTypeId(), entity.getOrdering(), entity.getKind(), entity.getName(), entity.getMets(), entity.getMinThreshold(), entity.getMaxThreshold(), entity.isDelete());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ACTIVITY_TYPE";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<DbActivityType> getAll() {
    return DaoSupport.query(__db, "SELECT * FROM DB_ACTIVITY_TYPE ORDER BY ORDERING ASC", ActivityTypeDaoImpl::read);
  }

  @Override
  public DbActivityType getByActivityTypeId(final long activityTypeId) {
    // The query has no ORDER BY, so if several rows shared an ACTIVITY_TYPE_ID, SQLite decides
    // which one LIMIT 1 keeps.
    return DaoSupport.first(__db, "SELECT * FROM DB_ACTIVITY_TYPE WHERE ACTIVITY_TYPE_ID = ? LIMIT 1", ActivityTypeDaoImpl::read, activityTypeId);
  }

  @Override
  public void insertAll(final List<DbActivityType> activityTypes) {
    // The whole list goes into one transaction, so if any row fails, none of the list is kept.
    __db.runInTransaction(() -> __insertionAdapterOfDbActivityType.insert(activityTypes));
  }

  @Override
  public void deleteAll() {
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }

  private static DbActivityType read(final Cursor c) {
    // The DaoSupport getters turn a NULL column into null instead of 0. IS_DELETE becomes true for
    // any non-zero number.
    return new DbActivityType(getLong(c, "_id"), getLong(c, "ACTIVITY_TYPE_ID"), getInt(c, "ORDERING"), getString(c, "KIND"), getString(c, "NAME"), getFloat(c, "METS"), getFloat(c, "MIN_THRESHOLD"), getFloat(c, "MAX_THRESHOLD"), getBoolean(c, "IS_DELETE"));
  }
}
