// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.layers), which the registry
// does not serve: adding layers to a style and finding them again.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleManager

fun MapboxStyleManager.addLayer(layer: Layer) = addStyleLayer(layer, null)

/** With no layer named, the layer goes on top. */
fun MapboxStyleManager.addLayerAbove(layer: Layer, above: String?) = addStyleLayer(layer, LayerPosition(above, null, null))

/** With no layer named, the layer goes on top. */
fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) = addStyleLayer(layer, LayerPosition(null, below, null))

fun MapboxStyleManager.addLayerAt(layer: Layer, index: Int?) = addStyleLayer(layer, LayerPosition(null, null, index))

fun MapboxStyleManager.getLayer(layerId: String): Layer? = layer(layerId)
