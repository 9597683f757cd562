/*
 * Wraps the Room database that DatabaseModule provides, so that callers use plain methods instead
 * of DAOs. Most methods pass straight through to one DAO. Those with logic either write several
 * tables inside runInTransaction, so a failure leaves none of them half changed, or assemble
 * results across tables, such as a map's layers with their per-map display flag, or its lines,
 * labels and landmarks over all its layers. One Gson instance turns coordinate and image lists and
 * entity fields to and from JSON columns. Every method is synchronous and returns once its DAO
 * calls finish.
 */
package jp.co.cymefen.data.repository;

import android.app.Application;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.db2.DbActivity;
import app.db2.DbActivityCommentDraft;
import app.db2.DbActivityImagesPutCache;
import app.db2.DbActivityType;
import app.db2.DbArrivedLandmark;
import app.db2.DbBadgeRegion;
import app.db2.DbImagesCache;
import app.db2.DbJournalCommentDraft;
import app.db2.DbLandmark;
import app.db2.DbLandmarkMap;
import app.db2.DbLandmarkType;
import app.db2.DbLayer;
import app.db2.DbLayerMap;
import app.db2.DbLocalMemo;
import app.db2.DbMap;
import app.db2.DbMapLabel;
import app.db2.DbMapLine;
import app.db2.DbMemo;
import app.db2.DbMemoLocalImage;
import app.db2.DbMemoMarker;
import app.db2.DbModelCourse;
import app.db2.DbOtherActivity;
import app.db2.DbOtherTrack;
import app.db2.DbPlanTrack;
import app.db2.DbRestPoint;
import app.db2.Routing2;
import app.db2.StreetPass;
import app.db2.Track2;
import app.di.DatabaseModule;
import jp.co.cymefen.database.CymefenDatabase;
import jp.co.cymefen.domain.entity.ArrivedPoint;
import jp.co.cymefen.domain.entity.Coord;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.Layer;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.MapLabel;
import jp.co.cymefen.domain.entity.MapLine;
import jp.co.cymefen.domain.entity.MemoVisibility;
import jp.co.cymefen.domain.entity.ModelCourse;
import jp.co.cymefen.domain.entity.PlanTrack;
import jp.co.cymefen.domain.entity.Routing;
import jp.co.cymefen.domain.entity.ble.BleNearbyUser;
import jp.co.cymefen.domain.entity.ble.BleNearbyUserLocation;
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse;
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse;

/**
 * What the app keeps in its local database (activities and their tracks, maps with their layers,
 * lines, labels and landmarks, memos, plans, drafts and caches), over the database's DAOs.
 */
public class LocalDbRepository {
    /** Image lists whose JSON is longer than this are cached rather than put into an intent. */
    private static final int IMAGES_CACHE_MIN_JSON_LENGTH = 100_000;

    /**
     * Obtained from DatabaseModule when the repository is built, and used by every method.
     */
    private final CymefenDatabase db;
    /**
     * Shared by every method that writes or reads a JSON column; a Gson instance can be used from
     * several threads.
     */
    private final Gson gson = new Gson();

    public LocalDbRepository(Application app) {
        db = DatabaseModule.provideDatabase(app);
    }

    /** Empties every table, as when the user signs out. */
    public void deleteAll() {
        // Room's clearAllTables deletes the rows of every table but keeps the schema, and it may
        // not be called on the main thread.
        db.clearAllTables();
    }

    // Activities and their tracks

    public long insertDbActivity(DbActivity activity) {
        return db.activityDao().insert(activity);
    }

    @Nullable
    public DbActivity getDbActivity(long id) {
        return db.activityDao().findById(id);
    }

    public void updateDbActivity(DbActivity activity) {
        db.activityDao().update(activity);
    }

    public void deleteDbActivityById(long id) {
        db.activityDao().delete(id);
    }

    /** Activities saved on the device and not yet uploaded. */
    public List<DbActivity> getUnUploadedDbActivities() {
        return db.activityDao().findSavedNotUploaded();
    }

    public void insertDbTrack(Track2 track) {
        db.activityRecordDao().insert(track);
    }

    public void deleteDbTracksByDbActivityId(long activityId) {
        db.activityRecordDao().deleteByActivityId(activityId);
    }

    public List<Track2> getDbTracksByDbActivity(long activityId) {
        return db.activityRecordDao().getByTypeId(activityId);
    }

    public List<Track2> getDbTracksByDbActivityTimeAsc(long activityId) {
        return db.activityRecordDao().getByActivityId(activityId);
    }

