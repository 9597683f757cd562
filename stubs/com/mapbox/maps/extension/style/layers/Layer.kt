// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.layers), which the registry
// does not serve: a style layer and its properties, under their style spec names. The style keeps
// the layer object itself, so what a setter sets is what the style reads back.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String, val sourceId: String?) {
    internal abstract val type: String
    internal val properties = HashMap<String, Any?>()

    internal fun setProperty(name: String, value: Any?) {
        properties[name] = value
    }

    fun visibility(visibility: Visibility): Layer = apply { setProperty("visibility", visibility.value) }

    fun filter(filter: Expression): Layer = apply { setProperty("filter", filter) }

    fun sourceLayer(sourceLayer: String): Layer = apply { setProperty("source-layer", sourceLayer) }
}
