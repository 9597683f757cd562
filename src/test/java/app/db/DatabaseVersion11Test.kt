/*
 * Creates a current database file through DatabaseModule, then edits it with plain SQLite into the
 * version 11 shape. It then reopens the file through the provider so the migrations from 11 run.
 * The row added by hand must be readable afterwards, and DB_WEATHER must be gone.
 */
package app.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.di.DatabaseModule
import jp.co.cymefen.database.CymefenDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A database left at version 11 is upgraded by the app's provider, as one of 10 is. */
@RunWith(RobolectricTestRunner::class)
class DatabaseVersion11Test {
    private val app = RuntimeEnvironment.getApplication()
    private var db: CymefenDatabase? = null

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun aDatabaseOfVersion11IsUpgradedAndKeepsItsRows() {
        // Getting the writable database inside io makes Room create the file; it is closed again
        // so the raw edit below can open it.
        DatabaseModule.provideDatabase(app).apply { io { openHelper.writableDatabase } }.close()
        // The file taken back to version 11: it still holds the weather table that step 12 drops.
        SQLiteDatabase.openDatabase(app.getDatabasePath("cymefen.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("CREATE TABLE DB_WEATHER ('_id' INTEGER PRIMARY KEY, 'NAME' TEXT)")
            // The first row of the memo table gets id 1, the id read back after the upgrade.
            it.insert("DB_LOCAL_MEMO", null, ContentValues().apply { put("MEMO", "kept") })
            // Room compares this user version with its own on the next open.
            it.version = 11
        }

        db = DatabaseModule.provideDatabase(app)
        assertEquals("kept", io { db!!.localMemoDao().getById(1) }.memo)
        val tables = io {
            db!!.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'")
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        }
        assertFalse("DB_WEATHER" in tables)
    }
}