    /** The newest points first, at most limit of them. */
    public List<Track2> getDbTracksByDbActivityDescLimit(long activityId, int limit) {
        return db.activityRecordDao().getPageAfter(activityId, limit);
    }

    public List<Track2> getDbTracksByDbActivityBiggerThanId(long activityId, long id) {
        return db.activityRecordDao().getBetween(activityId, id);
    }

    /**
     * Both ends are read as one-row pages and give null when the activity has no points. The last
     * point is read with getPageAfter, the same query getDbTracksByDbActivityDescLimit uses, so it
     * is the head of the newest-first page.
     */
    @Nullable
    public Track2 getFirstDbTrack(long activityId) {
        return firstOrNull(db.activityRecordDao().getPageBefore(activityId, 1));
    }

    @Nullable
    public Track2 getLastDbTrack(long activityId) {
        return firstOrNull(db.activityRecordDao().getPageAfter(activityId, 1));
    }

    // Activity and landmark types

    public List<DbActivityType> getDbActivityTypes() {
        return db.activityTypeDao().getAll();
    }

    @Nullable
    public DbActivityType getDbActivityType(long activityTypeId) {
        return db.activityTypeDao().getByActivityTypeId(activityTypeId);
    }

    public void insertDbActivityTypes(List<DbActivityType> activityTypes) {
        db.activityTypeDao().insertAll(activityTypes);
    }

    public void deleteAllDbActivityTypes() {
        db.activityTypeDao().deleteAll();
    }

    public List<DbLandmarkType> getAllDbLandmarkTypes() {
        return db.landmarkTypeDao().getAll();
    }

    @Nullable
    public DbLandmarkType getDbLandmarkType(long id) {
        return db.landmarkTypeDao().getById(id);
    }

    public void insertDbLandmarkTypes(List<DbLandmarkType> landmarkTypes) {
        db.landmarkTypeDao().insertAll(landmarkTypes);
    }

    public void insertOrReplaceDbLandmarkType(DbLandmarkType landmarkType) {
        db.landmarkTypeDao().insert(landmarkType);
    }

    public void deleteAllDbLandmarkTypes() {
        db.landmarkTypeDao().deleteAll();
    }

    // Maps

    @Nullable
    public DbMap getDbMap(long mapId) {
        return db.recordDao().getById(mapId);
    }

    public List<DbMap> getDownloadedDbMaps() {
        return db.recordDao().getAllEntries();
    }

    public List<DbMap> getUnDownloadedDbMaps() {
        return db.recordDao().getAll();
    }

    /**
     * An unknown mapId changes nothing.
     */
    public void updateDbMapIsDownloaded(long mapId, boolean isDownloaded) {
        DbMap map = db.recordDao().getById(mapId);
        if (map == null) return;
        map.setDownloaded(isDownloaded);
        db.recordDao().update(map);
    }

    /**
     * Stores a map row that is not marked downloaded; a map already stored keeps its downloaded
     * flag and the style URL it was downloaded with.
     */
    public void insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(DbMap map) {
        // A map without an id can't be looked up, so it is treated as new.
        DbMap stored = map.getId() == null ? null : db.recordDao().getById(map.getId());
        // A new row always starts not downloaded, whatever flag the incoming map carries. A stored
        // row takes every field from the incoming map except the downloaded flag and the
        // downloaded style URL, which are copied from the stored row so that refreshing metadata
        // keeps a finished download.
        if (stored == null) {
            map.setDownloaded(false);
            db.recordDao().insert(map);
        } else {
            map.setDownloaded(stored.isDownloaded());
            map.setDownloadedStyleUrl(stored.getDownloadedStyleUrl());
            db.recordDao().update(map);
        }
    }

    // A map's layers with their lines, labels and landmarks

