/*
 * Migrates the app's SQLite schema, on top of the DaoMaster open helper, one version step at a
 * time. onUpgrade walks each version after oldVersion up to newVersion and passes it to upgrade,
 * which runs only the branch for that step. A branch may add columns or indexes with raw SQL, drop
 * and recreate whole tables through the DAO static helpers, or empty or drop obsolete tables. Step
 * 6 instead marks old pictures as uploaded. Steps 15 and 18 to 20 swallow an SQLException only
 * when its message reports an existing column or a missing table, and rethrow any other error.
 */
package jp.co.cymefen.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import jp.co.cymefen.database.DaoMaster;
import jp.co.cymefen.database.DaoSession;
import jp.co.cymefen.database.DbActivityTypeDao;
import jp.co.cymefen.database.DbLandmarkDao;
import jp.co.cymefen.database.DbLandmarkTypeCategoryDao;
import jp.co.cymefen.database.DbLandmarkTypeDao;
import jp.co.cymefen.database.DbLandmarkCymefenDao;
import jp.co.cymefen.database.DbLayerDao;
import jp.co.cymefen.database.DbLayerCymefenDao;
import jp.co.cymefen.database.DbLocalImageDao;
import jp.co.cymefen.database.DbMapLabelDao;
import jp.co.cymefen.database.DbMapLineDao;
import jp.co.cymefen.database.DbModelCourseDao;
import jp.co.cymefen.database.DbOtherActivityDao;
import jp.co.cymefen.database.DbOtherTrackDao;
import jp.co.cymefen.database.DbPicture;
import jp.co.cymefen.database.DbPictureDao;
import jp.co.cymefen.database.DbSafeWatchLocationDao;
import jp.co.cymefen.database.DbStreetPassDao;
import jp.co.cymefen.database.DbWearSaveMapDao;

public class DBHelper extends DaoMaster.DatabaseOpenHelper {

