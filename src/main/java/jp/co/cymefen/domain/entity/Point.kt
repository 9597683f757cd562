/*
 * Holds one track point's position, altitude, timing and running totals, and turns its position
 * into a Mapbox GeoJSON point.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Point(
        private val id: Long = 0,
        val altitude: Double? = null,
        private val coord: List<Double> = listOf(0.0, 0.0),
        val passAt: Long = 0,
        private val correctedAltitude: Double? = null,
        val timeFromPrevious: Double? = null,
        val distanceFromPrevious: Double? = null,
        var accumulatedTime: Double = 0.0,
        var accumulatedDistance: Double = 0.0
): Serializable {

    fun getElevation(): Double {
        // Corrected altitude wins over raw altitude; with both null the result is 0.0.
        return correctedAltitude ?: altitude ?: 0.0
    }

    /**
     * coord is ordered longitude then latitude, the order GeoJSON uses.
     */
    val latitude: Double
        get() = coord[1]

    val longitude: Double
        get() = coord[0]

    fun toGeoJsonPoint(): com.mapbox.geojson.Point {
        return com.mapbox.geojson.Point.fromLngLat(longitude, latitude)
    }
}
