package app.map

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

/** A symbol layer that shows each feature's "image-id" icon at the given size, over other symbols. */
fun Style.addSymbolLayer(layerId: String, sourceId: String, iconSize: Double) {
    addLayer(SymbolLayer(layerId, sourceId).apply {
        iconImage("{image-id}")
        iconAllowOverlap(true)
        textAllowOverlap(true)
        iconSize(iconSize)
    })
}