    /**
     * Stores the map's row (a stored map keeps its download) and replaces its layers, lines, labels
     * and landmarks with those of the response; each layer is shown on the map when isVisible is
     * set.
     */
    public void saveMapLayersMeta(Map map, MapLayersMetaResponse response, boolean isVisible) {
        long mapId = map.getId();
        // If any insert throws, the removal of the old layers is rolled back too, so the map is
        // never left without them. The old layers are dropped before the new rows are written, so
        // a layer absent from the response does not survive.
        db.runInTransaction(() -> {
            insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(map.toDbMap());
            deleteLayersOfMap(mapId);
            List<DbLayer> layers = new ArrayList<>();
            List<DbLayerMap> layerMaps = new ArrayList<>();
            List<DbMapLine> lines = new ArrayList<>();
            List<Routing2> routings = new ArrayList<>();
            List<DbMapLabel> labels = new ArrayList<>();
            List<DbLandmark> landmarks = new ArrayList<>();
            List<DbLandmarkMap> landmarkMaps = new ArrayList<>();
            // Rows are gathered first and then written with one bulk insert per table. A layer
            // whose lines, labels or landmarks are null still gets its own row and link. Example:
            // one layer with two lines of three routings each and one landmark gives 1 layer, 1
            // layer link, 2 lines, 6 routings, 0 labels, 1 landmark and 1 landmark link.
            for (Layer layer : response.getLayers()) {
                layers.add(layer.toDbLayer());
                layerMaps.add(layer.toDbLayerMap(mapId, isVisible));
                for (MapLine line : orEmpty(layer.getLines())) {
                    lines.add(line.toDbMapLine(mapId, layer.getId(), gson));
                    for (Routing routing : orEmpty(line.getRoutings())) routings.add(routing.toDbRouting());
                }
                for (MapLabel label : orEmpty(layer.getLabels())) labels.add(label.toDbMapLabel(mapId, layer.getId()));
                for (Landmark landmark : orEmpty(layer.getLandmarks())) {
                    landmarks.add(landmark.toDbLandmark(gson));
                    // Built with a null id, the link row ties the landmark to this map and to the
                    // layer it came on. The landmark row itself carries no map id.
                    landmarkMaps.add(new DbLandmarkMap(null, landmark.getId(), mapId, layer.getId()));
                }
            }
            db.layerDao().insertAll(layers);
            db.layerCymefenDao().insertAll(layerMaps);
            db.mapLineDao().insert(lines);
            // deleteLayersOfMap clears neither the routing nor the landmark table. Rows written
            // there by an earlier save therefore remain; only the map's landmark links are
            // replaced.
            db.trackRepository().insert(routings);
            db.mapLayerDao().insertAll(labels);
            db.mapLayerDao2().insert(landmarks);
            db.landmarkMapDao().insertAll(landmarkMaps);
        });
    }

    /** Drops what was stored with a map: its layers, lines, labels, landmarks, courses and memos. */
    public void deleteMapMeta(long mapId) {
        // The map is either fully cleared or left as it was. memoDao2 holds the model courses, the
        // same rows saveModelCourses replaces by mapId. The DbMap row itself is kept.
        db.runInTransaction(() -> {
            deleteLayersOfMap(mapId);
            db.memoDao2().deleteMemoById(mapId);
            db.mapRouteNodeDao().deleteByMapId(mapId);
            db.memoMarkerDao().deleteByMapId(mapId);
            db.memoLocalImageDao().deleteByMapId(mapId);
        });
    }

    /**
     * Removes the map's layer links, lines, labels and landmark links by map id. Layer, landmark
     * and routing rows stay. Callers run this inside their own transaction.
     */
    private void deleteLayersOfMap(long mapId) {
        db.layerCymefenDao().deleteByMapId(mapId);
        db.mapLineDao().deleteByMapId(mapId);
        db.mapLayerDao().deleteByMapId(mapId);
        db.landmarkMapDao().deleteByMapId(mapId);
    }

    /** The map's layers, each with the display flag that it has on this map. */
    public List<DbLayer> getDbLayersByMapId(long mapId) {
        // One layer query per link row, so a map with n layers costs n + 1 queries. A link whose
        // layer row is gone is skipped.
        List<DbLayer> result = new ArrayList<>();
        for (DbLayerMap layerMap : layerMapsOf(mapId)) {
            DbLayer layer = db.layerDao().getById(layerMap.getDbLayerId());
            if (layer != null) {
                // Builds a fresh DbLayer with the link's display flag in place of the layer's own,
                // so the flag returned is the one set for this map.
                result.add(new DbLayer(layer.getId(), layer.getName(), layer.getLevel(), layerMap.getDisplay()));
            }
        }
        return result;
    }

    public void updateDbLayerMapVisibility(long mapId, long layerId, boolean isVisible) {
        DbLayerMap layerMap = db.layerCymefenDao().getByMapIdAndBaseLayerId(mapId, layerId);
        if (layerMap == null) return;
        // Only the display flag changes; the link's id, layer id and map id are kept, so the
        // update overwrites the same row. A map and layer with no link change nothing.
        db.layerCymefenDao().update(new DbLayerMap(layerMap.getId(), layerMap.getDbLayerId(), layerMap.getDbMapId(), isVisible));
    }

