/*
 * Caches image lists too large for an intent in DB_IMAGES_CACHE through Room. insert stores one
 * row in a transaction and returns the id SQLite gave it, and getById later finds the row by that
 * id, or returns null for an id with no row.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbImagesCache;

import java.util.Collections;
import java.util.List;

public final class ImagesCacheDaoImpl implements ImagesCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbImagesCache> __insertionAdapterOfDbImagesCache;

  public ImagesCacheDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbImagesCache = new EntityInsertionAdapter<DbImagesCache>(__db) {
      @Override
      protected String createQuery() {
        // The _id is AUTOINCREMENT: an id of 0 is bound as NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `DB_IMAGES_CACHE` (`_id`,`IMAGES_JSON`,`CREATED_AT`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbImagesCache entity) {
        DaoSupport.bindAll(statement, entity.getId(), entity.getImagesJson(), entity.getCreatedAt());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbImagesCache imagesCache) {
    // Running the insert in a transaction means a failed insert leaves no row behind.
    return __db.runInTransaction(() -> __insertionAdapterOfDbImagesCache.insertAndReturnId(imagesCache));
  }

  @Override
  public DbImagesCache getById(final long id) {
    // CREATED_AT is read as a primitive long without a NULL check, so it never comes back as null.
    return DaoSupport.first(__db, "SELECT * FROM DB_IMAGES_CACHE WHERE _id = ? LIMIT 1",
        c -> new DbImagesCache(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("IMAGES_JSON")), c.getLong(c.getColumnIndexOrThrow("CREATED_AT"))), id);
  }
}
