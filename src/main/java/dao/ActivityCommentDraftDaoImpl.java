/*
 * Stores comment drafts in the DB_ACTIVITY_COMMENT_DRAFT table through the RoomDatabase passed to
 * the constructor. The constructor prepares one insertion adapter and two reusable delete
 * statements. Each write method borrows one of them, runs it inside its own transaction and hands
 * the statement back. Reads take a pooled RoomSQLiteQuery and walk the cursor. They close the
 * cursor and release the query in a finally block.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.db2.DbActivityCommentDraft;

import java.util.Collections;
import java.util.List;

public final class ActivityCommentDraftDaoImpl implements ActivityCommentDraftDao {
  private final RoomDatabase __db;

  /**
   * Writes a draft with INSERT OR REPLACE, so a row that clashes with an existing one on a key or
   * unique constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbActivityCommentDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByActivityId;

  public ActivityCommentDraftDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbActivityCommentDraft = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_ACTIVITY_COMMENT_DRAFT` (`ACTIVITY_ID`,`TEXT`,`CREATED_AT`) VALUES (?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (DbActivityCommentDraft) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final DbActivityCommentDraft entity) {
        // Bound without null checks, at positions 1 to 3 in the order ACTIVITY_ID, TEXT,
        // CREATED_AT of the column list above. Reordering one side without the other would store
        // values in the wrong columns.
        statement.bindLong(1, entity.getActivityId());
        statement.bindString(2, entity.getText());
        statement.bindLong(3, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the ACTIVITY_ID of the row with the smallest CREATED_AT, and the
        // outer DELETE removes every row carrying that id. Example: rows (id 7, created 100) and
        // (id 3, created 50) lose the id 3 row. On an empty table the subquery yields NULL, which
        // matches nothing, so nothing is deleted. On a tie, LIMIT 1 takes whichever row SQLite
        // returns first.
        final String _query = "DELETE FROM DB_ACTIVITY_COMMENT_DRAFT WHERE ACTIVITY_ID = (SELECT ACTIVITY_ID FROM DB_ACTIVITY_COMMENT_DRAFT ORDER BY CREATED_AT ASC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByActivityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DB_ACTIVITY_COMMENT_DRAFT WHERE ACTIVITY_ID = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public DbActivityCommentDraft getByActivityId(final long activityId) {
    // LIMIT 1 keeps at most one row. The method returns null when no draft exists for the id.
    final String _sql = "SELECT * FROM DB_ACTIVITY_COMMENT_DRAFT WHERE ACTIVITY_ID = ? LIMIT 1";
    // Borrowed from Room's query pool with one bind slot, and returned through release() in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activityId);
    // Room's guard against running this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of being read from the
      // wrong position.
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACTIVITY_ID");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "TEXT");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATED_AT");
      final DbActivityCommentDraft _result;
      if (_cursor.moveToFirst()) {
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new DbActivityCommentDraft(_tmpActivityId,_tmpText,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the shared delete statement inside a transaction
  @Override
  public void deleteByActivityId(final long activityId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so the id is rebound on every call before
    // executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByActivityId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, activityId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByActivityId.release(_stmt);
    }
  }

  @Override
  public void deleteOldest() {
    __db.assertNotSuspendingTransaction();
    // Has no argument to bind. If executeUpdateDelete() throws, the transaction is left unmarked,
    // so endTransaction() rolls it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  // Inserts the draft inside one transaction
  @Override
  public void insert(final DbActivityCommentDraft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If writing the draft throws, setTransactionSuccessful() is skipped while endTransaction()
      // still runs.
      __insertionAdapterOfDbActivityCommentDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM DB_ACTIVITY_COMMENT_DRAFT";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 branch only covers a cursor that has no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
