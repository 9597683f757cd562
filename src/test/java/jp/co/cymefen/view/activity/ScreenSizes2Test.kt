/*
 * Walks one plan creation end to end under Robolectric. Server replies and a local landmark type
 * are seeded, then the plan editor is opened. The editor starts two screens for a result, the map
 * picker and the checkpoint editor. Each is built from the intent the editor actually started,
 * driven by touches, and its result code and intent are fed back with receiveResult.
 * ScreenSteps.idle follows each hand-back so the editor has applied the result before the next row
 * is touched. Finally the test reads the body posted to /v3/plans.
 */
package jp.co.cymefen.view.activity

import android.view.View
import app.db2.DbLandmarkType
import app.res.ViewIds
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.getSource
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.usecase.io
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.customview.PlanMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A plan made as the climb tab's plan menu starts it, by a finger: the map picked from the map
 * picker's list, the checkpoint editor opened from the route row, a checkpoint added, the plan saved.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenSizes2Test : ServerTest() {
    @Test
    fun aMapIsPickedAndThePlanIsSavedWithACheckpoint() {
        // The account gets id 5 on top of what the sign-in stores.
        ScreenSteps.signIn(server = server).setAccount(Account(id = 5L, email = "kaito@example.com"))
        // Landmark type 1 is written to the local database, matching the summit's landmarkTypeId
        // below.
        io { localDb.insertDbLandmarkTypes(listOf(DbLandmarkType(1L, "Peak", null, 1, true, true, null, null, null, null, null, null, null, null, true))) }
        // Replies are serialised from the entity classes with snake_case names, so isPlanAvailable
        // goes out as is_plan_available and routeNodeId as route_node_id.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // The bound's two corners enclose the coord (138.0, 35.0), the same point the summit and
        // route node sit on and the map click uses.
        val map = Map(id = 7L, name = "Ridge", bound = listOf(listOf(137.99, 35.01), listOf(138.01, 34.99)), coord = listOf(138.0, 35.0), isPlanAvailable = true)
        // The same map is served both in the hot list and by its id 7.
        server.put("/v3/maps/hot", gson.toJson(mapOf("maps" to listOf(map))))
        server.put("/v3/maps/7", gson.toJson(mapOf("map" to map)))
        val summit = Landmark(id = 1L, name = "Summit", coord = listOf(138.0, 35.0), routeNodeId = 100L, landmarkTypeId = 1L)
        // Layer 35 carries the summit. Route node 100 is in layer 35 at the same point and matches
        // the summit's routeNodeId.
        server.put("/v3/maps/7/layers_meta", gson.toJson(MapLayersMetaResponse(listOf(Layer(id = 35L, landmarks = listOf(summit))))))
        server.put("/v3/route_nodes", """{"route_nodes": [{"id": 100, "layer_id": 35, "coord": [138.0, 35.0]}]}""")

        val edit = Robolectric.buildActivity(PlanEditActivity::class.java, PlanEditActivity.createIntentForCreate(app, null, "climb_tab_plan_menu")).setup().get()
        ScreenSteps.idle()

        // The map row opens the picker, whose hot maps list shows the map; a tap on it hands it back.
        edit.findViewById<View>(ViewIds.detailItemG).scrolledIntoView().touch()
        // The picker is built from the intent the editor started for a result, so it gets exactly
        // the extras the editor sent.
        val pick = shadowOf(edit).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SearchMapActivity::class.java, pick).setup().get()
        ScreenSteps.idle()
        picker.window.decorView.listWith(jp.co.cymefen.view.adapter.recyclerview.MapListAdapter::class.java).laidOutRowWithText("Ridge").touch()
        // Robolectric does not pass results between these activities by itself. receiveResult
        // gives the picker's result code and intent to the editor, keyed by the intent it started.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ScreenSteps.idle()

        // The route row opens the checkpoint editor, where the summit picked on the map is added.
        edit.findViewById<View>(ViewIds.routeEditLayout).scrolledIntoView().touch()
        val route = shadowOf(edit).nextStartedActivityForResult.intent
        // visible() so the map view and the buttons report isShown.
        val checkpoints = Robolectric.buildActivity(PlanEditCheckpointActivity::class.java, route).setup().visible().get()
        val mapView = checkpoints.findViewById<PlanMapView>(ViewIds.mapView)
        // Waits until the loaded style holds the landmark source, so the click at the summit's
        // point comes after the landmarks are on the map.
        await { mapView.mapboxMap.getStyle()?.getSource("cymefen-landmark-source") != null }
        mapView.onMapClick(Point.fromLngLat(138.0, 35.0))
        val add = checkpoints.findViewById<View>(ViewIds.startButton)
        // The add button is touched only once it is both shown and enabled.
        await { add.isShown && add.isEnabled }
        add.touch()
        checkpoints.findViewById<View>(ViewIds.finishButton).touch()
        // The checkpoint editor's result is handed back the same way as the picker's.
        shadowOf(edit).receiveResult(route, shadowOf(checkpoints).resultCode, shadowOf(checkpoints).resultIntent)
        ScreenSteps.idle()

        edit.findViewById<View>(ViewIds.planActionButton).touch()
        // The save finishes the editor, and only then is the posted body read.
        await { edit.isFinishing }
        val plans = server.get("/v3/plans")
        assertTrue(plans, plans.contains("\"name\":\"Ridge\"") && plans.contains("\"name\":\"Summit\""))
        // Counts every occurrence of the key, so exactly one arrival time must be in the posted
        // body.
        assertEquals(1, Regex("\"arrival_time_in_seconds\"").findAll(plans).count())
    }
}
