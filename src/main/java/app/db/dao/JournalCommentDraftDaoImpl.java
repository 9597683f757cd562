/*
 * Stores and reads journal comment drafts through Room. The constructor builds an INSERT OR
 * REPLACE adapter and two reusable DELETE statements against the given database. Each method then
 * hands one of them, or a raw query, to DaoSupport. Inserts run inside a transaction, and reads
 * map the cursor's columns by position.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbJournalCommentDraft;

import java.util.Collections;
import java.util.List;

public final class JournalCommentDraftDaoImpl implements JournalCommentDraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbJournalCommentDraft> __insertionAdapterOfDbJournalCommentDraft;

  /**
   * A SharedSQLiteStatement is compiled once and reused on later calls rather than prepared each
   * time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByJournalId;

  public JournalCommentDraftDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbJournalCommentDraft = new EntityInsertionAdapter<DbJournalCommentDraft>(__db) {
      @Override
      protected String createQuery() {
        // The column order here must match the argument order in bind: JOURNAL_ID, TEXT,
        // CREATED_AT.
        return "INSERT OR REPLACE INTO `DB_JOURNAL_COMMENT_DRAFT` (`JOURNAL_ID`,`TEXT`,`CREATED_AT`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DbJournalCommentDraft entity) {
        // Values bind to the placeholders in createQuery's column order, so reordering one without
        // the other writes values into the wrong columns.
        DaoSupport.bindAll(statement, entity.getJournalId(), entity.getText(), entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the JOURNAL_ID of the row with the smallest CREATED_AT, and the outer
        // DELETE drops every row with that JOURNAL_ID. On an empty table the subquery yields NULL,
        // and JOURNAL_ID = NULL is never true, so nothing is deleted.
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
    // Columns are read by index, so the SELECT's column order must match the constructor's
    // arguments: JOURNAL_ID, TEXT, CREATED_AT.
    return DaoSupport.first(__db, "SELECT JOURNAL_ID, TEXT, CREATED_AT FROM DB_JOURNAL_COMMENT_DRAFT WHERE JOURNAL_ID = ? LIMIT 1",
        c -> new DbJournalCommentDraft(c.getLong(0), c.getString(1), c.getLong(2)), journalId);
  }

  @Override
  public void deleteByJournalId(final long journalId) {
    DaoSupport.execute(__db, __preparedStmtOfDeleteByJournalId, journalId);
  }

  @Override
  public void deleteOldest() {
    DaoSupport.execute(__db, __preparedStmtOfDeleteOldest);
  }

  @Override
  public void insert(final DbJournalCommentDraft draft) {
    // runInTransaction commits when the adapter returns and rolls back if it throws.
    __db.runInTransaction(() -> __insertionAdapterOfDbJournalCommentDraft.insert(draft));
  }

  @Override
  public int getCount() {
    // COUNT(*) yields exactly one row even on an empty table, so the mapper reads 0 there.
    return DaoSupport.first(__db, "SELECT COUNT(*) FROM DB_JOURNAL_COMMENT_DRAFT", c -> c.getInt(0));
  }
}
