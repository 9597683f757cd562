package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getImagesJson());
        statement.bindLong(3, entity.getCreatedAt());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbImagesCache imagesCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbImagesCache.insertAndReturnId(imagesCache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbImagesCache getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_IMAGES_CACHE WHERE _id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfImagesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGES_JSON");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      if (_cursor.moveToFirst()) {
        return new DbImagesCache(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfImagesJson), _cursor.getLong(_cursorIndexOfCreatedAt));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
