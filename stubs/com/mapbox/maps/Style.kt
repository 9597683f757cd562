// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// a map style as the program builds it: its layers in drawing order, its sources and images.
// Nothing is fetched for a style URI, so a style starts empty and holds what the code adds.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import org.json.JSONArray
import org.json.JSONObject

class StyleObjectInfo(val id: String, val type: String)

/** Where a layer goes: above or below another layer, or at an index from the bottom. */
class LayerPosition(val above: String?, val below: String?, val at: Int?)

/** How style changes are animated; the stand-in draws nothing, so it keeps none. */
class TransitionOptions

open class MapboxStyleManager internal constructor() {
    private val layers = mutableListOf<Layer>()
    private val sources = LinkedHashMap<String, Source>()
    private val images = HashMap<String, Bitmap>()

    val styleLayers: List<StyleObjectInfo> get() = layers.map { StyleObjectInfo(it.layerId, it.type) }

    val styleSources: List<StyleObjectInfo> get() = sources.values.map { StyleObjectInfo(it.sourceId, it.type) }

    val styleJSON: String
        get() {
            val sourcesJson = JSONObject()
            sources.values.forEach { source -> sourcesJson.put(source.sourceId, JSONObject(source.properties).put("type", source.type)) }
            val layersJson = JSONArray()
            layers.forEach { layer -> layersJson.put(JSONObject().put("id", layer.layerId).put("type", layer.type).putOpt("source", layer.sourceId)) }
            return JSONObject().put("version", 8).put("sources", sourcesJson).put("layers", layersJson).toString()
        }

    /** Adds a layer; an id that is already in the style, or a position naming no layer, throws. */
    internal fun addStyleLayer(layer: Layer, position: LayerPosition?) {
        check(layers.none { it.layerId == layer.layerId }) { "Layer ${layer.layerId} already exists" }
        val index = when {
            position?.above != null -> indexOf(position.above) + 1
            position?.below != null -> indexOf(position.below)
            position?.at != null -> position.at.coerceIn(0, layers.size)
            else -> layers.size
        }
        layers.add(index, layer)
    }

    private fun indexOf(layerId: String): Int =
        layers.indexOfFirst { it.layerId == layerId }.also { check(it >= 0) { "Layer $layerId is not in the style" } }

    internal fun layer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

    /** The layers from the top one down. */
    internal fun layersFromTop(): List<Layer> = layers.asReversed()

    internal fun addStyleSource(source: Source) {
        check(!sources.containsKey(source.sourceId)) { "Source ${source.sourceId} already exists" }
        sources[source.sourceId] = source
    }

    internal fun source(sourceId: String): Source? = sources[sourceId]

    fun removeStyleLayer(layerId: String) {
        layers.removeAll { it.layerId == layerId }
    }

    /** A source that a layer still uses stays in the style. */
    fun removeStyleSource(sourceId: String) {
        if (layers.none { it.sourceId == sourceId }) {
            sources.remove(sourceId)
        }
    }

    fun addImage(imageId: String, image: Bitmap) {
        images[imageId] = image
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    fun removeStyleImage(imageId: String) {
        images.remove(imageId)
    }

    fun setStyleLayerProperty(layerId: String, property: String, value: Value) {
        layer(layerId)?.setProperty(property, if (value is Expression) value else value.contents)
    }

    /** Sets each entry of a map value as a property of the layer. */
    fun setStyleLayerProperties(layerId: String, properties: Value) {
        (properties.contents as? Map<*, *>)?.forEach { (name, value) ->
            setStyleLayerProperty(layerId, name as String, value as Value)
        }
    }
}

class Style internal constructor() : MapboxStyleManager() {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
