/*
 * Ties a location to a zoom level and buckets the zoom into a search radius. Half that radius is
 * used as the distance threshold for comparisons.
 */
package jp.co.cymefen.view.model

import android.location.Location
import jp.co.cymefen.util.CoordinateDistanceUtils

class LocationZoom constructor(val location: Location, val zoom: Double) {
    val radiusKm: Int
    private val radiusMetersForCheckingDistance: Int

    init {
        radiusKm = if (zoom >= 11) 20 else if (zoom <= 9) 100 else 50
        // Zoom 11 or higher gives 20 km, 9 or lower gives 100 km, and anything between gives 50
        // km. The threshold is then 10000, 50000 or 25000 m.
        radiusMetersForCheckingDistance = radiusKm / 2 * 1000
    }

    fun isOutRange(locationZoom: LocationZoom): Boolean {
        // A different radius bucket counts as out of range regardless of distance.
        if (radiusKm != locationZoom.radiusKm) {
            return true
        }
        val distance: Float = CoordinateDistanceUtils
            .distanceBetweenLocations(location, locationZoom.location)
        return distance > radiusMetersForCheckingDistance
    }

    fun isViewingCurrentLocation(currentLocation: Location): Boolean {
        val distance: Float =
            CoordinateDistanceUtils.distanceBetweenLocations(currentLocation, location)
        return distance < radiusMetersForCheckingDistance
    }

}
