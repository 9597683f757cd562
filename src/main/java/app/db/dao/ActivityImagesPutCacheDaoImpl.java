package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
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
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getActivityImagesPutJson());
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
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbActivityImagesPutCache.insertAndReturnId(cache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbActivityImagesPutCache getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_ACTIVITY_IMAGES_PUT_CACHE WHERE _id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivityImagesPutJson = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_IMAGES_PUT_JSON");
      if (_cursor.moveToFirst()) {
        return new DbActivityImagesPutCache(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfActivityImagesPutJson));
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
