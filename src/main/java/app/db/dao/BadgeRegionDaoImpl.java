/*
 * Stores badge regions and their filter check marks in DB_BADGE_REGION through Room. insertAll
 * replaces rows by _id. deleteByExceptIds removes the regions missing from a given id list.
 * updateIsChecked sets one region's mark through a shared statement. getAll and getCount read the
 * rows back, with IS_CHECKED stored as 1 or 0.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbBadgeRegion;

import java.util.Collections;
import java.util.List;

public final class BadgeRegionDaoImpl implements BadgeRegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbBadgeRegion> __insertionAdapterOfDbBadgeRegion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsChecked;

  public BadgeRegionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbBadgeRegion = new EntityInsertionAdapter<DbBadgeRegion>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_BADGE_REGION` (`_id`,`NAME`,`IS_CHECKED`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbBadgeRegion entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getName(), entity.isChecked());
      }
    };
    this.__preparedStmtOfUpdateIsChecked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DB_BADGE_REGION SET IS_CHECKED = ? WHERE _id = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<DbBadgeRegion> getAll() {
    return DaoSupport.query(__db, "SELECT * FROM DB_BADGE_REGION",
        c -> new DbBadgeRegion(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("NAME")), c.getInt(c.getColumnIndexOrThrow("IS_CHECKED")) != 0));
  }

  @Override
  public int getCount(final boolean isChecked) {
    // isChecked is bound as 1 or 0, the same way insertAll writes IS_CHECKED. COUNT(*) always
    // yields one row, so first never returns null here.
    return DaoSupport.first(__db, "SELECT COUNT(*) FROM DB_BADGE_REGION WHERE IS_CHECKED = ?", c -> c.getInt(0), isChecked);
  }

  @Override
  public void updateIsChecked(final long id, final boolean isChecked) {
    // The arguments follow the statement's placeholders: the new flag first, then the region's
    // _id.
    DaoSupport.execute(__db, __preparedStmtOfUpdateIsChecked, isChecked, id);
  }

  @Override
  public void deleteByExceptIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list needs one placeholder per id, so the SQL is built for each call; three ids give
    // NOT IN (?,?,?). SQLite accepts an empty list, and with it every region is deleted.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DB_BADGE_REGION WHERE _id NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    // The ids are bound as longs from index 1, in list order.
    DaoSupport.bindAll(_stmt, ids.toArray());
    __db.runInTransaction(() -> {
      _stmt.executeUpdateDelete();
    });
  }

  @Override
  public void insertAll(final List<DbBadgeRegion> regions) {
    __db.runInTransaction(() -> __insertionAdapterOfDbBadgeRegion.insert(regions));
  }
}
