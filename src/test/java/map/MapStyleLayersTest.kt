/*
 * Checks the style extension functions that add and remove the app's map layers on a MapView style
 * loaded under Robolectric. loadStyle idles the main looper so the load callback has run before
 * the style is returned. features parses the serialized style to read a GeoJSON source's inline
 * feature list. The tests cover the arrived-time popup and its layer, which layers and sources
 * removal keeps, splitting labels by rotation, the landmark icon chosen by type, and the order of
 * the plan line's two layers.
 */
package map

import android.os.Looper
import app.db2.DbMapLabel
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MapStyleLayersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Loading finishes through a callback; idling the main looper runs it, and !! fails if no
     * style arrived.
     */
    private fun loadStyle(): Style {
        var loaded: Style? = null
        MapView(context).mapboxMap.loadStyle("mapbox://styles/test") { loaded = it }
        shadowOf(Looper.getMainLooper()).idle()
        return loaded!!
    }

    /**
     * Reads the source's inline "data" from the style JSON, so only GeoJSON sources set from data
     * can be read this way.
     */
    private fun features(style: Style, sourceId: String): JSONArray =
        JSONObject(style.styleJSON).getJSONObject("sources").getJSONObject(sourceId).getJSONObject("data").getJSONArray("features")

    @Test
    fun arrivedTimeGetsItsPopupImageAPointSourceAndASymbolLayer() {
        val style = loadStyle()
        // Calendar months start at 0, so this is January 1 at 13:05:30.
        val time = Calendar.getInstance().apply { set(2024, 0, 1, 13, 5, 30) }.time
        // Latitude 35.5 is passed before longitude 139.25.
        style.addArrivedTimeLayer(context, ArrivedPoint(35.5, 139.25, time, 7L, null))

        val popup = style.getStyleImage("cymefen-arrived-time")
        assertNotNull(popup)
        // The popup image must have been drawn with a non-empty size.
        assertTrue(popup!!.width > 0 && popup.height > 0)
        val feature = features(style, "cymefen-arrived-time-source").getJSONObject(0)
        assertEquals("cymefen-arrived-time", feature.getJSONObject("properties").getString("image-id"))
        // GeoJSON stores longitude first, so 139.25 precedes 35.5.
        val coordinates = feature.getJSONObject("geometry").getJSONArray("coordinates")
        assertEquals(139.25, coordinates.getDouble(0), 0.0)
        assertEquals(35.5, coordinates.getDouble(1), 0.0)
        // Exactly one layer was added, the popup's symbol layer.
        assertEquals(listOf("cymefen-arrived-time-layer"), style.styleLayers.map { it.id })
    }

    @Test
    fun removingTheAppsLayersKeepsTheMapSourceAndHeatmapAndOthers() {
        val style = loadStyle()
        // Sources for the gsi layer, the plan line and a base layer.
        listOf("cymefen-source-gsi", "cymefen-plan-line-source", "base").forEach {
            style.addSource(GeoJsonSource.Builder(it).build())
        }
        style.addLayer(LineLayer("cymefen-layer-gsi", "cymefen-source-gsi"))
        style.addLayer(LineLayer("cymefen-plan-line-layer", "cymefen-plan-line-source"))
        style.addLayer(LineLayer("road", "base"))

        style.removeCymefenLayers()

        // The plan line layer and its source are removed; the gsi layer and its source stay even
        // with the app's prefix, as does the base road layer.
        assertEquals(listOf("cymefen-layer-gsi", "road"), style.styleLayers.map { it.id })
        assertEquals(listOf("cymefen-source-gsi", "base"), style.styleSources.map { it.id })
    }

    @Test
    fun labelsSplitIntoFlatAndTurnedOnesAndTurnedOnesGetAnUpsideDownCopy() {
        // Only id, name and rotation vary between labels; rotation 0 marks a flat label.
        fun label(id: Long, name: String, rotation: Float) =
            DbMapLabel(id, name, 35.0, 139.0, "ff0000ff", rotation, 12f, null, null, null, 1L, 1L)
        // Label 3 has an empty name and appears in neither source.
        val labels = listOf(label(1, "Summit", 0f), label(2, "Trail", 0.5f), label(3, "", 0f))
        val style = loadStyle()

        style.addLabelLayer(context, "flat", labels, excludeBox = true)
        // The same list with hasRotation keeps only the turned labels.
        style.addLabelLayer(context, "turned", labels, excludeBox = true, hasRotation = true)

        val flat = features(style, "flat")
        // Only label 1 is flat and named.
        assertEquals(1, flat.length())
        assertEquals(1L, flat.getJSONObject(0).getJSONObject("properties").getLong("id"))
        val turned = features(style, "turned")
        // Turned label 2 appears again as id -2, its upside-down copy.
        assertEquals(listOf(2L, -2L), (0 until turned.length()).map { turned.getJSONObject(it).getJSONObject("properties").getLong("id") })
        val reversedImage = turned.getJSONObject(1).getJSONObject("properties").getString("icon-image")
        // The copy uses an image id starting with label-reversed-, and that image was added to the
        // style.
        assertTrue(reversedImage.startsWith("label-reversed-"))
        assertNotNull(style.getStyleImage(reversedImage))
    }

    @Test
    fun planLandmarksAreDrawnWithTheIconOfTheirType() {
        val style = loadStyle()
        // Registers an image for landmark type 12 before the source and layer use it.
        style.addLandmarkImage(context, null, 12L)
        style.updatePlanLandmarkSource(listOf(Checkpoint(Landmark(id = 3L, landmarkTypeId = 12L, coord = listOf(139.0, 35.0)), 0L)))
        style.addLandmarkSymbolLayer()

        // icon-image is an expression; evaluating it on the single feature at zoom 16 yields the
        // image id, which must name an image in the style.
        val iconImage = style.getLayer("cymefen-plan-landmark-layer")!!.properties["icon-image"] as Expression?
        val feature = (style.getSource("cymefen-plan-symbol-source") as GeoJsonSource).features().single()
        assertNotNull(style.getStyleImage(iconImage?.evaluate(feature, 16.0).toString()))
    }

    @Test
    fun thePlanLineIsDrawnOverItsWiderCapSoTheCapShowsAsABorder() {
        val style = loadStyle()
        style.addPlanLineLayers(context)

        // Cap first and line second: later layers draw on top, so the wider cap beneath shows as
        // the line's border.
        assertEquals(listOf("cymefen-plan-line-layer-cap", "cymefen-plan-line-layer"), style.styleLayers.map { it.id })
    }
}
