/*
 * Stand-in for the ALOG SDK's log database (see AlogLogger).
 */
package com.android.alog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The collected logs: table alogtable, a log's id and its encrypted text. */
final class AlogDatabase {

    private static SQLiteDatabase database;

    private AlogDatabase() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "alog.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE alogtable (alogid TEXT PRIMARY KEY, ids BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static synchronized boolean openDatabase(Context context, boolean readOnly) {
        try {
            Helper helper = new Helper(context.getApplicationContext());
            database = readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
            return true;
        } catch (SQLiteException e) {
            AlogLogger.warn("AlogDatabase", e.toString());
            return false;
        }
    }

    static synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    static synchronized Cursor queryTable(Context context, String[] columns, String table) {
        if (database == null) {
            return null;
        }
        return database.query(table, columns, null, null, null, null, "alogid");
    }

    static synchronized boolean insert(Context context, String alogId, byte[] ids) {
        if (!openDatabase(context, false)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("alogid", alogId);
        values.put("ids", ids);
        boolean inserted = database.insert("alogtable", null, values) != -1;
        closeDatabase();
        return inserted;
    }

    /** Deletes every log; null when the database can't be opened. */
    static synchronized List<String> deleteAll(Context context) {
        if (!openDatabase(context, false)) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = database.query("alogtable", new String[] {"alogid"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        database.delete("alogtable", null, null);
        closeDatabase();
        return ids;
    }
}