    /** The map's lines on one layer, or on every layer when layerId is null. */
    public List<DbMapLine> getMapLinesByIds(long mapId, @Nullable Long layerId) {
        if (layerId != null) return db.mapLineDao().getListByMapIdAndLayerId(mapId, layerId);
        LinkedHashMap<Long, DbMapLine> lines = new LinkedHashMap<>();
        for (long id : layerIdsOf(mapId)) {
            for (DbMapLine line : db.mapLineDao().getListByMapIdAndBaseLayerId(mapId, id)) lines.put(line.getId(), line);
        }
        return new ArrayList<>(lines.values());
    }

    /** The map's labels on one layer, or on every layer when layerId is null. */
    public List<DbMapLabel> getMapLabelsByIds(long mapId, @Nullable Long layerId) {
        // Same per-layer merge as getMapLinesByIds.
        if (layerId != null) return db.mapLayerDao().getListByMapIdAndLayerId(mapId, layerId);
        LinkedHashMap<Long, DbMapLabel> labels = new LinkedHashMap<>();
        for (long id : layerIdsOf(mapId)) {
            List<DbMapLabel> layerLabels = db.mapLayerDao().getListByMapIdAndBaseLayerId(mapId, id);
            for (DbMapLabel label : layerLabels) labels.put(label.getId(), label);
        }
        return new ArrayList<>(labels.values());
    }

    /** Layer ids of the map, with one that no row has so that rows without a layer are read too. */
    private List<Long> layerIdsOf(long mapId) {
        List<Long> ids = new ArrayList<>();
        // -1 goes first, so rows read for it come ahead of every layer's rows in the merged
        // results.
        ids.add(-1L);
        for (DbLayerMap layerMap : layerMapsOf(mapId)) ids.add(layerMap.getDbLayerId());
        return ids;
    }

    @SuppressWarnings("unchecked")
    private List<DbLayerMap> layerMapsOf(long mapId) {
        return db.layerCymefenDao().getListByMapId(mapId);
    }

    public List<Routing2> getRoutingsByMapLineId(long mapLineId) {
        return db.trackRepository().getByMapLineId(mapLineId);
    }

    public void deleteDbRoutingNotInMapLine() {
        db.trackRepository().deleteByNotInMapLine();
    }

    @Nullable
    public DbLandmark getDbLandmark(long id) {
        return db.mapLayerDao2().getById(id);
    }

    public List<DbLandmark> getDbLandmarkWhichHasImageUrl() {
        return db.mapLayerDao2().getAllBaseLayers();
    }

    public List<DbLandmarkMap> getDbLandmarkMapListByMapId(long mapId) {
        return db.landmarkMapDao().getLandmarksByMapId(mapId);
    }

    /** The map's landmarks on one layer, or on every layer when layerId is null. */
    public List<DbLandmark> getDbLandmarksByIds(long mapId, @Nullable Long layerId) {
        // Without a layer id, landmarks come from the map's link rows rather than from layerIdsOf,
        // one lookup per link. A landmark linked on two layers appears once, and a link whose
        // landmark row is gone is skipped.
        if (layerId != null) return db.mapLayerDao2().getListByIdRange(mapId, layerId);
        LinkedHashMap<Long, DbLandmark> landmarks = new LinkedHashMap<>();
        for (DbLandmarkMap landmarkMap : getDbLandmarkMapListByMapId(mapId)) {
            DbLandmark landmark = db.mapLayerDao2().getById(landmarkMap.getDbLandmarkId());
            if (landmark != null) landmarks.put(landmark.getId(), landmark);
        }
        return new ArrayList<>(landmarks.values());
    }

    /** The map's landmarks whose type asks for an arrival alert. */
    public List<DbLandmark> getAlertDbLandmarks(long mapId) {
        HashMap<Long, Boolean> alertByType = new HashMap<>();
        List<DbLandmark> result = new ArrayList<>();
        for (DbLandmark landmark : getDbLandmarksByIds(mapId, null)) {
            // A landmark without a type is looked up under type 0.
            long typeId = landmark.getLandmarkTypeId() == null ? 0L : landmark.getLandmarkTypeId();
            // Each type's answer is cached, false included, so a type is read at most once per
            // call: 20 landmarks of 3 types cost 3 type queries. A missing type row or a null
            // arrivalAlert counts as no alert.
            Boolean alert = alertByType.get(typeId);
            if (alert == null) {
                DbLandmarkType type = db.landmarkTypeDao().getById(typeId);
                alert = type != null && Boolean.TRUE.equals(type.getArrivalAlert());
                alertByType.put(typeId, alert);
            }
            if (alert) result.add(landmark);
        }
        return result;
    }

