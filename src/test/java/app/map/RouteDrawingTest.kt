/*
 * Checks drawRoute on a GeoJSON source added to a style loaded on a real map view, reading the
 * source's data back from the style JSON. Three points become a LineString with their coordinates
 * in order, while a single point clears the source to an empty feature collection.
 */
package app.map

import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteDrawingTest {

    /**
     * Reads the data of the source with id route from the style's JSON, so the test sees what the
     * style holds rather than what the source object kept.
     */
    private fun routeData(style: Style): JSONObject =
        JSONObject(style.styleJSON).getJSONObject("sources").getJSONObject("route").getJSONObject("data")

    @Test
    fun drawsALineThroughTwoOrMorePointsAndClearsForFewer() {
        var loaded: Style? = null
        MapView(RuntimeEnvironment.getApplication()).mapboxMap.loadStyle("mapbox://styles/test") { loaded = it }
        // The style finishes loading through the main looper, so the looper is idled before the
        // loaded style is read.
        shadowOf(Looper.getMainLooper()).idle()
        val style = loaded!!
        // The id must be route, because routeData looks the source up by that id.
        val source = GeoJsonSource.Builder("route").build()
        style.addSource(source)

        source.drawRoute(listOf(Point.fromLngLat(139.0, 35.0), Point.fromLngLat(139.1, 35.1), Point.fromLngLat(139.2, 35.0)))
        val line = routeData(style)
        assertEquals("LineString", line.getString("type"))
        assertEquals(3, line.getJSONArray("coordinates").length())
        // The middle coordinate keeps the middle point's longitude, 139.1, which shows the point
        // order is preserved.
        assertEquals(139.1, line.getJSONArray("coordinates").getJSONArray(1).getDouble(0), 0.0)

        // One point makes no line: the route is cleared.
        source.drawRoute(listOf(Point.fromLngLat(139.0, 35.0)))
        val cleared = routeData(style)
        assertEquals("FeatureCollection", cleared.getString("type"))
        assertEquals(0, cleared.getJSONArray("features").length())
    }
}
