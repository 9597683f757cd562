/*
 * Keeps the activity-images request being edited in DB_ACTIVITY_IMAGES_PUT_CACHE through Room.
 * insert writes one row in a transaction and returns its id. getById reads that row back by the
 * id, and deleteAll empties the table. Binding and row reading go through DaoSupport, and the
 * delete reuses one shared statement that DaoSupport acquires before each run and releases after
 * it.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbActivityImagesPutCache;

import java.util.Collections;
import java.util.List;

public final class ActivityImagesPutCacheDaoImpl implements ActivityImagesPutCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbActivityImagesPutCache> __insertionAdapterOfDbActivityImagesPutCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActivityImagesPutCacheDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbActivityImagesPutCache = new EntityInsertionAdapter<DbActivityImagesPutCache>(__db) {
      @Override
      protected String createQuery() {
        // The _id is AUTOINCREMENT: an id of 0 is bound as NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `DB_ACTIVITY_IMAGES_PUT_CACHE` (`_id`,`ACTIVITY_IMAGES_PUT_JSON`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbActivityImagesPutCache entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getActivityImagesPutJson());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_ACTIVITY_IMAGES_PUT_CACHE";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbActivityImagesPutCache cache) {
    // insertAndReturnId gives the new row's id. When the entity's id is 0, this is the id SQLite
    // picked, and a caller needs it to find the row again with getById.
    return __db.runInTransaction(() -> __insertionAdapterOfDbActivityImagesPutCache.insertAndReturnId(cache));
  }

  @Override
  public DbActivityImagesPutCache getById(final long id) {
    // LIMIT 1 with DaoSupport.first gives the one row with that _id, or null when none has it. A
    // NULL JSON column is read back as null.
    return DaoSupport.first(__db, "SELECT * FROM DB_ACTIVITY_IMAGES_PUT_CACHE WHERE _id = ? LIMIT 1",
        c -> new DbActivityImagesPutCache(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("ACTIVITY_IMAGES_PUT_JSON"))), id);
  }

  @Override
  public void deleteAll() {
    // Every cached request is removed, not only the one with a given id.
    DaoSupport.execute(__db, __preparedStmtOfDeleteAll);
  }
}
