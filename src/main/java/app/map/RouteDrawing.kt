/*
 * Draws a route into a GeoJSON source: zero or one point clears it with an empty feature
 * collection, while two or more become one LineString.
 */
package app.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

fun GeoJsonSource.drawRoute(points: List<Point>) {
    if (points.size <= 1) {
        featureCollection(FeatureCollection.fromFeatures(emptyList()))
    } else {
        val lineString = LineString.fromLngLats(points)
        geometry(lineString)
    }
}
