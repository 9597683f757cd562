/*
 * Implements CymefenDatabase on top of Room by describing the app's thirty SQLite tables and
 * handing out one cached DAO object per accessor. createOpenHelper gives RoomOpenHelper a delegate
 * that creates, drops and validates those tables. When a connection opens, the delegate stores it
 * and initialises change tracking. The same table list appears in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a table added, renamed or
 * altered in one place has to match in all of them, along with the schema version and identity
 * hash. Each accessor builds its implementation on first call under a lock on this instance, and
 * getRequiredTypeConverters pairs each DAO interface with the same implementation class that its
 * accessor constructs.
 */
package jp.co.cymefen.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.ActivityCacheDao;
import dao.ActivityCommentDraftDao;
import dao.ActivityCommentDraftDaoImpl;
import app.db.dao.ActivityDao;
import app.db.dao.ActivityDaoImpl;
import app.db.dao.ActivityImagesPutCacheDao;
import app.db.dao.ActivityImagesPutCacheDaoImpl;
import app.db.dao.ActivityRecordDao;
import app.db.dao.ActivityTypeDao;
import app.db.dao.ActivityTypeDaoImpl;
import dao.ArrivedLandmarkDao;
import dao.ArrivedLandmarkDaoImpl;
import app.db.dao.BadgeRegionDao;
import app.db.dao.BadgeRegionDaoImpl;
import app.db.dao.CourseDaoImpl;
import app.db.dao.CourseRepository;
import app.db.dao.FreehandPointDaoImpl;
import app.db.dao.ImagesCacheDao;
import app.db.dao.ImagesCacheDaoImpl;
import app.db.dao.JournalCommentDraftDao;
import app.db.dao.JournalCommentDraftDaoImpl;
import app.db.dao.LandmarkDao;
import app.db.dao.LandmarkDaoImpl;
import app.db.dao.LandmarkDaoImpl2;
import app.db.dao.LandmarkMapDao;
import app.db.dao.LandmarkTypeDao;
import app.db.dao.LandmarkTypeDaoImpl;
import app.db.dao.LandmarkCymefenDao;
import app.db.dao.LayerDao;
import app.db.dao.LayerDaoImpl;
import app.db.dao.LayerCymefenDao;
import app.db.dao.LayerCymefenDaoImpl;
import app.db.dao.LocalMemoDao;
import app.db.dao.LocalMemoDaoImpl;
import app.db.dao.MapLabelDaoImpl;
import app.db.dao.MapLayerDao;
import app.db.dao.MapLayerDao2;
import app.db.dao.MapLineDao;
import app.db.dao.MapLineDaoImpl;
import app.db.dao.MapRouteNodeDao;
import app.db.dao.MemoDao;
import app.db.dao.MemoDao2;
import app.db.dao.MemoLocalImageDao;
import app.db.dao.MemoLocalImageDaoImpl;
import app.db.dao.MemoMarkerDao;
import app.db.dao.MemoMarkerDaoImpl;
import app.db.dao.OtherActivityDao;
import app.db.dao.OtherActivityDaoImpl;
import dao.OtherActivityRepositoryImpl;
import app.db.dao.RecordDao;
import dao.RouteNodeDao;
import dao.RouteNodeDaoImpl;
import dao.SafeWatchLocationDao;
import app.db.dao.SafeWatchLocationDaoImpl;
import app.db.dao.StreetPassDao;
import app.db.dao.StreetPassDaoImpl;
import app.db.dao.TrackDaoImpl;
import dao.TrackRepository;
import dao.TrackRepositoryImpl;
import app.db.dao.CymefenDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's builder finds this class by appending the _Impl suffix to CymefenDatabase's name and
 * creating it reflectively, so this class name and package must stay aligned with the abstract
 * database class. It is final and overrides the abstract hooks of RoomDatabase: open-helper
 * creation, invalidation tracking, table clearing, converter and auto-migration lookup, and one
 * accessor per DAO declared on CymefenDatabase. The suppressed warnings cover the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CymefenDatabase_Impl extends CymefenDatabase {
  // Each DAO field below stays null until its accessor first runs, and from then on holds that one
  // instance for the life of this database object. The fields are volatile so that a reference
  // assigned inside the synchronized block is fully visible to threads that read it on the
  // accessor's unlocked fast path. This one is filled by otherActivityDao() with an
  // OtherActivityRepositoryImpl.
  private volatile OtherActivityDao _otherActivityDao;

  private volatile RouteNodeDao _routeNodeDao;

  private volatile ArrivedLandmarkDao _arrivedLandmarkDao;

  private volatile TrackRepository _trackRepository;

  private volatile SafeWatchLocationDao _safeWatchLocationDao;

  private volatile StreetPassDao _streetPassDao;

  // Filled by activityRecordDao() with a TrackDaoImpl; the converter map keys
  // ActivityRecordDao.class to converters from that same implementation class.
  private volatile ActivityRecordDao _activityRecordDao;

  // Filled by recordDao() with a CymefenDaoImpl, which the converter map also lists under
  // RecordDao.class.
  private volatile RecordDao _recordDao;

  private volatile ImagesCacheDao _imagesCacheDao;

  private volatile ActivityImagesPutCacheDao _activityImagesPutCacheDao;

  private volatile BadgeRegionDao _badgeRegionDao;

  private volatile ActivityCommentDraftDao _activityCommentDraftDao;

  private volatile JournalCommentDraftDao _journalCommentDraftDao;

  private volatile MapLineDao _mapLineDao;

  // Filled by mapRouteNodeDao() with a MemoDao instance; because the field is typed by the
  // interface, callers only reach MapRouteNodeDao methods through it.
  private volatile MapRouteNodeDao _mapRouteNodeDao;

  private volatile MemoLocalImageDao _memoLocalImageDao;

  private volatile MemoMarkerDao _memoMarkerDao;

  // Holds the CourseDaoImpl that memoDao2() creates.
  private volatile MemoDao2 _memoDao2;

  // Holds the OtherActivityDaoImpl that courseRepository() creates; this is a different class from
  // the OtherActivityRepositoryImpl kept in _otherActivityDao, so the two fields never share an
  // object.
  private volatile CourseRepository _courseRepository;

  // Holds the FreehandPointDaoImpl that activityCacheDao() creates.
  private volatile ActivityCacheDao _activityCacheDao;

  private volatile ActivityDao _activityDao;

  private volatile ActivityTypeDao _activityTypeDao;

  private volatile LandmarkDao _landmarkDao;

  // Holds the LandmarkDaoImpl2 that mapLayerDao2() creates; _landmarkDao holds a separate
  // LandmarkDaoImpl, so the two are distinct objects.
  private volatile MapLayerDao2 _mapLayerDao2;

  private volatile LandmarkTypeDao _landmarkTypeDao;

  // Holds the LandmarkCymefenDao that landmarkMapDao() creates; LandmarkCymefenDao is instantiated
  // directly as the concrete class here.
  private volatile LandmarkMapDao _landmarkMapDao;

  private volatile LayerDao _layerDao;

  private volatile LayerCymefenDao _layerCymefenDao;

  private volatile LocalMemoDao _localMemoDao;

  // Holds the MapLabelDaoImpl that mapLayerDao() creates.
  private volatile MapLayerDao _mapLayerDao;

  // Builds the SQLite open helper that Room uses for every connection to this database. When the
  // file is opened, the RoomOpenHelper callback decides whether to create tables, run migrations,
  // validate, or drop and recreate, and it does so by calling back into the delegate defined here.
  // The helper itself comes from the factory carried in the DatabaseConfiguration, so the builder
  // chooses the SQLite implementation without any change to this class.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 59 is the schema version stored in the database file. When a file with a lower version is
    // opened, RoomOpenHelper looks for migrations up to 59. If none apply and destructive fallback
    // is allowed, it calls dropAllTables and then createAllTables, which loses all rows. The first
    // hash passed after the delegate must equal the identity_hash written into room_master_table
    // below. On open the two are compared, and a mismatch at the same version throws instead of
    // opening, so any schema change here needs a new version, a matching hash and a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(59) {
      // RoomOpenHelper calls this for a fresh database file and after a destructive fallback.
      // Every statement uses IF NOT EXISTS, so running it over tables that already exist leaves
      // them and their rows untouched rather than failing. It also means an existing table with an
      // outdated shape is left as it is, and the mismatch only shows up when onValidateSchema
      // compares it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Most tables declare `_id` INTEGER with a PRIMARY KEY(`_id`) table constraint and no
        // AUTOINCREMENT, which makes `_id` an alias for SQLite's rowid: inserting null assigns one
        // more than the current largest id. With ids 1 to 5, deleting row 5 and inserting again
        // yields 5 once more, so a deleted id can come back. CUMULATIVE_UP is the only NOT NULL
        // column in DB_ACTIVITY, so an insert that leaves it null fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ACTIVITY` (`_id` INTEGER, `REMOTE_ID` INTEGER, `IS_POST_FACEBOOK` INTEGER, `IS_POST_TWITTER` INTEGER, `IS_PUBLIC` INTEGER, `IS_SAVED` INTEGER, `IS_UPLOADED` INTEGER, `PICTURE_NUM` INTEGER, `WAS_POST_FACEBOOK` INTEGER, `WAS_POST_TWITTER` INTEGER, `ACTIVITY_TYPE` INTEGER, `WEATHER` INTEGER, `CYMEFEN` INTEGER, `DATE_END` INTEGER, `DATE_START` INTEGER, `MEMO` TEXT, `CALORIE` INTEGER, `REAL_ACTIVITY_TIMEINTERVAL` INTEGER, `ACTIVE_TIME` INTEGER, `CUMULATIVE_UP` REAL NOT NULL, `PLAN_ID` INTEGER, `HELLO_COMMUNICATION_ENABLED` INTEGER, `LOCATION_NOTIFICATION_ENABLED` INTEGER, PRIMARY KEY(`_id`))");
        // Declared types here only set SQLite column affinity. Affinity converts a value where it
        // can, so declaring KIND and NAME as TEXT, or METS and the two thresholds as REAL, does
        // not by itself reject a value of another kind.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ACTIVITY_TYPE` (`_id` INTEGER, `ACTIVITY_TYPE_ID` INTEGER, `ORDERING` INTEGER, `KIND` TEXT, `NAME` TEXT, `METS` REAL, `MIN_THRESHOLD` REAL, `MAX_THRESHOLD` REAL, `IS_DELETE` INTEGER, PRIMARY KEY(`_id`))");
        // No foreign keys are declared anywhere in this schema, so LANDMARK_ID and ROUTE_NODE_ID
        // are plain numbers. Deleting a landmark or a route node leaves arrival rows that point at
        // it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ARRIVED_LANDMARK` (`_id` INTEGER, `LANDMARK_ID` INTEGER, `LATITUDE` REAL, `LONGITUDE` REAL, `TIME` INTEGER, `ROUTE_NODE_ID` INTEGER, PRIMARY KEY(`_id`))");
        // IS_NO_ENTRY is INTEGER NOT NULL with no DEFAULT, so every insert must supply it. The
        // validation entry for this column expects notNull true, so relaxing the constraint here
        // alone would make onValidateSchema fail for DB_LANDMARK.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LANDMARK` (`_id` INTEGER, `NAME` TEXT, `DESCRIPTION` TEXT, `LATITUDE` REAL, `LONGITUDE` REAL, `ALTITUDE` REAL, `URL` TEXT, `USER_JSON` TEXT, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `ROUTE_NODE_ID` INTEGER, `IMAGE_URL` TEXT, `IMAGE_COPYRIGHT_NAME` TEXT, `IMAGE_COPYRIGHT_URL` TEXT, `IMAGE_ID` INTEGER, `LANDMARK_TYPE_ID` INTEGER, `IS_NO_ENTRY` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // IMAGE_BYTE is a BLOB column, so a landmark-type row can carry raw image bytes inline.
        // Rows with it filled are correspondingly larger on disk and whenever that column is read.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LANDMARK_TYPE` (`_id` INTEGER, `NAME` TEXT, `ICON_URL` TEXT, `ORDERING` INTEGER, `NAVIGATABLE` INTEGER, `VISIBLE` INTEGER, `HIDE_SCALE` REAL, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `IMAGE_BYTE` BLOB, `ARRIVAL_DISTANCE` INTEGER, `ARRIVAL_ALERT` INTEGER, `SURROUNDING_DISTANCE` INTEGER, `SURROUNDING_ALERT` INTEGER, `IS_CHECKPOINT` INTEGER, PRIMARY KEY(`_id`))");
        // A row must name both DB_LANDMARK_ID and DB_CYMEFEN_ID, since they are NOT NULL, but it
        // may leave DB_LAYER_ID null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LANDMARK_CYMEFEN` (`_id` INTEGER, `DB_LANDMARK_ID` INTEGER NOT NULL, `DB_CYMEFEN_ID` INTEGER NOT NULL, `DB_LAYER_ID` INTEGER, PRIMARY KEY(`_id`))");
        // Each index is created right after its table in the same pass. All three indexes on this
        // table are non-unique, so duplicate link rows carrying the same ids are allowed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LANDMARK_CYMEFEN_DB_LANDMARK_ID` ON `DB_LANDMARK_CYMEFEN` (`DB_LANDMARK_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID` ON `DB_LANDMARK_CYMEFEN` (`DB_CYMEFEN_ID`)");
        // SQLite can use the leading column of a composite index on its own. A lookup by
        // DB_CYMEFEN_ID alone, or by DB_CYMEFEN_ID together with DB_LAYER_ID, can be served from
        // this index, but a lookup by DB_LAYER_ID alone cannot.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID` ON `DB_LANDMARK_CYMEFEN` (`DB_CYMEFEN_ID`, `DB_LAYER_ID`)");
        // LEVEL and DISPLAY are nullable integers, and the table has no index, so any lookup other
        // than by `_id` reads every layer row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LAYER` (`_id` INTEGER, `NAME` TEXT, `LEVEL` INTEGER, `DISPLAY` INTEGER, PRIMARY KEY(`_id`))");
        // As in DB_LANDMARK_CYMEFEN, both link ids are NOT NULL. This table gets two indexes, and
        // its validation block expects exactly these two, matched by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LAYER_CYMEFEN` (`_id` INTEGER, `DB_LAYER_ID` INTEGER NOT NULL, `DB_CYMEFEN_ID` INTEGER NOT NULL, `DISPLAY` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID` ON `DB_LAYER_CYMEFEN` (`DB_CYMEFEN_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID` ON `DB_LAYER_CYMEFEN` (`DB_CYMEFEN_ID`, `DB_LAYER_ID`)");
        // DB_LOCAL_MEMO has one index on DB_ACTIVITY_ID and another on REMOTE_ID, so rows can be
        // found by either id without a full scan. Neither index is unique, so two rows may share a
        // REMOTE_ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_LOCAL_MEMO` (`_id` INTEGER, `DB_ACTIVITY_ID` INTEGER, `REMOTE_ID` INTEGER, `SUB_CATEGORY` TEXT, `LATITUDE` REAL, `LONGITUDE` REAL, `MEMO` TEXT, `IMAGE_JSON` TEXT, `POSTED_AT` INTEGER, `CATEGORY` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LOCAL_MEMO_DB_ACTIVITY_ID` ON `DB_LOCAL_MEMO` (`DB_ACTIVITY_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_LOCAL_MEMO_REMOTE_ID` ON `DB_LOCAL_MEMO` (`REMOTE_ID`)");
        // MAP_ID and LAYER_ID are both nullable. A label stored with a null MAP_ID never matches
        // an equality test on MAP_ID under SQL comparison rules, because NULL = 5 evaluates to
        // NULL rather than true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MAP_LABEL` (`_id` INTEGER, `NAME` TEXT, `LATITUDE` REAL, `LONGITUDE` REAL, `COLOR` TEXT, `ROTATION` REAL, `SIZE` REAL, `HIDE_SCALE` REAL, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `MAP_ID` INTEGER, `LAYER_ID` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MAP_LABEL_MAP_ID` ON `DB_MAP_LABEL` (`MAP_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MAP_LABEL_MAP_ID_LAYER_ID` ON `DB_MAP_LABEL` (`MAP_ID`, `LAYER_ID`)");
        // Points, altitudes and routings are stored as JSON text in POINTS_JSON, ALTITUDES_JSON
        // and ROUTINGS_JSON. SQLite treats these as opaque strings here, so any reader has to
        // parse the text, and no index can reach inside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MAP_LINE` (`_id` INTEGER, `MAP_LINE_ID` INTEGER, `COLOR` TEXT, `LINE_TYPE` TEXT, `THICKNESS` INTEGER, `POINTS_JSON` TEXT, `SOURCE_ROUTE_NODE_ID` INTEGER, `TARGET_ROUTE_NODE_ID` INTEGER, `MAP_ID` INTEGER, `LAYER_ID` INTEGER, `ALTITUDES_JSON` TEXT, `ROUTINGS_JSON` TEXT, `DISTANCE` REAL, `CUMULATIVE_UP` REAL, `CUMULATIVE_DOWN` REAL, `TRAFFIC_VOLUME` TEXT, `IS_CLOSED` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MAP_LINE_MAP_ID` ON `DB_MAP_LINE` (`MAP_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MAP_LINE_MAP_ID_LAYER_ID` ON `DB_MAP_LINE` (`MAP_ID`, `LAYER_ID`)");
        // DB_MEMO_MARKER_ID, MAP_ID and REMOTE_ID are NOT NULL here, unlike the same-named columns
        // in DB_MEMO_MARKER and DB_LOCAL_MEMO, so a memo row cannot be inserted without all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MEMO` (`_id` INTEGER, `DB_MEMO_MARKER_ID` INTEGER NOT NULL, `MAP_ID` INTEGER NOT NULL, `REMOTE_ID` INTEGER NOT NULL, `USER_ID` INTEGER, `USER_IMAGE_URL` TEXT, `USER_NAME` TEXT, `SUPPORTER_TYPE` TEXT, `CATEGORY` TEXT, `SUB_CATEGORY` TEXT, `LIKE_COUNT` INTEGER, `DISLIKE_COUNT` INTEGER, `MEMO` TEXT, `LIKED` INTEGER, `POSTED_AT` INTEGER, `UPDATED_AT` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_DB_MEMO_MARKER_ID` ON `DB_MEMO` (`DB_MEMO_MARKER_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_MAP_ID_REMOTE_ID` ON `DB_MEMO` (`MAP_ID`, `REMOTE_ID`)");
        // The primary key here is PRIMARY_ID rather than `_id`, and it is also a rowid alias. ID
        // is an ordinary nullable column with no uniqueness, so several rows may share the same
        // ID. MAP_ID is the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MEMO_LOCAL_IMAGE` (`PRIMARY_ID` INTEGER, `ID` INTEGER, `DB_MEMO_ID` INTEGER, `MAP_ID` INTEGER NOT NULL, `IMAGE_URL` TEXT, `LOCAL_IMAGE_URL` TEXT, PRIMARY KEY(`PRIMARY_ID`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID` ON `DB_MEMO_LOCAL_IMAGE` (`DB_MEMO_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_LOCAL_IMAGE_MAP_ID` ON `DB_MEMO_LOCAL_IMAGE` (`MAP_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID_ID` ON `DB_MEMO_LOCAL_IMAGE` (`DB_MEMO_ID`, `ID`)");
        // Both indexes on DB_MEMO_MARKER start with MAP_ID. The pair (MAP_ID, REMOTE_ID) is not
        // unique, so the schema itself does not prevent two marker rows with the same remote id on
        // one map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MEMO_MARKER` (`_id` INTEGER, `REMOTE_ID` INTEGER, `MAP_ID` INTEGER, `LATITUDE` REAL, `LONGITUDE` REAL, `CATEGORY` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_MARKER_MAP_ID` ON `DB_MEMO_MARKER` (`MAP_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MEMO_MARKER_MAP_ID_REMOTE_ID` ON `DB_MEMO_MARKER` (`MAP_ID`, `REMOTE_ID`)");
        // DISTANCE, CUMULATIVE_UP and CUMULATIVE_DOWN are INTEGER here but REAL in DB_MAP_LINE and
        // DB_ROUTING. Under INTEGER affinity SQLite stores 12.0 as the integer 12 but keeps 12.5
        // as a real, so whole-valued reals change storage class while fractional ones do not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_MODEL_COURSE` (`_id` INTEGER, `NAME` TEXT, `DESCRIPTION` TEXT, `ORDERING` INTEGER, `DIFFICULTY_LEVEL` TEXT, `FITNESS_LEVEL` INTEGER, `COURSE_TIME` INTEGER, `DISTANCE` INTEGER, `CUMULATIVE_UP` INTEGER, `CUMULATIVE_DOWN` INTEGER, `TRACKS_JSON` TEXT, `CREATED_AT` INTEGER, `UPDATED_AT` INTEGER, `FIRST_IMAGE_URL` TEXT, `MAP_ID` INTEGER, `RATINGS_JSON` TEXT, `IS_CLOSED_ROUTE_PASSED_THROUGH` INTEGER, `IS_DASHED_ROUTE_PASSED_THROUGH` INTEGER, `COURSE_CONSTANT` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_MODEL_COURSE_MAP_ID` ON `DB_MODEL_COURSE` (`MAP_ID`)");
        // REAL_ACTIVITY_TIMEINTERVAL is REAL in this table but INTEGER in DB_ACTIVITY. Each
        // validation block mirrors its own table's declaration, so changing one table's type means
        // changing its validation entry too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_OTHER_ACTIVITY` (`_id` INTEGER, `REMOTE_ID` INTEGER, `IS_PUBLIC` INTEGER, `START_AT` INTEGER, `FINISH_AT` INTEGER, `DELETED` INTEGER, `MAP_ID` INTEGER, `ACTIVITY_TYPE_ID` INTEGER, `CALORIE` INTEGER, `CREATED_AT` INTEGER, `DESCRIPTION` TEXT, `DISTANCE` REAL, `PICTURE_NUM` INTEGER, `REAL_ACTIVITY_TIMEINTERVAL` REAL, `TITLE` TEXT, `UPDATED_AT` INTEGER, `USER_ID` INTEGER, `USER_IMAGE_URL` TEXT, `USER_NAME` TEXT, `WEATHER_ID` INTEGER, PRIMARY KEY(`_id`))");
        // OTHER_ACTIVITY_ID has no index, so a query filtering on it scans every row of
        // DB_OTHER_TRACK; the same holds for REMOTE_ID and TIME.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_OTHER_TRACK` (`_id` INTEGER, `ALTITUDE` REAL, `REMOTE_ID` INTEGER, `COMMENT` TEXT, `HORIZONTAL_ACCURACY` REAL, `IMAGE_ID` INTEGER, `LATITUDE` REAL, `LONGITUDE` REAL, `TIME` INTEGER, `VERTICAL_ACCURACY` REAL, `OTHER_ACTIVITY_ID` INTEGER, PRIMARY KEY(`_id`))");
        // Coordinates, altitudes and cumulative distances are kept as three separate JSON strings
        // per row, and nothing in the schema keeps their element counts in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_PLAN_TRACK` (`_id` INTEGER, `COORDS_JSON` TEXT, `ALTITUDES_JSON` TEXT, `CUMULATIVE_DISTANCES_JSON` TEXT, PRIMARY KEY(`_id`))");
        // No index is declared on DB_REST_POINT, so every lookup other than by `_id` reads the
        // whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_REST_POINT` (`_id` INTEGER, `LATITUDE` REAL, `LONGITUDE` REAL, `REST_TIME_SEC` INTEGER, `ARRIVED_TIME` INTEGER, PRIMARY KEY(`_id`))");
        // MAP_LINE_ID is indexed, so routing rows can be fetched per line without a scan. UUID is
        // plain TEXT with no unique constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ROUTING` (`_id` INTEGER, `MAP_LINE_ID` INTEGER, `ESTIMATED_TIME` INTEGER, `UUID` TEXT, `DIRECTION` TEXT, `DISTANCE` REAL, `CUMULATIVE_UP` REAL, `CUMULATIVE_DOWN` REAL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_ROUTING_MAP_LINE_ID` ON `DB_ROUTING` (`MAP_LINE_ID`)");
        // Only USER_ID is indexed. A query that filters by USER_ID and orders by TIMESTAMP can use
        // the index for the filter, but the matching rows are then sorted separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_SAFE_WATCH_LOCATION` (`_id` INTEGER, `USER_ID` INTEGER, `TIMESTAMP` INTEGER, `TYPE` TEXT, `SENDER_ID` INTEGER, `LATITUDE` REAL, `LONGITUDE` REAL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `IDX_DB_SAFE_WATCH_LOCATION_USER_ID` ON `DB_SAFE_WATCH_LOCATION` (`USER_ID`)");
        // DB_STREET_PASS has no index, so filtering by DB_ACTIVITY_ID or USER_ID scans the whole
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_STREET_PASS` (`_id` INTEGER, `USER_ID` INTEGER, `USER_NAME` TEXT, `VERTICAL_ACCURACY` REAL, `LONGITUDE` REAL, `LATITUDE` REAL, `ALTITUDE` REAL, `HORIZONTAL_ACCURACY` REAL, `TIME` INTEGER, `DB_ACTIVITY_ID` INTEGER, PRIMARY KEY(`_id`))");
        // DB_TRACK has no index on ACTIVITY or ACTIVITY_REMOTE, so a query filtering by either
        // reads all stored points. SPLIT_INDEX and SUB_SPLIT_INDEX are nullable integers with no
        // constraint tying them together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_TRACK` (`_id` INTEGER, `ACTIVITY` INTEGER, `ACTIVITY_REMOTE` INTEGER, `ALTITUDE` REAL, `HORIZONTAL_ACCURACY` REAL, `LATITUDE` REAL, `LONGITUDE` REAL, `TIME` INTEGER, `VERTICAL_ACCURACY` REAL, `ACCUMULATED_DISTANCE` REAL, `NETWORK_OPERATOR` TEXT, `NETWORK_LEVEL` INTEGER, `NETWORK_TYPE` TEXT, `SPLIT_INDEX` INTEGER, `SUB_SPLIT_INDEX` INTEGER, `DIFF_DISTANCE` REAL, `DIFF_ALTITUDE` REAL, `DIFF_MILLIS` INTEGER, PRIMARY KEY(`_id`))");
        // DB_CYMEFEN has no index, and all of its 27 columns are nullable, including NORTH, SOUTH,
        // EAST and WEST, so readers have to handle null in each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_CYMEFEN` (`_id` INTEGER, `IS_BOUGHT` INTEGER, `IS_DOWNLOADED` INTEGER, `IS_NOT_REGISTERED_TO_GOOGLE` INTEGER, `PRICE` INTEGER, `REGION` INTEGER, `EAST` REAL, `LATITUDE` REAL, `LONGITUDE` REAL, `NORTH` REAL, `SOUTH` REAL, `UPDATED_AT` INTEGER, `VERSION` TEXT, `WEST` REAL, `APPLE_PRODUCT_ID` TEXT, `BELOW_INFO` TEXT, `DETAIL` TEXT, `LEFT_INFO` TEXT, `MAP_IMAGE_URL` TEXT, `NAME` TEXT, `WIKI_URL` TEXT, `IS_DOWNLOADED_PREMIUM` INTEGER, `META_VERSION` TEXT, `DOWNLOADED_STYLE_URL` TEXT, `META_UPDATED_AT` INTEGER, `IS_STRUCTURED` INTEGER, `IS_PLAN_AVAILABLE` INTEGER, PRIMARY KEY(`_id`))");
        // The last tables declare `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, so SQLite
        // never reuses an id. With ids 1 to 5, deleting row 5 and inserting gives 6, because the
        // high mark is kept in sqlite_sequence. Their other columns are NOT NULL as well, which
        // the validation entries mirror with notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_IMAGES_CACHE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `IMAGES_JSON` TEXT NOT NULL, `CREATED_AT` INTEGER NOT NULL)");
        // ACTIVITY_IMAGES_PUT_JSON is NOT NULL with no default, so each row must carry a non-null
        // text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ACTIVITY_IMAGES_PUT_CACHE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ACTIVITY_IMAGES_PUT_JSON` TEXT NOT NULL)");
        // `_id` is NOT NULL but has no AUTOINCREMENT, so a deleted id can be reused; NAME and
        // IS_CHECKED must be given on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_BADGE_REGION` (`_id` INTEGER NOT NULL, `NAME` TEXT NOT NULL, `IS_CHECKED` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The key is ACTIVITY_ID itself, so the table holds at most one row per activity id, and a
        // second plain insert with the same id conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ACTIVITY_COMMENT_DRAFT` (`ACTIVITY_ID` INTEGER NOT NULL, `TEXT` TEXT NOT NULL, `CREATED_AT` INTEGER NOT NULL, PRIMARY KEY(`ACTIVITY_ID`))");
        // This table has the same shape as the activity draft table but is keyed by JOURNAL_ID.
        // The two tables are independent, so the same number can appear in both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_JOURNAL_COMMENT_DRAFT` (`JOURNAL_ID` INTEGER NOT NULL, `TEXT` TEXT NOT NULL, `CREATED_AT` INTEGER NOT NULL, PRIMARY KEY(`JOURNAL_ID`))");
        // All four columns are NOT NULL and `_id` is AUTOINCREMENT, so ids keep growing even after
        // clearAllTables empties the table, since DELETE does not reset sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DB_ARRIVED_FREEHAND_POINT` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LATITUDE` REAL NOT NULL, `LONGITUDE` REAL NOT NULL, `TIME` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table. It is created here but left out of
        // dropAllTables, clearAllTables and the invalidation tracker, so it survives both a
        // destructive recreate and a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under the fixed key 42, and INSERT OR REPLACE keeps that a
        // single row, overwriting the old hash after a recreate. The string must stay identical to
        // the identity hash passed to RoomOpenHelper at the end of this delegate, or the identity
        // check fails when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfbdb4179e66534d1436ed0a1e577229')");
      }

      // Drops every app table but leaves room_master_table. RoomOpenHelper calls this for a
      // destructive migration and then calls createAllTables, which rewrites the hash row.
      // Dropping a table also drops its indexes, so no DROP INDEX statements are needed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DB_ACTIVITY`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ACTIVITY_TYPE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ARRIVED_LANDMARK`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LANDMARK`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LANDMARK_TYPE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LANDMARK_CYMEFEN`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LAYER`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LAYER_CYMEFEN`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_LOCAL_MEMO`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MAP_LABEL`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MAP_LINE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MEMO`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MEMO_LOCAL_IMAGE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MEMO_MARKER`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_MODEL_COURSE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_OTHER_ACTIVITY`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_OTHER_TRACK`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_PLAN_TRACK`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_REST_POINT`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ROUTING`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_SAFE_WATCH_LOCATION`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_STREET_PASS`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_TRACK`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_CYMEFEN`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_IMAGES_CACHE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ACTIVITY_IMAGES_PUT_CACHE`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_BADGE_REGION`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ACTIVITY_COMMENT_DRAFT`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_JOURNAL_COMMENT_DRAFT`");
        _db.execSQL("DROP TABLE IF EXISTS `DB_ARRIVED_FREEHAND_POINT`");
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added. Each one hears of the destructive migration only after all tables are gone, in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to the builder's
      // callbacks in order, so they see the fully created schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // RoomOpenHelper calls this each time a connection is opened, after the version and identity
      // checks have passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitialize and the callbacks run, so any RoomDatabase
        // code they reach already sees the open connection.
        mDatabase = _db;
        // Prepares Room's invalidation tracker on this connection. Without this step, observers
        // registered on the tracker would not be told of table changes.
        internalInitialize(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this before running migrations; this schema adds no step there.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after the migrations have finished. DBUtil.dropFtsSyncTriggers removes Room's FTS
      // content-sync triggers, which it finds by their name prefix, from the migrated file.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema against the expected one table by table, in a fixed order, and
      // returns at the first mismatch with a message naming that table and showing the expected
      // and found descriptions. RoomOpenHelper treats a false result as a failed create or
      // migration and raises an error carrying the message, so the database is not used with a
      // mismatched schema. Each block builds the expected columns, foreign keys and indexes, reads
      // the actual table and compares the two.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 23 for DB_ACTIVITY. It is only a sizing hint,
        // so a wrong number would not change the result of the check.
        final HashMap<String, TableInfo.Column> _columnsDbActivity = new HashMap<String, TableInfo.Column>(23);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and origin. `_id` is declared INTEGER with PRIMARY KEY(`_id`) but without NOT NULL,
        // which gives notNull false and position 1; ordinary columns have position 0.
        _columnsDbActivity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("IS_POST_FACEBOOK", new TableInfo.Column("IS_POST_FACEBOOK", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("IS_POST_TWITTER", new TableInfo.Column("IS_POST_TWITTER", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("IS_PUBLIC", new TableInfo.Column("IS_PUBLIC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("IS_SAVED", new TableInfo.Column("IS_SAVED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("IS_UPLOADED", new TableInfo.Column("IS_UPLOADED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("PICTURE_NUM", new TableInfo.Column("PICTURE_NUM", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("WAS_POST_FACEBOOK", new TableInfo.Column("WAS_POST_FACEBOOK", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("WAS_POST_TWITTER", new TableInfo.Column("WAS_POST_TWITTER", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("ACTIVITY_TYPE", new TableInfo.Column("ACTIVITY_TYPE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("WEATHER", new TableInfo.Column("WEATHER", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("CYMEFEN", new TableInfo.Column("CYMEFEN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("DATE_END", new TableInfo.Column("DATE_END", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("DATE_START", new TableInfo.Column("DATE_START", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("MEMO", new TableInfo.Column("MEMO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("CALORIE", new TableInfo.Column("CALORIE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("REAL_ACTIVITY_TIMEINTERVAL", new TableInfo.Column("REAL_ACTIVITY_TIMEINTERVAL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("ACTIVE_TIME", new TableInfo.Column("ACTIVE_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // CUMULATIVE_UP is the single column here with notNull true, matching REAL NOT NULL in
        // createAllTables. If an existing file lacks that constraint, the check fails at this
        // table.
        _columnsDbActivity.put("CUMULATIVE_UP", new TableInfo.Column("CUMULATIVE_UP", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("PLAN_ID", new TableInfo.Column("PLAN_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("HELLO_COMMUNICATION_ENABLED", new TableInfo.Column("HELLO_COMMUNICATION_ENABLED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivity.put("LOCATION_NOTIFICATION_ENABLED", new TableInfo.Column("LOCATION_NOTIFICATION_ENABLED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that DB_ACTIVITY has neither foreign keys nor indexes. An index
        // added to the file outside createAllTables would make the found index set larger and fail
        // the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbActivity = new TableInfo("DB_ACTIVITY", _columnsDbActivity, _foreignKeysDbActivity, _indicesDbActivity);
        final TableInfo _existingDbActivity = TableInfo.read(_db, "DB_ACTIVITY");
        // equals compares the table name, columns, foreign keys and indexes. Because the
        // containers are a HashMap and HashSets, the order in which entries were added makes no
        // difference.
        if (!_infoDbActivity.equals(_existingDbActivity)) {
          // The first line names the table and, in brackets, an entity class. The Expected and
          // Found parts come from TableInfo's toString, so the message shows both shapes side by
          // side.
          return new RoomOpenHelper.ValidationResult(false, "DB_ACTIVITY(jp.co.cymefen.database.entity.DbActivity).\n"
                  + " Expected:\n" + _infoDbActivity + "\n"
                  + " Found:\n" + _existingDbActivity);
        }
        // Each following table repeats the same pattern; only the column list, nullability and
        // index set differ. DB_ACTIVITY_TYPE expects nine columns, all nullable, with `_id` at key
        // position 1 and no index.
        final HashMap<String, TableInfo.Column> _columnsDbActivityType = new HashMap<String, TableInfo.Column>(9);
        _columnsDbActivityType.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("ACTIVITY_TYPE_ID", new TableInfo.Column("ACTIVITY_TYPE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("ORDERING", new TableInfo.Column("ORDERING", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("KIND", new TableInfo.Column("KIND", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("METS", new TableInfo.Column("METS", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("MIN_THRESHOLD", new TableInfo.Column("MIN_THRESHOLD", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("MAX_THRESHOLD", new TableInfo.Column("MAX_THRESHOLD", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityType.put("IS_DELETE", new TableInfo.Column("IS_DELETE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbActivityType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbActivityType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbActivityType = new TableInfo("DB_ACTIVITY_TYPE", _columnsDbActivityType, _foreignKeysDbActivityType, _indicesDbActivityType);
        final TableInfo _existingDbActivityType = TableInfo.read(_db, "DB_ACTIVITY_TYPE");
        if (!_infoDbActivityType.equals(_existingDbActivityType)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ACTIVITY_TYPE(jp.co.cymefen.database.entity.DbActivityType).\n"
                  + " Expected:\n" + _infoDbActivityType + "\n"
                  + " Found:\n" + _existingDbActivityType);
        }
        // DB_ARRIVED_LANDMARK expects six nullable columns and an empty index set, matching a
        // CREATE statement with no CREATE INDEX after it.
        final HashMap<String, TableInfo.Column> _columnsDbArrivedLandmark = new HashMap<String, TableInfo.Column>(6);
        _columnsDbArrivedLandmark.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedLandmark.put("LANDMARK_ID", new TableInfo.Column("LANDMARK_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedLandmark.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedLandmark.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedLandmark.put("TIME", new TableInfo.Column("TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedLandmark.put("ROUTE_NODE_ID", new TableInfo.Column("ROUTE_NODE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbArrivedLandmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbArrivedLandmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbArrivedLandmark = new TableInfo("DB_ARRIVED_LANDMARK", _columnsDbArrivedLandmark, _foreignKeysDbArrivedLandmark, _indicesDbArrivedLandmark);
        final TableInfo _existingDbArrivedLandmark = TableInfo.read(_db, "DB_ARRIVED_LANDMARK");
        if (!_infoDbArrivedLandmark.equals(_existingDbArrivedLandmark)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ARRIVED_LANDMARK(jp.co.cymefen.database.entity.DbArrivedLandmark).\n"
                  + " Expected:\n" + _infoDbArrivedLandmark + "\n"
                  + " Found:\n" + _existingDbArrivedLandmark);
        }
        // DB_LANDMARK expects 17 columns, and IS_NO_ENTRY at the end of the list is the only one
        // with notNull true.
        final HashMap<String, TableInfo.Column> _columnsDbLandmark = new HashMap<String, TableInfo.Column>(17);
        _columnsDbLandmark.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("ALTITUDE", new TableInfo.Column("ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("URL", new TableInfo.Column("URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("USER_JSON", new TableInfo.Column("USER_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("ROUTE_NODE_ID", new TableInfo.Column("ROUTE_NODE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("IMAGE_URL", new TableInfo.Column("IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("IMAGE_COPYRIGHT_NAME", new TableInfo.Column("IMAGE_COPYRIGHT_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("IMAGE_COPYRIGHT_URL", new TableInfo.Column("IMAGE_COPYRIGHT_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("IMAGE_ID", new TableInfo.Column("IMAGE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("LANDMARK_TYPE_ID", new TableInfo.Column("LANDMARK_TYPE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmark.put("IS_NO_ENTRY", new TableInfo.Column("IS_NO_ENTRY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLandmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbLandmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbLandmark = new TableInfo("DB_LANDMARK", _columnsDbLandmark, _foreignKeysDbLandmark, _indicesDbLandmark);
        final TableInfo _existingDbLandmark = TableInfo.read(_db, "DB_LANDMARK");
        if (!_infoDbLandmark.equals(_existingDbLandmark)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_LANDMARK(jp.co.cymefen.database.entity.DbLandmark).\n"
                  + " Expected:\n" + _infoDbLandmark + "\n"
                  + " Found:\n" + _existingDbLandmark);
        }
        // DB_LANDMARK_TYPE expects IMAGE_BYTE with type BLOB; the type given here has to agree
        // with the CREATE statement for validation to pass.
        final HashMap<String, TableInfo.Column> _columnsDbLandmarkType = new HashMap<String, TableInfo.Column>(15);
        _columnsDbLandmarkType.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("ICON_URL", new TableInfo.Column("ICON_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("ORDERING", new TableInfo.Column("ORDERING", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("NAVIGATABLE", new TableInfo.Column("NAVIGATABLE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("VISIBLE", new TableInfo.Column("VISIBLE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("HIDE_SCALE", new TableInfo.Column("HIDE_SCALE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("IMAGE_BYTE", new TableInfo.Column("IMAGE_BYTE", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("ARRIVAL_DISTANCE", new TableInfo.Column("ARRIVAL_DISTANCE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("ARRIVAL_ALERT", new TableInfo.Column("ARRIVAL_ALERT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("SURROUNDING_DISTANCE", new TableInfo.Column("SURROUNDING_DISTANCE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("SURROUNDING_ALERT", new TableInfo.Column("SURROUNDING_ALERT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkType.put("IS_CHECKPOINT", new TableInfo.Column("IS_CHECKPOINT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLandmarkType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbLandmarkType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbLandmarkType = new TableInfo("DB_LANDMARK_TYPE", _columnsDbLandmarkType, _foreignKeysDbLandmarkType, _indicesDbLandmarkType);
        final TableInfo _existingDbLandmarkType = TableInfo.read(_db, "DB_LANDMARK_TYPE");
        if (!_infoDbLandmarkType.equals(_existingDbLandmarkType)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_LANDMARK_TYPE(jp.co.cymefen.database.entity.DbLandmarkType).\n"
                  + " Expected:\n" + _infoDbLandmarkType + "\n"
                  + " Found:\n" + _existingDbLandmarkType);
        }
        // Both link columns carry notNull true here, mirroring their INTEGER NOT NULL
        // declarations, while DB_LAYER_ID stays nullable.
        final HashMap<String, TableInfo.Column> _columnsDbLandmarkCymefen = new HashMap<String, TableInfo.Column>(4);
        _columnsDbLandmarkCymefen.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkCymefen.put("DB_LANDMARK_ID", new TableInfo.Column("DB_LANDMARK_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkCymefen.put("DB_CYMEFEN_ID", new TableInfo.Column("DB_CYMEFEN_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLandmarkCymefen.put("DB_LAYER_ID", new TableInfo.Column("DB_LAYER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLandmarkCymefen = new HashSet<TableInfo.ForeignKey>(0);
        // The capacity of 3 matches the three CREATE INDEX statements for this table. Each index
        // is non-unique and ascending. The column order in a composite index is part of the
        // comparison, so (DB_CYMEFEN_ID, DB_LAYER_ID) is not equal to the reverse order.
        final HashSet<TableInfo.Index> _indicesDbLandmarkCymefen = new HashSet<TableInfo.Index>(3);
        _indicesDbLandmarkCymefen.add(new TableInfo.Index("IDX_DB_LANDMARK_CYMEFEN_DB_LANDMARK_ID", false, Arrays.asList("DB_LANDMARK_ID"), Arrays.asList("ASC")));
        _indicesDbLandmarkCymefen.add(new TableInfo.Index("IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID", false, Arrays.asList("DB_CYMEFEN_ID"), Arrays.asList("ASC")));
        _indicesDbLandmarkCymefen.add(new TableInfo.Index("IDX_DB_LANDMARK_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID", false, Arrays.asList("DB_CYMEFEN_ID", "DB_LAYER_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbLandmarkCymefen = new TableInfo("DB_LANDMARK_CYMEFEN", _columnsDbLandmarkCymefen, _foreignKeysDbLandmarkCymefen, _indicesDbLandmarkCymefen);
        final TableInfo _existingDbLandmarkCymefen = TableInfo.read(_db, "DB_LANDMARK_CYMEFEN");
        if (!_infoDbLandmarkCymefen.equals(_existingDbLandmarkCymefen)) {
          // The entity name in the message is given as DbLandmarkMap while the table is
          // DB_LANDMARK_CYMEFEN. The text is descriptive only and is not part of the comparison.
          return new RoomOpenHelper.ValidationResult(false, "DB_LANDMARK_CYMEFEN(jp.co.cymefen.database.entity.DbLandmarkMap).\n"
                  + " Expected:\n" + _infoDbLandmarkCymefen + "\n"
                  + " Found:\n" + _existingDbLandmarkCymefen);
        }
        // DB_LAYER expects four nullable columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsDbLayer = new HashMap<String, TableInfo.Column>(4);
        _columnsDbLayer.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayer.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayer.put("LEVEL", new TableInfo.Column("LEVEL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayer.put("DISPLAY", new TableInfo.Column("DISPLAY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLayer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbLayer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbLayer = new TableInfo("DB_LAYER", _columnsDbLayer, _foreignKeysDbLayer, _indicesDbLayer);
        final TableInfo _existingDbLayer = TableInfo.read(_db, "DB_LAYER");
        if (!_infoDbLayer.equals(_existingDbLayer)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_LAYER(jp.co.cymefen.database.entity.DbLayer).\n"
                  + " Expected:\n" + _infoDbLayer + "\n"
                  + " Found:\n" + _existingDbLayer);
        }
        // DB_LAYER_CYMEFEN mirrors DB_LANDMARK_CYMEFEN's nullability but expects only the indexes
        // on DB_CYMEFEN_ID and on (DB_CYMEFEN_ID, DB_LAYER_ID), with no single-column index on
        // DB_LAYER_ID.
        final HashMap<String, TableInfo.Column> _columnsDbLayerCymefen = new HashMap<String, TableInfo.Column>(4);
        _columnsDbLayerCymefen.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayerCymefen.put("DB_LAYER_ID", new TableInfo.Column("DB_LAYER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayerCymefen.put("DB_CYMEFEN_ID", new TableInfo.Column("DB_CYMEFEN_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLayerCymefen.put("DISPLAY", new TableInfo.Column("DISPLAY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLayerCymefen = new HashSet<TableInfo.ForeignKey>(0);
        // Index names are part of the comparison, so renaming an index in createAllTables without
        // changing it here, or the other way round, fails validation for the table.
        final HashSet<TableInfo.Index> _indicesDbLayerCymefen = new HashSet<TableInfo.Index>(2);
        _indicesDbLayerCymefen.add(new TableInfo.Index("IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID", false, Arrays.asList("DB_CYMEFEN_ID"), Arrays.asList("ASC")));
        _indicesDbLayerCymefen.add(new TableInfo.Index("IDX_DB_LAYER_CYMEFEN_DB_CYMEFEN_ID_DB_LAYER_ID", false, Arrays.asList("DB_CYMEFEN_ID", "DB_LAYER_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbLayerCymefen = new TableInfo("DB_LAYER_CYMEFEN", _columnsDbLayerCymefen, _foreignKeysDbLayerCymefen, _indicesDbLayerCymefen);
        final TableInfo _existingDbLayerCymefen = TableInfo.read(_db, "DB_LAYER_CYMEFEN");
        if (!_infoDbLayerCymefen.equals(_existingDbLayerCymefen)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_LAYER_CYMEFEN(jp.co.cymefen.database.entity.DbLayerMap).\n"
                  + " Expected:\n" + _infoDbLayerCymefen + "\n"
                  + " Found:\n" + _existingDbLayerCymefen);
        }
        final HashMap<String, TableInfo.Column> _columnsDbLocalMemo = new HashMap<String, TableInfo.Column>(10);
        _columnsDbLocalMemo.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("DB_ACTIVITY_ID", new TableInfo.Column("DB_ACTIVITY_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("SUB_CATEGORY", new TableInfo.Column("SUB_CATEGORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("MEMO", new TableInfo.Column("MEMO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("IMAGE_JSON", new TableInfo.Column("IMAGE_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("POSTED_AT", new TableInfo.Column("POSTED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbLocalMemo.put("CATEGORY", new TableInfo.Column("CATEGORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbLocalMemo = new HashSet<TableInfo.ForeignKey>(0);
        // The two DB_LOCAL_MEMO indexes are single-column and ascending, matching its two CREATE
        // INDEX statements.
        final HashSet<TableInfo.Index> _indicesDbLocalMemo = new HashSet<TableInfo.Index>(2);
        _indicesDbLocalMemo.add(new TableInfo.Index("IDX_DB_LOCAL_MEMO_DB_ACTIVITY_ID", false, Arrays.asList("DB_ACTIVITY_ID"), Arrays.asList("ASC")));
        _indicesDbLocalMemo.add(new TableInfo.Index("IDX_DB_LOCAL_MEMO_REMOTE_ID", false, Arrays.asList("REMOTE_ID"), Arrays.asList("ASC")));
        final TableInfo _infoDbLocalMemo = new TableInfo("DB_LOCAL_MEMO", _columnsDbLocalMemo, _foreignKeysDbLocalMemo, _indicesDbLocalMemo);
        final TableInfo _existingDbLocalMemo = TableInfo.read(_db, "DB_LOCAL_MEMO");
        if (!_infoDbLocalMemo.equals(_existingDbLocalMemo)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_LOCAL_MEMO(jp.co.cymefen.database.entity.DbLocalMemo).\n"
                  + " Expected:\n" + _infoDbLocalMemo + "\n"
                  + " Found:\n" + _existingDbLocalMemo);
        }
        final HashMap<String, TableInfo.Column> _columnsDbMapLabel = new HashMap<String, TableInfo.Column>(12);
        _columnsDbMapLabel.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("COLOR", new TableInfo.Column("COLOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("ROTATION", new TableInfo.Column("ROTATION", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("SIZE", new TableInfo.Column("SIZE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("HIDE_SCALE", new TableInfo.Column("HIDE_SCALE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLabel.put("LAYER_ID", new TableInfo.Column("LAYER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMapLabel = new HashSet<TableInfo.ForeignKey>(0);
        // DB_MAP_LABEL and DB_MAP_LINE each expect the same pair of indexes, on MAP_ID and on
        // (MAP_ID, LAYER_ID), under their own table-prefixed names.
        final HashSet<TableInfo.Index> _indicesDbMapLabel = new HashSet<TableInfo.Index>(2);
        _indicesDbMapLabel.add(new TableInfo.Index("IDX_DB_MAP_LABEL_MAP_ID", false, Arrays.asList("MAP_ID"), Arrays.asList("ASC")));
        _indicesDbMapLabel.add(new TableInfo.Index("IDX_DB_MAP_LABEL_MAP_ID_LAYER_ID", false, Arrays.asList("MAP_ID", "LAYER_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbMapLabel = new TableInfo("DB_MAP_LABEL", _columnsDbMapLabel, _foreignKeysDbMapLabel, _indicesDbMapLabel);
        final TableInfo _existingDbMapLabel = TableInfo.read(_db, "DB_MAP_LABEL");
        if (!_infoDbMapLabel.equals(_existingDbMapLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MAP_LABEL(jp.co.cymefen.database.entity.DbMapLabel).\n"
                  + " Expected:\n" + _infoDbMapLabel + "\n"
                  + " Found:\n" + _existingDbMapLabel);
        }
        // DB_MAP_LINE expects 17 nullable columns; DISTANCE and the two cumulative columns are
        // REAL here.
        final HashMap<String, TableInfo.Column> _columnsDbMapLine = new HashMap<String, TableInfo.Column>(17);
        _columnsDbMapLine.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("MAP_LINE_ID", new TableInfo.Column("MAP_LINE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("COLOR", new TableInfo.Column("COLOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("LINE_TYPE", new TableInfo.Column("LINE_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("THICKNESS", new TableInfo.Column("THICKNESS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("POINTS_JSON", new TableInfo.Column("POINTS_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("SOURCE_ROUTE_NODE_ID", new TableInfo.Column("SOURCE_ROUTE_NODE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("TARGET_ROUTE_NODE_ID", new TableInfo.Column("TARGET_ROUTE_NODE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("LAYER_ID", new TableInfo.Column("LAYER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("ALTITUDES_JSON", new TableInfo.Column("ALTITUDES_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("ROUTINGS_JSON", new TableInfo.Column("ROUTINGS_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("DISTANCE", new TableInfo.Column("DISTANCE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("CUMULATIVE_UP", new TableInfo.Column("CUMULATIVE_UP", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("CUMULATIVE_DOWN", new TableInfo.Column("CUMULATIVE_DOWN", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("TRAFFIC_VOLUME", new TableInfo.Column("TRAFFIC_VOLUME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMapLine.put("IS_CLOSED", new TableInfo.Column("IS_CLOSED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMapLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbMapLine = new HashSet<TableInfo.Index>(2);
        _indicesDbMapLine.add(new TableInfo.Index("IDX_DB_MAP_LINE_MAP_ID", false, Arrays.asList("MAP_ID"), Arrays.asList("ASC")));
        _indicesDbMapLine.add(new TableInfo.Index("IDX_DB_MAP_LINE_MAP_ID_LAYER_ID", false, Arrays.asList("MAP_ID", "LAYER_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbMapLine = new TableInfo("DB_MAP_LINE", _columnsDbMapLine, _foreignKeysDbMapLine, _indicesDbMapLine);
        final TableInfo _existingDbMapLine = TableInfo.read(_db, "DB_MAP_LINE");
        if (!_infoDbMapLine.equals(_existingDbMapLine)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MAP_LINE(jp.co.cymefen.database.entity.DbMapLine).\n"
                  + " Expected:\n" + _infoDbMapLine + "\n"
                  + " Found:\n" + _existingDbMapLine);
        }
        final HashMap<String, TableInfo.Column> _columnsDbMemo = new HashMap<String, TableInfo.Column>(16);
        _columnsDbMemo.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // In DB_MEMO, DB_MEMO_MARKER_ID, MAP_ID and REMOTE_ID are expected with notNull true,
        // matching their NOT NULL declarations, while `_id` stays nullable.
        _columnsDbMemo.put("DB_MEMO_MARKER_ID", new TableInfo.Column("DB_MEMO_MARKER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("USER_IMAGE_URL", new TableInfo.Column("USER_IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("SUPPORTER_TYPE", new TableInfo.Column("SUPPORTER_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("CATEGORY", new TableInfo.Column("CATEGORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("SUB_CATEGORY", new TableInfo.Column("SUB_CATEGORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("LIKE_COUNT", new TableInfo.Column("LIKE_COUNT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("DISLIKE_COUNT", new TableInfo.Column("DISLIKE_COUNT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("MEMO", new TableInfo.Column("MEMO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("LIKED", new TableInfo.Column("LIKED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("POSTED_AT", new TableInfo.Column("POSTED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemo.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMemo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbMemo = new HashSet<TableInfo.Index>(2);
        _indicesDbMemo.add(new TableInfo.Index("IDX_DB_MEMO_DB_MEMO_MARKER_ID", false, Arrays.asList("DB_MEMO_MARKER_ID"), Arrays.asList("ASC")));
        _indicesDbMemo.add(new TableInfo.Index("IDX_DB_MEMO_MAP_ID_REMOTE_ID", false, Arrays.asList("MAP_ID", "REMOTE_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbMemo = new TableInfo("DB_MEMO", _columnsDbMemo, _foreignKeysDbMemo, _indicesDbMemo);
        final TableInfo _existingDbMemo = TableInfo.read(_db, "DB_MEMO");
        if (!_infoDbMemo.equals(_existingDbMemo)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MEMO(jp.co.cymefen.database.entity.DbMemo).\n"
                  + " Expected:\n" + _infoDbMemo + "\n"
                  + " Found:\n" + _existingDbMemo);
        }
        final HashMap<String, TableInfo.Column> _columnsDbMemoLocalImage = new HashMap<String, TableInfo.Column>(6);
        // Primary-key position 1 is on PRIMARY_ID, not on ID, so moving the key to another column
        // in createAllTables would be caught here.
        _columnsDbMemoLocalImage.put("PRIMARY_ID", new TableInfo.Column("PRIMARY_ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoLocalImage.put("ID", new TableInfo.Column("ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoLocalImage.put("DB_MEMO_ID", new TableInfo.Column("DB_MEMO_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoLocalImage.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoLocalImage.put("IMAGE_URL", new TableInfo.Column("IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoLocalImage.put("LOCAL_IMAGE_URL", new TableInfo.Column("LOCAL_IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMemoLocalImage = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes are expected here, one of them composite on (DB_MEMO_ID, ID).
        final HashSet<TableInfo.Index> _indicesDbMemoLocalImage = new HashSet<TableInfo.Index>(3);
        _indicesDbMemoLocalImage.add(new TableInfo.Index("IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID", false, Arrays.asList("DB_MEMO_ID"), Arrays.asList("ASC")));
        _indicesDbMemoLocalImage.add(new TableInfo.Index("IDX_DB_MEMO_LOCAL_IMAGE_MAP_ID", false, Arrays.asList("MAP_ID"), Arrays.asList("ASC")));
        _indicesDbMemoLocalImage.add(new TableInfo.Index("IDX_DB_MEMO_LOCAL_IMAGE_DB_MEMO_ID_ID", false, Arrays.asList("DB_MEMO_ID", "ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbMemoLocalImage = new TableInfo("DB_MEMO_LOCAL_IMAGE", _columnsDbMemoLocalImage, _foreignKeysDbMemoLocalImage, _indicesDbMemoLocalImage);
        final TableInfo _existingDbMemoLocalImage = TableInfo.read(_db, "DB_MEMO_LOCAL_IMAGE");
        if (!_infoDbMemoLocalImage.equals(_existingDbMemoLocalImage)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MEMO_LOCAL_IMAGE(jp.co.cymefen.database.entity.DbMemoLocalImage).\n"
                  + " Expected:\n" + _infoDbMemoLocalImage + "\n"
                  + " Found:\n" + _existingDbMemoLocalImage);
        }
        final HashMap<String, TableInfo.Column> _columnsDbMemoMarker = new HashMap<String, TableInfo.Column>(6);
        _columnsDbMemoMarker.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoMarker.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoMarker.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoMarker.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoMarker.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbMemoMarker.put("CATEGORY", new TableInfo.Column("CATEGORY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbMemoMarker = new HashSet<TableInfo.ForeignKey>(0);
        // DB_MEMO_MARKER expects its two indexes, both led by MAP_ID.
        final HashSet<TableInfo.Index> _indicesDbMemoMarker = new HashSet<TableInfo.Index>(2);
        _indicesDbMemoMarker.add(new TableInfo.Index("IDX_DB_MEMO_MARKER_MAP_ID", false, Arrays.asList("MAP_ID"), Arrays.asList("ASC")));
        _indicesDbMemoMarker.add(new TableInfo.Index("IDX_DB_MEMO_MARKER_MAP_ID_REMOTE_ID", false, Arrays.asList("MAP_ID", "REMOTE_ID"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDbMemoMarker = new TableInfo("DB_MEMO_MARKER", _columnsDbMemoMarker, _foreignKeysDbMemoMarker, _indicesDbMemoMarker);
        final TableInfo _existingDbMemoMarker = TableInfo.read(_db, "DB_MEMO_MARKER");
        if (!_infoDbMemoMarker.equals(_existingDbMemoMarker)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MEMO_MARKER(jp.co.cymefen.database.entity.DbMemoMarker).\n"
                  + " Expected:\n" + _infoDbMemoMarker + "\n"
                  + " Found:\n" + _existingDbMemoMarker);
        }
        // DB_MODEL_COURSE expects DISTANCE, CUMULATIVE_UP and CUMULATIVE_DOWN as INTEGER, unlike
        // the REAL columns of the same names in other tables; changing only one side fails this
        // check.
        final HashMap<String, TableInfo.Column> _columnsDbModelCourse = new HashMap<String, TableInfo.Column>(19);
        _columnsDbModelCourse.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("ORDERING", new TableInfo.Column("ORDERING", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("DIFFICULTY_LEVEL", new TableInfo.Column("DIFFICULTY_LEVEL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("FITNESS_LEVEL", new TableInfo.Column("FITNESS_LEVEL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("COURSE_TIME", new TableInfo.Column("COURSE_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("DISTANCE", new TableInfo.Column("DISTANCE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("CUMULATIVE_UP", new TableInfo.Column("CUMULATIVE_UP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("CUMULATIVE_DOWN", new TableInfo.Column("CUMULATIVE_DOWN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("TRACKS_JSON", new TableInfo.Column("TRACKS_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("FIRST_IMAGE_URL", new TableInfo.Column("FIRST_IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("RATINGS_JSON", new TableInfo.Column("RATINGS_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("IS_CLOSED_ROUTE_PASSED_THROUGH", new TableInfo.Column("IS_CLOSED_ROUTE_PASSED_THROUGH", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("IS_DASHED_ROUTE_PASSED_THROUGH", new TableInfo.Column("IS_DASHED_ROUTE_PASSED_THROUGH", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbModelCourse.put("COURSE_CONSTANT", new TableInfo.Column("COURSE_CONSTANT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbModelCourse = new HashSet<TableInfo.ForeignKey>(0);
        // The single expected index is on MAP_ID.
        final HashSet<TableInfo.Index> _indicesDbModelCourse = new HashSet<TableInfo.Index>(1);
        _indicesDbModelCourse.add(new TableInfo.Index("IDX_DB_MODEL_COURSE_MAP_ID", false, Arrays.asList("MAP_ID"), Arrays.asList("ASC")));
        final TableInfo _infoDbModelCourse = new TableInfo("DB_MODEL_COURSE", _columnsDbModelCourse, _foreignKeysDbModelCourse, _indicesDbModelCourse);
        final TableInfo _existingDbModelCourse = TableInfo.read(_db, "DB_MODEL_COURSE");
        if (!_infoDbModelCourse.equals(_existingDbModelCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_MODEL_COURSE(jp.co.cymefen.database.entity.DbModelCourse).\n"
                  + " Expected:\n" + _infoDbModelCourse + "\n"
                  + " Found:\n" + _existingDbModelCourse);
        }
        // DB_OTHER_ACTIVITY expects 20 nullable columns and no index, with
        // REAL_ACTIVITY_TIMEINTERVAL typed REAL.
        final HashMap<String, TableInfo.Column> _columnsDbOtherActivity = new HashMap<String, TableInfo.Column>(20);
        _columnsDbOtherActivity.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("IS_PUBLIC", new TableInfo.Column("IS_PUBLIC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("START_AT", new TableInfo.Column("START_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("FINISH_AT", new TableInfo.Column("FINISH_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("DELETED", new TableInfo.Column("DELETED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("MAP_ID", new TableInfo.Column("MAP_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("ACTIVITY_TYPE_ID", new TableInfo.Column("ACTIVITY_TYPE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("CALORIE", new TableInfo.Column("CALORIE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("DISTANCE", new TableInfo.Column("DISTANCE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("PICTURE_NUM", new TableInfo.Column("PICTURE_NUM", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("REAL_ACTIVITY_TIMEINTERVAL", new TableInfo.Column("REAL_ACTIVITY_TIMEINTERVAL", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("USER_IMAGE_URL", new TableInfo.Column("USER_IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherActivity.put("WEATHER_ID", new TableInfo.Column("WEATHER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOtherActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOtherActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbOtherActivity = new TableInfo("DB_OTHER_ACTIVITY", _columnsDbOtherActivity, _foreignKeysDbOtherActivity, _indicesDbOtherActivity);
        final TableInfo _existingDbOtherActivity = TableInfo.read(_db, "DB_OTHER_ACTIVITY");
        if (!_infoDbOtherActivity.equals(_existingDbOtherActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_OTHER_ACTIVITY(jp.co.cymefen.database.entity.DbOtherActivity).\n"
                  + " Expected:\n" + _infoDbOtherActivity + "\n"
                  + " Found:\n" + _existingDbOtherActivity);
        }
        // DB_OTHER_TRACK expects eleven nullable columns and no index.
        final HashMap<String, TableInfo.Column> _columnsDbOtherTrack = new HashMap<String, TableInfo.Column>(11);
        _columnsDbOtherTrack.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("ALTITUDE", new TableInfo.Column("ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("REMOTE_ID", new TableInfo.Column("REMOTE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("COMMENT", new TableInfo.Column("COMMENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("HORIZONTAL_ACCURACY", new TableInfo.Column("HORIZONTAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("IMAGE_ID", new TableInfo.Column("IMAGE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("TIME", new TableInfo.Column("TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("VERTICAL_ACCURACY", new TableInfo.Column("VERTICAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOtherTrack.put("OTHER_ACTIVITY_ID", new TableInfo.Column("OTHER_ACTIVITY_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOtherTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOtherTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbOtherTrack = new TableInfo("DB_OTHER_TRACK", _columnsDbOtherTrack, _foreignKeysDbOtherTrack, _indicesDbOtherTrack);
        final TableInfo _existingDbOtherTrack = TableInfo.read(_db, "DB_OTHER_TRACK");
        if (!_infoDbOtherTrack.equals(_existingDbOtherTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_OTHER_TRACK(jp.co.cymefen.database.entity.DbOtherTrack).\n"
                  + " Expected:\n" + _infoDbOtherTrack + "\n"
                  + " Found:\n" + _existingDbOtherTrack);
        }
        // DB_PLAN_TRACK expects `_id` plus three TEXT columns holding JSON.
        final HashMap<String, TableInfo.Column> _columnsDbPlanTrack = new HashMap<String, TableInfo.Column>(4);
        _columnsDbPlanTrack.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPlanTrack.put("COORDS_JSON", new TableInfo.Column("COORDS_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPlanTrack.put("ALTITUDES_JSON", new TableInfo.Column("ALTITUDES_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPlanTrack.put("CUMULATIVE_DISTANCES_JSON", new TableInfo.Column("CUMULATIVE_DISTANCES_JSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPlanTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPlanTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPlanTrack = new TableInfo("DB_PLAN_TRACK", _columnsDbPlanTrack, _foreignKeysDbPlanTrack, _indicesDbPlanTrack);
        final TableInfo _existingDbPlanTrack = TableInfo.read(_db, "DB_PLAN_TRACK");
        if (!_infoDbPlanTrack.equals(_existingDbPlanTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_PLAN_TRACK(jp.co.cymefen.database.entity.DbPlanTrack).\n"
                  + " Expected:\n" + _infoDbPlanTrack + "\n"
                  + " Found:\n" + _existingDbPlanTrack);
        }
        // DB_REST_POINT expects five nullable columns and no index.
        final HashMap<String, TableInfo.Column> _columnsDbRestPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsDbRestPoint.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRestPoint.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRestPoint.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRestPoint.put("REST_TIME_SEC", new TableInfo.Column("REST_TIME_SEC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRestPoint.put("ARRIVED_TIME", new TableInfo.Column("ARRIVED_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRestPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRestPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbRestPoint = new TableInfo("DB_REST_POINT", _columnsDbRestPoint, _foreignKeysDbRestPoint, _indicesDbRestPoint);
        final TableInfo _existingDbRestPoint = TableInfo.read(_db, "DB_REST_POINT");
        if (!_infoDbRestPoint.equals(_existingDbRestPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_REST_POINT(jp.co.cymefen.database.entity.DbRestPoint).\n"
                  + " Expected:\n" + _infoDbRestPoint + "\n"
                  + " Found:\n" + _existingDbRestPoint);
        }
        // DB_ROUTING expects one index, on MAP_LINE_ID.
        final HashMap<String, TableInfo.Column> _columnsDbRouting = new HashMap<String, TableInfo.Column>(8);
        _columnsDbRouting.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("MAP_LINE_ID", new TableInfo.Column("MAP_LINE_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("ESTIMATED_TIME", new TableInfo.Column("ESTIMATED_TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("UUID", new TableInfo.Column("UUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("DIRECTION", new TableInfo.Column("DIRECTION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("DISTANCE", new TableInfo.Column("DISTANCE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("CUMULATIVE_UP", new TableInfo.Column("CUMULATIVE_UP", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRouting.put("CUMULATIVE_DOWN", new TableInfo.Column("CUMULATIVE_DOWN", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRouting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRouting = new HashSet<TableInfo.Index>(1);
        _indicesDbRouting.add(new TableInfo.Index("IDX_DB_ROUTING_MAP_LINE_ID", false, Arrays.asList("MAP_LINE_ID"), Arrays.asList("ASC")));
        final TableInfo _infoDbRouting = new TableInfo("DB_ROUTING", _columnsDbRouting, _foreignKeysDbRouting, _indicesDbRouting);
        final TableInfo _existingDbRouting = TableInfo.read(_db, "DB_ROUTING");
        if (!_infoDbRouting.equals(_existingDbRouting)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ROUTING(jp.co.cymefen.database.entity.DbRouting).\n"
                  + " Expected:\n" + _infoDbRouting + "\n"
                  + " Found:\n" + _existingDbRouting);
        }
        // DB_SAFE_WATCH_LOCATION expects seven nullable columns and the single USER_ID index.
        final HashMap<String, TableInfo.Column> _columnsDbSafeWatchLocation = new HashMap<String, TableInfo.Column>(7);
        _columnsDbSafeWatchLocation.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("TIMESTAMP", new TableInfo.Column("TIMESTAMP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("SENDER_ID", new TableInfo.Column("SENDER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSafeWatchLocation.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbSafeWatchLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbSafeWatchLocation = new HashSet<TableInfo.Index>(1);
        _indicesDbSafeWatchLocation.add(new TableInfo.Index("IDX_DB_SAFE_WATCH_LOCATION_USER_ID", false, Arrays.asList("USER_ID"), Arrays.asList("ASC")));
        final TableInfo _infoDbSafeWatchLocation = new TableInfo("DB_SAFE_WATCH_LOCATION", _columnsDbSafeWatchLocation, _foreignKeysDbSafeWatchLocation, _indicesDbSafeWatchLocation);
        final TableInfo _existingDbSafeWatchLocation = TableInfo.read(_db, "DB_SAFE_WATCH_LOCATION");
        if (!_infoDbSafeWatchLocation.equals(_existingDbSafeWatchLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_SAFE_WATCH_LOCATION(jp.co.cymefen.database.entity.DbSafeWatchLocation).\n"
                  + " Expected:\n" + _infoDbSafeWatchLocation + "\n"
                  + " Found:\n" + _existingDbSafeWatchLocation);
        }
        // DB_STREET_PASS expects ten nullable columns and no index.
        final HashMap<String, TableInfo.Column> _columnsDbStreetPass = new HashMap<String, TableInfo.Column>(10);
        _columnsDbStreetPass.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("VERTICAL_ACCURACY", new TableInfo.Column("VERTICAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("ALTITUDE", new TableInfo.Column("ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("HORIZONTAL_ACCURACY", new TableInfo.Column("HORIZONTAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("TIME", new TableInfo.Column("TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbStreetPass.put("DB_ACTIVITY_ID", new TableInfo.Column("DB_ACTIVITY_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbStreetPass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbStreetPass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbStreetPass = new TableInfo("DB_STREET_PASS", _columnsDbStreetPass, _foreignKeysDbStreetPass, _indicesDbStreetPass);
        final TableInfo _existingDbStreetPass = TableInfo.read(_db, "DB_STREET_PASS");
        if (!_infoDbStreetPass.equals(_existingDbStreetPass)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_STREET_PASS(jp.co.cymefen.database.entity.DbStreetPass).\n"
                  + " Expected:\n" + _infoDbStreetPass + "\n"
                  + " Found:\n" + _existingDbStreetPass);
        }
        // DB_TRACK expects 18 nullable columns and no index; NETWORK_OPERATOR and NETWORK_TYPE are
        // TEXT and NETWORK_LEVEL is INTEGER, as declared.
        final HashMap<String, TableInfo.Column> _columnsDbTrack = new HashMap<String, TableInfo.Column>(18);
        _columnsDbTrack.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("ACTIVITY", new TableInfo.Column("ACTIVITY", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("ACTIVITY_REMOTE", new TableInfo.Column("ACTIVITY_REMOTE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("ALTITUDE", new TableInfo.Column("ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("HORIZONTAL_ACCURACY", new TableInfo.Column("HORIZONTAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("TIME", new TableInfo.Column("TIME", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("VERTICAL_ACCURACY", new TableInfo.Column("VERTICAL_ACCURACY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("ACCUMULATED_DISTANCE", new TableInfo.Column("ACCUMULATED_DISTANCE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("NETWORK_OPERATOR", new TableInfo.Column("NETWORK_OPERATOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("NETWORK_LEVEL", new TableInfo.Column("NETWORK_LEVEL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("NETWORK_TYPE", new TableInfo.Column("NETWORK_TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("SPLIT_INDEX", new TableInfo.Column("SPLIT_INDEX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("SUB_SPLIT_INDEX", new TableInfo.Column("SUB_SPLIT_INDEX", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("DIFF_DISTANCE", new TableInfo.Column("DIFF_DISTANCE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("DIFF_ALTITUDE", new TableInfo.Column("DIFF_ALTITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrack.put("DIFF_MILLIS", new TableInfo.Column("DIFF_MILLIS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTrack = new TableInfo("DB_TRACK", _columnsDbTrack, _foreignKeysDbTrack, _indicesDbTrack);
        final TableInfo _existingDbTrack = TableInfo.read(_db, "DB_TRACK");
        if (!_infoDbTrack.equals(_existingDbTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_TRACK(jp.co.cymefen.database.entity.DbTrack).\n"
                  + " Expected:\n" + _infoDbTrack + "\n"
                  + " Found:\n" + _existingDbTrack);
        }
        // DB_CYMEFEN has the widest expected column map, 27 entries, all nullable.
        final HashMap<String, TableInfo.Column> _columnsDbCymefen = new HashMap<String, TableInfo.Column>(27);
        _columnsDbCymefen.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_BOUGHT", new TableInfo.Column("IS_BOUGHT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_DOWNLOADED", new TableInfo.Column("IS_DOWNLOADED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_NOT_REGISTERED_TO_GOOGLE", new TableInfo.Column("IS_NOT_REGISTERED_TO_GOOGLE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("PRICE", new TableInfo.Column("PRICE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("REGION", new TableInfo.Column("REGION", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("EAST", new TableInfo.Column("EAST", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("NORTH", new TableInfo.Column("NORTH", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("SOUTH", new TableInfo.Column("SOUTH", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("UPDATED_AT", new TableInfo.Column("UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("VERSION", new TableInfo.Column("VERSION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("WEST", new TableInfo.Column("WEST", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("APPLE_PRODUCT_ID", new TableInfo.Column("APPLE_PRODUCT_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("BELOW_INFO", new TableInfo.Column("BELOW_INFO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("DETAIL", new TableInfo.Column("DETAIL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("LEFT_INFO", new TableInfo.Column("LEFT_INFO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("MAP_IMAGE_URL", new TableInfo.Column("MAP_IMAGE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("WIKI_URL", new TableInfo.Column("WIKI_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_DOWNLOADED_PREMIUM", new TableInfo.Column("IS_DOWNLOADED_PREMIUM", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("META_VERSION", new TableInfo.Column("META_VERSION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("DOWNLOADED_STYLE_URL", new TableInfo.Column("DOWNLOADED_STYLE_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("META_UPDATED_AT", new TableInfo.Column("META_UPDATED_AT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_STRUCTURED", new TableInfo.Column("IS_STRUCTURED", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCymefen.put("IS_PLAN_AVAILABLE", new TableInfo.Column("IS_PLAN_AVAILABLE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCymefen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCymefen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbCymefen = new TableInfo("DB_CYMEFEN", _columnsDbCymefen, _foreignKeysDbCymefen, _indicesDbCymefen);
        final TableInfo _existingDbCymefen = TableInfo.read(_db, "DB_CYMEFEN");
        if (!_infoDbCymefen.equals(_existingDbCymefen)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_CYMEFEN(jp.co.cymefen.database.entity.DbMap).\n"
                  + " Expected:\n" + _infoDbCymefen + "\n"
                  + " Found:\n" + _existingDbCymefen);
        }
        // From here the AUTOINCREMENT tables expect `_id` with notNull true at key position 1. A
        // column description has no autoincrement flag, so whether AUTOINCREMENT is present is not
        // checked.
        final HashMap<String, TableInfo.Column> _columnsDbImagesCache = new HashMap<String, TableInfo.Column>(3);
        _columnsDbImagesCache.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbImagesCache.put("IMAGES_JSON", new TableInfo.Column("IMAGES_JSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbImagesCache.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbImagesCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbImagesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbImagesCache = new TableInfo("DB_IMAGES_CACHE", _columnsDbImagesCache, _foreignKeysDbImagesCache, _indicesDbImagesCache);
        final TableInfo _existingDbImagesCache = TableInfo.read(_db, "DB_IMAGES_CACHE");
        if (!_infoDbImagesCache.equals(_existingDbImagesCache)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_IMAGES_CACHE(jp.co.cymefen.database.entity.DbImagesCache).\n"
                  + " Expected:\n" + _infoDbImagesCache + "\n"
                  + " Found:\n" + _existingDbImagesCache);
        }
        // DB_ACTIVITY_IMAGES_PUT_CACHE expects just two columns, both notNull.
        final HashMap<String, TableInfo.Column> _columnsDbActivityImagesPutCache = new HashMap<String, TableInfo.Column>(2);
        _columnsDbActivityImagesPutCache.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityImagesPutCache.put("ACTIVITY_IMAGES_PUT_JSON", new TableInfo.Column("ACTIVITY_IMAGES_PUT_JSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbActivityImagesPutCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbActivityImagesPutCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbActivityImagesPutCache = new TableInfo("DB_ACTIVITY_IMAGES_PUT_CACHE", _columnsDbActivityImagesPutCache, _foreignKeysDbActivityImagesPutCache, _indicesDbActivityImagesPutCache);
        final TableInfo _existingDbActivityImagesPutCache = TableInfo.read(_db, "DB_ACTIVITY_IMAGES_PUT_CACHE");
        if (!_infoDbActivityImagesPutCache.equals(_existingDbActivityImagesPutCache)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ACTIVITY_IMAGES_PUT_CACHE(jp.co.cymefen.database.entity.DbActivityImagesPutCache).\n"
                  + " Expected:\n" + _infoDbActivityImagesPutCache + "\n"
                  + " Found:\n" + _existingDbActivityImagesPutCache);
        }
        // DB_BADGE_REGION expects all three columns notNull, including `_id`, which is declared
        // NOT NULL without AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsDbBadgeRegion = new HashMap<String, TableInfo.Column>(3);
        _columnsDbBadgeRegion.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbBadgeRegion.put("NAME", new TableInfo.Column("NAME", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbBadgeRegion.put("IS_CHECKED", new TableInfo.Column("IS_CHECKED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbBadgeRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbBadgeRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbBadgeRegion = new TableInfo("DB_BADGE_REGION", _columnsDbBadgeRegion, _foreignKeysDbBadgeRegion, _indicesDbBadgeRegion);
        final TableInfo _existingDbBadgeRegion = TableInfo.read(_db, "DB_BADGE_REGION");
        if (!_infoDbBadgeRegion.equals(_existingDbBadgeRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_BADGE_REGION(jp.co.cymefen.database.entity.DbBadgeRegion).\n"
                  + " Expected:\n" + _infoDbBadgeRegion + "\n"
                  + " Found:\n" + _existingDbBadgeRegion);
        }
        // The draft tables expect their own id at key position 1, ACTIVITY_ID here and JOURNAL_ID
        // next, and have no `_id` column.
        final HashMap<String, TableInfo.Column> _columnsDbActivityCommentDraft = new HashMap<String, TableInfo.Column>(3);
        _columnsDbActivityCommentDraft.put("ACTIVITY_ID", new TableInfo.Column("ACTIVITY_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityCommentDraft.put("TEXT", new TableInfo.Column("TEXT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityCommentDraft.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbActivityCommentDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbActivityCommentDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbActivityCommentDraft = new TableInfo("DB_ACTIVITY_COMMENT_DRAFT", _columnsDbActivityCommentDraft, _foreignKeysDbActivityCommentDraft, _indicesDbActivityCommentDraft);
        final TableInfo _existingDbActivityCommentDraft = TableInfo.read(_db, "DB_ACTIVITY_COMMENT_DRAFT");
        if (!_infoDbActivityCommentDraft.equals(_existingDbActivityCommentDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ACTIVITY_COMMENT_DRAFT(jp.co.cymefen.database.entity.DbActivityCommentDraft).\n"
                  + " Expected:\n" + _infoDbActivityCommentDraft + "\n"
                  + " Found:\n" + _existingDbActivityCommentDraft);
        }
        final HashMap<String, TableInfo.Column> _columnsDbJournalCommentDraft = new HashMap<String, TableInfo.Column>(3);
        _columnsDbJournalCommentDraft.put("JOURNAL_ID", new TableInfo.Column("JOURNAL_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJournalCommentDraft.put("TEXT", new TableInfo.Column("TEXT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbJournalCommentDraft.put("CREATED_AT", new TableInfo.Column("CREATED_AT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbJournalCommentDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbJournalCommentDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbJournalCommentDraft = new TableInfo("DB_JOURNAL_COMMENT_DRAFT", _columnsDbJournalCommentDraft, _foreignKeysDbJournalCommentDraft, _indicesDbJournalCommentDraft);
        final TableInfo _existingDbJournalCommentDraft = TableInfo.read(_db, "DB_JOURNAL_COMMENT_DRAFT");
        if (!_infoDbJournalCommentDraft.equals(_existingDbJournalCommentDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_JOURNAL_COMMENT_DRAFT(jp.co.cymefen.database.entity.DbJournalCommentDraft).\n"
                  + " Expected:\n" + _infoDbJournalCommentDraft + "\n"
                  + " Found:\n" + _existingDbJournalCommentDraft);
        }
        // This is the last table checked; if it matches, every table has passed.
        final HashMap<String, TableInfo.Column> _columnsDbArrivedFreehandPoint = new HashMap<String, TableInfo.Column>(4);
        _columnsDbArrivedFreehandPoint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedFreehandPoint.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedFreehandPoint.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbArrivedFreehandPoint.put("TIME", new TableInfo.Column("TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbArrivedFreehandPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbArrivedFreehandPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbArrivedFreehandPoint = new TableInfo("DB_ARRIVED_FREEHAND_POINT", _columnsDbArrivedFreehandPoint, _foreignKeysDbArrivedFreehandPoint, _indicesDbArrivedFreehandPoint);
        final TableInfo _existingDbArrivedFreehandPoint = TableInfo.read(_db, "DB_ARRIVED_FREEHAND_POINT");
        if (!_infoDbArrivedFreehandPoint.equals(_existingDbArrivedFreehandPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "DB_ARRIVED_FREEHAND_POINT(jp.co.cymefen.database.entity.DbArrivedFreehandPoint).\n"
                  + " Expected:\n" + _infoDbArrivedFreehandPoint + "\n"
                  + " Found:\n" + _existingDbArrivedFreehandPoint);
        }
        // Reached only when all thirty tables matched; the message is null because nothing needs
        // reporting.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bfbdb4179e66534d1436ed0a1e577229", "bfccc41784700d0f93b6d603d61f895b");
    // Passes the database name from the builder configuration together with the RoomOpenHelper
    // callback. With a null name, SupportSQLiteOpenHelper gives an in-memory database, so its
    // contents do not persist once it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which concrete helper is used. The returned
    // helper opens the file on the first getWritableDatabase or getReadableDatabase call, and that
    // is when the callback above runs.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Lists the tables Room watches for changes so that observers are told when one of them is
  // written. The names must match the real table names, since the tracker installs its triggers on
  // them by name.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no database views, so
    // no table stands in for another.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All thirty app tables are listed, in the same order as createAllTables; room_master_table is
    // not listed, so writes to it notify no observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DB_ACTIVITY","DB_ACTIVITY_TYPE","DB_ARRIVED_LANDMARK","DB_LANDMARK","DB_LANDMARK_TYPE","DB_LANDMARK_CYMEFEN","DB_LAYER","DB_LAYER_CYMEFEN","DB_LOCAL_MEMO","DB_MAP_LABEL","DB_MAP_LINE","DB_MEMO","DB_MEMO_LOCAL_IMAGE","DB_MEMO_MARKER","DB_MODEL_COURSE","DB_OTHER_ACTIVITY","DB_OTHER_TRACK","DB_PLAN_TRACK","DB_REST_POINT","DB_ROUTING","DB_SAFE_WATCH_LOCATION","DB_STREET_PASS","DB_TRACK","DB_CYMEFEN","DB_IMAGES_CACHE","DB_ACTIVITY_IMAGES_PUT_CACHE","DB_BADGE_REGION","DB_ACTIVITY_COMMENT_DRAFT","DB_JOURNAL_COMMENT_DRAFT","DB_ARRIVED_FREEHAND_POINT");
  }

  // Deletes every row of every app table in one transaction, then checkpoints the log and vacuums
  // so the file can shrink. Tables, indexes and room_master_table are kept, so the database stays
  // valid at version 59 afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries; the
    // deletes and VACUUM can take a long time on a large file.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not open yet, which can run the create
    // or migration path before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than the connection's own, so Room's
      // transaction handling applies, including the invalidation-tracker refresh when the
      // transaction ends.
      super.beginTransaction();
      // With no foreign keys, the delete order does not matter. Each DELETE without WHERE empties
      // its table but leaves AUTOINCREMENT counters in sqlite_sequence unchanged, so new ids
      // continue past the old maximum.
      _db.execSQL("DELETE FROM `DB_ACTIVITY`");
      _db.execSQL("DELETE FROM `DB_ACTIVITY_TYPE`");
      _db.execSQL("DELETE FROM `DB_ARRIVED_LANDMARK`");
      _db.execSQL("DELETE FROM `DB_LANDMARK`");
      _db.execSQL("DELETE FROM `DB_LANDMARK_TYPE`");
      _db.execSQL("DELETE FROM `DB_LANDMARK_CYMEFEN`");
      _db.execSQL("DELETE FROM `DB_LAYER`");
      _db.execSQL("DELETE FROM `DB_LAYER_CYMEFEN`");
      _db.execSQL("DELETE FROM `DB_LOCAL_MEMO`");
      _db.execSQL("DELETE FROM `DB_MAP_LABEL`");
      _db.execSQL("DELETE FROM `DB_MAP_LINE`");
      _db.execSQL("DELETE FROM `DB_MEMO`");
      _db.execSQL("DELETE FROM `DB_MEMO_LOCAL_IMAGE`");
      _db.execSQL("DELETE FROM `DB_MEMO_MARKER`");
      _db.execSQL("DELETE FROM `DB_MODEL_COURSE`");
      _db.execSQL("DELETE FROM `DB_OTHER_ACTIVITY`");
      _db.execSQL("DELETE FROM `DB_OTHER_TRACK`");
      _db.execSQL("DELETE FROM `DB_PLAN_TRACK`");
      _db.execSQL("DELETE FROM `DB_REST_POINT`");
      _db.execSQL("DELETE FROM `DB_ROUTING`");
      _db.execSQL("DELETE FROM `DB_SAFE_WATCH_LOCATION`");
      _db.execSQL("DELETE FROM `DB_STREET_PASS`");
      _db.execSQL("DELETE FROM `DB_TRACK`");
      _db.execSQL("DELETE FROM `DB_CYMEFEN`");
      _db.execSQL("DELETE FROM `DB_IMAGES_CACHE`");
      _db.execSQL("DELETE FROM `DB_ACTIVITY_IMAGES_PUT_CACHE`");
      _db.execSQL("DELETE FROM `DB_BADGE_REGION`");
      _db.execSQL("DELETE FROM `DB_ACTIVITY_COMMENT_DRAFT`");
      _db.execSQL("DELETE FROM `DB_JOURNAL_COMMENT_DRAFT`");
      _db.execSQL("DELETE FROM `DB_ARRIVED_FREEHAND_POINT`");
      // Success is marked only after all thirty deletes. If any of them throws, endTransaction in
      // the finally block rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or threw, so the transaction is never left open; after
      // a rollback, the checkpoint and VACUUM still run on the unchanged data.
      super.endTransaction();
      // Checkpoint the WAL, then reclaim file space when no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. When the database
  // is initialised, Room uses this map to match converter instances given to the builder against
  // the DAOs that need them, and throws if one that a DAO requires is missing. Each value comes
  // from the same implementation class that the matching accessor constructs, so changing an
  // accessor's implementation means changing its entry here too.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActivityDao.class, ActivityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityTypeDao.class, ActivityTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LandmarkDao.class, LandmarkDaoImpl.getRequiredConverters());
    // MapLayerDao2 takes LandmarkDaoImpl2's converters, in step with mapLayerDao2() building a
    // LandmarkDaoImpl2.
    _typeConvertersMap.put(MapLayerDao2.class, LandmarkDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(LandmarkTypeDao.class, LandmarkTypeDaoImpl.getRequiredConverters());
    // LandmarkMapDao takes the converters of LandmarkCymefenDao, the class that landmarkMapDao()
    // instantiates.
    _typeConvertersMap.put(LandmarkMapDao.class, LandmarkCymefenDao.getRequiredConverters());
    _typeConvertersMap.put(LayerDao.class, LayerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LayerCymefenDao.class, LayerCymefenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalMemoDao.class, LocalMemoDaoImpl.getRequiredConverters());
    // MapLayerDao takes MapLabelDaoImpl's converters, matching mapLayerDao().
    _typeConvertersMap.put(MapLayerDao.class, MapLabelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MapLineDao.class, MapLineDaoImpl.getRequiredConverters());
    // MapRouteNodeDao is paired with MemoDao both here and in mapRouteNodeDao(), and the two
    // places have to stay consistent.
    _typeConvertersMap.put(MapRouteNodeDao.class, MemoDao.getRequiredConverters());
    _typeConvertersMap.put(MemoLocalImageDao.class, MemoLocalImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemoMarkerDao.class, MemoMarkerDaoImpl.getRequiredConverters());
    // MemoDao2 is paired with CourseDaoImpl, and on the next line CourseRepository with
    // OtherActivityDaoImpl, matching memoDao2() and courseRepository().
    _typeConvertersMap.put(MemoDao2.class, CourseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CourseRepository.class, OtherActivityDaoImpl.getRequiredConverters());
    // OtherActivityDao is paired with OtherActivityRepositoryImpl, the class that
    // otherActivityDao() builds.
    _typeConvertersMap.put(OtherActivityDao.class, OtherActivityRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(RouteNodeDao.class, RouteNodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ArrivedLandmarkDao.class, ArrivedLandmarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrackRepository.class, TrackRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(SafeWatchLocationDao.class, SafeWatchLocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StreetPassDao.class, StreetPassDaoImpl.getRequiredConverters());
    // ActivityRecordDao and RecordDao take the converters of TrackDaoImpl and CymefenDaoImpl,
    // since their accessors construct those classes.
    _typeConvertersMap.put(ActivityRecordDao.class, TrackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, CymefenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ImagesCacheDao.class, ImagesCacheDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityImagesPutCacheDao.class, ActivityImagesPutCacheDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BadgeRegionDao.class, BadgeRegionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityCommentDraftDao.class, ActivityCommentDraftDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(JournalCommentDraftDao.class, JournalCommentDraftDaoImpl.getRequiredConverters());
    // ActivityCacheDao is paired with FreehandPointDaoImpl, the last of the thirty entries.
    _typeConvertersMap.put(ActivityCacheDao.class, FreehandPointDaoImpl.getRequiredConverters());
    // A new mutable map is built and returned on each call.
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so an empty set is returned and none is expected from
  // the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Returns no auto-migrations, so moving an older file to version 59 relies on migrations added
  // to the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Returns the single ActivityDaoImpl for this database. Once the instance exists, the first read
  // of the volatile field skips locking. Otherwise the method locks this object and checks again,
  // because another thread may have created the instance between the first check and taking the
  // lock. Without that second check two instances could be made, and one caller would keep a
  // different object from the rest.
  @Override
  public ActivityDao activityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      // Locks on the database object itself, so every accessor in this class shares one monitor,
      // as does any outside code that synchronizes on this instance.
      synchronized(this) {
        if(_activityDao == null) {
          // The implementation receives this database object as its constructor argument.
          _activityDao = new ActivityDaoImpl(this);
        }
        // Returns the value read inside the lock, so the caller gets the instance as it was set
        // under the lock.
        return _activityDao;
      }
    }
  }

  // Same lazy pattern as activityDao(), building an ActivityTypeDaoImpl on first use.
  @Override
  public ActivityTypeDao activityTypeDao() {
    if (_activityTypeDao != null) {
      return _activityTypeDao;
    } else {
      synchronized(this) {
        if(_activityTypeDao == null) {
          _activityTypeDao = new ActivityTypeDaoImpl(this);
        }
        return _activityTypeDao;
      }
    }
  }

  // Builds a LandmarkDaoImpl on first call and reuses it for every later call on this instance.
  @Override
  public LandmarkDao landmarkDao() {
    if (_landmarkDao != null) {
      return _landmarkDao;
    } else {
      synchronized(this) {
        if(_landmarkDao == null) {
          _landmarkDao = new LandmarkDaoImpl(this);
        }
        return _landmarkDao;
      }
    }
  }

  // Returns a LandmarkDaoImpl2 typed as MapLayerDao2; it is a separate object from the
  // LandmarkDaoImpl returned by landmarkDao().
  @Override
  public MapLayerDao2 mapLayerDao2() {
    if (_mapLayerDao2 != null) {
      return _mapLayerDao2;
    } else {
      synchronized(this) {
        if(_mapLayerDao2 == null) {
          _mapLayerDao2 = new LandmarkDaoImpl2(this);
        }
        return _mapLayerDao2;
      }
    }
  }

  // Builds a LandmarkTypeDaoImpl once under the shared lock and caches it in _landmarkTypeDao.
  @Override
  public LandmarkTypeDao landmarkTypeDao() {
    if (_landmarkTypeDao != null) {
      return _landmarkTypeDao;
    } else {
      synchronized(this) {
        if(_landmarkTypeDao == null) {
          _landmarkTypeDao = new LandmarkTypeDaoImpl(this);
        }
        return _landmarkTypeDao;
      }
    }
  }

  // Returns a LandmarkCymefenDao typed as LandmarkMapDao, created once and cached.
  @Override
  public LandmarkMapDao landmarkMapDao() {
    if (_landmarkMapDao != null) {
      return _landmarkMapDao;
    } else {
      synchronized(this) {
        if(_landmarkMapDao == null) {
          _landmarkMapDao = new LandmarkCymefenDao(this);
        }
        return _landmarkMapDao;
      }
    }
  }

  // Builds a LayerDaoImpl on first call; later calls take the unlocked path.
  @Override
  public LayerDao layerDao() {
    if (_layerDao != null) {
      return _layerDao;
    } else {
      synchronized(this) {
        if(_layerDao == null) {
          _layerDao = new LayerDaoImpl(this);
        }
        return _layerDao;
      }
    }
  }

  // Builds a LayerCymefenDaoImpl on first call and caches it.
  @Override
  public LayerCymefenDao layerCymefenDao() {
    if (_layerCymefenDao != null) {
      return _layerCymefenDao;
    } else {
      synchronized(this) {
        if(_layerCymefenDao == null) {
          _layerCymefenDao = new LayerCymefenDaoImpl(this);
        }
        return _layerCymefenDao;
      }
    }
  }

  // Builds a LocalMemoDaoImpl on first call and caches it.
  @Override
  public LocalMemoDao localMemoDao() {
    if (_localMemoDao != null) {
      return _localMemoDao;
    } else {
      synchronized(this) {
        if(_localMemoDao == null) {
          _localMemoDao = new LocalMemoDaoImpl(this);
        }
        return _localMemoDao;
      }
    }
  }

  // Returns a CymefenDaoImpl typed as RecordDao, created once and cached.
  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new CymefenDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  // Returns a MapLabelDaoImpl typed as MapLayerDao, created once and cached.
  @Override
  public MapLayerDao mapLayerDao() {
    if (_mapLayerDao != null) {
      return _mapLayerDao;
    } else {
      synchronized(this) {
        if(_mapLayerDao == null) {
          _mapLayerDao = new MapLabelDaoImpl(this);
        }
        return _mapLayerDao;
      }
    }
  }

  // Builds a MapLineDaoImpl on first call and caches it.
  @Override
  public MapLineDao mapLineDao() {
    if (_mapLineDao != null) {
      return _mapLineDao;
    } else {
      synchronized(this) {
        if(_mapLineDao == null) {
          _mapLineDao = new MapLineDaoImpl(this);
        }
        return _mapLineDao;
      }
    }
  }

  // Returns a MemoDao instance typed as MapRouteNodeDao; getRequiredTypeConverters uses MemoDao's
  // converters for this interface.
  @Override
  public MapRouteNodeDao mapRouteNodeDao() {
    if (_mapRouteNodeDao != null) {
      return _mapRouteNodeDao;
    } else {
      synchronized(this) {
        if(_mapRouteNodeDao == null) {
          _mapRouteNodeDao = new MemoDao(this);
        }
        return _mapRouteNodeDao;
      }
    }
  }

  // Builds a MemoLocalImageDaoImpl on first call and caches it.
  @Override
  public MemoLocalImageDao memoLocalImageDao() {
    if (_memoLocalImageDao != null) {
      return _memoLocalImageDao;
    } else {
      synchronized(this) {
        if(_memoLocalImageDao == null) {
          _memoLocalImageDao = new MemoLocalImageDaoImpl(this);
        }
        return _memoLocalImageDao;
      }
    }
  }

  // Builds a MemoMarkerDaoImpl on first call and caches it.
  @Override
  public MemoMarkerDao memoMarkerDao() {
    if (_memoMarkerDao != null) {
      return _memoMarkerDao;
    } else {
      synchronized(this) {
        if(_memoMarkerDao == null) {
          _memoMarkerDao = new MemoMarkerDaoImpl(this);
        }
        return _memoMarkerDao;
      }
    }
  }

  // Returns a CourseDaoImpl typed as MemoDao2, created once and cached.
  @Override
  public MemoDao2 memoDao2() {
    if (_memoDao2 != null) {
      return _memoDao2;
    } else {
      synchronized(this) {
        if(_memoDao2 == null) {
          _memoDao2 = new CourseDaoImpl(this);
        }
        return _memoDao2;
      }
    }
  }

  // Returns an OtherActivityDaoImpl typed as CourseRepository, created once and cached.
  @Override
  public CourseRepository courseRepository() {
    if (_courseRepository != null) {
      return _courseRepository;
    } else {
      synchronized(this) {
        if(_courseRepository == null) {
          _courseRepository = new OtherActivityDaoImpl(this);
        }
        return _courseRepository;
      }
    }
  }

  // Returns an OtherActivityRepositoryImpl typed as OtherActivityDao; courseRepository() returns a
  // different object of another class.
  @Override
  public OtherActivityDao otherActivityDao() {
    if (_otherActivityDao != null) {
      return _otherActivityDao;
    } else {
      synchronized(this) {
        if(_otherActivityDao == null) {
          _otherActivityDao = new OtherActivityRepositoryImpl(this);
        }
        return _otherActivityDao;
      }
    }
  }

  // Builds a RouteNodeDaoImpl on first call and caches it.
  @Override
  public RouteNodeDao routeNodeDao() {
    if (_routeNodeDao != null) {
      return _routeNodeDao;
    } else {
      synchronized(this) {
        if(_routeNodeDao == null) {
          _routeNodeDao = new RouteNodeDaoImpl(this);
        }
        return _routeNodeDao;
      }
    }
  }

  // Builds an ArrivedLandmarkDaoImpl on first call and caches it.
  @Override
  public ArrivedLandmarkDao arrivedLandmarkDao() {
    if (_arrivedLandmarkDao != null) {
      return _arrivedLandmarkDao;
    } else {
      synchronized(this) {
        if(_arrivedLandmarkDao == null) {
          _arrivedLandmarkDao = new ArrivedLandmarkDaoImpl(this);
        }
        return _arrivedLandmarkDao;
      }
    }
  }

  // Builds a TrackRepositoryImpl on first call and caches it.
  @Override
  public TrackRepository trackRepository() {
    if (_trackRepository != null) {
      return _trackRepository;
    } else {
      synchronized(this) {
        if(_trackRepository == null) {
          _trackRepository = new TrackRepositoryImpl(this);
        }
        return _trackRepository;
      }
    }
  }

  // Builds a SafeWatchLocationDaoImpl on first call and caches it.
  @Override
  public SafeWatchLocationDao safeWatchLocationDao() {
    if (_safeWatchLocationDao != null) {
      return _safeWatchLocationDao;
    } else {
      synchronized(this) {
        if(_safeWatchLocationDao == null) {
          _safeWatchLocationDao = new SafeWatchLocationDaoImpl(this);
        }
        return _safeWatchLocationDao;
      }
    }
  }

  // Builds a StreetPassDaoImpl on first call and caches it.
  @Override
  public StreetPassDao streetPassDao() {
    if (_streetPassDao != null) {
      return _streetPassDao;
    } else {
      synchronized(this) {
        if(_streetPassDao == null) {
          _streetPassDao = new StreetPassDaoImpl(this);
        }
        return _streetPassDao;
      }
    }
  }

  // Returns a TrackDaoImpl typed as ActivityRecordDao, created once and cached.
  @Override
  public ActivityRecordDao activityRecordDao() {
    if (_activityRecordDao != null) {
      return _activityRecordDao;
    } else {
      synchronized(this) {
        if(_activityRecordDao == null) {
          _activityRecordDao = new TrackDaoImpl(this);
        }
        return _activityRecordDao;
      }
    }
  }

  // Builds an ImagesCacheDaoImpl on first call and caches it.
  @Override
  public ImagesCacheDao imagesCacheDao() {
    if (_imagesCacheDao != null) {
      return _imagesCacheDao;
    } else {
      synchronized(this) {
        if(_imagesCacheDao == null) {
          _imagesCacheDao = new ImagesCacheDaoImpl(this);
        }
        return _imagesCacheDao;
      }
    }
  }

  // Builds an ActivityImagesPutCacheDaoImpl on first call and caches it.
  @Override
  public ActivityImagesPutCacheDao activityImagesPutCacheDao() {
    if (_activityImagesPutCacheDao != null) {
      return _activityImagesPutCacheDao;
    } else {
      synchronized(this) {
        if(_activityImagesPutCacheDao == null) {
          _activityImagesPutCacheDao = new ActivityImagesPutCacheDaoImpl(this);
        }
        return _activityImagesPutCacheDao;
      }
    }
  }

  // Builds a BadgeRegionDaoImpl on first call and caches it.
  @Override
  public BadgeRegionDao badgeRegionDao() {
    if (_badgeRegionDao != null) {
      return _badgeRegionDao;
    } else {
      synchronized(this) {
        if(_badgeRegionDao == null) {
          _badgeRegionDao = new BadgeRegionDaoImpl(this);
        }
        return _badgeRegionDao;
      }
    }
  }

  // Builds an ActivityCommentDraftDaoImpl on first call and caches it.
  @Override
  public ActivityCommentDraftDao activityCommentDraftDao() {
    if (_activityCommentDraftDao != null) {
      return _activityCommentDraftDao;
    } else {
      synchronized(this) {
        if(_activityCommentDraftDao == null) {
          _activityCommentDraftDao = new ActivityCommentDraftDaoImpl(this);
        }
        return _activityCommentDraftDao;
      }
    }
  }

  // Builds a JournalCommentDraftDaoImpl on first call and caches it.
  @Override
  public JournalCommentDraftDao journalCommentDraftDao() {
    if (_journalCommentDraftDao != null) {
      return _journalCommentDraftDao;
    } else {
      synchronized(this) {
        if(_journalCommentDraftDao == null) {
          _journalCommentDraftDao = new JournalCommentDraftDaoImpl(this);
        }
        return _journalCommentDraftDao;
      }
    }
  }

  // Returns a FreehandPointDaoImpl typed as ActivityCacheDao, created once under the shared lock
  // and cached like the other accessors.
  @Override
  public ActivityCacheDao activityCacheDao() {
    if (_activityCacheDao != null) {
      return _activityCacheDao;
    } else {
      synchronized(this) {
        if(_activityCacheDao == null) {
          _activityCacheDao = new FreehandPointDaoImpl(this);
        }
        return _activityCacheDao;
      }
    }
  }
}
