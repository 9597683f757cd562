/*
 * Checks that a route downloaded from an activity's detail screen appears in the other-tracks
 * list. The signed-in user is given route saving, and every endpoint the detail screen reads is
 * stubbed. The test waits for the download menu item to turn visible, clicks it and waits for a
 * RidgeDialog. It then opens the track list from the detail screen and looks for the activity's
 * title among its texts.
 */
package jp.co.cymefen.view.activity

import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.customview.RidgeDialog
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Each step waits at most 500 ms through awaitMain, so a slow load fails the test instead of
 * hanging it.
 */
@RunWith(RobolectricTestRunner::class)
class RouteDownloadToOtherTracksTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aRouteDownloadedFromAnActivityIsListedInOtherTracks() {
        val app = RuntimeEnvironment.getApplication()
        // Route saving is switched on in the signed-in user's capacity, so that the detail screen
        // can offer the download.
        ScreenSteps.signIn(server = server).setFunctionCapacity(FunctionCapacity(isRouteSaveAvailable = true))
        // The activity has points and a map, so the detail screen loads a track for it.
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "has_points": true, "map": {"id": 3, "name": "Mt. Example"}, "user": {"id": 5, "name": "Kaito"}}}""")
        // Two points are stubbed, each a [longitude, latitude] pair with an altitude, as the
        // route's track.
        server.put("/v3/activities/7/regularized_track", """{"activity_regularized_track": {"id": 1, "points": [{"coord": [139.1, 35.1], "altitude": 100.0}, {"coord": [139.2, 35.2], "altitude": 300.0}]}}""")
        server.put("/v3/activities/7/daily_sections", """{"activity_daily_sections": []}""")
        server.put("/v3/activities/7/split_sections", """{"activity_split_sections": []}""")
        server.put("/v3/activities/7/memo_markers", """{"memo_markers": []}""")
        // An id of 0 is stubbed for the activity's model course.
        server.put("/v3/activities/7/model_course", """{"model_course": {"id": 0}}""")
        server.put("/v3/my/bookmarks", """{"bookmarks": []}""")

        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, ActivityDetailActivity.createIntent(app, Activity(id = 7L))).setup().get()
        // The menu offers the download once the activity and its track are loaded.
        awaitMain(Duration.ofMillis(500)) { shadowOf(detail).optionsMenu?.findItem(ViewIds.download_route)?.isVisible == true }
        shadowOf(detail).clickMenuItem(ViewIds.download_route)
        // The test takes a RidgeDialog shown after the click as the sign that the download step
        // has run.
        awaitMain(Duration.ofMillis(500)) { ShadowDialog.getLatestDialog() is RidgeDialog }

        // The track list is started with the detail screen as its context.
        val tracks = Robolectric.buildActivity(OtherTrackListActivity::class.java, OtherTrackListActivity.createIntent(detail)).setup().get()
        val list = tracks.findViewById<View>(ViewIds.listId).all().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The downloaded route is listed under the activity's title, Ridge walk.
        assertTrue(list.toString(), "Ridge walk" in list)
    }
}
