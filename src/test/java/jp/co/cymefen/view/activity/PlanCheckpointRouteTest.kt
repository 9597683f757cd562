/*
 * The second test builds a small map on the fake server. Map 7 has layer 35, whose two lines join
 * nodes 100, 200 and 300 with a landmark at each node, and a fastest route runs over routings 10
 * and 20. That test opens the plan editor with the map and builds the checkpoint editor from the
 * intent the plan editor starts. It then picks the first and last landmarks on the map, finishes,
 * and passes the OK result back with receiveResult before the plan is sent. The arrival times
 * found in the body at the plans path are then checked. The first test opens the editor with no
 * map and checks only that it goes on to a map search.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.db2.DbLandmarkType
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.getSource
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.usecase.io
import jp.co.cymefen.view.customview.PlanMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A new plan as the plan editor starts it: the checkpoint editor opens on the plan's map, two landmarks
 * are picked (the route between them found), their course times shown, and the plan is sent.
 */
@RunWith(RobolectricTestRunner::class)
class PlanCheckpointRouteTest {
    /**
     * Serves the canned responses put below and holds what the screens send.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * Fails with the view's description when its width or height is zero, and returns the view
     * itself so calls can be chained.
     */
    private fun <T : View> T.sized(): T = also { assertTrue("$this has no size", width > 0 && height > 0) }

