package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbActivityType;

import java.util.ArrayList;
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
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getActivityTypeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getActivityTypeId());
        }
        if (entity.getOrdering() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOrdering());
        }
        if (entity.getKind() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKind());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getMets() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getMets());
        }
        if (entity.getMinThreshold() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getMinThreshold());
        }
        if (entity.getMaxThreshold() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getMaxThreshold());
        }
        final Integer _tmp = entity.isDelete() == null ? null : (entity.isDelete() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_ACTIVITY_TYPE ORDER BY ORDERING ASC", 0);
    return query(_statement);
  }

  @Override
  public DbActivityType getByActivityTypeId(final long activityTypeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DB_ACTIVITY_TYPE WHERE ACTIVITY_TYPE_ID = ? LIMIT 1", 1);
    _statement.bindLong(1, activityTypeId);
    final List<DbActivityType> _list = query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public void insertAll(final List<DbActivityType> activityTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbActivityType.insert(activityTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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

  private List<DbActivityType> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfActivityTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_TYPE_ID");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERING");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "KIND");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfMets = CursorUtil.getColumnIndexOrThrow(_cursor, "METS");
      final int _cursorIndexOfMinThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "MIN_THRESHOLD");
      final int _cursorIndexOfMaxThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "MAX_THRESHOLD");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DELETE");
      final List<DbActivityType> _result = new ArrayList<DbActivityType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        final Long _tmpActivityTypeId = _cursor.isNull(_cursorIndexOfActivityTypeId) ? null : _cursor.getLong(_cursorIndexOfActivityTypeId);
        final Integer _tmpOrdering = _cursor.isNull(_cursorIndexOfOrdering) ? null : _cursor.getInt(_cursorIndexOfOrdering);
        final String _tmpKind = _cursor.isNull(_cursorIndexOfKind) ? null : _cursor.getString(_cursorIndexOfKind);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final Float _tmpMets = _cursor.isNull(_cursorIndexOfMets) ? null : _cursor.getFloat(_cursorIndexOfMets);
        final Float _tmpMinThreshold = _cursor.isNull(_cursorIndexOfMinThreshold) ? null : _cursor.getFloat(_cursorIndexOfMinThreshold);
        final Float _tmpMaxThreshold = _cursor.isNull(_cursorIndexOfMaxThreshold) ? null : _cursor.getFloat(_cursorIndexOfMaxThreshold);
        final Boolean _tmpIsDelete = _cursor.isNull(_cursorIndexOfIsDelete) ? null : _cursor.getInt(_cursorIndexOfIsDelete) != 0;
        _result.add(new DbActivityType(_tmpId,_tmpActivityTypeId,_tmpOrdering,_tmpKind,_tmpName,_tmpMets,_tmpMinThreshold,_tmpMaxThreshold,_tmpIsDelete));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
