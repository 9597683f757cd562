/*
 * Upgrades an SQLite database opened through Room, one schema version at a time. Each Migration
 * object names a start and end version and passes only the end version to migrate, which hands it
 * to runMigration; there a when picks the branch for that version and runs its SQL in order. Most
 * schema statements go through executeSql, which lets an already-present column, table or index
 * pass, so a branch can meet a schema that already has its change. The data steps read whole
 * tables with querySelect or readLayers and write each row back through updateRows, so the column
 * being written has to exist before the loop starts.
 */
package app.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteQueryBuilder
import timber.log.Timber

/**
 * Holds no mutable state. Every member is either a Migration built once when the object is first
 * used or a private helper that is given the database as a parameter and keeps nothing between
 * calls.
 */
object DbMigrations {
    @JvmStatic
    val migration1To2: Migration = object : Migration(1, 2) {
        // Room passes the open database here. The body forwards only the end version, so which
        // branch runs depends on the 2 alone, and the start version never reaches runMigration.
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 2)
        }
    }
    /**
     * Runs branch 3, which adds two DB_ACTIVITY columns through db.execSQL and then rebuilds
     * DB_ACTIVITY_TYPE with no rows.
     */
    @JvmStatic
    val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 3)
        }
    }
    /**
     * Runs branch 4, which rebuilds DB_OTHER_ACTIVITY and DB_OTHER_TRACK with no rows, so anything
     * they held is gone after this step.
     */
    @JvmStatic
    val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 4)
        }
    }
    /**
     * Runs branch 5, which repeats the work of branches 2, 3 and 4 and then adds ACTIVE_TIME to
     * DB_ACTIVITY.
     */
    @JvmStatic
    val migration4To5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 5)
        }
    }
    /**
     * runMigration has no branch for 6 and its when has no else, so this step only writes the log
     * line and leaves the schema as it was.
     */
    @JvmStatic
    val migration5To6: Migration = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 6)
        }
    }
    /**
     * As with 6, no branch matches 7, so the step changes nothing in the database.
     */
    @JvmStatic
    val migration6To7: Migration = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 7)
        }
    }
    /**
     * Runs branch 8, which rebuilds DB_STREET_PASS with no rows.
     */
    @JvmStatic
    val migration7To8: Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 8)
        }
    }
    /**
     * Runs branch 9, the largest schema step: it rebuilds the map line, label, landmark and local
     * image tables, adds two columns and empties the category tables.
     */
    @JvmStatic
    val migration8To9: Migration = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 9)
        }
    }
    /**
     * Runs branch 10, which adds PLAN_ID to DB_ACTIVITY.
     */
    @JvmStatic
    val migration9To10: Migration = object : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 10)
        }
    }
    /**
     * Spans two versions in one object, so Room can take a database at 10 straight to 12. Both
     * this and the 11 to 12 object run branch 12, which drops seven tables.
     */
    @JvmStatic
    val migration10To12: Migration = object : Migration(10, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 12)
        }
    }
    /** A database left at 11, whose step did no work, takes the same step to 12. */
    @JvmStatic
    val migration11To12: Migration = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 12)
        }
    }
    /**
     * Runs branch 13, which adds two columns to DB_CYMEFEN.
     */
    @JvmStatic
    val migration12To13: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 13)
        }
    }
    /**
     * Runs branch 14, which rebuilds DB_MODEL_COURSE with no rows and indexes it by MAP_ID.
     */
    @JvmStatic
    val migration13To14: Migration = object : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 14)
        }
    }
    /**
     * Runs branch 15. A database that came through branch 14 already has FIRST_IMAGE_URL, so the
     * ALTER there reports a duplicate column and executeSql lets it pass.
     */
    @JvmStatic
    val migration14To15: Migration = object : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 15)
        }
    }
    /**
     * Runs branch 16, which rebuilds DB_SAFE_WATCH_LOCATION with no rows.
     */
    @JvmStatic
    val migration15To16: Migration = object : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 16)
        }
    }
    /**
     * Runs branch 17, which adds two flag columns to DB_ACTIVITY that stay NULL on existing rows.
     */
    @JvmStatic
    val migration16To17: Migration = object : Migration(16, 17) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 17)
        }
    }
    /**
     * Runs branch 18, which adds layer id columns and indexes and resets both layer tables.
     */
    @JvmStatic
    val migration17To18: Migration = object : Migration(17, 18) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 18)
        }
    }
    /**
     * Runs branch 19, which drops DB_SEARCH_HISTORY if it is there.
     */
    @JvmStatic
    val migration18To19: Migration = object : Migration(18, 19) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 19)
        }
    }
    /**
     * Runs branch 20, which adds ACCUMULATED_DISTANCE to DB_TRACK with a default of 0.0 for
     * existing rows.
     */
    @JvmStatic
    val migration19To20: Migration = object : Migration(19, 20) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 20)
        }
    }
    /**
     * Runs branch 21, which adds four DB_LANDMARK_TYPE columns and drops
     * DB_LANDMARK_TYPE_CATEGORY.
     */
    @JvmStatic
    val migration20To21: Migration = object : Migration(20, 21) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 21)
        }
    }
    /**
     * Runs branch 22, which creates DB_ROUTING if absent and adds five columns defaulting to 0.
     */
    @JvmStatic
    val migration21To22: Migration = object : Migration(21, 22) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 22)
        }
    }
    /**
     * Runs branch 23, which creates the four memo tables and their indexes, keeping any that
     * already exist.
     */
    @JvmStatic
    val migration22To23: Migration = object : Migration(22, 23) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 23)
        }
    }
    /**
     * Runs branch 24, which adds three network columns to DB_TRACK.
     */
    @JvmStatic
    val migration23To24: Migration = object : Migration(23, 24) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 24)
        }
    }
    /**
     * Runs branch 25, the first step that rewrites row data rather than only the schema.
     */
    @JvmStatic
    val migration24To25: Migration = object : Migration(24, 25) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 25)
        }
    }
    /**
     * Runs branch 26, which adds IS_PLAN_AVAILABLE and fills it from IS_STRUCTURED row by row.
     */
    @JvmStatic
    val migration25To26: Migration = object : Migration(25, 26) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 26)
        }
    }
    /**
     * Runs branch 27, which adds DISPLAY to DB_LAYER_CYMEFEN and fills it from the matching
     * DB_LAYER row.
     */
    @JvmStatic
    val migration26To27: Migration = object : Migration(26, 27) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 27)
        }
    }
    /**
     * Runs branch 28, which adds five DB_TRACK columns and two new tables.
     */
    @JvmStatic
    val migration27To28: Migration = object : Migration(27, 28) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 28)
        }
    }
    /**
     * Runs branch 29, which adds CATEGORY to DB_LOCAL_MEMO with an empty-text default.
     */
    @JvmStatic
    val migration28To29: Migration = object : Migration(28, 29) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 29)
        }
    }
    /**
     * Runs branch 30, which adds JSON and FLOAT columns to DB_MAP_LINE and DB_ROUTING.
     */
    @JvmStatic
    val migration29To30: Migration = object : Migration(29, 30) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 30)
        }
    }
    /**
     * Runs branch 31, which creates DB_PLAN_TRACK if absent.
     */
    @JvmStatic
    val migration30To31: Migration = object : Migration(30, 31) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 31)
        }
    }
    /**
     * Runs branch 32, which adds RATINGS_JSON to DB_MODEL_COURSE.
     */
    @JvmStatic
    val migration31To32: Migration = object : Migration(31, 32) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 32)
        }
    }
    /**
     * Runs branch 33, which adds IS_CHECKPOINT to DB_LANDMARK_TYPE.
     */
    @JvmStatic
    val migration32To33: Migration = object : Migration(32, 33) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 33)
        }
    }
    /**
     * Runs branch 34, which rebuilds DB_SAFE_WATCH_LOCATION without an _id column and copies its
     * rows across.
     */
    @JvmStatic
    val migration33To34: Migration = object : Migration(33, 34) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 34)
        }
    }
    /**
     * Runs branch 35, which adds IMAGE_URL to DB_LANDMARK.
     */
    @JvmStatic
    val migration34To35: Migration = object : Migration(34, 35) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 35)
        }
    }
    /**
     * Runs branch 36, which adds two DB_MODEL_COURSE flags defaulting to 0.
     */
    @JvmStatic
    val migration35To36: Migration = object : Migration(35, 36) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 36)
        }
    }
    @JvmStatic
    val migration36To37: Migration = object : Migration(36, 37) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 37)
        }
    }
    /**
     * Runs branch 38, which adds TRAFFIC_VOLUME to DB_MAP_LINE with an empty-text default.
     */
    @JvmStatic
    val migration37To38: Migration = object : Migration(37, 38) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 38)
        }
    }
    /**
     * Runs branch 39, which rebuilds DB_ACTIVITY_TYPE and copies every column except _id.
     */
    @JvmStatic
    val migration38To39: Migration = object : Migration(38, 39) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 39)
        }
    }
    /**
     * Runs branch 40, which rebuilds DB_LANDMARK_CYMEFEN and its three indexes.
     */
    @JvmStatic
    val migration39To40: Migration = object : Migration(39, 40) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 40)
        }
    }
    /**
     * Runs branch 41, which rebuilds DB_MEMO_LOCAL_IMAGE and its three indexes.
     */
    @JvmStatic
    val migration40To41: Migration = object : Migration(40, 41) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 41)
        }
    }
    /**
     * Runs branch 42, which rebuilds DB_SAFE_WATCH_LOCATION with an _id key again.
     */
    @JvmStatic
    val migration41To42: Migration = object : Migration(41, 42) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 42)
        }
    }
    /**
     * Runs branch 43, which drops three tables if present.
     */
    @JvmStatic
    val migration42To43: Migration = object : Migration(42, 43) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 43)
        }
    }
    /**
     * No branch matches 44, so this step changes nothing in the database.
     */
    @JvmStatic
    val migration43To44: Migration = object : Migration(43, 44) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 44)
        }
    }
    /**
     * Runs branch 45, which drops DB_LOCAL_IMAGE if present.
     */
    @JvmStatic
    val migration44To45: Migration = object : Migration(44, 45) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 45)
        }
    }
    /**
     * Runs branch 46, which rebuilds DB_LANDMARK_TYPE and keeps each row's _id.
     */
    @JvmStatic
    val migration45To46: Migration = object : Migration(45, 46) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 46)
        }
    }
    /**
     * Runs branch 47, which adds IS_CLOSED to DB_MAP_LINE.
     */
    @JvmStatic
    val migration46To47: Migration = object : Migration(46, 47) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 47)
        }
    }
    /**
     * Runs branch 48, which adds ROUTE_NODE_ID to DB_ARRIVED_LANDMARK.
     */
    @JvmStatic
    val migration47To48: Migration = object : Migration(47, 48) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 48)
        }
    }
    /**
     * Runs branch 49, which adds two JSON columns to DB_PLAN_TRACK.
     */
    @JvmStatic
    val migration48To49: Migration = object : Migration(48, 49) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 49)
        }
    }
    /**
     * Runs branch 50, which creates DB_IMAGES_CACHE.
     */
    @JvmStatic
    val migration49To50: Migration = object : Migration(49, 50) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 50)
        }
    }
    /**
     * Runs branch 51, which creates DB_ACTIVITY_IMAGES_PUT_CACHE.
     */
    @JvmStatic
    val migration50To51: Migration = object : Migration(50, 51) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 51)
        }
    }
    /**
     * Runs branch 52, which adds COURSE_CONSTANT to DB_MODEL_COURSE.
     */
    @JvmStatic
    val migration51To52: Migration = object : Migration(51, 52) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 52)
        }
    }
    /**
     * Runs branch 53, which adds SUPPORTER_TYPE to DB_MEMO.
     */
    @JvmStatic
    val migration52To53: Migration = object : Migration(52, 53) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 53)
        }
    }
    /**
     * Runs branch 54, which indexes DB_ROUTING by MAP_LINE_ID.
     */
    @JvmStatic
    val migration53To54: Migration = object : Migration(53, 54) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 54)
        }
    }
    /**
     * Runs branch 55, which creates DB_BADGE_REGION.
     */
    @JvmStatic
    val migration54To55: Migration = object : Migration(54, 55) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 55)
        }
    }
    /**
     * Runs branch 56, which creates the two comment draft tables.
     */
    @JvmStatic
    val migration55To56: Migration = object : Migration(55, 56) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 56)
        }
    }
    /**
     * Runs branch 57, which adds the NOT NULL IS_NO_ENTRY column to DB_LANDMARK.
     */
    @JvmStatic
    val migration56To57: Migration = object : Migration(56, 57) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 57)
        }
    }
    /**
     * Runs branch 58, which adds the NOT NULL CUMULATIVE_UP column to DB_ACTIVITY.
     */
    @JvmStatic
    val migration57To58: Migration = object : Migration(57, 58) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 58)
        }
    }
    /**
     * Runs branch 59, the highest version handled here, which creates DB_ARRIVED_FREEHAND_POINT.
     */
    @JvmStatic
    val migration58To59: Migration = object : Migration(58, 59) {
        override fun migrate(db: SupportSQLiteDatabase) {
            DbMigrations.migrate(db, 59)
        }
    }

    /**
     * Shared entry point for every Migration object. It adds no handling of its own, so an
     * exception that escapes a branch passes straight back to Room and ends the upgrade.
     */
    private fun migrate(db: SupportSQLiteDatabase, version: Int) {
        runMigration(db, version)
    }

    /**
     * Builds an UPDATE with one ? per column and runs it with bound values. For values
     * {IS_DOWNLOADED=true}, whereClause "_id LIKE ?" and whereArgs ["7"], the SQL is UPDATE
     * DB_CYMEFEN SET IS_DOWNLOADED=? WHERE _id LIKE ? and bindArgs is [true, "7"]. The table and
     * column names are pasted into the text, and only values are bound.
     */
    private fun updateRows(
        db: SupportSQLiteDatabase,
        table: String,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<String>?
    ) {
        // 120 is only the starting capacity of the builder, and it grows if the statement is
        // longer.
        val sql = StringBuilder(120)
        sql.append("UPDATE ")
        sql.append(table)
        sql.append(" SET ")

        val setValuesSize = values.size()
        // The SET values take the first slots and the where arguments follow, matching the order
        // of the ? marks in the SQL. One value plus one where argument gives 1 + 1 = 2 slots.
        val bindArgsSize = if (whereArgs == null) setValuesSize else setValuesSize + whereArgs.size
        val bindArgs = arrayOfNulls<Any?>(bindArgsSize)

        var i = 0
        // A single pass writes each column name and stores its value at the same index, so the
        // n-th ? in SET always lines up with the n-th value. With no values the text stops at "SET
        // " and the statement fails when it runs.
        for (colName in values.keySet()) {
            val prefix = if (i > 0) "," else ""
            sql.append(prefix).append(colName)
            bindArgs[i++] = values.get(colName)
            sql.append("=?")
        }
        // Fills the slots after the SET values. With setValuesSize 1, whereArgs[0] lands in
        // bindArgs[1].
        if (whereArgs != null) {
            var j = setValuesSize
            while (j < bindArgsSize) {
                bindArgs[j] = whereArgs[j - setValuesSize]
                j++
            }
        }

        // A null or empty clause adds no WHERE, so the update touches every row of the table.
        if (!whereClause.isNullOrEmpty()) {
            sql.append(" WHERE ").append(whereClause)
        }

        // A failure is logged and not rethrown, so the row loops in branches 25, 26 and 27 carry
        // on with the next row instead of ending the upgrade.
        try {
            db.execSQL(sql.toString(), bindArgs)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Schema changes that were already applied are skipped; any other failure is rethrown
    private fun executeSql(db: SupportSQLiteDatabase, sql: String) {
        // The statement runs without bind arguments, so callers pass complete SQL text.
        try {
            db.execSQL(sql)
        } catch (e: Exception) {
            // Matching is done on the text SQLite puts in the message. Adding a column that exists
            // reports "duplicate column name", and creating a table or index that exists reports
            // "already exists". Either way the change is already in place, so the branch goes on.
            val msg = e.message
            if (msg != null && (
                    msg.contains("duplicate column name") || msg.contains("already exists")
                )
            ) {
                Timber.d("===== executeSql skip: $msg")
            } else {
                Timber.d("===== executeSql failed: $msg")
                throw e
            }
        }
    }

    /**
     * Asks for the given columns from the whole table with no WHERE, GROUP BY, HAVING, ORDER BY or
     * LIMIT, so the cursor visits every row. The caller owns the cursor and must close it.
     */
    private fun querySelect(db: SupportSQLiteDatabase, tableName: String, columns: Array<String>): Cursor {
        val sql = SQLiteQueryBuilder.buildQueryString(
            false,
            tableName,
            columns,
            null,
            null,
            null,
            null,
            null
        )
        return db.query(sql!!)
    }

    /**
     * Loads every DB_LAYER row into memory as (id, shown) pairs and closes its cursor before
     * returning. Branch 27 needs the whole list while it walks a second cursor over
     * DB_LAYER_CYMEFEN.
     */
    private fun readLayers(db: SupportSQLiteDatabase): List<Pair<Long, Boolean>> {
        val cur = querySelect(db, "DB_LAYER", arrayOf("_id", "DISPLAY"))
        val result = ArrayList<Pair<Long, Boolean>>()
        while (cur.moveToNext()) {
            val id = cur.getLong(cur.getColumnIndexOrThrow("_id"))
            val idx = cur.getColumnIndexOrThrow("DISPLAY")
            // A NULL DISPLAY and 0 both give false, and any other integer gives true. For example,
            // DISPLAY 2 gives true.
            val display = if (cur.isNull(idx)) null else cur.getInt(idx)
            result.add(Pair(id, display != null && display != 0))
        }
        cur.close()
        return result
    }

    /**
     * Each call runs exactly one branch, the one for migrateVersion. The when has no else, so 6, 7
     * and 44, which have no branch, only log. Branches mostly run their statements top to bottom,
     * and a later statement often relies on an earlier one, such as a rename freeing a table name
     * before the create.
     */
    private fun runMigration(db: SupportSQLiteDatabase, migrateVersion: Int) {
        Timber.d("===== DB upgrade: migrateVersion + $migrateVersion")
        when (migrateVersion) {
            2 -> {
                // Goes through db.execSQL rather than executeSql, so if the column already exists
                // the error is not skipped and the upgrade stops.
                db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'IS_DOWNLOADED_PREMIUM' INTEGER;")
            }

            3 -> {
                // Also called directly, so either column already being present throws out of the
                // branch before DB_ACTIVITY_TYPE is rebuilt.
                db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'CALORIE' INTEGER;")
                db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'REAL_ACTIVITY_TIMEINTERVAL' INTEGER;")
                // run only groups the statements and has no effect on how they run.
                run {
                    // Dropping first means the CREATE ... IF NOT EXISTS below always finds the
                    // name free, so the table always gets exactly this column set and starts with
                    // no rows.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_ACTIVITY_TYPE'")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ACTIVITY_TYPE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'ACTIVITY_TYPE_ID' INTEGER,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'KIND' TEXT,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'METS' REAL,\n" +
                                "    'MIN_THRESHOLD' REAL,\n" +
                                "    'MAX_THRESHOLD' REAL,\n" +
                                "    'IS_DELETE' INTEGER\n" +
                                ");"
                    )
                }
            }

            4 -> {
                run {
                    // Same drop-then-create pattern as branch 3. Any rows in DB_OTHER_ACTIVITY and
                    // DB_OTHER_TRACK are discarded, and both are created with the column lists
                    // below.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_OTHER_ACTIVITY';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_OTHER_ACTIVITY' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'IS_PUBLIC' INTEGER,\n" +
                                "    'START_AT' INTEGER,\n" +
                                "    'FINISH_AT' INTEGER,\n" +
                                "    'DELETED' INTEGER,\n" +
                                "    'MAP_ID' INTEGER,\n" +
                                "    'ACTIVITY_TYPE_ID' INTEGER,\n" +
                                "    'CALORIE' INTEGER,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'DESCRIPTION' TEXT,\n" +
                                "    'DISTANCE' REAL,\n" +
                                "    'PICTURE_NUM' INTEGER,\n" +
                                "    'REAL_ACTIVITY_TIMEINTERVAL' REAL,\n" +
                                "    'TITLE' TEXT,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'USER_IMAGE_URL' TEXT,\n" +
                                "    'USER_NAME' TEXT,\n" +
                                "    'WEATHER_ID' INTEGER\n" +
                                ");"
                    )
                    // DB_OTHER_TRACK is reset in the same way, and none of its columns are
                    // constrained to tie it to DB_OTHER_ACTIVITY.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_OTHER_TRACK';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_OTHER_TRACK' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'ALTITUDE' REAL,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'COMMENT' TEXT,\n" +
                                "    'HORIZONTAL_ACCURACY' REAL,\n" +
                                "    'IMAGE_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'TIME' INTEGER,\n" +
                                "    'VERTICAL_ACCURACY' REAL,\n" +
                                "    'OTHER_ACTIVITY_ID' INTEGER\n" +
                                ");"
                    )
                }
            }

            5 -> {
                // Repeats the ALTERs of branches 2 and 3 in one try. On a database that came
                // through those branches, the first ALTER finds IS_DOWNLOADED_PREMIUM present and
                // throws an SQLException, which the empty catch swallows, and the other two lines
                // are not reached. Those two columns came in with branch 3 on that path.
                try {
                    db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'IS_DOWNLOADED_PREMIUM' INTEGER;")
                    db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'CALORIE' INTEGER;")
                    db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'REAL_ACTIVITY_TIMEINTERVAL' INTEGER;")
                } catch (_: SQLException) {
                }
                // Rebuilds the same three tables as branches 3 and 4, so they are empty again
                // after this step whatever they held.
                run {
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_ACTIVITY_TYPE';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ACTIVITY_TYPE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'ACTIVITY_TYPE_ID' INTEGER,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'KIND' TEXT,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'METS' REAL,\n" +
                                "    'MIN_THRESHOLD' REAL,\n" +
                                "    'MAX_THRESHOLD' REAL,\n" +
                                "    'IS_DELETE' INTEGER\n" +
                                ");"
                    )
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_OTHER_ACTIVITY';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_OTHER_ACTIVITY' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'IS_PUBLIC' INTEGER,\n" +
                                "    'START_AT' INTEGER,\n" +
                                "    'FINISH_AT' INTEGER,\n" +
                                "    'DELETED' INTEGER,\n" +
                                "    'MAP_ID' INTEGER,\n" +
                                "    'ACTIVITY_TYPE_ID' INTEGER,\n" +
                                "    'CALORIE' INTEGER,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'DESCRIPTION' TEXT,\n" +
                                "    'DISTANCE' REAL,\n" +
                                "    'PICTURE_NUM' INTEGER,\n" +
                                "    'REAL_ACTIVITY_TIMEINTERVAL' REAL,\n" +
                                "    'TITLE' TEXT,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'USER_IMAGE_URL' TEXT,\n" +
                                "    'USER_NAME' TEXT,\n" +
                                "    'WEATHER_ID' INTEGER\n" +
                                ");"
                    )
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_OTHER_TRACK';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_OTHER_TRACK' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'ALTITUDE' REAL,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'COMMENT' TEXT,\n" +
                                "    'HORIZONTAL_ACCURACY' REAL,\n" +
                                "    'IMAGE_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'TIME' INTEGER,\n" +
                                "    'VERTICAL_ACCURACY' REAL,\n" +
                                "    'OTHER_ACTIVITY_ID' INTEGER\n" +
                                ");"
                    )
                }
                // Called directly and outside the try, so an existing ACTIVE_TIME column throws
                // and ends the upgrade at version 5.
                db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'ACTIVE_TIME' INTEGER;")
            }

            8 -> {
                run {
                    // DB_STREET_PASS is dropped and recreated, so it starts empty at this version.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_STREET_PASS';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_STREET_PASS' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'USER_NAME' TEXT,\n" +
                                "    'VERTICAL_ACCURACY' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'ALTITUDE' REAL,\n" +
                                "    'HORIZONTAL_ACCURACY' REAL,\n" +
                                "    'TIME' INTEGER,\n" +
                                "    'DB_ACTIVITY_ID' INTEGER\n" +
                                ");"
                    )
                }
            }

            9 -> {
                run {
                    // DB_MAP_LINE is created here with LAYER_ID, MAP_LINE_ID, the route node ids,
                    // the JSON columns, DISTANCE and TRAFFIC_VOLUME already present. The ALTERs in
                    // branches 18, 22, 30 and 38 therefore report duplicate columns on this path
                    // and are skipped.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MAP_LINE';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MAP_LINE' (\n" +
                                "  '_id' INTEGER PRIMARY KEY,\n" +
                                "  'MAP_LINE_ID' INTEGER,\n" +
                                "  'COLOR' TEXT,\n" +
                                "  'LINE_TYPE' TEXT,\n" +
                                "  'THICKNESS' INTEGER,\n" +
                                "  'POINTS_JSON' TEXT,\n" +
                                "  'SOURCE_ROUTE_NODE_ID' INTEGER,\n" +
                                "  'TARGET_ROUTE_NODE_ID' INTEGER,\n" +
                                "  'MAP_ID' INTEGER,\n" +
                                "  'LAYER_ID' INTEGER,\n" +
                                "  'ALTITUDES_JSON' TEXT,\n" +
                                "  'ROUTINGS_JSON' TEXT,\n" +
                                "  'DISTANCE' REAL,\n" +
                                "  'CUMULATIVE_UP' REAL,\n" +
                                "  'CUMULATIVE_DOWN' REAL,\n" +
                                "  'TRAFFIC_VOLUME' TEXT\n" +
                                ");"
                    )
                    // Both indexes use IF NOT EXISTS. After the drop above, the old table's
                    // indexes went with it, so they are built fresh here.
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MAP_LINE_MAP_ID' ON 'DB_MAP_LINE' ('MAP_ID');"
                    )
                    // Branch 18 later creates an index with this same name without IF NOT EXISTS.
                    // On this path it reports "already exists" and executeSql lets it pass.
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MAP_LINE_MAP_ID_LAYER_ID' ON 'DB_MAP_LINE' ('MAP_ID','LAYER_ID');"
                    )
                    // DB_MAP_LABEL already has LAYER_ID, so branch 18's ALTER on it is skipped as
                    // a duplicate column.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MAP_LABEL';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MAP_LABEL' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'COLOR' TEXT,\n" +
                                "    'ROTATION' REAL,\n" +
                                "    'SIZE' REAL,\n" +
                                "    'HIDE_SCALE' REAL,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'MAP_ID' INTEGER,\n" +
                                "    'LAYER_ID' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MAP_LABEL_MAP_ID' ON 'DB_MAP_LABEL' ('MAP_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MAP_LABEL_MAP_ID_LAYER_ID' ON 'DB_MAP_LABEL' ('MAP_ID','LAYER_ID');"
                    )
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LANDMARK';")
                    executeSql(
                        db,
                        "  CREATE TABLE IF NOT EXISTS 'DB_LANDMARK' (\n" +
                                "      '_id' INTEGER PRIMARY KEY,\n" +
                                "      'NAME' TEXT,\n" +
                                "      'DESCRIPTION' TEXT,\n" +
                                "      'LATITUDE' REAL,\n" +
                                "      'LONGITUDE' REAL,\n" +
                                "      'ALTITUDE' REAL,\n" +
                                "      'URL' TEXT,\n" +
                                "      'USER_JSON' TEXT,\n" +
                                "      'CREATED_AT' INTEGER,\n" +
                                "      'UPDATED_AT' INTEGER,\n" +
                                "      'ROUTE_NODE_ID' INTEGER,\n" +
                                "      'IMAGE_URL' TEXT,\n" +
                                "      'IMAGE_COPYRIGHT_NAME' TEXT,\n" +
                                "      'IMAGE_COPYRIGHT_URL' TEXT,\n" +
                                "      'IMAGE_ID' INTEGER,\n" +
                                "      'LANDMARK_TYPE_ID' INTEGER\n" +
                                ");"
                    )
                    // Both id columns are NOT NULL with no default, so every insert into this
                    // table has to supply DB_LANDMARK_ID and DB_CYMEFEN_ID.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LANDMARK_CYMEFEN';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LANDMARK_CYMEFEN' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'DB_LANDMARK_ID' INTEGER NOT NULL ,\n" +
                                "    'DB_CYMEFEN_ID' INTEGER NOT NULL ,\n" +
                                "    'DB_LAYER_ID' INTEGER\n" +
                                ");"
                    )
                    // Three indexes support lookups by landmark, by DB_CYMEFEN_ID, and by
                    // DB_CYMEFEN_ID with layer. Branch 40 drops and rebuilds the same three names.
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_LANDMARK_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_LANDMARK_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_CYMEFEN_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_CYMEFEN_ID','DB_LAYER_ID');"
                    )
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LANDMARK_TYPE';")
                    // Created with the arrival, surrounding and IS_CHECKPOINT columns. Branches 21
                    // and 33 later try to add these and are skipped as duplicates on this path.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LANDMARK_TYPE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'ICON_URL' TEXT,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'NAVIGATABLE' INTEGER,\n" +
                                "    'VISIBLE' INTEGER,\n" +
                                "    'HIDE_SCALE' REAL,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'IMAGE_BYTE' BLOB,\n" +
                                "    'ARRIVAL_DISTANCE' INTEGER,\n" +
                                "    'ARRIVAL_ALERT' INTEGER,\n" +
                                "    'SURROUNDING_DISTANCE' INTEGER,\n" +
                                "    'SURROUNDING_ALERT' INTEGER,\n" +
                                "    'IS_CHECKPOINT' INTEGER\n" +
                                ");"
                    )
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LOCAL_IMAGE';")
                    // DB_LOCAL_IMAGE stores image bytes in the IMAGE BLOB column. Branch 45 drops
                    // the table again.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LOCAL_IMAGE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'DESCRIPTION' TEXT,\n" +
                                "    'WIDTH' INTEGER,\n" +
                                "    'HEIGHT' INTEGER,\n" +
                                "    'IMAGE' BLOB,\n" +
                                "    'IMAGE_URL' TEXT\n" +
                                ");"
                    )
                    // META_VERSION and SCALE are plain column adds, so a database that already has
                    // them passes through executeSql.
                    executeSql(db, "ALTER TABLE 'DB_CYMEFEN' ADD 'META_VERSION' TEXT;")
                    // DEFAULT 0 fills SCALE with 0 on every existing DB_MAP_LEAF row. The table
                    // must exist, since "no such table" is not one of the errors executeSql skips.
                    executeSql(db, "ALTER TABLE 'DB_MAP_LEAF' ADD 'SCALE' INTEGER DEFAULT 0;")
                    // DELETE FROM needs both category tables to exist. A missing one raises "no
                    // such table", which executeSql rethrows.
                    executeSql(db, "DELETE FROM 'DB_CATEGORY';")
                    executeSql(db, "DELETE FROM 'DB_CATEGORY_CYMEFEN';")
                }
            }

            10 -> {
                // Existing DB_ACTIVITY rows get NULL in PLAN_ID, since the column has no default.
                executeSql(db, "ALTER TABLE 'DB_ACTIVITY' ADD 'PLAN_ID' INTEGER;")
            }

            12 -> {
                run {
                    // IF EXISTS makes each drop a no-op when the table is absent. The two category
                    // tables emptied in branch 9 are removed here.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_CATEGORY';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_CATEGORY_CYMEFEN';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LAP';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MARK';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MARK_CYMEFEN';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_REGION';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_WEATHER';")
                }
            }

            13 -> {
                // Both columns start as NULL on existing DB_CYMEFEN rows. Branch 25 later reads
                // DOWNLOADED_STYLE_URL to set IS_DOWNLOADED.
                executeSql(db, "ALTER TABLE 'DB_CYMEFEN' ADD 'DOWNLOADED_STYLE_URL' TEXT;")
                executeSql(db, "ALTER TABLE 'DB_CYMEFEN' ADD 'META_UPDATED_AT' INTEGER;")
            }

            14 -> {
                run {
                    // Drop then create, so DB_MODEL_COURSE starts empty. It is created with
                    // FIRST_IMAGE_URL, RATINGS_JSON and both PASSED_THROUGH flags, so branches 15,
                    // 32 and 36 skip their ALTERs on this path.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MODEL_COURSE';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MODEL_COURSE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'DESCRIPTION' TEXT,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'DIFFICULTY_LEVEL' TEXT,\n" +
                                "    'FITNESS_LEVEL' INTEGER,\n" +
                                "    'COURSE_TIME' INTEGER,\n" +
                                "    'DISTANCE' INTEGER,\n" +
                                "    'CUMULATIVE_UP' INTEGER,\n" +
                                "    'CUMULATIVE_DOWN' INTEGER,\n" +
                                "    'TRACKS_JSON' TEXT,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'FIRST_IMAGE_URL' TEXT,\n" +
                                "    'MAP_ID' INTEGER,\n" +
                                "    'RATINGS_JSON' TEXT,\n" +
                                "    'IS_CLOSED_ROUTE_PASSED_THROUGH' INTEGER,\n" +
                                "    'IS_DASHED_ROUTE_PASSED_THROUGH' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MODEL_COURSE_MAP_ID' ON 'DB_MODEL_COURSE' ('MAP_ID');"
                    )
                }
            }

            15 -> {
                // On a database created by branch 14 this reports "duplicate column name" and is
                // skipped, leaving the schema as it was.
                executeSql(db, "ALTER TABLE 'DB_MODEL_COURSE' ADD 'FIRST_IMAGE_URL' TEXT;")
            }

            16 -> {
                run {
                    // Dropping first clears any stored locations, and the table is created with an
                    // _id key that branch 34 later removes and branch 42 brings back.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_SAFE_WATCH_LOCATION';")
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_SAFE_WATCH_LOCATION' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'TIMESTAMP' INTEGER,\n" +
                                "    'TYPE' TEXT,\n" +
                                "    'SENDER_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_SAFE_WATCH_LOCATION_USER_ID' ON 'DB_SAFE_WATCH_LOCATION' ('USER_ID');"
                    )
                }
            }

            17 -> {
                // Both flags stay NULL on existing activities, since no default is given.
                executeSql(db, "ALTER TABLE 'DB_ACTIVITY' ADD 'HELLO_COMMUNICATION_ENABLED' INTEGER;")
                executeSql(db, "ALTER TABLE 'DB_ACTIVITY' ADD 'LOCATION_NOTIFICATION_ENABLED' INTEGER;")
            }

            18 -> {
                // On a database that came through branch 9, LAYER_ID already exists and the ALTER
                // is skipped. The CREATE INDEX has no IF NOT EXISTS and reports "already exists",
                // which executeSql also lets pass. The same holds for the label and
                // DB_LANDMARK_CYMEFEN pairs below.
                executeSql(db, "ALTER TABLE 'DB_MAP_LINE' ADD 'LAYER_ID' INTEGER;")
                executeSql(
                    db,
                    "CREATE INDEX IDX_DB_MAP_LINE_MAP_ID_LAYER_ID ON DB_MAP_LINE (MAP_ID,LAYER_ID);"
                )
                executeSql(db, "ALTER TABLE 'DB_MAP_LABEL' ADD 'LAYER_ID' INTEGER;")
                executeSql(
                    db,
                    "CREATE INDEX IDX_DB_MAP_LABEL_MAP_ID_LAYER_ID ON DB_MAP_LABEL (MAP_ID,LAYER_ID);"
                )
                executeSql(db, "ALTER TABLE 'DB_LANDMARK_CYMEFEN' ADD 'DB_LAYER_ID' INTEGER;")
                executeSql(
                    db,
                    "CREATE INDEX IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID ON DB_LANDMARK_CYMEFEN (DB_CYMEFEN_ID,DB_LAYER_ID);"
                )
                // DB_LAYER and DB_LAYER_CYMEFEN are dropped and recreated, so existing layer rows
                // are cleared at this version.
                executeSql(db, "DROP TABLE IF EXISTS 'DB_LAYER';")
                // DB_LAYER holds DISPLAY as an integer. readLayers later turns it into a flag,
                // with NULL or 0 meaning false.
                executeSql(
                    db,
                    "CREATE TABLE IF NOT EXISTS 'DB_LAYER' (\n" +
                            "    '_id' INTEGER PRIMARY KEY,\n" +
                            "    'NAME' TEXT,\n" +
                            "    'LEVEL' INTEGER,\n" +
                            "    'DISPLAY' INTEGER\n" +
                            ");"
                )
                executeSql(db, "DROP TABLE IF EXISTS 'DB_LAYER_CYMEFEN';")
                // DB_LAYER_CYMEFEN is created with DISPLAY already present, so branch 27's ALTER
                // on it is skipped as a duplicate column on this path.
                executeSql(
                    db,
                    "CREATE TABLE IF NOT EXISTS 'DB_LAYER_CYMEFEN' (\n" +
                            "    '_id' INTEGER PRIMARY KEY,\n" +
                            "    'DB_LAYER_ID' INTEGER NOT NULL ,\n" +
                            "    'DB_CYMEFEN_ID' INTEGER NOT NULL ,\n" +
                            "    'DISPLAY' INTEGER\n" +
                            ");"
                )
                // Built after the table, since an index on a missing table fails with an error
                // executeSql does not skip.
                executeSql(
                    db,
                    "CREATE INDEX IF NOT EXISTS 'IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID' ON 'DB_LAYER_CYMEFEN' ('DB_CYMEFEN_ID');"
                )
                executeSql(
                    db,
                    "CREATE INDEX IF NOT EXISTS 'IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID' ON 'DB_LAYER_CYMEFEN' ('DB_CYMEFEN_ID','DB_LAYER_ID');"
                )
            }

            19 -> {
                try {
                    // executeSql does not skip "no such table", so any such error from the drop
                    // reaches the catch below.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_SEARCH_HISTORY';")
                } catch (e: SQLException) {
                    val msg = e.message
                    // Only an error whose message mentions "no such table" is tolerated. A null
                    // message or any other text is rethrown and stops the step.
                    if (msg == null || !msg.contains("no such table")) throw e
                }
            }

            20 -> {
                // DEFAULT 0.0 gives every existing DB_TRACK row a distance of 0.0 rather than
                // NULL.
                executeSql(
                    db,
                    "ALTER TABLE 'DB_TRACK' ADD 'ACCUMULATED_DISTANCE' REAL DEFAULT 0.0;"
                )
            }

            21 -> {
                // On a database from branch 9 all four columns exist, so each ALTER is skipped as
                // a duplicate and only the drop of DB_LANDMARK_TYPE_CATEGORY changes anything.
                executeSql(db, "ALTER TABLE 'DB_LANDMARK_TYPE' ADD 'ARRIVAL_DISTANCE' INTEGER;")
                executeSql(db, "ALTER TABLE 'DB_LANDMARK_TYPE' ADD 'ARRIVAL_ALERT' INTEGER;")
                executeSql(
                    db,
                    "ALTER TABLE 'DB_LANDMARK_TYPE' ADD 'SURROUNDING_DISTANCE' INTEGER;"
                )
                executeSql(db, "ALTER TABLE 'DB_LANDMARK_TYPE' ADD 'SURROUNDING_ALERT' INTEGER;")
                executeSql(db, "DROP TABLE IF EXISTS 'DB_LANDMARK_TYPE_CATEGORY';")
            }

            22 -> {
                // Created without a preceding drop, so an existing DB_ROUTING keeps its rows. It
                // already has DISTANCE and both cumulative columns, and branch 30's ALTERs on it
                // are then skipped.
                executeSql(
                    db,
                    "CREATE TABLE IF NOT EXISTS 'DB_ROUTING' (\n" +
                            "    '_id' INTEGER PRIMARY KEY,\n" +
                            "    'MAP_LINE_ID' INTEGER,\n" +
                            "    'ESTIMATED_TIME' INTEGER,\n" +
                            "    'UUID' TEXT,\n" +
                            "    'DIRECTION' TEXT,\n" +
                            "    'DISTANCE' REAL,\n" +
                            "    'CUMULATIVE_UP' REAL,\n" +
                            "    'CUMULATIVE_DOWN' REAL\n" +
                            ");"
                )
                // DEFAULT 0 fills the new column with 0 on existing rows. Where branch 9 already
                // created the column, the ALTER is skipped and existing values stay.
                executeSql(
                    db,
                    "ALTER TABLE 'DB_LANDMARK' ADD 'ROUTE_NODE_ID' INTEGER DEFAULT 0;"
                )
                executeSql(
                    db,
                    "ALTER TABLE 'DB_CYMEFEN' ADD 'IS_STRUCTURED' INTEGER DEFAULT 0;"
                )
                executeSql(
                    db,
                    "ALTER TABLE 'DB_MAP_LINE' ADD 'MAP_LINE_ID' INTEGER DEFAULT 0;"
                )
                executeSql(
                    db,
                    "ALTER TABLE 'DB_MAP_LINE' ADD 'SOURCE_ROUTE_NODE_ID' INTEGER DEFAULT 0;"
                )
                executeSql(
                    db,
                    "ALTER TABLE 'DB_MAP_LINE' ADD 'TARGET_ROUTE_NODE_ID' INTEGER DEFAULT 0;"
                )
            }

            23 -> {
                run {
                    // DB_MEMO has three NOT NULL columns with no default, so inserts must supply
                    // DB_MEMO_MARKER_ID, MAP_ID and REMOTE_ID.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MEMO' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'DB_MEMO_MARKER_ID' INTEGER NOT NULL ,\n" +
                                "    'MAP_ID' INTEGER NOT NULL ,\n" +
                                "    'REMOTE_ID' INTEGER NOT NULL ,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'USER_IMAGE_URL' TEXT,\n" +
                                "    'USER_NAME' TEXT,\n" +
                                "    'CATEGORY' TEXT,\n" +
                                "    'SUB_CATEGORY' TEXT,\n" +
                                "    'LIKE_COUNT' INTEGER,\n" +
                                "    'DISLIKE_COUNT' INTEGER,\n" +
                                "    'MEMO' TEXT,\n" +
                                "    'LIKED' INTEGER,\n" +
                                "    'POSTED_AT' INTEGER,\n" +
                                "    'UPDATED_AT' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_DB_MEMO_MARKER_ID' ON 'DB_MEMO' ('DB_MEMO_MARKER_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_MAP_ID_REMOTE_ID' ON 'DB_MEMO' ('MAP_ID','REMOTE_ID');"
                    )
                    // PRIMARY_ID is the row key, and ID is a separate ordinary column that the
                    // composite index pairs with DB_MEMO_ID.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MEMO_LOCAL_IMAGE' (\n" +
                                "    'PRIMARY_ID' INTEGER PRIMARY KEY,\n" +
                                "    'ID' INTEGER,\n" +
                                "    'DB_MEMO_ID' INTEGER,\n" +
                                "    'MAP_ID' INTEGER NOT NULL,\n" +
                                "    'IMAGE_URL' TEXT,\n" +
                                "    'LOCAL_IMAGE_URL' TEXT\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('DB_MEMO_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_MAP_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('MAP_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('DB_MEMO_ID','ID');"
                    )
                    // DB_MEMO_MARKER gets two indexes: MAP_ID alone and MAP_ID with REMOTE_ID.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MEMO_MARKER' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'MAP_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'CATEGORY' TEXT\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_MARKER_MAP_ID' ON 'DB_MEMO_MARKER' ('MAP_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_MARKER_MAP_ID_REMOTE_ID' ON 'DB_MEMO_MARKER' ('MAP_ID','REMOTE_ID');"
                    )
                    // DB_LOCAL_MEMO is created with CATEGORY, so branch 29's ALTER on it is
                    // skipped on this path.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LOCAL_MEMO' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'DB_ACTIVITY_ID' INTEGER,\n" +
                                "    'REMOTE_ID' INTEGER,\n" +
                                "    'SUB_CATEGORY' TEXT,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'MEMO' TEXT,\n" +
                                "    'IMAGE_JSON' TEXT,\n" +
                                "    'POSTED_AT' INTEGER,\n" +
                                "    'CATEGORY' TEXT\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LOCAL_MEMO_DB_ACTIVITY_ID' ON 'DB_LOCAL_MEMO' ('DB_ACTIVITY_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LOCAL_MEMO_REMOTE_ID' ON 'DB_LOCAL_MEMO' ('REMOTE_ID');"
                    )
                }
            }

            24 -> {
                // All three columns stay NULL on existing track rows.
                executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'NETWORK_OPERATOR' TEXT;")
                executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'NETWORK_LEVEL' INTEGER;")
                executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'NETWORK_TYPE' TEXT;")
            }

            25 -> {
                // Derives a flag for each DB_CYMEFEN row from DOWNLOADED_STYLE_URL. A NULL or an
                // empty string gives false, and any other text gives true.
                val cur =
                    querySelect(db, "DB_CYMEFEN", arrayOf("_id", "DOWNLOADED_STYLE_URL"))
                // Walks every DB_CYMEFEN row and issues one UPDATE per row, so the work grows with
                // the number of rows.
                while (cur.moveToNext()) {
                    val id = cur.getLong(cur.getColumnIndexOrThrow("_id"))
                    val idx = cur.getColumnIndexOrThrow("DOWNLOADED_STYLE_URL")
                    val styleUrl = if (cur.isNull(idx)) null else cur.getString(idx)
                    val values = ContentValues().apply {
                        put("IS_DOWNLOADED", styleUrl != null && styleUrl.isNotEmpty())
                    }
                    // The id is bound as text. A string of digits has no LIKE wildcards, so "_id
                    // LIKE ?" with "42" matches only the row whose _id is 42.
                    updateRows(db, "DB_CYMEFEN", values, "_id LIKE ?", arrayOf(id.toString()))
                }
                // Closed only after the loop, since the cursor is read on every iteration.
                cur.close()
            }

            26 -> {
                // Added before the loop so that updateRows has a column to write. DEFAULT 0 covers
                // any row the loop does not reach.
                executeSql(
                    db,
                    "ALTER TABLE 'DB_CYMEFEN' ADD 'IS_PLAN_AVAILABLE' INTEGER DEFAULT 0;"
                )
                val cur =
                    querySelect(db, "DB_CYMEFEN", arrayOf("_id", "IS_STRUCTURED"))
                while (cur.moveToNext()) {
                    val id = cur.getLong(cur.getColumnIndexOrThrow("_id"))
                    val idx = cur.getColumnIndexOrThrow("IS_STRUCTURED")
                    // A NULL IS_STRUCTURED and 0 both give false, and any other value gives true.
                    // For example, 1 gives true and NULL gives false.
                    val isStructured = if (cur.isNull(idx)) null else cur.getInt(idx)
                    val values = ContentValues().apply {
                        put(
                            "IS_PLAN_AVAILABLE",
                            isStructured != null && isStructured != 0
                        )
                    }
                    updateRows(db, "DB_CYMEFEN", values, "_id LIKE ?", arrayOf(id.toString()))
                }
                cur.close()
            }

            27 -> {
                // DISPLAY must exist on DB_LAYER_CYMEFEN before the updates below write to it.
                executeSql(db, "ALTER TABLE 'DB_LAYER_CYMEFEN' ADD 'DISPLAY' INTEGER;")
                // The layer list is read in full here, before the DB_LAYER_CYMEFEN cursor is
                // opened, so the two result sets are never walked together.
                val layers = readLayers(db)
                val cur = querySelect(
                    db,
                    "DB_LAYER_CYMEFEN",
                    arrayOf("_id", "DB_LAYER_ID")
                )
                while (cur.moveToNext()) {
                    val id = cur.getLong(cur.getColumnIndexOrThrow("_id"))
                    val layerId = cur.getLong(cur.getColumnIndexOrThrow("DB_LAYER_ID"))
                    val values = ContentValues()
                    // A linear search of the in-memory list for each row. A layer id with no
                    // DB_LAYER row gives null. For example, layers [(3, true), (5, false)] give
                    // true for DB_LAYER_ID 3, false for 5 and false for 9.
                    val l = layers.lastOrNull { it.first == layerId }
                    values.put("DISPLAY", l != null && l.second)
                    updateRows(
                        db,
                        "DB_LAYER_CYMEFEN",
                        values,
                        "_id LIKE ?",
                        arrayOf(id.toString())
                    )
                }
                // Closed after every row has been rewritten.
                cur.close()
            }

            28 -> {
                run {
                    // The five new track columns have no defaults and stay NULL on existing rows.
                    executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'SPLIT_INDEX' INTEGER;")
                    executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'SUB_SPLIT_INDEX' INTEGER;")
                    executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'DIFF_DISTANCE' REAL;")
                    executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'DIFF_ALTITUDE' REAL;")
                    executeSql(db, "ALTER TABLE 'DB_TRACK' ADD 'DIFF_MILLIS' INTEGER;")
                    // Both tables use IF NOT EXISTS, so a database that already has them keeps
                    // their rows.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ARRIVED_LANDMARK' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'LANDMARK_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'TIME' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_REST_POINT' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL,\n" +
                                "    'REST_TIME_SEC' INTEGER,\n" +
                                "    'ARRIVED_TIME' INTEGER\n" +
                                ");"
                    )
                }
            }

            29 -> {
                run {
                    // DEFAULT '' gives existing rows empty text rather than NULL. On a database
                    // from branch 23 the column exists and the ALTER is skipped.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LOCAL_MEMO' ADD 'CATEGORY' TEXT DEFAULT '';"
                    )
                }
            }

            30 -> {
                run {
                    // FLOAT in SQLite takes REAL affinity. On the branch 9 and branch 22 paths
                    // every one of these columns already exists, and each ALTER is skipped as a
                    // duplicate.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'ALTITUDES_JSON' TEXT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'ROUTINGS_JSON' TEXT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'DISTANCE' FLOAT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'CUMULATIVE_UP' FLOAT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'CUMULATIVE_DOWN' FLOAT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ROUTING' ADD 'DISTANCE' FLOAT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ROUTING' ADD 'CUMULATIVE_UP' FLOAT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ROUTING' ADD 'CUMULATIVE_DOWN' FLOAT;"
                    )
                }
            }

            31 -> {
                run {
                    // DB_PLAN_TRACK starts with only COORDS_JSON. Branch 49 adds two more JSON
                    // columns.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_PLAN_TRACK' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'COORDS_JSON' TEXT\n" +
                                ");"
                    )
                }
            }

            32 -> {
                run {
                    // Skipped as a duplicate on databases whose DB_MODEL_COURSE came from branch
                    // 14.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MODEL_COURSE' ADD 'RATINGS_JSON' TEXT;"
                    )
                }
            }

            33 -> {
                run {
                    // Skipped as a duplicate on databases whose DB_LANDMARK_TYPE came from branch
                    // 9.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK_TYPE' ADD 'IS_CHECKPOINT' INTEGER;"
                    )
                }
            }

            34 -> {
                run {
                    // The order is required. The rename frees the name, the create makes the new
                    // table, the insert copies rows from the renamed one, and the drop removes it
                    // last. The new table has no _id column, so only the six listed columns carry
                    // over.
                    executeSql(
                        db,
                        "ALTER TABLE DB_SAFE_WATCH_LOCATION RENAME TO OLD_DB_SAFE_WATCH_LOCATION;"
                    )
                    // No IF NOT EXISTS here. If the rename above failed, this create meets the old
                    // table, reports "already exists" and is skipped by executeSql.
                    executeSql(
                        db,
                        "CREATE TABLE 'DB_SAFE_WATCH_LOCATION' (\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'TIMESTAMP' INTEGER,\n" +
                                "    'TYPE' TEXT,\n" +
                                "    'SENDER_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL\n" +
                                ");"
                    )
                    // No IF NOT EXISTS either, so an index already using this name gives "already
                    // exists", which executeSql lets pass.
                    executeSql(
                        db,
                        "CREATE INDEX IDX_DB_SAFE_WATCH_LOCATION_USER_ID ON DB_SAFE_WATCH_LOCATION (USER_ID);"
                    )
                    // Copies every row by column name. Columns absent from the new table are not
                    // carried over.
                    executeSql(
                        db,
                        "INSERT INTO 'DB_SAFE_WATCH_LOCATION'(\n" +
                                "    'USER_ID',\n" +
                                "    'TIMESTAMP',\n" +
                                "    'TYPE',\n" +
                                "    'SENDER_ID',\n" +
                                "    'LATITUDE',\n" +
                                "    'LONGITUDE'\n" +
                                ") SELECT\n" +
                                "    USER_ID,\n" +
                                "    TIMESTAMP,\n" +
                                "    TYPE,\n" +
                                "    SENDER_ID,\n" +
                                "    LATITUDE,\n" +
                                "    LONGITUDE\n" +
                                "FROM 'OLD_DB_SAFE_WATCH_LOCATION';"
                    )
                    // Dropped only after the copy has read every row from it.
                    executeSql(db, "DROP TABLE OLD_DB_SAFE_WATCH_LOCATION;")
                }
            }

            35 -> {
                run {
                    // Skipped as a duplicate where branch 9 created DB_LANDMARK with IMAGE_URL.
                    executeSql(db, "ALTER TABLE 'DB_LANDMARK' ADD 'IMAGE_URL' TEXT;")
                }
            }

            36 -> {
                run {
                    // DEFAULT 0 sets both flags to 0 on existing courses. Where branch 14 created
                    // them, the ALTERs are skipped.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MODEL_COURSE' ADD 'IS_CLOSED_ROUTE_PASSED_THROUGH' INTEGER DEFAULT 0;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MODEL_COURSE' ADD 'IS_DASHED_ROUTE_PASSED_THROUGH' INTEGER DEFAULT 0;"
                    )
                }
            }

            37 -> {
                run {
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK' ADD 'IMAGE_COPYRIGHT_NAME' TEXT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK' ADD 'IMAGE_COPYRIGHT_URL' TEXT;"
                    )
                }
            }

            38 -> {
                run {
                    // DEFAULT '' gives existing lines empty text, unless branch 9 already created
                    // the column.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'TRAFFIC_VOLUME' TEXT DEFAULT '';"
                    )
                }
            }

            39 -> {
                run {
                    // Rename, create, copy, drop, in that order. _id is left out of the copy, so
                    // each copied row gets a new _id from the INTEGER PRIMARY KEY, while
                    // ACTIVITY_TYPE_ID and the other columns keep their values.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ACTIVITY_TYPE' RENAME TO 'OLD_DB_ACTIVITY_TYPE';"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ACTIVITY_TYPE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'ACTIVITY_TYPE_ID' INTEGER,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'KIND' TEXT,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'METS' REAL,\n" +
                                "    'MIN_THRESHOLD' REAL,\n" +
                                "    'MAX_THRESHOLD' REAL,\n" +
                                "    'IS_DELETE' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "INSERT INTO 'DB_ACTIVITY_TYPE'(\n" +
                                "    'ACTIVITY_TYPE_ID',\n" +
                                "    'ORDERING',\n" +
                                "    'KIND',\n" +
                                "    'NAME',\n" +
                                "    'METS',\n" +
                                "    'MIN_THRESHOLD',\n" +
                                "    'MAX_THRESHOLD',\n" +
                                "    'IS_DELETE'\n" +
                                ") SELECT\n" +
                                "    ACTIVITY_TYPE_ID,\n" +
                                "    ORDERING,\n" +
                                "    KIND,\n" +
                                "    NAME,\n" +
                                "    METS,\n" +
                                "    MIN_THRESHOLD,\n" +
                                "    MAX_THRESHOLD,\n" +
                                "    IS_DELETE\n" +
                                "FROM 'OLD_DB_ACTIVITY_TYPE';"
                    )
                    executeSql(db, "DROP TABLE 'OLD_DB_ACTIVITY_TYPE';")
                }
            }

            40 -> {
                run {
                    // SQLite keeps a table's indexes, with their names, attached to it when it is
                    // renamed. The three drops below free those names, so the IF NOT EXISTS
                    // creates build them on the new table instead of finding the old ones and
                    // doing nothing.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK_CYMEFEN' RENAME TO 'OLD_DB_LANDMARK_CYMEFEN';"
                    )
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_LANDMARK_ID';"
                    )
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID';"
                    )
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID';"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LANDMARK_CYMEFEN' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'DB_LANDMARK_ID' INTEGER NOT NULL,\n" +
                                "    'DB_CYMEFEN_ID' INTEGER NOT NULL,\n" +
                                "    'DB_LAYER_ID' INTEGER\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_LANDMARK_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_LANDMARK_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_CYMEFEN_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID' ON 'DB_LANDMARK_CYMEFEN' ('DB_CYMEFEN_ID','DB_LAYER_ID');"
                    )
                    // _id is not in the copy, so the rebuilt rows get new _id values. The
                    // landmark, DB_CYMEFEN and layer ids are kept.
                    executeSql(
                        db,
                        "INSERT INTO 'DB_LANDMARK_CYMEFEN'(\n" +
                                "    'DB_LANDMARK_ID',\n" +
                                "    'DB_CYMEFEN_ID',\n" +
                                "    'DB_LAYER_ID'\n" +
                                ") SELECT \n" +
                                "    DB_LANDMARK_ID,\n" +
                                "    DB_CYMEFEN_ID,\n" +
                                "    DB_LAYER_ID\n" +
                                "FROM 'OLD_DB_LANDMARK_CYMEFEN';"
                    )
                    // Dropping the renamed table after the copy also removes anything still
                    // attached to it.
                    executeSql(db, "DROP TABLE 'OLD_DB_LANDMARK_CYMEFEN';")
                }
            }

            41 -> {
                run {
                    // Same pattern as branch 40. The old indexes are dropped by name so that the
                    // new ones land on the rebuilt table.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MEMO_LOCAL_IMAGE' RENAME TO 'OLD_DB_MEMO_LOCAL_IMAGE';"
                    )
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID';"
                    )
                    executeSql(db, "DROP INDEX IF EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_MAP_ID';")
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID_ID';"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_MEMO_LOCAL_IMAGE' (\n" +
                                "    'PRIMARY_ID' INTEGER PRIMARY KEY,\n" +
                                "    'ID' INTEGER,\n" +
                                "    'DB_MEMO_ID' INTEGER,\n" +
                                "    'MAP_ID' INTEGER NOT NULL,\n" +
                                "    'IMAGE_URL' TEXT,\n" +
                                "    'LOCAL_IMAGE_URL' TEXT\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('DB_MEMO_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_MAP_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('MAP_ID');"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID_ID' ON 'DB_MEMO_LOCAL_IMAGE' ('DB_MEMO_ID','ID');"
                    )
                    // PRIMARY_ID is not copied and is renumbered, while ID, DB_MEMO_ID and the
                    // rest keep their values.
                    executeSql(
                        db,
                        "INSERT INTO 'DB_MEMO_LOCAL_IMAGE'(\n" +
                                "    'ID',\n" +
                                "    'DB_MEMO_ID',\n" +
                                "    'MAP_ID',\n" +
                                "    'IMAGE_URL',\n" +
                                "    'LOCAL_IMAGE_URL'\n" +
                                ") SELECT \n" +
                                "    ID,\n" +
                                "    DB_MEMO_ID,\n" +
                                "    MAP_ID,\n" +
                                "    IMAGE_URL,\n" +
                                "    LOCAL_IMAGE_URL\n" +
                                "FROM 'OLD_DB_MEMO_LOCAL_IMAGE';"
                    )
                    executeSql(db, "DROP TABLE 'OLD_DB_MEMO_LOCAL_IMAGE';")
                }
            }

            42 -> {
                run {
                    // Brings back the _id key that branch 34 removed. The index name is dropped
                    // first for the same reason as in branch 40.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_SAFE_WATCH_LOCATION' RENAME TO 'OLD_DB_SAFE_WATCH_LOCATION';"
                    )
                    executeSql(
                        db,
                        "DROP INDEX IF EXISTS 'IDX_DB_SAFE_WATCH_LOCATION_USER_ID';"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_SAFE_WATCH_LOCATION' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'USER_ID' INTEGER,\n" +
                                "    'TIMESTAMP' INTEGER,\n" +
                                "    'TYPE' TEXT,\n" +
                                "    'SENDER_ID' INTEGER,\n" +
                                "    'LATITUDE' REAL,\n" +
                                "    'LONGITUDE' REAL\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_SAFE_WATCH_LOCATION_USER_ID' ON 'DB_SAFE_WATCH_LOCATION' ('USER_ID');"
                    )
                    // _id is not in the column list, so each copied location gets a new key.
                    executeSql(
                        db,
                        "INSERT INTO 'DB_SAFE_WATCH_LOCATION'(\n" +
                                "    'USER_ID',\n" +
                                "    'TIMESTAMP',\n" +
                                "    'TYPE',\n" +
                                "    'SENDER_ID',\n" +
                                "    'LATITUDE',\n" +
                                "    'LONGITUDE'\n" +
                                ") SELECT\n" +
                                "    USER_ID,\n" +
                                "    TIMESTAMP,\n" +
                                "    TYPE,\n" +
                                "    SENDER_ID,\n" +
                                "    LATITUDE,\n" +
                                "    LONGITUDE\n" +
                                "FROM 'OLD_DB_SAFE_WATCH_LOCATION';"
                    )
                    executeSql(db, "DROP TABLE 'OLD_DB_SAFE_WATCH_LOCATION';")
                }
            }

            43 -> {
                run {
                    // IF EXISTS makes each drop a no-op when the table is absent. DB_MAP_LEAF,
                    // which branch 9 extended with SCALE, is removed here.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_PICTURE';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_WEAR_SAVE_MAP';")
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_MAP_LEAF';")
                }
            }

            45 -> {
                run {
                    // Drops the table that branch 9 created, along with any stored image bytes.
                    executeSql(db, "DROP TABLE IF EXISTS 'DB_LOCAL_IMAGE';")
                }
            }

            46 -> {
                run {
                    // Same rename, create, copy and drop order as the other rebuilds. No index is
                    // created on DB_LANDMARK_TYPE in these branches, so no index drop is needed.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK_TYPE' RENAME TO 'OLD_DB_LANDMARK_TYPE';"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_LANDMARK_TYPE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY,\n" +
                                "    'NAME' TEXT,\n" +
                                "    'ICON_URL' TEXT,\n" +
                                "    'ORDERING' INTEGER,\n" +
                                "    'NAVIGATABLE' INTEGER,\n" +
                                "    'VISIBLE' INTEGER,\n" +
                                "    'HIDE_SCALE' REAL,\n" +
                                "    'CREATED_AT' INTEGER,\n" +
                                "    'UPDATED_AT' INTEGER,\n" +
                                "    'IMAGE_BYTE' BLOB,\n" +
                                "    'ARRIVAL_DISTANCE' INTEGER,\n" +
                                "    'ARRIVAL_ALERT' INTEGER,\n" +
                                "    'SURROUNDING_DISTANCE' INTEGER,\n" +
                                "    'SURROUNDING_ALERT' INTEGER,\n" +
                                "    'IS_CHECKPOINT' INTEGER\n" +
                                ");"
                    )
                    // _id is in the column list, so landmark types keep their ids. Every other
                    // column is carried over.
                    executeSql(
                        db,
                        "INSERT INTO 'DB_LANDMARK_TYPE'(\n" +
                                "    '_id',\n" +
                                "    'NAME',\n" +
                                "    'ICON_URL',\n" +
                                "    'ORDERING',\n" +
                                "    'NAVIGATABLE',\n" +
                                "    'VISIBLE',\n" +
                                "    'HIDE_SCALE',\n" +
                                "    'CREATED_AT',\n" +
                                "    'UPDATED_AT',\n" +
                                "    'IMAGE_BYTE',\n" +
                                "    'ARRIVAL_DISTANCE',\n" +
                                "    'ARRIVAL_ALERT',\n" +
                                "    'SURROUNDING_DISTANCE',\n" +
                                "    'SURROUNDING_ALERT',\n" +
                                "    'IS_CHECKPOINT'\n" +
                                ") SELECT \n" +
                                "    _id,\n" +
                                "    NAME,\n" +
                                "    ICON_URL,\n" +
                                "    ORDERING,\n" +
                                "    NAVIGATABLE,\n" +
                                "    VISIBLE,\n" +
                                "    HIDE_SCALE,\n" +
                                "    CREATED_AT,\n" +
                                "    UPDATED_AT,\n" +
                                "    IMAGE_BYTE,\n" +
                                "    ARRIVAL_DISTANCE,\n" +
                                "    ARRIVAL_ALERT,\n" +
                                "    SURROUNDING_DISTANCE,\n" +
                                "    SURROUNDING_ALERT,\n" +
                                "    IS_CHECKPOINT\n" +
                                "FROM 'OLD_DB_LANDMARK_TYPE';"
                    )
                    // Dropped last so the copy above can read every old row.
                    executeSql(db, "DROP TABLE 'OLD_DB_LANDMARK_TYPE';")
                }
            }

            47 -> {
                run {
                    // DEFAULT NULL leaves existing lines with NULL, the same as giving no default.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MAP_LINE' ADD 'IS_CLOSED' INTEGER DEFAULT NULL;"
                    )
                }
            }

            48 -> {
                run {
                    // Existing arrival rows get NULL in ROUTE_NODE_ID.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ARRIVED_LANDMARK' ADD 'ROUTE_NODE_ID' INTEGER DEFAULT NULL;"
                    )
                }
            }

            49 -> {
                run {
                    // Both columns stay NULL on existing plan tracks.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_PLAN_TRACK' ADD 'ALTITUDES_JSON' TEXT;"
                    )
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_PLAN_TRACK' ADD 'CUMULATIVE_DISTANCES_JSON' TEXT;"
                    )
                }
            }

            50 -> {
                run {
                    // AUTOINCREMENT makes SQLite never hand out an _id that was used before, even
                    // after rows are deleted. The NOT NULL columns mean every insert must give
                    // IMAGES_JSON and CREATED_AT.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_IMAGES_CACHE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                                "    'IMAGES_JSON' TEXT NOT NULL,\n" +
                                "    'CREATED_AT' INTEGER NOT NULL\n" +
                                ");"
                    )
                }
            }

            51 -> {
                run {
                    // Also AUTOINCREMENT, and ACTIVITY_IMAGES_PUT_JSON must be given on every
                    // insert.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ACTIVITY_IMAGES_PUT_CACHE' (\n" +
                                "    '_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                                "    'ACTIVITY_IMAGES_PUT_JSON' TEXT NOT NULL\n" +
                                ");"
                    )
                }
            }

            52 -> {
                run {
                    // Existing courses get NULL in COURSE_CONSTANT.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MODEL_COURSE' ADD 'COURSE_CONSTANT' INTEGER DEFAULT NULL;"
                    )
                }
            }

            53 -> {
                run {
                    // Existing memos get NULL in SUPPORTER_TYPE.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_MEMO' ADD 'SUPPORTER_TYPE' TEXT DEFAULT NULL;"
                    )
                }
            }

            54 -> {
                run {
                    // IF NOT EXISTS makes this step harmless on a database that already has the
                    // index, and it speeds up lookups of routings by MAP_LINE_ID.
                    executeSql(
                        db,
                        "CREATE INDEX IF NOT EXISTS 'IDX_DB_ROUTING_MAP_LINE_ID' ON 'DB_ROUTING' ('MAP_LINE_ID');"
                    )
                }
            }

            55 -> {
                run {
                    // The _id, NAME and IS_CHECKED columns are all NOT NULL with no default, so
                    // every insert must supply all three.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_BADGE_REGION' (\n" +
                                "    '_id' INTEGER PRIMARY KEY NOT NULL,\n" +
                                "    'NAME' TEXT NOT NULL,\n" +
                                "    'IS_CHECKED' INTEGER NOT NULL\n" +
                                ");"
                    )
                }
            }

            56 -> {
                run {
                    // ACTIVITY_ID is the primary key, so each table holds at most one draft per
                    // activity or journal, and a second insert with the same id conflicts.
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_ACTIVITY_COMMENT_DRAFT' (\n" +
                                "    'ACTIVITY_ID' INTEGER PRIMARY KEY NOT NULL,\n" +
                                "    'TEXT' TEXT NOT NULL,\n" +
                                "    'CREATED_AT' INTEGER NOT NULL\n" +
                                ");"
                    )
                    executeSql(
                        db,
                        "CREATE TABLE IF NOT EXISTS 'DB_JOURNAL_COMMENT_DRAFT' (\n" +
                                "    'JOURNAL_ID' INTEGER PRIMARY KEY NOT NULL,\n" +
                                "    'TEXT' TEXT NOT NULL,\n" +
                                "    'CREATED_AT' INTEGER NOT NULL\n" +
                                ");"
                    )
                }
            }

            57 -> {
                run {
                    // SQLite refuses to add a NOT NULL column without a non-null default. DEFAULT
                    // 0 satisfies that and sets 0 on every existing landmark.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_LANDMARK' ADD 'IS_NO_ENTRY' INTEGER NOT NULL DEFAULT 0;"
                    )
                }
            }

            58 -> {
                run {
                    // Same rule as branch 57. Existing activities get 0.0 in CUMULATIVE_UP.
                    executeSql(
                        db,
                        "ALTER TABLE 'DB_ACTIVITY' ADD 'CUMULATIVE_UP' REAL NOT NULL DEFAULT 0.0;"
                    )
                }
            }

            59 -> {
                // Unlike most branches, this one uses no run block, which changes nothing. All
                // four columns are NOT NULL with no default, so every insert must supply them.
                executeSql(
                    db,
                    "CREATE TABLE IF NOT EXISTS 'DB_ARRIVED_FREEHAND_POINT' (\n" +
                            "    '_id' INTEGER PRIMARY KEY NOT NULL,\n" +
                            "    'LATITUDE' REAL NOT NULL,\n" +
                            "    'LONGITUDE' REAL NOT NULL,\n" +
                            "    'TIME' INTEGER NOT NULL\n" +
                            ");"
                )
            }
        }
    }
}
