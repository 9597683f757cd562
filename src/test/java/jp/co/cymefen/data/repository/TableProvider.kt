/*
 * Backs a ContentProvider with an in-memory SQLite database so tests can use it in place of a
 * device's providers. insert names a table after the URI path without its numeric segments,
 * creates it with an _id key on first use and adds any new column, and the returned URI carries
 * the new row id. query reads the same table with selection, sort, limit and offset taken from the
 * bundle, delete goes by the id ending the URI or else by selection, and openFile copies a row's
 * bytes column into a temporary file.
 */
package jp.co.cymefen.data.repository

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * A device's provider (its media store, its calendar) for a test: what is inserted under a path is
 * a row of that path's table (its columns typed by the first values), and queries take SQL's
 * selection, order, limit and offset. A row's "bytes" are its file's content.
 */
class TableProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // create(null) opens a database held in memory, so rows last only as long as this
        // provider.
        db = SQLiteDatabase.create(null)
        return true
    }

    /**
     * A path images/media/12 gives images_media: numeric segments are dropped, so a row URI and
     * its table URI name the same table.
     */
    private fun table(uri: Uri) = uri.pathSegments.filter { it.toLongOrNull() == null }.joinToString("_")

    private fun id(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = table(uri)
        db.execSQL("CREATE TABLE IF NOT EXISTS $table (_id INTEGER PRIMARY KEY)")
        val columns = db.rawQuery("PRAGMA table_info($table)", null).use { generateSequence { if (it.moveToNext()) it.getString(1) else null }.toSet() }
        values!!.keySet().filter { it !in columns }.forEach {
            // A column's type comes from the first value seen for it; byte arrays and nulls add it
            // with no type.
            val type = when (values.get(it)) { is Number -> "INTEGER"; is String -> "TEXT"; else -> "" }
            db.execSQL("ALTER TABLE $table ADD COLUMN $it $type")
        }
        return ContentUris.withAppendedId(uri, db.insert(table, null, values))
    }

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle()
        // A limit below 0, or none given, means no LIMIT clause.
        val limit = args.getInt(ContentResolver.QUERY_ARG_LIMIT, -1).takeIf { it >= 0 }
        return SQLiteQueryBuilder().apply { tables = table(uri) }.query(
            db, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
            args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit?.let { "$it OFFSET ${args.getInt(ContentResolver.QUERY_ARG_OFFSET)}" },
        )
    }

    /**
     * The older query signature goes through the bundle form.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        id(uri)?.let { db.delete(table(uri), "_id = ?", arrayOf(it.toString())) } ?: db.delete(table(uri), selection, selectionArgs)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The id is the last path segment, and the row needs a bytes column.
        val bytes = db.rawQuery("SELECT bytes FROM ${table(uri)} WHERE _id = ?", arrayOf(id(uri).toString())).use { it.moveToFirst(); it.getBlob(0) }
        // deleteOnExit removes the copy when the JVM ends.
        val file = File.createTempFile("row", null).apply { writeBytes(bytes); deleteOnExit() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Updates change nothing and report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
