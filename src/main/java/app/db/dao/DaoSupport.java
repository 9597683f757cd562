package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What the DAOs that stand beside the generated ones share: values bound and read by column, a
 * shared statement run in a transaction, and a query read row by row.
 */
final class DaoSupport {
  private DaoSupport() {
  }

  /**
   * Binds values from index 1 on: null as NULL, a Boolean as 1 or 0, numbers, text and bytes as
   * themselves.
   */
  static void bindAll(final SupportSQLiteProgram program, final Object... values) {
    for (int i = 0; i < values.length; i++) {
      final Object value = values[i];
      final int index = i + 1;
      if (value == null) {
        program.bindNull(index);
      } else if (value instanceof Boolean) {
        program.bindLong(index, (Boolean) value ? 1 : 0);
      } else if (value instanceof Float || value instanceof Double) {
        program.bindDouble(index, ((Number) value).doubleValue());
      } else if (value instanceof Number) {
        program.bindLong(index, ((Number) value).longValue());
      } else if (value instanceof byte[]) {
        program.bindBlob(index, (byte[]) value);
      } else {
        program.bindString(index, value.toString());
      }
    }
  }

  /**
   * Runs the shared statement in a transaction, with args bound from index 1.
   */
  static void execute(final RoomDatabase db, final SharedSQLiteStatement shared, final Object... args) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = shared.acquire();
    try {
      bindAll(stmt, args);
      db.runInTransaction(() -> {
        stmt.executeUpdateDelete();
      });
    } finally {
      shared.release(stmt);
    }
  }

  /**
   * Runs the query with args bound from index 1, and maps each row; the query is released after.
   */
  static <T> List<T> query(final RoomDatabase db, final String sql, final Function<Cursor, T> row, final Object... args) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
    bindAll(query, args);
    db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(db, query, false, null);
    try {
      final List<T> result = new ArrayList<T>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(row.apply(cursor));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * The first row that the query maps, or null when it finds none.
   */
  static <T> T first(final RoomDatabase db, final String sql, final Function<Cursor, T> row, final Object... args) {
    final List<T> rows = query(db, sql, row, args);
    return rows.isEmpty() ? null : rows.get(0);
  }

  static Long getLong(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  static Integer getInt(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  static Double getDouble(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getDouble(index);
  }

  static Float getFloat(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getFloat(index);
  }

  static String getString(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  static Boolean getBoolean(final Cursor cursor, final String column) {
    final Long value = getLong(cursor, column);
    return value == null ? null : value != 0;
  }
}
