// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// what a query of the map's features at a screen point or box asks for and gets back.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

class RenderedQueryGeometry private constructor(val screenCoordinate: ScreenCoordinate?, val screenBox: ScreenBox?) {
    constructor(screenCoordinate: ScreenCoordinate) : this(screenCoordinate, null)
    constructor(screenBox: ScreenBox) : this(null, screenBox)
}

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}

/** Whether a point lies inside the outer ring of a polygon. */
internal fun Polygon.containsPoint(point: Point): Boolean {
    val ring = coordinates().firstOrNull() ?: return false
    var inside = false
    var j = ring.size - 1
    for (i in ring.indices) {
        val a = ring[i]
        val b = ring[j]
        if ((a.latitude() > point.latitude()) != (b.latitude() > point.latitude()) &&
            point.longitude() < (b.longitude() - a.longitude()) * (point.latitude() - a.latitude()) / (b.latitude() - a.latitude()) + a.longitude()
        ) {
            inside = !inside
        }
        j = i
    }
    return inside
}