    // Model courses

    /** Replaces the map's model courses with those of the response. */
    public void saveModelCourses(long mapId, ModelCoursesResponse response) {
        // Rows are built before the transaction opens, so a conversion that throws leaves the
        // stored courses untouched. Deleting first inside the transaction makes the save a
        // replacement, not an addition.
        List<DbModelCourse> courses = new ArrayList<>();
        for (ModelCourse course : response.getModelCourses()) {
            courses.add(ModelCourse.Companion.toDbModelCourse(mapId, course, gson));
        }
        db.runInTransaction(() -> {
            db.memoDao2().deleteMemoById(mapId);
            db.memoDao2().insertMemos(courses);
        });
    }

    public List<DbModelCourse> getDbModelCoursesByMapId(long mapId) {
        return db.memoDao2().getMemosByMapId(mapId);
    }

    @Nullable
    public DbModelCourse getDbModelCourse(long id) {
        return db.memoDao2().getMemoById(id);
    }

    // Memos on maps, their markers and images

    public List<DbMemoMarker> getDbMemoMarkerListByMapId(long mapId) {
        return db.memoMarkerDao().getByMapId(mapId);
    }

    /** The map's markers of the memo categories shown, inside the given bounds. */
    public List<DbMemoMarker> getDbMemoMarkerListByMapIdAndCategoryAndLatLng(long mapId, MemoVisibility visibility, double east, double west, double north, double south) {
        String[] categories = visibility.getVisibleCategoriesArray();
        // When no category is shown, nothing could match, so no query runs.
        if (categories.length == 0) return new ArrayList<>();
        // The DAO takes the bounds as south, north, west, east, the reverse of this method's
        // parameter order. Keep the two orders matched when changing either.
        return db.memoMarkerDao().getByCategoriesInBounds(mapId, categories, south, north, west, east);
    }

    @Nullable
    public DbMemoMarker getDbMemoMarkerByRemoteId(long remoteId) {
        return db.memoMarkerDao().getByRemoteId(remoteId);
    }

    public long insertDbMemoMarker(DbMemoMarker marker) {
        return db.memoMarkerDao().insertMarker(marker);
    }

    public void updateDbMemoMarker(DbMemoMarker marker) {
        db.memoMarkerDao().updateMarker(marker);
    }

    public void deleteDbMemoMarkersByMapIdIn(long mapId, List<Long> remoteIds) {
        db.memoMarkerDao().deleteByMapIdAndRemoteIds(mapId, remoteIds);
    }

    public List<DbMemo> getDbMemoListByMapId(long mapId) {
        return db.mapRouteNodeDao().getListByMapId(mapId);
    }

    public List<DbMemo> getDbMemoListByMapIdIn(long mapId, List<Long> remoteIds) {
        return db.mapRouteNodeDao().getList(mapId, remoteIds);
    }

    public List<DbMemo> getDbMemoListByDbMemoMarkerId(long dbMemoMarkerId) {
        return db.mapRouteNodeDao().getListByLayerId(dbMemoMarkerId);
    }

    @Nullable
    public DbMemo getDbMemo(long id) {
        return db.mapRouteNodeDao().findById(id);
    }

    @Nullable
    public DbMemo getDbMemoByRemoteIdOrNull(long remoteId) {
        return db.mapRouteNodeDao().findByKey(remoteId);
    }

    public long insertDbMemo(DbMemo memo) {
        return db.mapRouteNodeDao().insert(memo);
    }

    /** Memo rows are written with replace, so this stores the memo under its id again. */
    public void updateDbMemo(DbMemo memo) {
        db.mapRouteNodeDao().insert(memo);
    }

    public void deleteDbMemosByMapIdIn(long mapId, List<Long> remoteIds) {
        db.mapRouteNodeDao().deleteByRemoteIds(mapId, remoteIds);
    }

    public List<DbMemoLocalImage> getDbMemoLocalImagesByDbMemoId(long dbMemoId) {
        return db.memoLocalImageDao().getLocalImagesByMemoId(dbMemoId);
    }

    public void insertDbMemoImage(long mapId, DbMemo memo, Image image) {
        // Writes one row per call from the image's id and URL, the memo's memoId and mapId, with
        // the first and last fields null.
        db.memoLocalImageDao().insertLocalImages(Collections.singletonList(
                new DbMemoLocalImage(null, image.getId(), memo.getMemoId(), mapId, image.getUrl(), null)));
    }

