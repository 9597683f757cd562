package extension

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

/**
 * A symbol layer that draws each feature's "image-id" icon, never hidden by overlap, anchored,
 * shifted and faded as given.
 */
fun Style.addSymbolLayerDefaults(
    layerId: String,
    sourceId: String,
    anchor: IconAnchor,
    opacity: Double,
    offset: List<Double>,
) {
    addLayer(
        SymbolLayer(layerId, sourceId).apply {
            iconImage("{image-id}")
            iconAllowOverlap(true)
            iconAnchor(anchor)
            iconOpacity(opacity)
            iconOffset(offset)
        }
    )
}
