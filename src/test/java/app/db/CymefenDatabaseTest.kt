package app.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.di.DatabaseModule
import app.db2.DbActivity
import jp.co.cymefen.database.CymefenDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The app's database, opened through its own provider (DatabaseModule): the schema it creates, and
 * an older database upgraded by DbMigrations.
 */
@RunWith(RobolectricTestRunner::class)
class CymefenDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private var db: CymefenDatabase? = null

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun opensWithAllItsTablesAndValidatesThemOnReopen() {
        db = DatabaseModule.provideDatabase(app)
        val tables = io {
            db!!.openHelper.readableDatabase
                .query("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'DB_%'")
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        }
        assertEquals(30, tables.size)
        assertTrue(tables.containsAll(listOf("DB_ACTIVITY", "DB_CYMEFEN", "DB_ARRIVED_FREEHAND_POINT")))
        db!!.close()

        // A second open reads the stored schema back and checks every table against it.
        db = DatabaseModule.provideDatabase(app)
        assertEquals(0, io { db!!.activityDao().findSavedNotUploaded().size })
    }

    @Test
    fun upgradesADatabaseOfVersion57() {
        db = DatabaseModule.provideDatabase(app)
        val id = io { db!!.activityDao().insert(activity()) }
        db!!.close()
        db = null

        // Takes the file back to version 57: no freehand points, no cumulative climb per activity.
        val file = app.getDatabasePath("cymefen.db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE DB_ARRIVED_FREEHAND_POINT")
            it.execSQL("ALTER TABLE DB_ACTIVITY DROP COLUMN CUMULATIVE_UP")
            it.insert("DB_LOCAL_MEMO", null, ContentValues().apply { put("MEMO", "kept") })
            it.version = 57
        }

        db = DatabaseModule.provideDatabase(app)
        val upgraded = io { db!!.activityDao().findById(id) }
        assertEquals(0.0, upgraded.cumulativeUp, 0.0)
        assertEquals("kept", io { db!!.localMemoDao().getById(1) }.memo)
        assertEquals(0, io { db!!.activityCacheDao().getAll().size })
    }

    private fun activity() = DbActivity(
        null, null, null, null, true, true, false, 0, null, null, 1, null, 1L, null, null, "memo",
        null, null, null, 12.5, null, null, null
    )
}

/** Room refuses queries on the main thread, where Robolectric runs the test: runs them beside it. */
fun <T> io(block: () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        return executor.submit(Callable(block)).get()
    } finally {
        executor.shutdown()
    }
}
