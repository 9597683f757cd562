/*
 * Checks MapLayers.updateLandmarkLayer on a Mapbox map whose style is loaded in the test. The
 * result is read from the style's JSON, image registry and layer list. The features of the GeoJSON
 * source, their landmark-id and image-id properties, the icon image for each status and the single
 * layer's icon size are all compared with fixed expectations.
 */
package jp.co.cymefen.util

import android.os.Looper
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.getLayer
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapLayersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The style-loaded callback is empty. Idling the main looper lets the load complete, so that
     * getStyle returns a style afterwards.
     */
    private fun loadedMap(): MapboxMap {
        val map = MapView(context).mapboxMap
        map.loadStyle("mapbox://styles/test") {}
        shadowOf(Looper.getMainLooper()).idle()
        return map
    }

    /**
     * Each landmark gets its own longitude, 139 plus a hundredth of its id, for example id 3 gives
     * 139.03. It also gets a fixed 1000f, a name built from the id, and a status that may be null.
     */
    private fun landmark(id: Long, status: BadgeLandmarkStatusType?) =
        BadgeLandmarkStatus(id, listOf(139.0 + id / 100.0, 35.0), 1000f, "peak $id", status)

    @Test
    fun landmarkLayerShowsEachStatusWithItsIconNotClimbedOnTop() {
        val map = loadedMap()
        val statuses = listOf(
            landmark(1, BadgeLandmarkStatusType.NOT_CLIMBED),
            landmark(2, BadgeLandmarkStatusType.CLIMBED),
            landmark(3, BadgeLandmarkStatusType.INELIGIBLE),
            landmark(4, null),
        )
        MapLayers.updateLandmarkLayer(context, map, statuses)
        // A second update replaces the layer and its source.
        MapLayers.updateLandmarkLayer(context, map, statuses)

        val style = map.getStyle()!!
        // The source's GeoJSON is read back out of the style JSON, and each feature is reduced to
        // its landmark id and image id.
        val features = JSONObject(style.styleJSON).getJSONObject("sources")
            .getJSONObject("cymefen-landmark-source").getJSONObject("data").getJSONArray("features")
        val shown = (0 until features.length()).map {
            val properties = features.getJSONObject(it).getJSONObject("properties")
            properties.getLong("landmark-id") to properties.getString("image-id")
        }
        // Landmark 4, with a null status, has no feature. The rest come in the order ineligible,
        // climbed, not climbed, so not climbed is last, the place the test name calls on top.
        assertEquals(
            listOf(3L to "cymefen-pending_landmark", 2L to "cymefen-completed_landmark", 1L to "cymefen-landmark"),
            shown,
        )
        assertNotNull(style.getStyleImage("cymefen-completed_landmark"))
        // Exactly one layer after two updates shows that the second call does not stack another
        // layer.
        assertEquals(listOf("cymefen-landmark-layer"), style.styleLayers.map { it.id })
        // The icon size is 0.5 for every landmark icon in the layer.
        assertEquals(0.5, style.getLayer("cymefen-landmark-layer")!!.properties["icon-size"])
    }
}
