/*
 * Sets ReplayMapView up with a two-point track and drains the main looper so its style loads, then
 * inspects the style's layers and the start-and-goal layer's filter. Route progress updates must
 * switch that filter from the end-not-arrived case to the end-arrived case. The visibility setters
 * must hide the landmark label layer and disable the location component.
 */
package jp.co.cymefen.view.customview.replay

import android.os.Looper
import android.view.ContextThemeWrapper
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.plugin.locationcomponent.location
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReplayMapViewTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)

    @Test
    fun theReplayDrawsItsRouteEndsAndLandmarksAndShowsTheGoalReachedAtTheEnd() {
        val map = ReplayMapView(context)
        val events = mutableListOf<String>()
        val track = listOf(Point(coord = listOf(139.0, 35.0)), Point(coord = listOf(139.01, 35.01)))
        map.setUp(track, listOf(Landmark(id = 1, name = "Pass", coord = listOf(139.005, 35.005))), emptyList(), 0, object : ReplayMapView.Callback {
            override fun onCameraChanged() {}
            override fun onMapLoadError() { events += "error" }
            override fun onMapLoaded() { events += "loaded" }
            override fun onTrackingModeUnset() {}
        })
        // Drains queued main-thread work so the style finishes loading and onMapLoaded runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val style = map.mapboxMap.style!!
        assertTrue(style.styleLayers.map { it.id }.containsAll(listOf(
            "three-dimension-replay-route-layer", "three-dimension-replay-passed-route-layer",
            "three-dimension-replay-start-and-goal-point-layer", "three-dimension-replay-landmark-label-layer",
        )))
        // Exactly one load event and no error.
        assertEquals(listOf("loaded"), events)
        assertTrue(map.location.enabled)
        // A lambda, so each call reads the filter as it stands after the latest progress update.
        val goal = { style.getLayer("three-dimension-replay-start-and-goal-point-layer")!!.properties["filter"].toString() }
        map.updateRouteProgress(0.5)
        assertTrue(goal().contains("end-not-arrived"))
        map.updateRouteProgress(1.0)
        assertTrue(goal().contains("end-arrived"))
        // end-arrived is not a substring of end-not-arrived, so these two checks tell the cases
        // apart.
        assertFalse(goal().contains("end-not-arrived"))

        map.updateLandmarkVisibility(false)
        // Mapbox layer visibility "none" hides the layer.
        assertEquals("none", style.getLayer("three-dimension-replay-landmark-label-layer")!!.properties["visibility"])
        map.updateHikerVisibility(false)
        assertFalse(map.location.enabled)
    }

    @Test
    fun theGoalShowsNotYetReachedAsSoonAsTheStyleLoads() {
        val map = ReplayMapView(context)
        val track = listOf(Point(coord = listOf(139.0, 35.0)), Point(coord = listOf(139.01, 35.01)))
        map.setUp(track, emptyList(), emptyList(), 0, object : ReplayMapView.Callback {
            override fun onCameraChanged() {}
            override fun onMapLoadError() {}
            override fun onMapLoaded() {}
            override fun onTrackingModeUnset() {}
        })
        shadowOf(Looper.getMainLooper()).idle()

        // Read right after loading, before any progress update.
        val goal = map.mapboxMap.style!!.getLayer("three-dimension-replay-start-and-goal-point-layer")!!.properties["filter"].toString()
        assertTrue(goal.contains("end-not-arrived"))
        assertFalse(goal.contains("end-arrived"))
    }
}
