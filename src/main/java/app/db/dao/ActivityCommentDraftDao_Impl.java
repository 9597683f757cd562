package app.db.dao;

import android.database.Cursor;

import app.db2.DbActivityCommentDraft;

import java.util.Collections;
import java.util.List;

/**
 * DAO over DB_ACTIVITY_COMMENT_DRAFT. Drafts are looked up by ACTIVITY_ID, and CREATED_AT is used
 * to find the oldest one.
 */
public final class ActivityCommentDraftDao_Impl implements ActivityCommentDraftDao {
  private final N2.r_2 __db;

  private final N2.j_2 __insertionAdapterOfDbActivityCommentDraft;

  private final N2.x_2 __preparedStmtOfDeleteOldest;

  private final N2.x_2 __preparedStmtOfDeleteByActivityId;

  public ActivityCommentDraftDao_Impl(final N2.r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbActivityCommentDraft = new N2.j_2(__db) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `DB_ACTIVITY_COMMENT_DRAFT` (`ACTIVITY_ID`,`TEXT`,`CREATED_AT`) VALUES (?,?,?)";
      }

      // Untyped entry point of the adapter; binds the entity's columns
      @Override
      protected void i(final R2.k_2 statement, final Object entity) {
        bind(statement, (DbActivityCommentDraft) entity);
      }

      protected void bind(final R2.k_2 statement, final DbActivityCommentDraft entity) {
        // All three columns are bound without null checks. Activity id and creation time are read
        // back as primitive longs.
        statement.R0(1, entity.getActivityId());
        statement.E0(2, entity.getText());
        statement.R0(3, entity.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteOldest = new N2.x_2(__db) {
      @Override
      public String e() {
        // The subquery picks the ACTIVITY_ID with the smallest CREATED_AT, and every row with that
        // id is deleted. On an empty table the subquery yields NULL, so nothing is removed. Among
        // equal CREATED_AT values, which row is picked is unspecified.
        final String _query = "DELETE FROM DB_ACTIVITY_COMMENT_DRAFT WHERE ACTIVITY_ID = (SELECT ACTIVITY_ID FROM DB_ACTIVITY_COMMENT_DRAFT ORDER BY CREATED_AT ASC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByActivityId = new N2.x_2(__db) {
      @Override
      public String e() {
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
    // LIMIT 1 reads at most one row. When no draft exists for the id, the method returns null.
    final String _sql = "SELECT * FROM DB_ACTIVITY_COMMENT_DRAFT WHERE ACTIVITY_ID = ? LIMIT 1";
    final N2.u_2 _statement = N2.u_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.R0(_argIndex, activityId);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = P2.a_2.d(_cursor, "ACTIVITY_ID");
      final int _cursorIndexOfText = P2.a_2.d(_cursor, "TEXT");
      final int _cursorIndexOfCreatedAt = P2.a_2.d(_cursor, "CREATED_AT");
      final DbActivityCommentDraft _result;
      if (_cursor.moveToFirst()) {
        // Read without isNull checks, matching the unconditional binding on insert.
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
    __db.d();
    final R2.k_2 _stmt = __preparedStmtOfDeleteByActivityId.b();
    int _argIndex = 1;
    _stmt.R0(_argIndex, activityId);
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteByActivityId.h(_stmt);
    }
  }

  @Override
  public void deleteOldest() {
    __db.d();
    final R2.k_2 _stmt = __preparedStmtOfDeleteOldest.b();
    try {
      __db.e();
      try {
        _stmt.F();
        __db.G();
      } finally {
        __db.k();
      }
    } finally {
      __preparedStmtOfDeleteOldest.h(_stmt);
    }
  }

  // Inserts the draft inside one transaction
  @Override
  public void insert(final DbActivityCommentDraft draft) {
    __db.d();
    __db.e();
    try {
      // If writing the draft throws, G() is skipped while k() still runs.
      __insertionAdapterOfDbActivityCommentDraft.k(draft);
      __db.G();
    } finally {
      __db.k();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM DB_ACTIVITY_COMMENT_DRAFT";
    final N2.u_2 _statement = N2.u_2.e(_sql, 0);
    __db.d();
    final Cursor _cursor = P2.b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row. The 0 fallback only covers a cursor that has no rows.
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
