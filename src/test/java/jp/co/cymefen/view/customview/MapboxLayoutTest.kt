/*
 * Exercises MapboxLayout, PlanDetailMapView and MapViewInScrollView on an AppTheme-wrapped
 * application context under Robolectric. Route, target and plan lines handed over before the map
 * style has loaded are expected to be held back and drawn once the main looper is idled and the
 * style is ready. Each such check parses the loaded style's JSON and looks up GeoJSON sources by
 * id. The share form is checked for its camera centre and its disabled attribution and scale bar.
 * MapViewInScrollView is checked for how it switches a SwipeRefreshLayout off and on across a
 * touch.
 */
package jp.co.cymefen.view.customview

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.ViewIds
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.Point
import org.json.JSONObject
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.scalebar.scalebar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activity maps' layout: what it is asked to draw before its style loads is drawn once it has. */
@RunWith(RobolectricTestRunner::class)
class MapboxLayoutTest {
    /**
     * A new layout per test, since JUnit builds a fresh instance of the class for every test
     * method.
     */
    private val layout = MapboxLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme))
    /**
     * Set only by the callback's onMapReadied; it stays false if the style never finishes loading.
     */
    private var readied = false

    @Test
    fun aRouteGivenBeforeTheStyleLoadsIsDrawnWithItsEndsOnceItHasLoaded() {
        layout.bind(styleUrl = "mapbox://styles/test", mapboxLayoutCallback = object : MapboxLayout.MapboxLayoutCallback {
            override fun onMapReadied() {
                readied = true
            }

            override fun onClickLandmark(landmark: Landmark) {}

            override fun onClickMemoMarker(memoMarker: MemoMarker) {}
        })
        // Called right after bind and before the looper has run, so the style is still loading and
        // the route must be kept until it is ready.
        layout.drawRoute(listOf(Point(coord = listOf(138.0, 35.0)), Point(coord = listOf(138.1, 35.1))), fitMap = false)

        // Runs all queued main-looper work, which lets style loading finish and the held route be
        // drawn; without it the asserts below would run before any of that.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(readied)
        val style = layout.findViewById<MapViewInScrollView>(ViewIds.mapView).mapboxMap.style!!
        val sources = JSONObject(style.styleJSON).getJSONObject("sources")
        // Two points in longitude, latitude order become one LineString with exactly 2
        // coordinates.
        val line = sources.getJSONObject("cymefen-other-route-line-source").getJSONObject("data")
        assertEquals("LineString", line.getString("type"))
        assertEquals(2, line.getJSONArray("coordinates").length())
        // One feature per end, start before end, each naming its icon through the "image-id"
        // property.
        val ends = sources.getJSONObject("cymefen-other-route-icon-source").getJSONObject("data").getJSONArray("features")
        assertEquals(
            listOf("cymefen-other-route-start-image", "cymefen-other-route-end-image"),
            (0 until ends.length()).map { ends.getJSONObject(it).getJSONObject("properties").getString("image-id") },
        )
    }

    @Test
    fun theShareFormCentresTheMapOnTheActivityAndDropsTheAttributionAndScaleBar() {
        // The centre point is given in longitude, latitude order, and bindMapPluginForShare must
        // follow bind so it applies to the bound map.
        layout.bind(isSharing = true, styleUrl = "mapbox://styles/test", isPremium = false, centerPoint = com.mapbox.geojson.Point.fromLngLat(138.5, 35.5))
        layout.bindMapPluginForShare()

        val mapView = layout.findViewById<MapViewInScrollView>(ViewIds.mapView)
        // Read straight away without idling the looper, so the centre is set at bind time; 1e-9
        // allows for floating-point noise.
        val center = mapView.mapboxMap.cameraState.center
        assertEquals(35.5, center.latitude(), 1e-9)
        assertEquals(138.5, center.longitude(), 1e-9)
        assertFalse(mapView.attribution.enabled)
        assertFalse(mapView.scalebar.enabled)
    }

    @Test
    fun aCancelledTouchOnTheMapGivesPullToRefreshBack() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
        val refresh = SwipeRefreshLayout(context)
        // Handing over the refresh layout is what lets the map's own touch handling enable and
        // disable it.
        val map = MapViewInScrollView(context).apply { setSwipeRefreshLayout(refresh) }

        // ACTION_DOWN switches pull-to-refresh off so a drag on the map is not taken as a pull.
        // The CANCEL below must switch it back on, just as an up would.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertFalse(refresh.isEnabled)
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10f, 10f, 0))
        assertTrue(refresh.isEnabled)
    }

    @Test
    fun aTargetGivenBeforeTheStyleLoadsIsShownOnceItHasLoaded() {
        // Here the target is drawn before bind has even been called, a stricter order than the
        // route test above.
        layout.drawTargetIcon(com.mapbox.geojson.Point.fromLngLat(138.2, 35.2))
        layout.bind(styleUrl = "mapbox://styles/test")

        shadowOf(Looper.getMainLooper()).idle()

        val style = layout.findViewById<MapViewInScrollView>(ViewIds.mapView).mapboxMap.style!!
        val target = JSONObject(style.styleJSON).getJSONObject("sources").getJSONObject("cymefen-target-icon-source").getJSONObject("data")
        // Index 0 of a GeoJSON Point's coordinates is the longitude, 138.2.
        assertEquals(138.2, target.getJSONObject("geometry").getJSONArray("coordinates").getDouble(0), 1e-9)
    }

    @Test
    fun aPlansLineGivenBeforeTheStyleLoadsIsDrawnOnceItHasLoaded() {
        val map = PlanDetailMapView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme))
        // Lines given before bind; two Coord values are expected to yield one feature with 2
        // coordinates.
        map.showMapLinesByCoords(listOf(Coord(35.0, 138.0), Coord(35.1, 138.1)))
        map.bind()

        shadowOf(Looper.getMainLooper()).idle()

        val sources = JSONObject(map.mapboxMap.style!!.styleJSON).getJSONObject("sources")
        val lines = sources.getJSONObject("cymefen-plan-line-source").getJSONObject("data").getJSONArray("features")
        assertEquals(1, lines.length())
        assertEquals(2, lines.getJSONObject(0).getJSONObject("geometry").getJSONArray("coordinates").length())
    }
}
