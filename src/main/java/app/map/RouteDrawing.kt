package app.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import r9.c_2

fun c_2.drawRoute(points: List<Point>) {
    // A line string needs at least two points, so zero or one point clears the route with an empty
    // collection instead.
    if (points.size <= 1) {
        c_2.s(this, FeatureCollection.fromFeatures(emptyList()), null, 2, null)
    } else {
        val lineString = LineString.fromLngLats(points)
        c_2.u(this, lineString, null, 2, null)
    }
}
