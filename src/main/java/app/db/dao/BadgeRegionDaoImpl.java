package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbBadgeRegion;

import java.util.ArrayList;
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
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.isChecked() ? 1 : 0);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_BADGE_REGION", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_CHECKED");
      final List<DbBadgeRegion> _result = new ArrayList<DbBadgeRegion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DbBadgeRegion(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfIsChecked) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(final boolean isChecked) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DB_BADGE_REGION WHERE IS_CHECKED = ?", 1);
    _statement.bindLong(1, isChecked ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateIsChecked(final long id, final boolean isChecked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsChecked.acquire();
    _stmt.bindLong(1, isChecked ? 1 : 0);
    _stmt.bindLong(2, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateIsChecked.release(_stmt);
    }
  }

  @Override
  public void deleteByExceptIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DB_BADGE_REGION WHERE _id NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DbBadgeRegion> regions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbBadgeRegion.insert(regions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
