package jp.co.cymefen.view.activity

import android.view.View
import android.widget.TextView
import app.res.ViewIds
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionManager
import com.mapbox.maps.OfflineRegionTilePyramidDefinition
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.adapter.recyclerview.DownloadedMapListDeleteAdapter
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home screen's tabs, opened from `HomeActivity` by a finger: the climb tab's saved map under its header, its history link, its delete entry and the deletion (the store page: `RowTapTargets4Test`). */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest : ServerTest() {
    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun theClimbTabsDeleteEntryOpensTheDeleteScreenOnceAMapIsDownloadedAndTheDeletedMapLeavesTheTab() {
        val empty = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        empty.findViewById<View>(ViewIds.homeTabClimb).touch()
        assertFalse(empty.findViewById<View>(ViewIds.titleViewId).isShown)

        // A downloaded map held as the download keeps it: an offline region with the map in its metadata, and its database row.
        val map = Map(id = 7L, name = "Mt. Seven", isDownloaded = true, bound = listOf(listOf(137.9, 35.1), listOf(138.1, 34.9)), coord = listOf(138.0, 35.0))
        var region: OfflineRegion? = null
        val bounds = CoordinateBounds(Point.fromLngLat(map.west, map.south), Point.fromLngLat(map.east, map.north))
        OfflineRegionManager().createOfflineRegion(OfflineRegionTilePyramidDefinition.Builder().bounds(bounds).build()) { region = it.value }
        ScreenSteps.idle()
        val offlineMaps = MapboxOfflineRepository()
        try {
            runBlocking { offlineMaps.updateMap(region!!, map) }
            localDb.insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(map.toDbMap())
            localDb.updateDbMapIsDownloaded(map.id, true)
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            ScreenSteps.idle()
            home.findViewById<View>(ViewIds.homeTabClimb).touch()
            while (shadowOf(app).nextStartedActivity != null) continue
            // The map shows whole in the list, under its header, whose history link opens the history.
            val name = home.window.decorView.all().first { it is TextView && it.text == "Mt. Seven" }
            assertTrue(name.top() + name.height <= home.findViewById<View>(ViewIds.homeTabClimb).top())
            home.findViewById<View>(ViewIds.downloadedMapHistoryText).touch()
            assertEquals(DownloadedMapHistoryActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            home.findViewById<View>(ViewIds.titleViewId).touch()
            val delete = ScreenSteps.next(DownloadedMapListDeleteActivity::class.java)

            // The map checked and deleted: the climb tab lists no map then, so its delete entry goes.
            delete.window.decorView.listWith(DownloadedMapListDeleteAdapter::class.java).laidOutRowWithText("Mt. Seven").touch()
            delete.findViewById<View>(ViewIds.listButton).touch()
            ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.dialog_scroll_positive_button).touch()
            assertFalse(home.findViewById<View>(ViewIds.titleViewId).isShown)
        } finally {
            runBlocking { offlineMaps.deleteMaps(null) { _, _, _, _ -> } }
        }
    }
}