    public void deleteDbMemoImagesByMapIdAndDbMemoId(long mapId, long dbMemoId) {
        db.memoLocalImageDao().deleteByMemoId(dbMemoId);
    }

    /** Drops the memo's images except those whose ids are listed. */
    public void deleteDbMemoImagesByMapIdAndDbMemoIdNotIn(long mapId, long dbMemoId, List<Long> idsToKeep) {
        // Read, filter, delete and reinsert share one transaction, so a failure keeps the old
        // rows. Kept rows are reinserted as read, ids included. Example: images 1, 2 and 3 with
        // idsToKeep [2] leave only image 2, and an empty idsToKeep removes all of them.
        db.runInTransaction(() -> {
            List<DbMemoLocalImage> kept = new ArrayList<>();
            for (DbMemoLocalImage image : db.memoLocalImageDao().getLocalImagesByMemoId(dbMemoId)) {
                if (idsToKeep.contains(image.getId())) kept.add(image);
            }
            db.memoLocalImageDao().deleteByMemoId(dbMemoId);
            db.memoLocalImageDao().insertLocalImages(kept);
        });
    }

    // Memos written during an activity

    public long insertLocalMemo(DbLocalMemo memo) {
        return db.localMemoDao().insert(memo);
    }

    @Nullable
    public DbLocalMemo getLocalMemo(long id) {
        return db.localMemoDao().getById(id);
    }

    public void updateDbLocalMemo(DbLocalMemo memo) {
        db.localMemoDao().update(memo);
    }

    public void deleteDbLocalMemo(long id) {
        db.localMemoDao().deleteById(id);
    }

    public List<DbLocalMemo> getDbLocalMemoListByDbActivityId(long activityId) {
        return db.localMemoDao().getListByActivityId(activityId);
    }

    public void deleteDbLocalMemoListByDbActivityId(long activityId) {
        db.localMemoDao().deleteByActivityId(activityId);
    }

    /** Memos that have no id on the server yet. */
    public List<DbLocalMemo> getUnUploadedDbLocalMemoList() {
        return db.localMemoDao().getListByRemoteId(0L);
    }

    // Other users' activities kept to follow their tracks

    public List<DbOtherActivity> getDbOtherActivityListIdDesc() {
        return db.courseRepository().getAll();
    }

    public List<DbOtherActivity> getDbOtherActivityListByRemoteIdOrderIdAsc(long remoteId) {
        return db.courseRepository().getByMapId(remoteId);
    }

    public List<DbOtherActivity> getDbOtherActivityListByMapIdOrderIdDescLimit(long mapId, int limit) {
        return db.courseRepository().getPage(mapId, limit);
    }

    public void insertDbOtherActivity(DbOtherActivity activity) {
        db.courseRepository().save(activity);
    }

    public void deleteDbOtherActivity(DbOtherActivity activity) {
        // The DAO deletes by remote id, so an activity without one is left in place.
        if (activity.getRemoteId() != null) db.courseRepository().delete(activity.getRemoteId());
    }

    public void deleteDbOtherActivityById(long remoteId) {
        db.courseRepository().delete(remoteId);
    }

    public void insertDbOtherTrackList(List<DbOtherTrack> tracks) {
        db.otherActivityDao().insertAll(tracks);
    }

    public List<DbOtherTrack> getDbOtherTrackListByRemoteId(long remoteId) {
        return db.otherActivityDao().getByRemoteId(remoteId);
    }

    public void deleteDbOtherTrackListByRemoteId(long remoteId) {
        db.otherActivityDao().deleteByRemoteId(remoteId);
    }

    // Plans: their tracks, arrivals and rests

    @Nullable
    public DbPlanTrack getDbPlanTrack(long planId) {
        return db.routeNodeDao().getById(planId);
    }

    /** The plan's track points, or null when the plan has no stored track. */
    @Nullable
    public List<Coord> getDbPlanTrackCoords(long planId) {
        // Gives null both for a plan with no row and for a row with no coordinate JSON. An empty
        // list comes back only when the stored JSON is an empty array. The TypeToken keeps the
        // element type, so Gson builds Coord objects.
        DbPlanTrack track = db.routeNodeDao().getById(planId);
        if (track == null || track.getCoordsJson() == null) return null;
        return gson.fromJson(track.getCoordsJson(), new TypeToken<List<Coord>>() {}.getType());
    }

