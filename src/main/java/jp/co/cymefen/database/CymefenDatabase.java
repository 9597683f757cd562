/*
 * Declares the app's Room database as abstract DAO accessors that Room's generated subclass
 * implements, so callers obtain a DAO from the database object and run their queries through it on
 * the connection that object holds. Its one concrete step, internalInitialize, hands the newly
 * opened SQLite connection to Room's invalidation tracker, which is what lets queries that observe
 * a table learn of later writes. Adding a table means adding an abstract accessor here, and the
 * generated class supplies the body.
 */
package jp.co.cymefen.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.dao.ActivityCacheDao;
import app.db.dao.ActivityDao;
import app.db.dao.ActivityImagesPutCacheDao;
import app.db.dao.ActivityRecordDao;
import app.db.dao.ActivityTypeDao;
import app.db.dao.BadgeRegionDao;
import app.db.dao.CourseRepository;
import app.db.dao.ImagesCacheDao;
import app.db.dao.JournalCommentDraftDao;
import app.db.dao.LandmarkDao;
import app.db.dao.LandmarkMapDao;
import app.db.dao.LandmarkTypeDao;
import app.db.dao.LayerCymefenDao;
import app.db.dao.LayerDao;
import app.db.dao.LocalMemoDao;
import app.db.dao.MapLayerDao;
import app.db.dao.MapLayerDao2;
import app.db.dao.MapLineDao;
import app.db.dao.MapRouteNodeDao;
import app.db.dao.MemoDao2;
import app.db.dao.MemoLocalImageDao;
import app.db.dao.MemoMarkerDao;
import app.db.dao.OtherActivityDao;
import app.db.dao.RecordDao;
import app.db.dao.StreetPassDao;
import dao.ActivityCommentDraftDao;
import dao.ArrivedLandmarkDao;
import dao.RouteNodeDao;
import dao.SafeWatchLocationDao;
import dao.TrackRepository;

/**
 * The app's Room database (schema version 59, thirty tables). Room builds the generated
 * CymefenDatabase_Impl beside it; each accessor below returns the DAO of one table.
 */
public abstract class CymefenDatabase extends RoomDatabase {
  /**
   * Called by the generated open callback once the database is open: starts the tracking of
   * table changes.
   */
  protected void internalInitialize(SupportSQLiteDatabase db) {
    // Room's invalidation tracker needs the opened connection to set up its record of table
    // writes, so without this call observable query results such as LiveData or Flow would not
    // refresh when a DAO changes their tables. The method is protected, so outside this package
    // only subclasses such as the generated one can call it.
    internalInitInvalidationTracker(db);
  }

  /** DB_ACTIVITY */
  public abstract ActivityDao activityDao();

  /** DB_ACTIVITY_TYPE */
  public abstract ActivityTypeDao activityTypeDao();

  /** DB_ARRIVED_LANDMARK */
  public abstract LandmarkDao landmarkDao();

  /** DB_LANDMARK */
  public abstract MapLayerDao2 mapLayerDao2();

  /** DB_LANDMARK_TYPE */
  public abstract LandmarkTypeDao landmarkTypeDao();

  /** DB_LANDMARK_CYMEFEN */
  public abstract LandmarkMapDao landmarkMapDao();

  /** DB_LAYER */
  public abstract LayerDao layerDao();

  /** DB_LAYER_CYMEFEN */
  public abstract LayerCymefenDao layerCymefenDao();

  /** DB_LOCAL_MEMO */
  public abstract LocalMemoDao localMemoDao();

  /** DB_MAP_LABEL */
  public abstract MapLayerDao mapLayerDao();

  /** DB_MAP_LINE */
  public abstract MapLineDao mapLineDao();

  /** DB_MEMO */
  public abstract MapRouteNodeDao mapRouteNodeDao();

  /** DB_MEMO_LOCAL_IMAGE */
  public abstract MemoLocalImageDao memoLocalImageDao();

  /** DB_MEMO_MARKER */
  public abstract MemoMarkerDao memoMarkerDao();

  /** DB_MODEL_COURSE */
  public abstract MemoDao2 memoDao2();

  /** DB_OTHER_ACTIVITY */
  public abstract CourseRepository courseRepository();

  /** DB_OTHER_TRACK */
  public abstract OtherActivityDao otherActivityDao();

  /** DB_PLAN_TRACK */
  public abstract RouteNodeDao routeNodeDao();

  /** DB_REST_POINT */
  public abstract ArrivedLandmarkDao arrivedLandmarkDao();

  /** DB_ROUTING */
  public abstract TrackRepository trackRepository();

  /** DB_SAFE_WATCH_LOCATION */
  public abstract SafeWatchLocationDao safeWatchLocationDao();

  /** DB_STREET_PASS */
  public abstract StreetPassDao streetPassDao();

  /** DB_TRACK */
  public abstract ActivityRecordDao activityRecordDao();

  /** DB_CYMEFEN */
  public abstract RecordDao recordDao();

  /** DB_IMAGES_CACHE */
  public abstract ImagesCacheDao imagesCacheDao();

  /** DB_ACTIVITY_IMAGES_PUT_CACHE */
  public abstract ActivityImagesPutCacheDao activityImagesPutCacheDao();

  /** DB_BADGE_REGION */
  public abstract BadgeRegionDao badgeRegionDao();

  /** DB_ACTIVITY_COMMENT_DRAFT */
  public abstract ActivityCommentDraftDao activityCommentDraftDao();

  /** DB_JOURNAL_COMMENT_DRAFT */
  public abstract JournalCommentDraftDao journalCommentDraftDao();

  /** DB_ARRIVED_FREEHAND_POINT */
  public abstract ActivityCacheDao activityCacheDao();
}
