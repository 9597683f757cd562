/*
 * Keeps the DB_LANDMARK_CYMEFEN rows, each pairing a landmark id with a DB_CYMEFEN_ID and an
 * optional layer id, in the Room database given to the constructor. Insert and delete SQL is
 * compiled once into final fields and reused on every call, while each read takes a pooled query
 * and returns it afterwards. Every write runs in its own transaction, and each instance method
 * first asserts that the caller is not inside a suspending transaction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.db2.DbLandmarkMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 ランドマークとマップを紐づける中間テーブル用DAO
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LandmarkCymefenDao implements LandmarkMapDao {
  private final RoomDatabase __db;

  // Binds one DbLandmarkMap into the four-column insert and is reused for every element of a
  // batch.
  private final EntityInsertionAdapter<DbLandmarkMap> __insertionAdapterOfDbLandmarkMap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCymefen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCymefenAndLayer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCymefenOrNullLayer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LandmarkCymefenDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbLandmarkMap = new EntityInsertionAdapter<DbLandmarkMap>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a key conflict replace the existing row instead of failing, so
        // inserting a link again with the same _id overwrites it.
        return "INSERT OR REPLACE INTO `DB_LANDMARK_CYMEFEN` (`_id`,`DB_LANDMARK_ID`,`DB_CYMEFEN_ID`,`DB_LAYER_ID`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbLandmarkMap value) {
        // A null id is bound as SQL NULL; passing it to bindLong would unbox null and throw
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDbLandmarkId());
        stmt.bindLong(3, value.getDbMapId());
        // A null layer id is stored as NULL; among the layer-aware deletes only
        // deleteByMapIdAndBaseLayerId removes such rows, while deleteByMapId removes them along
        // with the rest.
        if (value.getDbLayerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDbLayerId());
        }
      }
    };
    this.__preparedStmtOfDeleteByCymefen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_LANDMARK_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
      }
    };
    this.__preparedStmtOfDeleteByCymefenAndLayer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_LANDMARK_CYMEFEN WHERE DB_CYMEFEN_ID = ? AND DB_LAYER_ID = ?";
      }
    };
    this.__preparedStmtOfDeleteByCymefenOrNullLayer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The explicit IS NULL test is needed because DB_LAYER_ID = ? alone would skip rows whose
        // layer is NULL.
        return "DELETE FROM DB_LANDMARK_CYMEFEN WHERE DB_CYMEFEN_ID = ? AND (DB_LAYER_ID is NULL OR DB_LAYER_ID = ?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_LANDMARK_CYMEFEN";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<DbLandmarkMap> data) {
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole batch: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbLandmarkMap.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMapId(final long dbMapId) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement; the outer finally releases it even when the
    // delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCymefen.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dbMapId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByCymefen.release(_stmt);
    }
  }

  @Override
  public List<DbLandmarkMap> getLandmarksByMapId(final long dbMapId) {
    final String _sql = "SELECT * FROM DB_LANDMARK_CYMEFEN WHERE DB_CYMEFEN_ID = ?";
    // Pooled query object with one argument slot; it is released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dbMapId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws here instead of
      // yielding wrong data for each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDbLandmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_LANDMARK_ID");
      final int _cursorIndexOfDbMapId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_CYMEFEN_ID");
      final int _cursorIndexOfDbLayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "DB_LAYER_ID");
      final List<DbLandmarkMap> _result = new ArrayList<DbLandmarkMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbLandmarkMap _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpDbLandmarkId;
        _tmpDbLandmarkId = _cursor.getLong(_cursorIndexOfDbLandmarkId);
        final long _tmpDbMapId;
        _tmpDbMapId = _cursor.getLong(_cursorIndexOfDbMapId);
        final Long _tmpDbLayerId;
        if (_cursor.isNull(_cursorIndexOfDbLayerId)) {
          _tmpDbLayerId = null;
        } else {
          _tmpDbLayerId = _cursor.getLong(_cursorIndexOfDbLayerId);
        }
        _item = new DbLandmarkMap(_tmpId,_tmpDbLandmarkId,_tmpDbMapId,_tmpDbLayerId);
        _result.add(_item);
      }
      // With no matching rows this is an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes one map's links on a single layer; rows with a NULL layer id survive because NULL = ?
  // is never true in SQL.
  @Override
  public void deleteByMapIdAndLayerId(final long dbMapId, final long dbLayerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCymefenAndLayer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dbMapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, dbLayerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByCymefenAndLayer.release(_stmt);
    }
  }

  // Removes one map's links that are on baseLayerId or have no layer. Example: map 5 with rows on
  // layers NULL, 3 and 7, called with baseLayerId 3, deletes the NULL and 3 rows and keeps the 7
  // row.
  @Override
  public void deleteByMapIdAndBaseLayerId(final long dbMapId, final long baseLayerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCymefenOrNullLayer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dbMapId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, baseLayerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByCymefenOrNullLayer.release(_stmt);
    }
  }
}