    /**
     * Collects the shown, non-empty texts depth-first in child order; hidden or empty TextViews
     * add nothing.
     */
    private fun View.texts(): List<String> = when {
        this is TextView && isShown && text.isNotEmpty() -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** A trail north from node 100 over node 200 to node 300, a landmark at each node (10 minutes up the first line, 15 the second). */
    private fun line(id: Long, from: Long, to: Long, latitude: Double, up: Int) = MapLine(
        mapLineId = id, type = MapLine.SOLID,
        coords = listOf(listOf(138.0, latitude), listOf(138.0, latitude + 0.001), listOf(138.0, latitude + 0.002)),
        sourceRouteNodeId = from, targetRouteNodeId = to, altitudes = listOf(1000.0, 1050.0, 1100.0),
        routings = listOf(Routing(id * 10, id, up, "u$id", Routing.FORWARD, 200f, 100f, 0f), Routing(id * 10 + 1, id, up, "d$id", Routing.REVERSE, 200f, 0f, 100f)),
    )

    /**
     * Places a landmark on longitude 138.0 at its route node; type id 1 matches the landmark type
     * inserted into the local database below.
     */
    private fun landmark(id: Long, node: Long, latitude: Double) =
        Landmark(id = id, name = "L$id", coord = listOf(138.0, latitude), routeNodeId = node, landmarkTypeId = 1L)

    @Test
    fun aNewUsersPlanEditorOpensItsMapPickerWithNoError() {
        val app = RuntimeEnvironment.getApplication()
        // Account 5 has no email here, unlike the second test.
        ScreenSteps.signIn(server = server).setAccount(Account(id = 5L))
        // With a null map, the editor is expected to start SearchMapActivity for a result and show
        // no toast.
        val planEdit = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForCreate(app, null, "climb_tab_plan_menu")).setup().visible().get()
        awaitMain { shadowOf(planEdit).peekNextStartedActivityForResult() != null }
        assertEquals(SearchMapActivity::class.java.name, shadowOf(planEdit).peekNextStartedActivityForResult()?.intent?.component?.className)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun twoLandmarksAreAddedWithTheirCourseTimesAndThePlanIsSent() {
        val app = RuntimeEnvironment.getApplication()
        ScreenSteps.signIn(server = server).setAccount(Account(id = 5L, email = "kaito@example.com"))
        // Inserts landmark type 1 into the local database, the type every landmark below carries.
        io { LocalDbRepository(app).insertDbLandmarkTypes(listOf(DbLandmarkType(1L, "Peak", null, 1, true, true, null, null, null, null, null, null, null, null, true))) }
        // The bound spans 137.99 to 138.01 and 35.01 to 34.99, around the centre 138.0, 35.0, so
        // all three landmarks fall inside it.
        val map = Map(id = 7L, name = "Ridge", bound = listOf(listOf(137.99, 35.01), listOf(138.01, 34.99)), coord = listOf(138.0, 35.0), isPlanAvailable = true)
        val layer = Layer(id = 35L, lines = listOf(line(1L, 100L, 200L, 35.000, 10), line(2L, 200L, 300L, 35.002, 15)),
            landmarks = listOf(landmark(1L, 100L, 35.000), landmark(2L, 200L, 35.002), landmark(3L, 300L, 35.004)))
        // Lower-case-with-underscores naming turns the entities' field names into snake_case keys,
        // matching the hand-written JSON.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        server.put("/v3/maps/7", gson.toJson(mapOf("map" to map)))
        server.put("/v3/maps/7/layers_meta", gson.toJson(MapLayersMetaResponse(listOf(layer))))
        server.put("/v3/map_lines", gson.toJson(mapOf("map_lines" to layer.lines)))
        // Each node's coord equals the landmark placed at that node.
        server.put("/v3/route_nodes", """{"route_nodes": [{"id": 100, "layer_id": 35, "coord": [138.0, 35.0]}, {"id": 200, "layer_id": 35, "coord": [138.0, 35.002]}, {"id": 300, "layer_id": 35, "coord": [138.0, 35.004]}]}""")
        server.put("/v3/routes/fastest", """{"route": {"route_paths": [{"routing_id": 10, "source_route_node_id": 100, "target_route_node_id": 200},
            {"routing_id": 20, "source_route_node_id": 200, "target_route_node_id": 300}]}}""")
        server.put("/v3/my/contact", """{"contact": {"first_name": "Kaito", "last_name": "Sato"}}""")
        server.put("/v3/my/outdoor_insurance_contracts/latest", """{"outdoor_insurance_contract": {"id": 1}}""")
        server.put("/v3/my/user_popular_insurance_product", """{"user_popular_insurance_product": {}}""")

        val planEdit = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForCreate(app, map, "test")).setup().visible().get()
        awaitMain { shadowOf(planEdit).peekNextStartedActivityForResult() != null }
        // This consumes the started intent; the same intent opens the checkpoint editor and is
        // passed to receiveResult below.
        val checkpointEditor = shadowOf(planEdit).nextStartedActivityForResult.intent
        Robolectric.buildActivity(PlanEditCheckpointActivity::class.java, checkpointEditor).use { controller ->
            val activity = controller.setup().visible().get()
            val mapView = activity.findViewById<PlanMapView>(ViewIds.mapView).sized()
            // Waits until the map's style holds the landmark source, so the clicks below land on
            // loaded landmarks.
            awaitMain { mapView.mapboxMap.getStyle()?.getSource("cymefen-landmark-source") != null }
            val add = activity.findViewById<View>(ViewIds.startButton)
            // Clicks the map at a landmark's latitude, waits for the add button to be shown and
            // enabled, taps it, and idles the main looper so the add is done before the next pick.
            fun pick(latitude: Double) {
                mapView.onMapClick(Point.fromLngLat(138.0, latitude))
                awaitMain { add.isShown && add.isEnabled }
                add.sized().performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Only the first and last landmarks are picked; the middle one is on the route between
            // them.
            pick(35.000)
            pick(35.004)

            // The route passes the middle landmark: 10 and 15 minutes, 25 in all for the day.
            assertTrue(activity.findViewById<View>(ViewIds.bottomSheetListView).sized().texts().contains("25"))
            // Finishing the checkpoint editor must set RESULT_OK.
            activity.findViewById<View>(ViewIds.finishButton).sized().performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        // The OK code is passed back with an empty Intent as its data.
        shadowOf(planEdit).receiveResult(checkpointEditor, Activity.RESULT_OK, Intent())
        val send = planEdit.findViewById<View>(ViewIds.planActionButton)
        // The send button shows only once the editor has the result.
        awaitMain { send.isShown }
        send.sized().performClick()
        awaitMain { planEdit.isFinishing }

        // Every arrival time in the sent plan body, in the order written.
        val arrivals = Regex("\"arrival_time_in_seconds\":(\\d+)").findAll(server.get("/v3/plans")).map { it.groupValues[1].toInt() }.toList()
        assertEquals(listOf(28800, 29400, 30300), arrivals)
    }
}
