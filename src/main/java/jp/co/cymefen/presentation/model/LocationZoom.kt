/*
 * Ties a map center to a zoom level, maps the zoom to a radius, and compares positions against
 * half of it.
 */
package jp.co.cymefen.presentation.model

import W5.LocationUtils

import android.location.Location

class LocationZoom(val location: Location, val zoom: Double) {
    /**
     * Zoom 11 or above gives 20 km, 9 or below gives 100 km, and anything between gives 50 km.
     */
    val radiusKm = if (zoom >= 11) 20 else if (zoom <= 9) 100 else 50

    fun isOutRange(newLocationZoom: LocationZoom): Boolean {
        return radiusKm != newLocationZoom.radiusKm ||
                LocationUtils.distance(location, newLocationZoom.location) > radiusMetersForCheckingDistance
    }

    fun isViewingCurrentLocation(currentLocation: Location): Boolean {
        return LocationUtils.distance(currentLocation, location) < radiusMetersForCheckingDistance
    }

    private val radiusMetersForCheckingDistance = radiusKm / 2 * 1000
}
