package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbJournalCommentDraft;

import java.util.Collections;
import java.util.List;

public final class JournalCommentDraftDaoImpl implements JournalCommentDraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbJournalCommentDraft> __insertionAdapterOfDbJournalCommentDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByJournalId;

  public JournalCommentDraftDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbJournalCommentDraft = new EntityInsertionAdapter<DbJournalCommentDraft>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DB_JOURNAL_COMMENT_DRAFT` (`JOURNAL_ID`,`TEXT`,`CREATED_AT`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbJournalCommentDraft entity) {
        statement.bindLong(1, entity.getJournalId());
        statement.bindString(2, entity.getText());
        statement.bindLong(3, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_JOURNAL_COMMENT_DRAFT WHERE JOURNAL_ID = (SELECT JOURNAL_ID FROM DB_JOURNAL_COMMENT_DRAFT ORDER BY CREATED_AT ASC LIMIT 1)";
      }
    };
    this.__preparedStmtOfDeleteByJournalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DB_JOURNAL_COMMENT_DRAFT WHERE JOURNAL_ID = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public DbJournalCommentDraft getByJournalId(final long journalId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT JOURNAL_ID, TEXT, CREATED_AT FROM DB_JOURNAL_COMMENT_DRAFT WHERE JOURNAL_ID = ? LIMIT 1", 1);
    _statement.bindLong(1, journalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? new DbJournalCommentDraft(_cursor.getLong(0), _cursor.getString(1), _cursor.getLong(2)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByJournalId(final long journalId) {
    execute(__preparedStmtOfDeleteByJournalId, journalId);
  }

  @Override
  public void deleteOldest() {
    execute(__preparedStmtOfDeleteOldest, null);
  }

  @Override
  public void insert(final DbJournalCommentDraft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbJournalCommentDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DB_JOURNAL_COMMENT_DRAFT", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a shared delete in a transaction, with journalId bound when it is given.
   */
  private void execute(final SharedSQLiteStatement shared, final Long journalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    if (journalId != null) {
      _stmt.bindLong(1, journalId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }
}
