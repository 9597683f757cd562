package mapextension

import com.mapbox.maps.Style

/**
 * Removes the label layers of every map layer ("cymefen-layer<id>-label-layer" and
 * "cymefen-layer<id>-rotatable-label-layer"); their sources stay.
 */
fun Style.removeMapLabelLayers() {
    styleLayers.filter { it.id.startsWith("cymefen-layer") && it.id.endsWith("label-layer") }
        .forEach { removeStyleLayer(it.id) }
}

/**
 * Removes the landmark layers of every map layer ("cymefen-layer<id>-landmark-layer"); their
 * sources stay.
 */
fun Style.removeMapLandmarkLayers() {
    styleLayers.filter { it.id.startsWith("cymefen-layer") && it.id.endsWith("-landmark-layer") }
        .forEach { removeStyleLayer(it.id) }
}