    /** Stores the plan track's points under id; null points leave the row without a track. */
    public void updateDbPlanTrack(long id, @Nullable List<Coord> coords) {
        // The row is built with null in the two fields where resetDbPlanTrack puts altitudes and
        // cumulative distances.
        db.routeNodeDao().insert(Collections.singletonList(new DbPlanTrack(id, coords == null ? null : gson.toJson(coords), null, null)));
    }

    /** Replaces every stored plan track with the given ones (points given as [longitude, latitude]). */
    public void resetDbPlanTrack(List<PlanTrack> planTracks) {
        List<DbPlanTrack> tracks = new ArrayList<>();
        for (PlanTrack planTrack : planTracks) {
            List<java.util.Map<String, Double>> coords = new ArrayList<>();
            // Each server point is a [longitude, latitude] pair, rewritten as a map with latitude
            // and longitude keys, which getDbPlanTrackCoords later parses as Coord. Example:
            // [139.7, 35.6] becomes {"latitude":35.6,"longitude":139.7}. A point with fewer than
            // two values throws here, before the transaction opens, so the stored tracks remain as
            // they were.
            for (List<Double> point : orEmpty(planTrack.getCoords())) {
                java.util.Map<String, Double> coord = new LinkedHashMap<>();
                coord.put("latitude", point.get(1));
                coord.put("longitude", point.get(0));
                coords.add(coord);
            }
            tracks.add(new DbPlanTrack(planTrack.getPlanId(), gson.toJson(coords),
                    gson.toJson(planTrack.getAltitudes()), gson.toJson(planTrack.getCumulativeDistances())));
        }
        // Only the delete and the insert run in the transaction, so the table holds either all the
        // old tracks or all the new ones. An empty planTracks leaves the table empty.
        db.runInTransaction(() -> {
            db.routeNodeDao().deleteAll();
            db.routeNodeDao().insert(tracks);
        });
    }

    public void insertDbArrivedLandmark(DbArrivedLandmark arrivedLandmark) {
        db.landmarkDao().insert(arrivedLandmark);
    }

    public List<DbArrivedLandmark> getDbArrivedLandmarkListAll() {
        return db.landmarkDao().getAll();
    }

    public List<DbArrivedLandmark> getDbArrivedLandmarkDescLimit(int limit) {
        return db.landmarkDao().getDescLimit(limit);
    }

    public List<ArrivedPoint> getArrivedPointDescLimit(int limit) {
        List<ArrivedPoint> points = new ArrayList<>();
        // The same rows as getDbArrivedLandmarkDescLimit, each converted by ArrivedPoint.from, in
        // the same order.
        for (DbArrivedLandmark landmark : db.landmarkDao().getDescLimit(limit)) points.add(ArrivedPoint.Companion.from(landmark));
        return points;
    }

    public void insertDbRestPoint(DbRestPoint restPoint) {
        // The DAO's insert takes a list, so the one point is wrapped.
        db.arrivedLandmarkDao().insert(Collections.singletonList(restPoint));
    }

    public List<DbRestPoint> getDbRestPointList(Date startDate, Date endDate) {
        return db.arrivedLandmarkDao().getByArrivedTimeRange(startDate, endDate);
    }

    /** Drops the arrivals and rests that the arrival time prediction of an activity rests on. */
    public void deleteArrivalTimePredictionData() {
        // Arrivals, rests and the activity cache are cleared together or not at all.
        db.runInTransaction(() -> {
            db.landmarkDao().deleteAll();
            db.arrivedLandmarkDao().deleteAll();
            db.activityCacheDao().deleteAll();
        });
    }

    // Users passed by during an activity, and safe-watch locations

    /** Stores one row per location of the user passed by, or one without a location. */
    public void insertNearByUser(BleNearbyUser user, long activityId) {
        // A user seen with no locations still gets one row, with every location field null, so the
        // pass is recorded. Otherwise each location gets its own row: three locations give three
        // rows. The inserts run one by one without a transaction, so a failure midway keeps the
        // rows already written.
        if (user.getLocations().isEmpty()) {
            db.streetPassDao().insert(new StreetPass(null, user.getId(), user.getName(), null, null, null, null, null, null, activityId));
            return;
        }
        for (BleNearbyUserLocation location : user.getLocations()) {
            db.streetPassDao().insert(new StreetPass(null, user.getId(), user.getName(), null,
                    location.getLongitude(), location.getLatitude(), null, null, location.getTimestamp(), activityId));
        }
    }