    /**
     * Cutoff in epoch milliseconds for step 6: pictures not yet uploaded whose Time is strictly
     * before new Date(this value) get flagged as uploaded.
     */
    private static final long PICTURE_NOT_UPLOAD_LOWER_THAN = 1440601200000L;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Only delegates, so a fresh install gets the full current schema from DaoMaster and never
     * runs the upgrade steps below.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run in ascending order, so each step can rely on every earlier one having run. For
        // example, going from 3 to 6 calls upgrade with 4, 5 and 6. If newVersion is not above
        // oldVersion, the loop does nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            upgrade(db, i);
        }
    }

    /**
     * The version checks are exclusive, so at most one branch acts per call. A version with no
     * branch, such as 11 or anything above 20, changes nothing.
     */
    private void upgrade(SQLiteDatabase db, int version) {
        if (version == 2) {
            db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'IS_DOWNLOADED_PREMIUM' INTEGER AFTER 'WIKI_URL';");
        }

        if (version == 3) {
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'CALORIE' INTEGER AFTER 'MEMO';");
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'REAL_ACTIVITY_TIMEINTERVAL' INTEGER AFTER 'CALORIE';");

            // Dropping and recreating the table discards every row it held. The same holds for
            // each dropTable and createTable pair below.
            DbActivityTypeDao.dropTable(db, true);
            DbActivityTypeDao.createTable(db, true);
        }

        if (version == 4) {
            DbOtherActivityDao.dropTable(db, true);
            DbOtherActivityDao.createTable(db, true);

            DbOtherTrackDao.dropTable(db, true);
            DbOtherTrackDao.createTable(db, true);
        }

        if (version == 5) {
            // Every SQLException in this block is ignored, for instance when these columns were
            // already added by steps 2 and 3. Because the statements run in order, a failure on
            // the first one also skips the two after it.
            try {
                db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'IS_DOWNLOADED_PREMIUM' INTEGER AFTER 'WIKI_URL';");
                db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'CALORIE' INTEGER AFTER 'MEMO';");
                db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'REAL_ACTIVITY_TIMEINTERVAL' INTEGER AFTER 'CALORIE';");
            } catch (SQLException e) {
                // ignore
            }

            DbActivityTypeDao.dropTable(db, true);
            DbActivityTypeDao.createTable(db, true);

            DbOtherActivityDao.dropTable(db, true);
            DbOtherActivityDao.createTable(db, true);

            DbOtherTrackDao.dropTable(db, true);
            DbOtherTrackDao.createTable(db, true);

            // This runs outside the try, so an error here, such as ACTIVE_TIME already existing,
            // propagates to the caller.
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'ACTIVE_TIME' INTEGER AFTER 'REAL_ACTIVITY_TIMEINTERVAL';");
        }

        if (version == 6) {
            // The DAO session wraps the same db object being upgraded, so the query and the
            // updates below act on the database mid-upgrade.
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            DbPictureDao pictureDao = daoSession.getDbPictureDao();

            List<DbPicture> pictures = pictureDao.queryBuilder()
                    .where(DbPictureDao.Properties.IsUploaded.eq(false),
                            DbPictureDao.Properties.Time.lt(new Date(PICTURE_NOT_UPLOAD_LOWER_THAN)))
                    .list();

            // No later branch matches version 6, so returning here leaves nothing else undone for
            // this step.
            if (pictures.size() == 0) {
                return;
            }

            // Each matching row is saved with its own update call after its flag is set.
            for (DbPicture pic : pictures) {
                pic.setIsUploaded(true);
                pictureDao.update(pic);
            }
        }

        if (version == 7) {
            DbWearSaveMapDao.dropTable(db, true);
            DbWearSaveMapDao.createTable(db, true);
        }
        if (version == 8) {
            DbStreetPassDao.dropTable(db, true);
            DbStreetPassDao.createTable(db, true);
        }
        if (version == 9) {
            DbMapLineDao.dropTable(db, true);
            DbMapLineDao.createTable(db, true);

            DbMapLabelDao.dropTable(db, true);
            DbMapLabelDao.createTable(db, true);

            DbLandmarkDao.dropTable(db, true);
            DbLandmarkDao.createTable(db, true);

            DbLandmarkCymefenDao.dropTable(db, true);
            DbLandmarkCymefenDao.createTable(db, true);

            DbLandmarkTypeDao.dropTable(db, true);
            DbLandmarkTypeDao.createTable(db, true);

            DbLandmarkTypeCategoryDao.dropTable(db, true);
            DbLandmarkTypeCategoryDao.createTable(db, true);

            DbLocalImageDao.dropTable(db, true);
            DbLocalImageDao.createTable(db, true);

            // META_VERSION has no default, so existing rows get NULL, while SCALE below fills
            // existing rows with 0.
            db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'META_VERSION' TEXT;");
            db.execSQL("ALTER TABLE 'DB_MAP_LEAF' ADD 'SCALE' INTEGER DEFAULT 0;");

            // These statements empty both category tables but keep them; step 12 later drops them
            // outright.
            db.execSQL("DELETE FROM 'DB_CATEGORY';");
            db.execSQL("DELETE FROM 'DB_CATEGORY_CYMEFEN';");
        }
        if (version == 10) {
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'PLAN_ID' INTEGER;");
        }

        if (version == 12) {
            // Plain DROP TABLE without IF EXISTS, so this step throws if any of the listed tables
            // is absent.
            db.execSQL("DROP TABLE 'DB_CATEGORY';");
            db.execSQL("DROP TABLE 'DB_CATEGORY_CYMEFEN';");

            db.execSQL("DROP TABLE 'DB_LAP';");

            db.execSQL("DROP TABLE 'DB_MARK';");
            db.execSQL("DROP TABLE 'DB_MARK_CYMEFEN';");

            db.execSQL("DROP TABLE 'DB_REGION';");

            db.execSQL("DROP TABLE 'DB_WEATHER';");
        }
        if (version == 13) {
            db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'DOWNLOADED_STYLE_URL' TEXT;");
            db.execSQL("ALTER TABLE 'DB_CYMEFEN' ADD 'META_UPDATED_AT' INTEGER;");
        }

        if (version == 14) {
            DbModelCourseDao.dropTable(db, true);
            DbModelCourseDao.createTable(db, true);
        }

        if (version == 15) {
            try {
                db.execSQL("ALTER TABLE 'DB_MODEL_COURSE' ADD 'FIRST_IMAGE_URL' TEXT;");
            } catch (SQLException e) {
                String msg = e.getMessage();
                // Only a duplicate-column error is swallowed, which lets the step pass when
                // FIRST_IMAGE_URL already exists. Any other error is rethrown.
                if (msg.contains("duplicate column name")) {
                } else {
                    throw e;
                }
            }
        }

        if (version == 16) {
            DbSafeWatchLocationDao.dropTable(db, true);
            DbSafeWatchLocationDao.createTable(db, true);
        }

        if (version == 17) {
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'HELLO_COMMUNICATION_ENABLED' INTEGER;");
            db.execSQL("ALTER TABLE 'DB_ACTIVITY' ADD 'LOCATION_NOTIFICATION_ENABLED' INTEGER;");
        }

        if (version == 18) {
            // All statements share one try. A duplicate-column error on any ALTER ends the block
            // at that point and is ignored, so the indexes and layer tables after it are not
            // created in that case.
            try {
                db.execSQL("ALTER TABLE 'DB_MAP_LINE' ADD 'LAYER_ID' INTEGER;");
                db.execSQL("CREATE INDEX IDX_DB_MAP_LINE_MAP_ID_LAYER_ID ON DB_MAP_LINE (MAP_ID,LAYER_ID);");

                db.execSQL("ALTER TABLE 'DB_MAP_LABEL' ADD 'LAYER_ID' INTEGER;");
                db.execSQL("CREATE INDEX IDX_DB_MAP_LABEL_MAP_ID_LAYER_ID ON DB_MAP_LABEL (MAP_ID,LAYER_ID);");

                db.execSQL("ALTER TABLE 'DB_LANDMARK_CYMEFEN' ADD 'DB_LAYER_ID' INTEGER;");
                db.execSQL("CREATE INDEX IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID ON DB_LANDMARK_CYMEFEN (DB_CYMEFEN_ID,DB_LAYER_ID);");

                DbLayerDao.dropTable(db, true);
                DbLayerDao.createTable(db, true);

                DbLayerCymefenDao.dropTable(db, true);
                DbLayerCymefenDao.createTable(db, true);
            } catch (SQLException e) {
                String msg = e.getMessage();
                if (msg != null && msg.contains("duplicate column name")) {
                } else {
                    throw e;
                }
            }
        }

        if (version == 19) {
            try {
                db.execSQL("DROP TABLE 'DB_SEARCH_HISTORY';");
            } catch (SQLException e) {
                String msg = e.getMessage();
                // This tolerates the table already being gone. Other errors, and errors with a
                // null message, are rethrown.
                if (msg != null && msg.contains("no such table")) {
                } else {
                    throw e;
                }
            }
        }

        if (version == 20) {
            try {
                // Existing rows get NULL for the new REAL column. Rerunning over a schema that
                // already has the column is tolerated, as in step 15.
                db.execSQL("ALTER TABLE 'DB_TRACK' ADD 'ACCUMULATED_DISTANCE' REAL;");
            } catch (SQLException e) {
                String msg = e.getMessage();
                if (msg != null && msg.contains("duplicate column name")) {
                } else {
                    throw e;
                }
            }
        }
    }

}
