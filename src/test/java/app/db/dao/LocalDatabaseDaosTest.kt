/*
 * Opens the database through DatabaseModule before each test and closes it after, so each test
 * works on its own open database. Each test body runs inside io, off the test's main thread. It
 * stores rows made by the private factories at the end, reads them back through the DAOs and
 * checks order, filters, replacement, deletion and that missing ids read as null. A DAO's name
 * does not always tell which rows it holds. The entity type each call takes shows the table it
 * works on, such as DbMemo through mapRouteNodeDao or DbMap through recordDao.
 */
package app.db.dao

import app.db.io
import app.db2.DbActivity
import app.db2.DbActivityCommentDraft
import app.db2.DbBadgeRegion
import app.db2.DbImagesCache
import app.db2.DbJournalCommentDraft
import app.db2.DbLandmark
import app.db2.DbLandmarkMap
import app.db2.DbLandmarkType
import app.db2.DbArrivedLandmark
import app.db2.DbLayer
import app.db2.DbLayerMap
import app.db2.DbLocalMemo
import app.db2.DbMap
import app.db2.DbMapLabel
import app.db2.DbMapLine
import app.db2.DbMemo
import app.db2.DbMemoLocalImage
import app.db2.DbMemoMarker
import app.db2.DbModelCourse
import app.db2.DbOtherActivity
import app.db2.DbOtherTrack
import app.db2.DbPlanTrack
import app.db2.DbRestPoint
import app.db2.Routing2
import app.db2.SafeWatchLocation2
import app.db2.StreetPass
import app.db2.Track2
import app.di.DatabaseModule
import jp.co.cymefen.database.CymefenDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * Each group of DAOs stores items in the app's own database and reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseDaosTest {
    private lateinit var db: CymefenDatabase

    @Before
    fun open() {
        db = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        db.close()
    }

    @Test
    fun activitiesAndTheirTracks() = io {
        val saved = db.activityDao().insert(activity(isSaved = true, isUploaded = false))
        db.activityDao().insert(activity(isSaved = true, isUploaded = true))
        // Of the two saved activities, only the one not uploaded is found.
        assertEquals(listOf(saved), db.activityDao().findSavedNotUploaded().map { it.id })
        // The Date(5000) given in activity() is read back as dateStart.
        assertEquals(Date(5000), db.activityDao().findById(saved).dateStart)

        val tracks = db.activityRecordDao()
        tracks.insert(Track2(activity = saved, time = Date(2000), latitude = 35.2))
        tracks.insert(Track2(activity = saved, time = Date(1000), latitude = 35.1))
        // Points come back in time order, not in the order stored: 1000 ms first, then 2000 ms.
        assertEquals(listOf(35.1, 35.2), tracks.getByActivityId(saved).map { it.latitude })
        // The last point stored comes first, whatever its time.
        assertEquals(listOf(Date(1000)), tracks.getPageAfter(saved, 1).map { it.time })

        db.activityDao().delete(saved)
        tracks.deleteByActivityId(saved)
        // An id that was deleted, or never stored, reads as null and as no tracks.
        assertNull(db.activityDao().findById(saved))
        assertTrue(tracks.getByActivityId(saved).isEmpty())
    }

    @Test
    fun memosWithTheirImagesAndMarkers() = io {
        // The marker lies at 35.5, 139.5, inside the latitudes 35 to 36 and longitudes 139 to 140
        // queried below.
        val markerId = db.memoMarkerDao().insertMarker(DbMemoMarker(null, 70, 1, 35.5, 139.5, "water"))
        // Two memos on the same marker, told apart by remote ids 700 and 701.
        val memoId = db.mapRouteNodeDao().insert(memo(markerId, remoteId = 700))
        db.mapRouteNodeDao().insert(memo(markerId, remoteId = 701))
        db.memoLocalImageDao().insertLocalImages(listOf(
            DbMemoLocalImage(null, 5, memoId, 1, "https://img/5", "file:///5"),
            DbMemoLocalImage(null, 6, memoId, 1, "https://img/6", "file:///6"),
        ))
        db.localMemoDao().insert(DbLocalMemo(null, 9, null, "sub", 35.0, 139.0, "note", "[]", 100, "cat"))

        assertEquals(listOf(700L, 701L), db.mapRouteNodeDao().getList(1, listOf(700L, 701L)).map { it.remoteId })
        // Excluding image id 5 leaves image 6 as the memo's only other image.
        assertEquals(listOf(6L), db.memoLocalImageDao().getByMemoIdExcluding(memoId, listOf(5L)).map { it.id })
        assertEquals(listOf("water"), db.memoMarkerDao().getByCategoriesInBounds(1, arrayOf("water"), 35.0, 36.0, 139.0, 140.0).map { it.category })
        // The list's element type is wider than DbLocalMemo, hence the cast; activity id 9 picks
        // the one memo stored for it.
        assertEquals(listOf("note"), db.localMemoDao().getListByActivityId(9).map { (it as DbLocalMemo).memo })

        // A marker outside the bounds, or of another category, is not found.
        assertTrue(db.memoMarkerDao().getByCategoriesInBounds(1, arrayOf("water"), 36.0, 37.0, 139.0, 140.0).isEmpty())
        assertTrue(db.memoMarkerDao().getByCategoriesInBounds(1, arrayOf("toilet"), 35.0, 36.0, 139.0, 140.0).isEmpty())
        // Only remote id 700 is deleted, so map 1 still lists 701.
        db.mapRouteNodeDao().deleteByRemoteIds(1, listOf(700L))
        assertEquals(listOf(701L), db.mapRouteNodeDao().getListByMapId(1).map { it.remoteId })
    }

    @Test
    fun landmarksOfAMapAndTheirTypes() = io {
        db.mapLayerDao2().insert(listOf(landmark(1, "summit"), landmark(2, "hut")))
        // Landmark 1 is linked to map 10 on layer 35 and landmark 2 to map 10 with no layer, which
        // the base layer query below picks up.
        db.landmarkMapDao().insertAll(listOf(DbLandmarkMap(null, 1, 10, 35), DbLandmarkMap(null, 2, 10, null)))
        db.landmarkTypeDao().insert(DbLandmarkType(3, "peak", null, 1, true, true, 0.0, 1, 2, byteArrayOf(1, 2), 50, true, 100, false, true))
        db.landmarkDao().insert(DbArrivedLandmark(null, 1, 35.0, 139.0, Date(1000), null))
        db.landmarkDao().insert(DbArrivedLandmark(null, 2, 35.0, 139.0, Date(3000), null))

        // Map 10 with layer 35 gives only the landmark linked to that layer, summit.
        assertEquals(listOf("summit"), db.mapLayerDao2().getListByIdRange(10, 35).map { it.name })
        // The base layer also holds the landmarks linked to no layer.
        assertEquals(setOf("summit", "hut"), db.mapLayerDao2().getListByMapIdAndBaseLayerId(10, 35).map { it.name }.toSet())
        val type = db.landmarkTypeDao().getById(3)
        // The image bytes stored in the type come back unchanged.
        assertArrayEquals(byteArrayOf(1, 2), type.imageByte)
        assertEquals(true, type.isCheckpoint)
        // Newest arrival first, limited to one: the 3000 ms arrival of landmark 2.
        assertEquals(listOf(2L), db.landmarkDao().getDescLimit(1).map { it.landmarkId })

        // Id 99 was never stored and reads as null in both DAOs.
        assertNull(db.mapLayerDao2().getById(99))
        assertNull(db.landmarkTypeDao().getById(99))
    }

    @Test
    fun mapsWithTheirLayersLinesAndLabels() = io {
        // Map 10 is downloaded and map 11 is not; the two queries below split them on that flag.
        db.recordDao().insert(map(10, isDownloaded = true))
        db.recordDao().insert(map(11, isDownloaded = false))
        db.layerDao().insertAll(listOf(DbLayer(35, "base", 0, true), DbLayer(36, "winter", 1, false)))
        // Layer 36 is hidden on map 10, read back below as display false.
        db.layerCymefenDao().insertAll(listOf(DbLayerMap(null, 36, 10, false)))
        // One line on layer 36 and one on no layer; the layer query below returns only the first.
        db.mapLineDao().insert(listOf(line(10, layerId = 36), line(10, layerId = null)))
        db.mapLayerDao().insertAll(listOf(label(10, layerId = 35, "pass"), label(10, layerId = null, "lake")))

        assertEquals(listOf(10L), db.recordDao().getAllEntries().map { (it as DbMap).id })
        assertEquals(listOf(11L), db.recordDao().getAll().map { (it as DbMap).id })
        assertEquals("winter", db.layerDao().getById(36).name)
        assertEquals(false, db.layerCymefenDao().getByMapIdAndBaseLayerId(10, 36).display)
        assertEquals(listOf(36L), db.mapLineDao().getListByMapIdAndLayerId(10, 36).map { it.layerId })
        // Asked for layer 35, it returns only the label on that layer, not the one on no layer.
        assertEquals(listOf("pass"), db.mapLayerDao().getListByMapIdAndLayerId(10, 35).map { (it as DbMapLabel).name })

        // Leaving out the base layer id (mask bit 2) takes base layer 35, with the labels on no layer.
        val base = MapLayerDao.DefaultImpls.getListByMapIdAndBaseLayerId(db.mapLayerDao(), 10, 0, 2, null)
        assertEquals(setOf("pass", "lake"), base.map { (it as DbMapLabel).name }.toSet())
        // After a delete with the same default base layer, a base query for layer 36 finds only
        // the line on layer 36.
        MapLineDao.DefaultImpls.`deleteByMapIdAndBaseLayerId$default`(db.mapLineDao(), 10, 0, 2, null)
        assertEquals(listOf(36L), db.mapLineDao().getListByMapIdAndBaseLayerId(10, 36).map { it.layerId })
    }

    @Test
    fun plansWithTheirRoutingAndRestPoints() = io {
        db.routeNodeDao().insert(listOf(DbPlanTrack(4, "[[139.0,35.0]]", "[800]", "[0]")))
        db.mapLineDao().insert(listOf(line(10, layerId = null, mapLineId = 20)))
        db.trackRepository().insert(listOf(routing(20), routing(21)))
        db.arrivedLandmarkDao().insert(listOf(DbRestPoint(null, 35.0, 139.0, 60, Date(1000)), DbRestPoint(null, 35.0, 139.0, 90, Date(2000))))

        assertEquals("[800]", db.routeNodeDao().getById(4).altitudesJson)
        // Both bounds of the range are included.
        assertEquals(setOf(60L, 90L), db.arrivedLandmarkDao().getByArrivedTimeRange(Date(1000), Date(2000)).map { it.restTimeSec }.toSet())
        db.trackRepository().deleteByNotInMapLine()
        assertEquals(1, db.trackRepository().getByMapLineId(20).size)
        assertTrue(db.trackRepository().getByMapLineId(21).isEmpty())
        db.routeNodeDao().deleteById(4)
        assertNull(db.routeNodeDao().getById(4))
    }

    @Test
    fun coursesOfAMap() = io {
        db.memoDao2().insertMemos(listOf(course(1, ordering = 2), course(2, ordering = 1)))
        // Course 2, with ordering 1, comes before course 1, with ordering 2.
        assertEquals(listOf(2L, 1L), db.memoDao2().getMemosByMapId(10).map { it.id })
        assertEquals(true, db.memoDao2().getMemoById(1).isClosedRoutePassedThrough)
        // Given 10, the map id both courses were stored with, it removes both of them.
        db.memoDao2().deleteMemoById(10)
        assertTrue(db.memoDao2().getMemosByMapId(10).isEmpty())
        assertNull(db.memoDao2().getMemoById(1))
    }

    @Test
    fun otherActivitiesAndTheirTracks() = io {
        db.courseRepository().saveAll(listOf(otherActivity(1, remoteId = 100), otherActivity(2, remoteId = 200)))
        // Two tracks for remote id 100, stored with time 20 before time 10, and one for remote id
        // 200.
        db.otherActivityDao().insertAll(listOf(otherTrack(100, time = 20), otherTrack(100, time = 10), otherTrack(200, time = 5)))

        assertEquals(listOf(2L, 1L), db.courseRepository().getAll().map { (it as DbOtherActivity).id })
        // With arguments 10 and 1, only activity 2 comes back, the first in the same order as
        // getAll.
        assertEquals(listOf(2L), db.courseRepository().getPage(10, 1).map { (it as DbOtherActivity).id })
        // Tracks come back sorted by time, 10 before 20, though 20 was stored first.
        assertEquals(listOf(10L, 20L), db.otherActivityDao().getByRemoteId(100).map { it.time })
        db.otherActivityDao().deleteByRemoteId(100)
        assertTrue(db.otherActivityDao().getByRemoteId(100).isEmpty())
        // Deleting remote id 100 leaves the track of 200.
        assertEquals(1, db.otherActivityDao().getByRemoteId(200).size)
    }

    @Test
    fun commentDrafts() = io {
        val activities = db.activityCommentDraftDao()
        activities.insert(DbActivityCommentDraft(1, "first", 100))
        activities.insert(DbActivityCommentDraft(2, "second", 200))
        // A second draft for the same activity replaces the first.
        activities.insert(DbActivityCommentDraft(1, "first, edited", 300))
        assertEquals(2, activities.getCount())
        assertEquals("first, edited", activities.getByActivityId(1).text)
        // The oldest draft is the one with the lowest last value, not the first inserted: activity
        // 1 now carries 300 and activity 2 carries 200, so activity 2's draft goes.
        activities.deleteOldest()
        assertNull(activities.getByActivityId(2))

        val journals = db.journalCommentDraftDao()
        journals.insert(DbJournalCommentDraft(7, "draft", 100))
        journals.insert(DbJournalCommentDraft(8, "later", 200))
        journals.insert(DbJournalCommentDraft(7, "draft, edited", 300))
        assertEquals("draft, edited", journals.getByJournalId(7).text)
        // As for activities: journal 7 was rewritten at 300, so journal 8, at 200, is the oldest
        // and is deleted.
        journals.deleteOldest()
        assertEquals(1, journals.getCount())
        assertNull(journals.getByJournalId(8))
        journals.deleteByJournalId(7)
        assertEquals(0, journals.getCount())
    }

    @Test
    fun streetPassesOfAnActivity() = io {
        // The last argument is the activity id: 1 for the hiker and 2 for the runner.
        db.streetPassDao().insert(StreetPass(null, 5, "hiker", 3.0, 139.0, 35.0, 800.0, 4.0, 1000, 1))
        db.streetPassDao().insert(StreetPass(null, 6, "runner", 3.0, 139.0, 35.0, 800.0, 4.0, 2000, 2))
        assertEquals(listOf("hiker"), db.streetPassDao().getByActivityId(1).map { it.userName })
        // deleteAll clears the passes of every activity, so activity 2 has none left.
        db.streetPassDao().deleteAll()
        assertTrue(db.streetPassDao().getByActivityId(2).isEmpty())
    }

    @Test
    fun safeWatchLocations() = io {
        val id = db.safeWatchLocationDao().insert(SafeWatchLocation2(null, 5, 1000, "start", 6, 35.0, 139.0))
        // Whole rows are compared, so the stored row must equal the inserted one with the id that
        // insert returned.
        assertEquals(listOf(SafeWatchLocation2(id, 5, 1000, "start", 6, 35.0, 139.0)), db.safeWatchLocationDao().getAll())
        db.safeWatchLocationDao().deleteAll()
        assertTrue(db.safeWatchLocationDao().getAll().isEmpty())
    }

    @Test
    fun cachesBadgeRegionsAndActivityTypes() = io {
        val cacheId = db.imagesCacheDao().insert(DbImagesCache(0, "[{\"id\":1}]", 100))
        assertEquals("[{\"id\":1}]", db.imagesCacheDao().getById(cacheId).imagesJson)
        // The id after the new row's was never stored and reads as null.
        assertNull(db.imagesCacheDao().getById(cacheId + 1))

        db.badgeRegionDao().insertAll(listOf(DbBadgeRegion(1, "Hokkaido", false), DbBadgeRegion(2, "Tohoku", false), DbBadgeRegion(3, "Kanto", true)))
        db.badgeRegionDao().updateIsChecked(1, true)
        // Keeps regions 1 and 2 and drops 3, the one stored as checked.
        db.badgeRegionDao().deleteByExceptIds(listOf(1L, 2L))
        assertEquals(listOf(1L, 2L), db.badgeRegionDao().getAll().map { it.id })
        // Only region 1, checked by updateIsChecked, now counts as checked.
        assertEquals(1, db.badgeRegionDao().getCount(true))

        db.activityTypeDao().insertAll(listOf(activityType(1, 11, ordering = 2), activityType(2, 12, ordering = 1)))
        // Sorted by ordering: type 12, with ordering 1, comes before type 11, with ordering 2.
        assertEquals(listOf(12L, 11L), db.activityTypeDao().getAll().map { it.activityTypeId })
        assertEquals("type 11", db.activityTypeDao().getByActivityTypeId(11).name)
        db.activityTypeDao().deleteAll()
        assertNull(db.activityTypeDao().getByActivityTypeId(11))
    }

    /**
     * The tests read back only the saved and uploaded flags and the start date Date(5000); the
     * other arguments are fixed.
     */
    private fun activity(isSaved: Boolean, isUploaded: Boolean) = DbActivity(
        null, null, null, null, true, isSaved, isUploaded, 0, null, null, 1, null, 10L, null, Date(5000),
        "memo", null, null, null, 0.0, null, null, null
    )

    /**
     * Every memo is on map 1 with the given marker; only the remote id varies.
     */
    private fun memo(markerId: Long, remoteId: Long) = DbMemo(
        null, markerId, 1, remoteId, 5, null, "hiker", null, "water", null, 0, 0, "spring", null, 100, 100
    )

    private fun landmark(id: Long, name: String) = DbLandmark(
        id, name, null, 35.0, 139.0, 1200f, null, null, 1, 2, null, null, null, null, null, 3, false
    )

    private fun map(id: Long, isDownloaded: Boolean) = DbMap(
        id, false, isDownloaded, false, 0, 1, 140.0, 35.0, 139.0, 36.0, 34.0, Date(1000), "1", 138.0,
        null, null, null, null, null, "map $id", null, false, null, null, null, false, false
    )

    /**
     * mapLineId stays null unless given, as plansWithTheirRoutingAndRestPoints gives 20.
     */
    private fun line(mapId: Long, layerId: Long?, mapLineId: Long? = null) = DbMapLine(
        null, mapLineId, "#ff0000", "solid", 2, "[]", null, null, mapId, layerId, null, null, 1f, 0f, 0f, null, false
    )

    private fun label(mapId: Long, layerId: Long?, name: String) = DbMapLabel(
        null, name, 35.0, 139.0, "#000000", 0f, 12f, 0.0, 1, 2, mapId, layerId
    )

    private fun routing(mapLineId: Long) = Routing2(null, mapLineId, 60, "uuid-$mapLineId", "forward", 1f, 0f, 0f)

    /**
     * Every course is stored on map 10, the id coursesOfAMap queries and deletes by.
     */
    private fun course(id: Long, ordering: Int) = DbModelCourse(
        id, "course $id", null, ordering, "easy", 1, 120, 5000, 300, 300, "[]", 1, 2, null, 10, "[]", true, false, null
    )

    private fun otherActivity(id: Long, remoteId: Long) = DbOtherActivity(
        id, remoteId, true, 1, 2, false, 10, 1, 100, 1, null, 1.0, 0, 60.0, "title", 2, 5, null, "hiker", null
    )

    /**
     * The otherActivityId goes in the last slot, the value getByRemoteId and deleteByRemoteId
     * match on.
     */
    private fun otherTrack(otherActivityId: Long, time: Long) = DbOtherTrack(
        null, 800.0, null, null, 3.0, null, 35.0, 139.0, time, 3.0, otherActivityId
    )

    /**
     * The name is built from activityTypeId, as getByActivityTypeId(11) reads back "type 11".
     */
    private fun activityType(id: Long, activityTypeId: Long, ordering: Int) = app.db2.DbActivityType(
        id, activityTypeId, ordering, "walk", "type $activityTypeId", 3f, 0f, 10f, false
    )
}