    public List<StreetPass> getNearByUserList(long activityId) {
        return db.streetPassDao().getByActivityId(activityId);
    }

    public void deleteStreetPassData() {
        db.streetPassDao().deleteAll();
    }

    public void deleteDbSafeWatchLocation() {
        db.safeWatchLocationDao().deleteAll();
    }

    // Caches of image lists and of activity photo edits

    /**
     * Caches an image list too large to travel in an intent and gives its id; a smaller list is
     * not cached and gives null.
     */
    @Nullable
    public Long insertDbImagesCacheIfNeeded(List<Image> images) {
        String json = gson.toJson(images);
        // The JSON is measured in characters. Example: at 99,999 characters the method returns
        // null and nothing is stored. At 100,000 or more, the JSON is stored with the current
        // time, and the new row's id is returned.
        if (json.length() < IMAGES_CACHE_MIN_JSON_LENGTH) return null;
        return db.imagesCacheDao().insert(new DbImagesCache(0, json, System.currentTimeMillis()));
    }

    public boolean isInsertedDbImagesCache(long id) {
        return db.imagesCacheDao().getById(id) != null;
    }

    public List<Image> getImagesFromDbImagesCache(long id) {
        DbImagesCache cache = db.imagesCacheDao().getById(id);
        // A missing cache gives an empty list, not null, so only isInsertedDbImagesCache can tell
        // it apart from a cached empty list.
        if (cache == null) return new ArrayList<>();
        return gson.fromJson(cache.getImagesJson(), new TypeToken<List<Image>>() {}.getType());
    }

    public long insertDbActivityImagesPutCache(DbActivityImagesPutCache cache) {
        return db.activityImagesPutCacheDao().insert(cache);
    }

    @Nullable
    public DbActivityImagesPutCache getDbActivityImagesPutCache(long id) {
        return db.activityImagesPutCacheDao().getById(id);
    }

    public void deleteDbActivityImagesPutCacheAll() {
        db.activityImagesPutCacheDao().deleteAll();
    }

    // Badge regions chosen as a filter

    public List<DbBadgeRegion> getDbBadgeRegionsAll() {
        return db.badgeRegionDao().getAll();
    }

    public int getDbBadgeRegionsCount(boolean isChecked) {
        return db.badgeRegionDao().getCount(isChecked);
    }

    public void updateDbBadgeRegionIsChecked(long id, boolean isChecked) {
        db.badgeRegionDao().updateIsChecked(id, isChecked);
    }

    public void removeDbBadgeRegionByExceptIds(List<Long> ids) {
        db.badgeRegionDao().deleteByExceptIds(ids);
    }

    public void insertDbBadgeRegions(List<DbBadgeRegion> regions) {
        db.badgeRegionDao().insertAll(regions);
    }

    // Comment drafts

    @Nullable
    public DbActivityCommentDraft getDbActivityCommentDraft(long activityId) {
        return db.activityCommentDraftDao().getByActivityId(activityId);
    }

    public void insertDbActivityCommentDraft(DbActivityCommentDraft draft) {
        db.activityCommentDraftDao().insert(draft);
    }

    public void deleteDbActivityCommentDraftById(long activityId) {
        db.activityCommentDraftDao().deleteByActivityId(activityId);
    }

    public int getDbActivityCommentDraftsCount() {
        return db.activityCommentDraftDao().getCount();
    }

    public void deleteOldestDbActivityCommentDraft() {
        db.activityCommentDraftDao().deleteOldest();
    }

    @Nullable
    public DbJournalCommentDraft getDbJournalCommentDraft(long journalId) {
        return db.journalCommentDraftDao().getByJournalId(journalId);
    }

    public void insertDbJournalCommentDraft(DbJournalCommentDraft draft) {
        db.journalCommentDraftDao().insert(draft);
    }

    public void deleteDbJournalCommentDraftById(long journalId) {
        db.journalCommentDraftDao().deleteByJournalId(journalId);
    }

    public int getDbJournalCommentDraftsCount() {
        return db.journalCommentDraftDao().getCount();
    }

    public void deleteOldestDbJournalCommentDraft() {
        db.journalCommentDraftDao().deleteOldest();
    }

    @Nullable
    private static <T> T firstOrNull(List<T> list) {
        // Turns the one-row page queries into a nullable result.
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> List<T> orEmpty(@Nullable List<T> list) {
        // Lets loops over response lists that may be null run without a check at each step.
        return list == null ? Collections.emptyList() : list;
    }
}
