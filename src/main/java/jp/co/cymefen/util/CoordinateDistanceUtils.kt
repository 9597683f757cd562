/*
 * Splits a signed latitude or longitude into degree, minute and second parts for localized
 * display, and measures distances in meters between coordinate pairs. Every formatter runs the
 * value through toDegreesMinutesSeconds, picks a hemisphere label from the sign, and passes the
 * parts plus that label to a format resource. The distance helpers all reduce to distanceMeters,
 * which relies on Location.distanceBetween.
 */
package jp.co.cymefen.util

import android.content.Context
import android.location.Location
import app.db2.DbLandmark
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Landmark
import kotlin.math.abs

/**
 * Coordinate formatting (degrees, minutes, seconds) and distance helpers.
 */
object CoordinateDistanceUtils {
    /**
     * Works on the absolute value, so the sign is lost here and callers pick the hemisphere
     * themselves. Each part is truncated, not rounded: 35.6812 gives degrees 35, minutes 0.6812 ×
     * 60 ≈ 40.87 → 40, and seconds 0.87 × 60 ≈ 52.3.
     */
    private fun toDegreesMinutesSeconds(coordinate: Double): Triple<Int, Int, Float> {
        val abs = abs(coordinate)
        val degrees = abs.toInt()
        val minutesDouble = (abs - degrees) * 60.0
        val minutes = minutesDouble.toInt()
        val seconds = ((minutesDouble - minutes) * 60.0).toFloat()
        return Triple(degrees, minutes, seconds)
    }

    fun formatLatitudeDms(context: Context, latitude: Double): String =
        formatLatitudeWithFormat(context, ResourceIds.latitudeDmsFormat, latitude)

    /**
     * The format resource receives four arguments in order: degrees, minutes, seconds as a float,
     * and the north or south label. A latitude of exactly 0.0 counts as north.
     */
    fun formatLatitudeWithFormat(context: Context, resId: Int, latitude: Double): String {
        val dms = toDegreesMinutesSeconds(latitude)
        val north = latitude >= 0.0
        val directionRes = if (north) ResourceIds.north else ResourceIds.south
        return context.getString(
            resId,
            dms.first,
            dms.second,
            dms.third,
            context.getString(directionRes)
        )
    }

    /**
     * Same as the float version, but seconds are truncated with toInt, so about 52.3 seconds shows
     * as 52.
     */
    fun formatLatitudeDmsInteger(context: Context, latitude: Double): String {
        val dms = toDegreesMinutesSeconds(latitude)
        val north = latitude >= 0.0
        val directionRes = if (north) ResourceIds.north else ResourceIds.south
        return context.getString(
            ResourceIds.latitudeDmsIntegerFormat,
            dms.first,
            dms.second,
            dms.third.toInt(),
            context.getString(directionRes)
        )
    }

    fun formatLongitudeDms(context: Context, longitude: Double): String =
        formatLongitudeWithFormat(context, ResourceIds.longitudeDmsFormat, longitude)

    fun formatLongitudeWithFormat(context: Context, resId: Int, longitude: Double): String {
        val dms = toDegreesMinutesSeconds(longitude)
        // Only strictly positive longitudes are east, so exactly 0.0 gets the west label, whereas
        // a latitude of 0.0 gets the north label.
        val east = longitude > 0.0
        val directionRes = if (east) ResourceIds.east else ResourceIds.west
        return context.getString(
            resId,
            dms.first,
            dms.second,
            dms.third,
            context.getString(directionRes)
        )
    }

    fun formatLongitudeDmsInteger(context: Context, longitude: Double): String {
        val dms = toDegreesMinutesSeconds(longitude)
        val east = longitude > 0.0
        val directionRes = if (east) ResourceIds.east else ResourceIds.west
        return context.getString(
            ResourceIds.longitudeDmsIntegerFormat,
            dms.first,
            dms.second,
            dms.third.toInt(),
            context.getString(directionRes)
        )
    }

    fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
    ): Float {
        // distanceBetween writes the distance in meters into the first slot of the array it is
        // given, so one element is enough.
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0]
    }

    fun distanceToLocation(
        originLatitude: Double,
        originLongitude: Double,
        location: Location,
    ): Float = distanceMeters(originLatitude, originLongitude, location.latitude, location.longitude)

    /**
     * A missing landmark latitude or longitude is replaced by 0.0, so that landmark is measured as
     * if it sat at that coordinate instead of failing.
     */
    fun distanceToDbLandmark(
        landmark: DbLandmark,
        location: Location,
    ): Float = distanceMeters(
        landmark.latitude ?: 0.0,
        landmark.longitude ?: 0.0,
        location.latitude,
        location.longitude
    )

    fun distanceBetweenLocations(
        origin: Location,
        location: Location,
    ): Float = distanceMeters(origin.latitude, origin.longitude, location.latitude, location.longitude)

    fun distanceToLandmark(
        landmark: Landmark,
        location: Location,
    ): Float = distanceMeters(landmark.latitude, landmark.longitude, location.latitude, location.longitude)
}
